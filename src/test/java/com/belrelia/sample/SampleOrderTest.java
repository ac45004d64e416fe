/*
 * Walks sample orders through their screens: from a day's order card to the menu, the address
 * dialog, the cart on the days screen, the review and its total, and the two payment screens
 * through the card page. Orders are rows in Store.sampleOrders, and tests check both the screens
 * and those rows. The fields menu and citrusIntent are set by helpers (and by one test directly)
 * and read later in the same test, so the helper must run first. Card payments are declined unless
 * CitrusClient.setPaymentSucceedsForTest(true) is called before paying. The card page's result
 * reaches the paying screen only through receiveResult, with the intent that started that page as
 * its request.
 */
package com.belrelia.sample;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.activities.CitrusPaymentActivity;
import com.belrelia.activities.NewOrderSamplePaymentActivity;
import com.belrelia.activities.NewSOReviewPayActivity;
import com.belrelia.activities.NewSampleOrderActivity;
import com.belrelia.activities.OrderSamplePaymentActivity;
import com.belretia.sdk.CitrusClient;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SampleOrderTest extends SampleScreens {

    /**
     * The menu activity opened by addressDialog, checked later for finishing.
     */
    private Activity menu;
    /**
     * The intent that opened the card page; receiveResult needs it as the request when the card
     * page's result is handed back.
     */
    private Intent citrusIntent;

    @Test
    public void orderingADaysMenuToAHomeAddressPutsItInTheCart() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        // Choice 1 picks the second combo of each meal.
        Dialog address = addressDialog(day, 1);
        address.findViewById(R.id.home_button).performClick();
        ((EditText) address.findViewById(R.id.name)).setText("Asha");
        ((EditText) address.findViewById(R.id.address)).setText("12 Lake Road");
        // With no pincode the dialog shows a toast and nothing is stored.
        address.findViewById(R.id.button_ok).performClick();
        assertEquals("Please enter Pincode", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.sampleOrders.isEmpty());

        ((EditText) address.findViewById(R.id.pincode)).setText("560001");
        address.findViewById(R.id.button_ok).performClick();
        // Choosing to add another finishes the menu and starts the days screen, where the cart now
        // reads "1".
        dialogWith(R.id.addanother).findViewById(R.id.addanother).performClick();
        assertTrue(menu.isFinishing());
        JsonObject order = Store.sampleOrders.get(0);
        assertEquals(day.format(DAY), order.get("date").getAsString());
        assertEquals("Asha,12 Lake Road,560001", order.get("delivery_address").getAsString());
        // Compared as sets, since only which dishes are stored counts, not their order.
        assertEquals(new TreeSet<>(dishes(day, 1)), ids(order));
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("1", text(dayRow(open(nextStarted()), day), R.id.cartValue));
    }

    @Test
    public void orderingToASchoolAddressTakesTheAreasSchoolAndLeadsToTheReview() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        Dialog address = addressDialog(day, 0);
        address.findViewById(R.id.school_button).performClick();
        Spinner areas = address.findViewById(R.id.area_spinner);
        Spinner schools = address.findViewById(R.id.school_spinner);
        // the areas are listed, and the school lists asked for before any pick (no area, then the
        // area placeholder's empty one) have all come, so none of them can replace the area's list
        assertTrue(waitFor(() -> areas.getCount() == 4 && schoolListsAnswered() && ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("fetchSchoolListForArea::Select School Location"))));
        // Index 1 is the first real area after the placeholder the existing comment mentions.
        areas.setSelection(1);
        // Three entries, with the school at index 1.
        assertTrue(waitFor(() -> schools.getCount() == 3));
        assertEquals("Sunrise Primary School", schools.getItemAtPosition(1));
        schools.setSelection(1);
        // one area pick sends one school request, so no later answer resets the school picked
        assertFalse(waitFor(() -> schools.getSelectedItemPosition() != 1, 1000));
        // Exactly one school request was made for the area picked.
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.equals("fetchSchoolListForArea::Lake Town")).count());
        ((Spinner) address.findViewById(R.id.class_spinner)).setSelection(2);
        ((EditText) address.findViewById(R.id.schoollist_name)).setText("Mina");
        ((EditText) address.findViewById(R.id.schoollist_section)).setText("A");
        address.findViewById(R.id.button_schoollist_ok).performClick();

        dialogWith(R.id.reviewonpay).findViewById(R.id.reviewonpay).performClick();
        Activity review = open(nextStarted());
        // One order of Rs 150, so the total reads 150; the review loads its total later, hence the
        // wait.
        assertTrue(waitFor(() -> text(review, R.id.proceedtoPay).equals("Proceed to pay Rs 150/-")));
        assertEquals(Arrays.asList("Mina,Sunrise Primary School,1,LKG,A"), texts(review.findViewById(R.id.reviewlist), R.id.address));
        assertEquals(foods(day, 0), texts(item(review.findViewById(R.id.reviewlist), 0).findViewById(R.id.reviewpayhorizontallist), R.id.moremealName));
    }

    @Test
    public void theReviewChargesTheDaysCartAndRemovingAnOrderReloadsIt() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        order(day, false, "Asha,12 Lake Road,560001", 0);
        order(day, false, "Ravi,3 Hill Street,560002", 1);
        Activity review = openReview(day);
        RecyclerView orders = review.findViewById(R.id.reviewlist);
        assertEquals(Arrays.asList("Asha,12 Lake Road,560001", "Ravi,3 Hill Street,560002"), texts(orders, R.id.address));
        assertEquals(foods(day, 1), texts(item(orders, 1).findViewById(R.id.reviewpayhorizontallist), R.id.moremealName));
        // Two orders at 150 each make 300.
        assertEquals("Proceed to pay Rs 300/-", text(review, R.id.proceedtoPay));

        // Removing needs the confirm dialog's positive button; the review then reloads to one
        // order and 150, and the store keeps one row.
        item(orders, 0).findViewById(R.id.remove).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> text(review, R.id.proceedtoPay).equals("Proceed to pay Rs 150/-")));
        assertEquals(Arrays.asList("Ravi,3 Hill Street,560002"), texts(orders, R.id.address));
        assertEquals(1, Store.sampleOrders.size());

        // Adding another returns to the days screen, whose cart now shows "1".
        review.findViewById(R.id.addAnotherSoLayout).performClick();
        assertEquals("1", text(dayRow(open(nextStarted()), day), R.id.cartValue));
    }

    @Test
    public void theReviewCountsOnlyTheCustomersUnpaidOrdersOfThatDay() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        // Only Ravi's order matches all rules: Asha's is paid, the next day's is another date, and
        // Mina's belongs to another customer.
        order(day, true, "Asha,12 Lake Road,560001", 0);
        order(day, false, "Ravi,3 Hill Street,560002", 1);
        order(day.plusDays(1), false, "Ravi,3 Hill Street,560002", 1);
        order(user.getCustomerId() + 1, day, false, "Mina,5 River Side,560003", 0);
        // The day, month and splitdate extras are only display text; the orders are picked by
        // selectedDate.
        Intent intent = new Intent(app(), NewSOReviewPayActivity.class).putExtra("selectedDate", day.format(DAY))
                .putExtra("day", "Monday").putExtra("month", "January").putExtra("splitdate", "01");
        Activity review = open(intent);
        // Waits for the loaded total before comparing the exact amount.
        assertTrue(waitFor(() -> text(review, R.id.proceedtoPay).startsWith("Proceed to pay Rs ")));
        assertEquals("Proceed to pay Rs 150/-", text(review, R.id.proceedtoPay));
        assertEquals(Arrays.asList("Ravi,3 Hill Street,560002"), texts(review.findViewById(R.id.reviewlist), R.id.address));
    }

    @Test
    public void aCardPaymentIsDeclinedByDefaultAndNothingIsRecorded() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        order(day, false, "Asha,12 Lake Road,560001", 0);
        Activity pay = openPayment(day);
        // Success was never enabled, so the card page declines.
        CitrusPaymentActivity citrus = payByCard(pay);

        Dialog declined = dialogWith(R.id.ok);
        assertTrue(((TextView) declined.findViewById(R.id.message)).getText().toString().contains("declined"));
        // A declined page stays open, the order stays unpaid and the cart still counts it.
        assertFalse(citrus.isFinishing());
        assertFalse(Store.sampleOrders.get(0).get("paid").getAsBoolean());
        assertEquals("1", text(dayRow(openDays(), day), R.id.cartValue));
    }

    @Test
    public void aPaidCardPaymentRecordsTheOrdersPaidAndLeadsBackToTheDays() throws Exception {
        localTime(16);
        LocalDate day = firstFutureDay();
        order(day, false, "Asha,12 Lake Road,560001", 0);
        order(day, false, "Ravi,3 Hill Street,560002", 1);
        Activity pay = openPayment(day);
        assertEquals("Rs. 300/-", text(pay, R.id.toPayAmount));
        // Enabled before paying, so this payment succeeds.
        CitrusClient.setPaymentSucceedsForTest(true);
        CitrusPaymentActivity citrus = payByCard(pay);

        assertTrue(waitFor(citrus::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(citrus).getResultCode());
        Intent result = shadowOf(citrus).getResultIntent();
        // The card page's result is handed to the payment screen by hand, with the stored intent
        // as request.
        shadowOf(pay).receiveResult(citrusIntent, Activity.RESULT_OK, result);
        dialogWith(R.id.ok).findViewById(R.id.ok).performClick();
        Intent back = nextStarted();
        assertEquals(NewSampleOrderActivity.class.getName(), back.getComponent().getClassName());
        // The days screen is started with CLEAR_TOP.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        for (JsonObject order : Store.sampleOrders) {
            assertTrue(order.get("paid").getAsBoolean());
            // Every paid order carries the transaction id from the card page's result.
            assertEquals(result.getStringExtra("transaction_id"), order.get("transaction_id").getAsString());
        }
        android.view.View row = dayRow(open(back), day);
        assertEquals(app().getString(R.string.booked), text(row, R.id.soOrder_status));
        // A paid day reads booked and hides its cart badge.
        assertFalse(shown(row, R.id.cartValue));
    }

    @Test
    public void theOlderPaymentScreenPaysOneOrderAndSendsItsEmail() throws Exception {
        localTime(16);
        JsonObject order = order(firstFutureDay(), false, "Asha,12 Lake Road,560001", 0);
        // olderPayment gives this screen a fixed cost of 150 and the address extras.
        Activity pay = open(olderPayment(order));
        assertTrue(waitFor(() -> text(pay, R.id.total_cost).equals("Rs.150 /-")));
        pay.findViewById(R.id.radio_credit_card).performClick();
        // Choosing the card turns the pay button into "next".
        assertEquals(app().getString(R.string.next), text(pay, R.id.pay));
        CitrusClient.setPaymentSucceedsForTest(true);
        pay.findViewById(R.id.pay).performClick();
        citrusIntent = nextStarted();
        assertEquals(150, citrusIntent.getIntExtra("payment_amount", 0));
        CitrusPaymentActivity citrus = fillCard(citrusIntent);
        assertTrue(waitFor(citrus::isFinishing));
        shadowOf(pay).receiveResult(citrusIntent, Activity.RESULT_OK, shadowOf(citrus).getResultIntent());

        dialogWith(R.id.ok).findViewById(R.id.ok).performClick();
        assertTrue(pay.isFinishing());
        // The screen finishes with finish_activity set in its result.
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("finish_activity", false));
        assertTrue(order.get("paid").getAsBoolean());
        // Paying stores a row in sample_order_emails with the customer's number and the order
        // address.
        JsonObject email = Store.table("sample_order_emails").get(0);
        assertEquals("9000000001", email.get("customer_contact_no").getAsString());
        assertEquals("Asha,12 Lake Road,560001", email.get("sample_order_address").getAsString());
    }

    @Test
    public void theOlderPaymentScreenOpenedOfflinePaysItsOrderOnceOnline() throws Exception {
        localTime(16);
        JsonObject order = order(firstFutureDay(), false, "Asha,12 Lake Road,560001", 0);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is off only while the screen opens and is back before paying.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity pay = open(olderPayment(order));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        pay.findViewById(R.id.radio_credit_card).performClick();
        pay.findViewById(R.id.pay).performClick();
        Intent citrus = nextStarted();
        assertEquals(150, citrus.getIntExtra("payment_amount", 0));
        // The card page gets the amount, the stored order's id and the card payment type.
        assertEquals(order.get("sample_order_id").getAsInt(), citrus.getIntExtra("customer_sample_order_id", 0));
        assertEquals("credit_card", citrus.getStringExtra("payment_type"));
    }

    @Test
    public void aRefusedOrderCanBeSentAgainFromTheAddressDialog() throws Exception {
        localTime(16);
        Dialog address = addressDialog(firstFutureDay(), 1);
        address.findViewById(R.id.home_button).performClick();
        ((EditText) address.findViewById(R.id.name)).setText("Asha");
        ((EditText) address.findViewById(R.id.address)).setText("12 Lake Road");
        ((EditText) address.findViewById(R.id.pincode)).setText("560001");
        JsonObject customer = Store.customer(user.getCustomerId());
        // Removing the customer makes the order request fail; the test then checks the toast and
        // that the button stays enabled.
        Store.customers.remove(customer);
        address.findViewById(R.id.button_ok).performClick();
        assertTrue(waitFor(() -> "Some error occured".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(address.findViewById(R.id.button_ok).isEnabled());
        // With the customer back, pressing again stores exactly one order.
        Store.customers.add(customer);
        address.findViewById(R.id.button_ok).performClick();
        dialogWith(R.id.addanother);
        assertEquals(1, Store.sampleOrders.size());
    }

    /**
     * Only the order id comes from the stored order; cost and address extras are fixed.
     */
    private static Intent olderPayment(JsonObject order) {
        return new Intent(app(), OrderSamplePaymentActivity.class)
                .putExtra("customer_sample_order_id", order.get("sample_order_id").getAsInt())
                .putExtra("customer_order_cost", 150).putExtra("customer_delivery_address", "12 Lake Road")
                .putExtra("customer_delivery_pin", "560001").putExtra("order_address", "Asha,12 Lake Road,560001")
                .putExtra("combo_type", "Combo 1");
    }

    /** From the day's order card to its menu: picks the choice-th combo of each meal, confirms, and gives the address dialog. */
    private Dialog addressDialog(LocalDate day, int choice) throws Exception {
        dayRow(openDays(), day).findViewById(R.id.orderMealCardView).performClick();
        // Kept in the field so a test can check the menu finishing after the order is placed.
        menu = open(nextStarted());
        RecyclerView meals = menu.findViewById(R.id.somealDetail_list);
        // The menu is expected to have three meal rows once loaded.
        assertTrue(waitFor(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 3));
        for (int i = 0; i < 3; i++) {
            RecyclerView combos = item(meals, i).findViewById(R.id.detailMealImageList);
            item(combos, choice).performClick();
            // Waits for the selection marker before moving to the next meal row.
            assertTrue(waitFor(() -> item(combos, choice).findViewById(R.id.selectedMeal).isShown()));
        }
        menu.findViewById(R.id.soconfirmText).performClick();
        dialogWith(R.id.confirmLayout).findViewById(R.id.confirmLayout).performClick();
        return dialogWith(R.id.home_button);
    }

    /** From the day's cart badge on the sample days to the review screen. */
    private Activity openReview(LocalDate day) throws Exception {
        dayRow(openDays(), day).findViewById(R.id.cartValue).performClick();
        Activity review = open(nextStarted());
        // The total text shows the review has loaded its orders.
        assertTrue(waitFor(() -> text(review, R.id.proceedtoPay).startsWith("Proceed to pay Rs ")));
        return review;
    }

    /** From the review's pay button to the payment screen. */
    private Activity openPayment(LocalDate day) throws Exception {
        openReview(day).findViewById(R.id.proceedpay_layout).performClick();
        Intent next = nextStarted();
        assertEquals(NewOrderSamplePaymentActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Chooses the card on the payment screen and pays on the payment page it opens. */
    private CitrusPaymentActivity payByCard(Activity pay) throws Exception {
        pay.findViewById(R.id.creditcardLayout).performClick();
        // Stored for receiveResult later in the test.
        citrusIntent = nextStarted();
        return fillCard(citrusIntent);
    }

    private static CitrusPaymentActivity fillCard(Intent intent) {
        CitrusPaymentActivity citrus = Robolectric.buildActivity(CitrusPaymentActivity.class, intent).setup().get();
        // Waits until the card form's fields exist before typing into them.
        assertTrue(waitFor(() -> citrus.findViewById(R.id.cardHolderNumber) != null));
        ((EditText) citrus.findViewById(R.id.cardHolderNumber)).setText("4111111111111111");
        ((EditText) citrus.findViewById(R.id.cardHolderName)).setText("Asha");
        ((EditText) citrus.findViewById(R.id.cardExpiry)).setText("12/30");
        ((EditText) citrus.findViewById(R.id.cardCvv)).setText("123");
        citrus.findViewById(R.id.pay).performClick();
        return citrus;
    }

    private static Set<Integer> ids(JsonObject order) {
        Set<Integer> ids = new TreeSet<>();
        // A TreeSet makes comparison independent of order.
        order.getAsJsonArray("menuscheduleids").forEach(id -> ids.add(id.getAsInt()));
        return ids;
    }
}
