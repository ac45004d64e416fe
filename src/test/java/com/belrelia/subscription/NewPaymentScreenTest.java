/*
 * Drives NewPaymentScreen against the server's in-process state (Store). The tests cover
 * promo-code checks, a declined net-banking payment, a paid credit-card payment carried on to the
 * order list, and a promo request that fails. The usual path is Plans.order to record an unpaid
 * subscription, Plans.openPayment to show it, a click on a payment option, then nextStarted and
 * open to run CitrusPaymentActivity. Results travel back to the payment screen through
 * receiveResult. Payments decline unless a test turns the CitrusClient flag on, and the @After
 * hook turns it off again.
 */
package com.belrelia.subscription;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.CitrusPaymentActivity;
import com.belrelia.activities.NewPaymentScreen;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.models.User;
import com.belretia.sdk.CitrusClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Store;

import static com.belrelia.subscription.Plans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPaymentScreenTest extends AppHarness {

    @After
    public void unpaidAgain() {
        // The flag is static, so a test that sets it would otherwise leave later tests paying
        // successfully.
        CitrusClient.setPaymentSucceedsForTest(false);
    }

    @Test
    public void showsTheOrderAndChecksPromoCodes() {
        // Plan 21 is the 22-day plan with all three meals, so the screen shows 22 days and Rs.
        // 3300, which is 150 a day.
        JsonObject order = Plans.order(Plans.child(signIn("9000000021"), "Asha"), 21, LocalDate.now().plusDays(2));
        NewPaymentScreen pay = Plans.openPayment(order);
        assertEquals("Asha", text(pay, R.id.kidName));
        assertEquals("22 day subscription", text(pay, R.id.daysValue));
        assertEquals("Breakfast + Lunch + Snack - 22 days", text(pay, R.id.subscriptionName));
        assertEquals("Rs. 3300/-", text(pay, R.id.cost));

        View apply = pay.findViewById(R.id.promoCodeApply);
        View result = pay.findViewById(R.id.promoValidOrInvalidText);
        // With the code box empty, no request is sent; only a toast is shown.
        apply.performClick();
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.promoCodeEditText)).setText("NOPE");
        apply.performClick();
        // The verdict view only becomes visible once the server answers, so the test waits for it
        // instead of asserting right away.
        assertTrue(waitFor(() -> result.getVisibility() == View.VISIBLE));
        assertNotEquals("Applied", text(pay, R.id.promoValidOrInvalidText));
        // A rejected code leaves the apply button clickable and records no use, so another code
        // can still be tried.
        assertTrue(apply.hasOnClickListeners());
        assertTrue(Store.table("promo_uses").isEmpty());

        ((EditText) pay.findViewById(R.id.promoCodeEditText)).setText("welcome2");
        // The lowercase form is accepted here, while other tests send "WELCOME2".
        apply.performClick();
        assertTrue(waitFor(() -> text(pay, R.id.promoValidOrInvalidText).equals("Applied")));
        // Once a code is applied, the apply button is hidden and exactly one promo_uses row
        // exists.
        assertEquals(View.GONE, apply.getVisibility());
        assertEquals(1, Store.table("promo_uses").size());
    }

    @Test
    public void aPaymentLeftUnpaidShowsTheFailureAndRecordsNothing() throws Exception {
        JsonObject order = Plans.order(Plans.child(signIn("9000000022"), "Asha"), 21, LocalDate.now().plusDays(2));
        int orderId = order.get("subscriber_order_id").getAsInt();
        NewPaymentScreen pay = Plans.openPayment(order);
        // Net banking opens CitrusPaymentActivity carrying the full order cost of 3300 as its
        // amount.
        pay.findViewById(R.id.netBankingLayout).performClick();
        Intent started = nextStarted();
        assertEquals(CitrusPaymentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3300, started.getIntExtra("payment_amount", 0));
        Activity citrus = open(started);
        assertEquals("Net Banking", text(citrus, R.id.tool_bar_text));

        RecyclerView banks = citrus.findViewById(R.id.recycler_view_netbanking);
        // The wait covers both the adapter's three banks and the binding of the last row, so row
        // lookups by position do not return null.
        assertTrue(waitFor(() -> banks.getAdapter().getItemCount() == 3 && banks.findViewHolderForAdapterPosition(2) != null));
        assertEquals("First Example Bank", ((TextView) banks.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // No test here sets the success flag, so choosing the second bank leads to the
        // declined-payment dialog.
        Plans.tap(banks, 1);
        assertEquals("Transaction failed: the payment was declined.", Plans.dialogMessage());
        assertTrue(waitFor(() -> Store.payments.size() == 1));
        JsonObject log = Store.payments.get(0);
        assertEquals("failed", log.get("status").getAsString());
        assertEquals("NET BANKING", log.get("payment_type").getAsString());
        // The order id travels as a string of ids, here a single id.
        assertEquals(String.valueOf(orderId), log.get("subscriber_order_ids").getAsString());
        assertFalse(citrus.isFinishing());

        citrus.findViewById(R.id.back).performClick();
        assertTrue(citrus.isFinishing());
        // Robolectric does not hand a finished activity's result back on its own. The result is
        // therefore passed to the payment screen by hand, as the platform would.
        shadowOf(pay).receiveResult(started, shadowOf(citrus).getResultCode(), shadowOf(citrus).getResultIntent());
        // The bounded wait must run out: going back after a failure must not log a second payment.
        assertFalse(waitFor(() -> Store.payments.size() > 1, 1000));
        assertFalse(Plans.subscription(orderId).get("paid").getAsBoolean());
        // The local subscribed flag stays off as well as the server's paid flag.
        assertFalse(BoxDataManager.init(app()).isSubscribed());
    }

    @Test
    public void aPaidPaymentRecordsTheOrderPaidAndTheOrderListShowsTheChild() throws Exception {
        User user = signIn("9000000023");
        JsonObject order = Plans.order(Plans.child(user, "Asha"), 21, LocalDate.now().plusDays(2));
        int orderId = order.get("subscriber_order_id").getAsInt();
        NewPaymentScreen pay = Plans.openPayment(order);
        // The flag is turned on before the option is chosen, so the card payment below succeeds.
        CitrusClient.setPaymentSucceedsForTest(true);
        pay.findViewById(R.id.creditcardLayout).performClick();
        Intent started = nextStarted();
        Activity citrus = open(started);

        citrus.findViewById(R.id.pay).performClick();
        // Pay with empty card fields stops at a toast and starts no payment.
        assertEquals("Enter Card Number.", ShadowToast.getTextOfLatestToast());
        ((EditText) citrus.findViewById(R.id.cardHolderNumber)).setText("4111111111111111");
        ((EditText) citrus.findViewById(R.id.cardHolderName)).setText("Asha Rao");
        ((EditText) citrus.findViewById(R.id.cardExpiry)).setText("12/30");
        ((EditText) citrus.findViewById(R.id.cardCvv)).setText("123");
        citrus.findViewById(R.id.pay).performClick();
        // On success the activity finishes by itself with RESULT_OK and a transaction id in its
        // result intent.
        assertTrue(waitFor(citrus::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(citrus).getResultCode());
        String transaction = shadowOf(citrus).getResultIntent().getStringExtra("transaction_id");

        // Once the payment screen gets the result, it marks the order paid with 22 credits and
        // logs the payment under the same transaction id.
        shadowOf(pay).receiveResult(started, Activity.RESULT_OK, shadowOf(citrus).getResultIntent());
        assertEquals(pay.getString(R.string.transaction_success_msg), Plans.dialogMessage());
        JsonObject paid = Plans.subscription(orderId);
        assertTrue(paid.get("paid").getAsBoolean());
        assertEquals(22, paid.get("credits").getAsInt());
        assertEquals(transaction, Store.find(Store.payments, "status", "paid").get("transaction_id").getAsString());

        // Dismissing the success dialog is what starts OrderListActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent next = nextStarted();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("payment_complete", 0));
        Activity orders = open(next);
        assertTrue(waitFor(() -> text(orders, R.id.credits).equals("Cr 22")));
        // The subscribe button is hidden once the child has paid credits.
        assertEquals(View.GONE, orders.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void aFailedPromoRequestLetsTheCodeBeAppliedAgain() {
        // The sign-in is needed so the request reaches the server; without a child in the intent,
        // the server rejects it.
        signIn("9000000025");
        // no child in the intent: the server rejects the request
        NewPaymentScreen pay = Robolectric.buildActivity(NewPaymentScreen.class).setup().get();
        View apply = pay.findViewById(R.id.promoCodeApply);
        ((EditText) pay.findViewById(R.id.promoCodeEditText)).setText("WELCOME2");
        apply.performClick();
        // While a promo request is in flight, the listener is removed so the code cannot be sent
        // twice. A failed answer puts it back, which the wait below observes.
        assertFalse(apply.hasOnClickListeners());
        assertTrue(waitFor(apply::hasOnClickListeners));
    }
}
