/*
 * Drives the order list screen against the stub server's store and checks what each weekday row,
 * the credits and the banners show for a signed-in customer. Each test seeds data through the
 * Orders helpers before opening the list, which loads when it is built. openList waits until the
 * list has an adapter and the progress bar is gone. Rows are reached by date through Orders.row,
 * which counts days from firstRow: row 0 is this week's Monday, or next week's on Sunday and on
 * Saturday from 15:00. One test replaces a server route and restores it in finally so later tests
 * get the usual week.
 */
package com.belrelia.orders;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.ChildDetailActivity;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.OrderListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import server.OrdersApi;
import server.Store;
import server.StubServer;

import static com.belrelia.orders.Orders.dialogWith;
import static com.belrelia.orders.Orders.firstRow;
import static com.belrelia.orders.Orders.loaded;
import static com.belrelia.orders.Orders.openDay;
import static com.belrelia.orders.Orders.openList;
import static com.belrelia.orders.Orders.row;
import static com.belrelia.orders.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order list: the active child's week with each day's status, its credits and the banners. */
public class OrderListTest extends AppHarness {

    @Test
    public void listShowsTheChildsWeekWithEachDaysStatusAndCredits() {
        // The child starts with 5 credits; the single booking made below is expected to take one,
        // leaving "Cr 4".
        int child = Orders.childWithPlan(signIn("9000000004"), "asha rao", 5);
        LocalDate holiday = firstRow().plusDays(5);
        // The holiday is the sixth row (Saturday), stored as "dd-MM" with no year; the loop below
        // expects OrdersApi.menu to be null for it and its row to read "Holiday".
        Store.data.getAsJsonArray("holidays").add(new JsonPrimitive(holiday.format(DateTimeFormatter.ofPattern("dd-MM"))));
        // openDay walks forward from firstRow with no limit until OrdersApi.open accepts a day
        // that also has a menu, so it needs such a day ahead.
        LocalDate booked = openDay();
        Orders.book(child, booked, 1);

        OrderListActivity list = openList();
        View screen = list.getWindow().getDecorView();
        assertEquals("Asha Rao", text(screen, R.id.profile_name).trim());
        assertEquals("Cr 4", text(screen, R.id.credits));
        assertEquals(View.GONE, screen.findViewById(R.id.subscribe).getVisibility());
        assertEquals("Holiday", text(row(list, holiday), R.id.order_status));
        // Rows 0 to 5 are Monday to Saturday; rows 6 and 7 are checked after the loop.
        for (int i = 0; i < 6; i++) {
            LocalDate day = firstRow().plusDays(i);
            View row = row(list, day);
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US), text(row, R.id.day));
            // The expected status is picked in this order: no menu gives Holiday, then the booked
            // day, then a day after today "Not yet booked", otherwise "Not booked". On a
            // Wednesday, Monday to Wednesday read "Not booked" and Thursday "Not yet booked",
            // unless it is the booked day.
            String status = OrdersApi.menu(day) == null ? "Holiday" : day.equals(booked) ? "Booked"
                    : day.isAfter(LocalDate.now()) ? "Not yet booked" : "Not booked";
            // The date is the failure message, so a mismatch names the day.
            assertEquals(day.toString(), status, text(row, R.id.order_status));
            // The order card shows only on an unbooked future day that OrdersApi.open still
            // accepts; a future day past that point keeps the "Not yet booked" text without a
            // card.
            assertEquals(status.equals("Not yet booked") && OrdersApi.open(day) ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.orderMealCardView).getVisibility());
        }
        // Row 6 is Sunday, which shows its own image.
        assertEquals(View.VISIBLE, row(list, firstRow().plusDays(6)).findViewById(R.id.sundayImage).getVisibility());
        assertEquals(View.VISIBLE, row(list, firstRow().plusDays(7)).findViewById(R.id.menuUpdateShortlylayout).getVisibility());
    }

    @Test
    public void aDateListedTwiceLeavesTheLaterDaysTheirOwnMeals() {
        int child = Orders.childWithPlan(signIn("9000000004"), "Asha", 5);
        // nextMenuDay starts the day after firstRow, so the checked day is a later one, as the
        // test's name needs.
        LocalDate day = Orders.nextMenuDay(firstRow());
        // Index 1, the second Lunch combo, so its name cannot match the default first combo by
        // chance.
        JsonObject lunch = OrdersApi.menu(day).getAsJsonArray("Lunch").get(1).getAsJsonObject();
        Orders.served(child, day, "Lunch", lunch.get("combo_id").getAsInt(), false);
        // The route is replaced before the list opens, so its first load already gets the altered
        // week.
        StubServer.route("Menuscheduleinfo_Option_Type", request -> Rows.firstDayTwice(OrdersApi.week(request).getAsJsonObject()));
        try {
            RecyclerView meals = row(openList(), day).findViewById(R.id.orderMenulist);
            assertEquals(View.VISIBLE, meals.getVisibility());
            // The day's meal list fills after the row, so the test waits for its first item.
            assertTrue(waitFor(() -> meals.findViewHolderForAdapterPosition(0) != null));
            assertEquals(lunch.get("food_name").getAsString(), text(meals.findViewHolderForAdapterPosition(0).itemView, R.id.mealName));
        } finally {
            // Restored in finally, even when an assertion fails, so other tests see the usual
            // week.
            StubServer.route("Menuscheduleinfo_Option_Type", OrdersApi::week);
        }
    }

    @Test
    public void withoutChildrenTheSubscribeBannerOpensAddingAChild() {
        // This customer gets no child.
        signIn("9000000005");
        OrderListActivity list = openList();
        View subscribe = list.findViewById(R.id.subscribe);
        assertTrue(waitFor(() -> subscribe.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.findViewById(R.id.credits).getVisibility());
        subscribe.performClick();
        assertEquals(ChildDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNoCreditsLeftOnlyViewingIsOfferedAndRenewOpensManageSubscription() {
        Orders.childWithPlan(signIn("9000000006"), "Asha", 0);
        OrderListActivity list = openList();
        assertEquals("Cr 0", text(list.getWindow().getDecorView(), R.id.credits));
        // Days from firstRow up to Saturday; only future days with a menu are checked, as past
        // days and holidays are not what this test is about.
        for (LocalDate day = firstRow(); day.isBefore(firstRow().plusDays(6)); day = day.plusDays(1)) {
            if (day.isAfter(LocalDate.now()) && OrdersApi.menu(day) != null) {
                View row = row(list, day);
                assertEquals(View.GONE, row.findViewById(R.id.orderMealCardView).getVisibility());
                assertEquals(View.VISIBLE, row.findViewById(R.id.viewMeal).getVisibility());
            }
        }
        View renew = list.findViewById(R.id.renewSubscriptionLayout);
        assertEquals(View.VISIBLE, renew.getVisibility());
        renew.performClick();
        assertEquals(ManageSubscriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void afterAPaymentTheAutoOrderDialogWalksItsSteps() {
        Orders.childWithPlan(signIn("9000000007"), "Asha", 5);
        // Runs twice in one test, once per plan type; plan 10 starts on the please-note step, any
        // other on the auto-order step.
        for (int plan : new int[]{0, 10}) {
            Intent paid = new Intent(app(), OrderListActivity.class)
                    .putExtra(OrderListActivity.PAYMENT_COMPLETE, 10).putExtra(OrderListActivity.PAYMENT_PLAN_TYPE, plan);
            loaded(Robolectric.buildActivity(OrderListActivity.class, paid).setup().get());
            // Both steps are views of one dialog; only their visibility differs.
            Dialog steps = dialogWith(R.id.autoOrderLayout);
            int first = plan == 10 ? R.id.pleaseNoteNextLayout : R.id.nextLayout;
            assertEquals(View.VISIBLE, steps.findViewById(plan == 10 ? R.id.pleaseNoteDialogLayout : R.id.autoOrderLayout).getVisibility());
            assertEquals(View.GONE, steps.findViewById(plan == 10 ? R.id.autoOrderLayout : R.id.pleaseNoteDialogLayout).getVisibility());
            steps.findViewById(first).performClick();
            assertEquals(View.VISIBLE, steps.findViewById(R.id.orderMealTime).getVisibility());
            assertEquals(View.GONE, steps.findViewById(first).getVisibility());
            steps.findViewById(R.id.proceedToMeal).performClick();
            // Proceeding dismisses the dialog, so the next pass finds the new one.
            assertFalse(steps.isShowing());
        }
    }
}
