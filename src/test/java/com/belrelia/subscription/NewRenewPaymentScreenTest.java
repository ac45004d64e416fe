/*
 * Checks NewRenewPaymentScreen, which prices a renewal against the credits left on a paid plan
 * and, on payment, creates the new subscription. The first test builds the old paid plan and one
 * booked future day in Store, then opens the screen from a hand-built intent. It applies a promo
 * code, pays with a debit card by feeding a result straight back, and checks the server-side
 * moves. The second test checks that no payment starts before the cost is known.
 */
package com.belrelia.subscription;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.NewRenewPaymentScreen;
import com.belrelia.models.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import server.Store;

import static com.belrelia.subscription.Plans.DAY;
import static com.belrelia.subscription.Plans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewRenewPaymentScreenTest extends AppHarness {

    @Test
    public void aRenewalOntoAnotherPlanUsesTheCreditsCancelsBookedDaysAndMovesTheCredits() {
        User user = signIn("9000000031");
        int child = Plans.child(user, "Ravi");
        // The 14-day plan started a week ago, so part of it is still unused.
        JsonObject old = Plans.order(child, 14, LocalDate.now().minusDays(7));
        Plans.pay(user, old);
        int oldId = old.get("subscriber_order_id").getAsInt();
        LocalDate booked = LocalDate.now().plusDays(5);
        JsonObject day = new JsonObject();
        day.addProperty("subscriber_id", child);
        day.addProperty("date", booked.format(DAY));
        day.addProperty("menu_type", "Lunch");
        day.addProperty("menuscheduleid", "");
        day.addProperty("cancelled", false);
        day.addProperty("subscriber_order_id", oldId);
        // A booked future day that is not cancelled shows up on the screen as a day to be
        // cancelled, and its credit is returned.
        Store.insert(Store.dailyOrders, "subscriber_daily_order_id", day);

        String start = LocalDate.now().plusDays(2).format(DAY);
        Intent intent = new Intent(app(), NewRenewPaymentScreen.class).putExtra("subscriberId", child)
                .putExtra("subscriberName", "Ravi").putExtra("subscriptionId", 21).putExtra("renewNumberOfdays", 22)
                .putExtra("renewMealPlanName", "Breakfast + Lunch + Snack - 22 days").putExtra("sendSelectedDate", start)
                .putExtra("subscriptionsMrp", 3630).putExtra("isExpectedEndDate", 0);
        NewRenewPaymentScreen renew = Robolectric.buildActivity(NewRenewPaymentScreen.class, intent).setup().get();
        // Every figure is filled in from a server request; the hidden progress bar marks the
        // moment they are ready.
        assertTrue(waitFor(() -> renew.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        // 10 days of plan 14 at 150 a day, and the booked day given back
        assertEquals("Available credits : 1650/-", text(renew, R.id.availableCredit));
        assertEquals("Subscription cost : 3300/-", text(renew, R.id.subscriptionCost));
        assertEquals("Your future order will be cancelled for : " + booked.format(DAY) + ".", text(renew, R.id.futureOrder));
        assertEquals("Final Credit : 3300/-", text(renew, R.id.finalCredit));
        // The payable amount is the final credit minus the available credits: 3300 − 1650 = 1650.
        assertEquals("Rs. 1650/-", text(renew, R.id.payableAmount));

        ((EditText) renew.findViewById(R.id.promoCodeEditText)).setText("WELCOME2");
        renew.findViewById(R.id.promoCodeApply).performClick();
        assertTrue(waitFor(() -> text(renew, R.id.promoValidOrInvalidText).equals("Applied")));

        renew.findViewById(R.id.debitcardLayout).performClick();
        Intent started = nextStarted();
        assertEquals(1650, started.getIntExtra("payment_amount", 0));
        // A renewal passes the immediate-renewal flag on to the payment activity.
        assertTrue(started.getBooleanExtra("is_renew_immediate", false));
        // No card is entered: a RESULT_OK with a made-up transaction id is delivered straight to
        // the screen, as if CitrusPaymentActivity had returned it.
        shadowOf(renew).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("transaction_id", "TXN-RENEW"));
        assertEquals(renew.getString(R.string.successfully_renewed), Plans.dialogMessage());

        // The renewal is expected to be the last subscription row inserted.
        JsonObject renewed = Store.subscriptions.get(Store.subscriptions.size() - 1);
        assertEquals(21, renewed.get("subscription_id").getAsInt());
        assertEquals(start, renewed.get("start_date").getAsString());
        assertTrue(renewed.get("paid").getAsBoolean());
        // The plan's 22 days plus 2 from the promo code applied above. The paid test without a
        // promo expects 22.
        assertEquals(22 + 2, renewed.get("credits").getAsInt());
        // The old plan's credits drop to 0 because they were spent on the renewal.
        assertEquals(0, Plans.subscription(oldId).get("credits").getAsInt());
        assertTrue(Store.dailyOrders.get(0).get("cancelled").getAsBoolean());
        assertEquals(1650, Store.find(Store.payments, "transaction_id", "TXN-RENEW").get("amount").getAsInt());
    }

    @Test
    public void aPaymentOptionStartsNoPaymentWithoutTheCost() {
        // no child in the intent: the cost request fails, if it has answered yet
        NewRenewPaymentScreen renew = Robolectric.buildActivity(NewRenewPaymentScreen.class).setup().get();
        renew.findViewById(R.id.creditcardLayout).performClick();
        // Without the cost, the option click must start no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
