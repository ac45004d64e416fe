/*
 * Tests NewSubscriptionPlanActivity, which turns the chosen meals, plan length and start date into
 * a price, an expected end date and either a new unpaid order or a renewal request. Each test
 * signs in, adds a child and opens the screen with an intent from Plans.planIntent. It then reads
 * labels, clicks meal and plan rows, and follows the intent started by Proceed. The last test
 * calls the server's end-date handler directly to pin down how serving days are counted. Helpers
 * find a meal checkbox by its label and build the end-date text from SubscriptionApi.endDate.
 */
package com.belrelia.subscription;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.NewPaymentScreen;
import com.belrelia.activities.NewRenewPaymentScreen;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.models.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;
import server.SubscriptionApi;

import static com.belrelia.subscription.Plans.DAY;
import static com.belrelia.subscription.Plans.row;
import static com.belrelia.subscription.Plans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewSubscriptionPlanActivityTest extends AppHarness {

    @Test
    public void aNewChildGetsTheLongestPlanWithEveryMealAndProceedRecordsAnUnpaidOrder() {
        int child = Plans.child(signIn("9000000011"), "Asha");
        // A "Child" intent with no current plan opens with all meals checked and the 22-day row
        // selected.
        NewSubscriptionPlanActivity plan = Plans.openPlan(Plans.planIntent(child, "Asha", "Child", 0, "", 0));

        assertEquals("Asha", text(plan, R.id.kidName));
        for (String meal : new String[]{"Short Break", "Lunch Break", "Snack"}) {
            assertTrue(meal(plan, meal).isChecked());
        }
        assertEquals("22", ((TextView) row(plan, R.id.plansList, 2).findViewById(R.id.daysNumber)).getText().toString());
        assertEquals("Selected", ((TextView) row(plan, R.id.plansList, 2).findViewById(R.id.daySelect)).getText().toString());
        assertEquals("Proceed to pay Rs. 3300/-", text(plan, R.id.proceedText));
        String start = date(text(plan, R.id.subscriptionStartDate));

        // Proceed records the order as unpaid on the server before the payment screen opens. The
        // screen gets the new order's id through "subscriberOrderId".
        plan.findViewById(R.id.proceedToPay).performClick();
        Intent payment = nextStarted();
        assertEquals(NewPaymentScreen.class.getName(), payment.getComponent().getClassName());
        assertEquals("Asha", payment.getStringExtra("firstName"));
        assertEquals(3300, payment.getIntExtra("subscriptionCost", 0));
        assertEquals(22, payment.getIntExtra("days", 0));
        JsonObject order = Plans.subscription(payment.getIntExtra("subscriberOrderId", 0));
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(21, order.get("subscription_id").getAsInt());
        assertEquals(start, order.get("start_date").getAsString());
    }

    @Test
    public void theMealsAndDaysChosenPickThePlanItsPriceAndEndDate() {
        int child = Plans.child(signIn("9000000012"), "Asha");
        NewSubscriptionPlanActivity plan = Plans.openPlan(Plans.planIntent(child, "Asha", "Child", 0, "", 0));
        LocalDate start = LocalDate.parse(date(text(plan, R.id.subscriptionStartDate)), DAY);

        // Unchecking Snack drops the price to 2640, which is 22 days at 120 a day. Picking row 0
        // then gives 600, which is 5 days at 120.
        meal(plan, "Snack").performClick();
        assertEquals("Proceed to pay Rs. 2640/-", text(plan, R.id.proceedText));
        row(plan, R.id.plansList, 0).performClick();
        assertEquals("Proceed to pay Rs. 600/-", text(plan, R.id.proceedText));
        assertTrue(waitFor(() -> text(plan, R.id.expectedEndDates).equals(end(start, 5))));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.expectedEndDateLayout).getVisibility());

        // a picked start is sent as yyyy-M-d, the default one as dd-MM-yyyy
        LocalDate picked = LocalDate.now().plusDays(3);
        plan.findViewById(R.id.subscriptionStartDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = picked.getYear() + "-" + picked.getMonthValue() + "-" + picked.getDayOfMonth();
        // After a pick, the start-date field shows the yyyy-M-d form, so it is compared as a whole
        // rather than through date().
        assertTrue(waitFor(() -> text(plan, R.id.subscriptionStartDate).equals(sent)));
        assertTrue(waitFor(() -> text(plan, R.id.expectedEndDates).equals(end(picked, 5))));

        meal(plan, "Short Break").performClick();
        meal(plan, "Lunch Break").performClick();
        assertEquals("Proceed to pay Rs. 0/-", text(plan, R.id.proceedText));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.proceedToPayTrans).getVisibility());
        assertFalse(plan.findViewById(R.id.proceedToPay).hasOnClickListeners());
    }

    @Test
    public void aRenewalKeepsTheCurrentChoiceAndStartsOnTheDateShown() {
        localTime(22); // after 21:59 the renewal starts the day after tomorrow
        int child = Plans.child(signIn("9000000013"), "Ravi");
        // A renewal intent carries the current meals as a comma-separated list and 10 days, so the
        // 10-day row (row 1) is preselected. The price is 1200, which is 10 days at 120.
        NewSubscriptionPlanActivity plan = Plans.openPlan(Plans.planIntent(child, "Ravi", "Renew", 4, "Short Break,Lunch Break,", 10)
                .putExtra("subscriptionId", 11));

        assertTrue(meal(plan, "Short Break").isChecked());
        assertTrue(meal(plan, "Lunch Break").isChecked());
        assertFalse(meal(plan, "Snack").isChecked());
        assertEquals("Selected", ((TextView) row(plan, R.id.plansList, 1).findViewById(R.id.daySelect)).getText().toString());
        assertEquals("Proceed to pay Rs. 1200/-", text(plan, R.id.proceedText));
        // For a renewal the start date cannot be picked; a separate label shows a start date that
        // is not editable.
        assertEquals(View.GONE, plan.findViewById(R.id.subscriptionStartDate).getVisibility());
        String start = date(text(plan, R.id.renewSubscriptionStartDate));
        assertEquals(LocalDate.now().plusDays(2).format(DAY), start);
        assertTrue(waitFor(() -> text(plan, R.id.expectedEndDates).equals(end(LocalDate.parse(start, DAY), 10))));

        plan.findViewById(R.id.proceedToPay).performClick();
        Intent renewal = nextStarted();
        assertEquals(NewRenewPaymentScreen.class.getName(), renewal.getComponent().getClassName());
        assertEquals(start, renewal.getStringExtra("sendSelectedDate"));
        assertEquals(11, renewal.getIntExtra("subscriptionId", 0));
        assertEquals(10, renewal.getIntExtra("renewNumberOfdays", 0));
        assertEquals("Breakfast + Lunch - 10 days", renewal.getStringExtra("renewMealPlanName"));
        // Unlike a new plan, Proceed on a renewal records no subscription; that is left to
        // NewRenewPaymentScreen after payment.
        assertTrue(Store.subscriptions.isEmpty());
    }

    @Test
    public void theEndDateCountsServingDaysFromEitherDateForm() {
        // Trace: 06-03-2025 is a Thursday, so the five days are the 6th, 7th, 8th, 10th and 11th.
        assertEquals(end(LocalDate.of(2025, 3, 11)), answer("06-03-2025", 5)); // Sunday skipped
        assertEquals(end(LocalDate.of(2025, 3, 11)), answer("2025-3-6", 5));
        assertEquals(end(LocalDate.of(2025, 8, 16)), answer("11-08-2025", 5)); // holiday 15-08 skipped
        // A 22-day count from the same start yields "NA" instead of a date.
        assertEquals("NA", answer("06-03-2025", 22));
    }

    private static CheckBox meal(NewSubscriptionPlanActivity plan, String name) {
        for (int i = 0; i < 3; i++) {
            // Every meal row reuses the breakfastCheckbox id, so the box is found by its label.
            // Only the three rows are scanned.
            CheckBox box = row(plan, R.id.mealTypeList, i).findViewById(R.id.breakfastCheckbox);
            if (box.getText().toString().equals(name)) {
                return box;
            }
        }
        throw new AssertionError("no meal row " + name);
    }

    private static String date(String shown) {
        Matcher m = Pattern.compile("\\d\\d-\\d\\d-\\d{4}").matcher(shown);
        // The shown text is the failure message, so a label without a dd-MM-yyyy date is reported
        // as it appears.
        assertTrue(shown, m.find());
        return m.group();
    }

    private static String end(LocalDate start, int days) {
        // The expected label is built with the server's own end-date rule, so it matches whatever
        // the server answers for the same start and length.
        return end(SubscriptionApi.endDate(start, days));
    }

    private static String end(LocalDate date) {
        return "Expected end date : " + date.format(DAY);
    }

    private static String answer(String start, int days) {
        JsonObject request = new JsonObject();
        request.addProperty("StartDate", start);
        request.addProperty("SubscriptionDays", days);
        // This calls the handler directly rather than through the app, and reads only its
        // "retMessage" field.
        return SubscriptionApi.expectedEndDate(request).getAsJsonObject().get("retMessage").getAsString();
    }
}
