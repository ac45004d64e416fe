/*
 * Drives the day screen through the UI and checks the results against the server store. Each test
 * gives a child five credits, opens the order list, and enters a day through Orders.openDay,
 * passing the id of the card to tap. Booking and cancelling each go through picks, a confirm
 * dialog and a message dialog. The OK button on the message dialog starts the order list again;
 * the test opens that intent to check the credit badge, the day's row when shown(day) holds, and
 * the stored daily orders. Other tests check that confirm is refused while picks are incomplete,
 * how a meal type booked twice is listed, and that reopening a day adds no request threads.
 */
package com.belrelia.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.OrderListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import server.OrdersApi;
import server.Store;

import static com.belrelia.orders.Orders.DAY;
import static com.belrelia.orders.Orders.dialogWith;
import static com.belrelia.orders.Orders.loaded;
import static com.belrelia.orders.Orders.openDay;
import static com.belrelia.orders.Orders.openList;
import static com.belrelia.orders.Orders.pick;
import static com.belrelia.orders.Orders.row;
import static com.belrelia.orders.Orders.shown;
import static com.belrelia.orders.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Ordering and cancelling a day's meal on the day screen (OrderListDetailActivity). */
public class DayOrderTest extends AppHarness {

    /**
     * Subscriber id of the test child; it starts with 5 credits.
     */
    private int child;

    @Before
    public void childWithFiveCredits() {
        child = Orders.childWithPlan(signIn("9000000002"), "Asha", 5);
    }

    @Test
    public void orderingADayBooksItAndTakesACredit() throws Exception {
        OrderListActivity list = openList();
        assertEquals("Cr 5", text(list.getWindow().getDecorView(), R.id.credits));
        LocalDate day = openDay();
        // An unbooked day is entered through orderMealCardView; the cancel test enters a booked
        // day through changeMealType.
        Activity screen = openDay(list, day, R.id.orderMealCardView, child);
        // Picks combo 1 of the first meal type and combo 0 of the second, matching the Lunch[1]
        // and Snack[0] menu entries that are read back below.
        pick(screen, 0, 1);
        pick(screen, 1, 0);
        screen.findViewById(R.id.confirmText).performClick();
        Dialog confirm = dialogWith(R.id.confirmList);
        // Tapping confirmLayout in the confirm dialog sends the booking.
        confirm.findViewById(R.id.confirmLayout).performClick();

        Dialog message = dialogWith(R.id.message);
        assertEquals("Success: your meal is booked.", text(message.getWindow().getDecorView(), R.id.message));
        message.findViewById(R.id.ok).performClick();
        Intent back = nextStarted();
        assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the list come back in place of the screens stacked above
        // it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        OrderListActivity after = loaded(open(back));
        // The list reloads its credits asynchronously; one day costs one credit (5 to 4) even
        // though it holds two meal types.
        assertTrue(waitFor(() -> "Cr 4".equals(text(after.getWindow().getDecorView(), R.id.credits))));
        JsonObject menu = OrdersApi.menu(day);
        String lunch = menu.getAsJsonArray("Lunch").get(1).getAsJsonObject().get("food_name").getAsString();
        String snack = menu.getAsJsonArray("Snack").get(0).getAsJsonObject().get("food_name").getAsString();
        // The row is checked only when shown reports that the day is on screen.
        if (shown(day)) {
            View row = row(after, day);
            assertEquals("Booked", text(row, R.id.order_status));
            RecyclerView meals = row.findViewById(R.id.orderMenulist);
            assertTrue(waitFor(() -> meals.findViewHolderForAdapterPosition(1) != null));
            assertEquals(lunch, text(meals.findViewHolderForAdapterPosition(0).itemView, R.id.mealName));
            assertEquals(snack, text(meals.findViewHolderForAdapterPosition(1).itemView, R.id.mealName));
        }
        // Each picked meal type is stored as its own daily order, so two picks give two records.
        assertEquals(2, Store.where(Store.dailyOrders, "subscriber_id", child).size());
    }

    @Test
    public void cancellingABookedDayDefersItAndGivesTheCreditBack() throws Exception {
        LocalDate day = openDay();
        // Books combo 0 through the API, so the screen opens on a booked day with 4 credits.
        assertEquals("Success: your meal is booked.", Orders.book(child, day, 0).get("retMessage").getAsString());
        OrderListActivity list = openList();
        assertEquals("Cr 4", text(list.getWindow().getDecorView(), R.id.credits));
        Activity screen = openDay(list, day, R.id.changeMealType, child);
        View cancel = screen.findViewById(R.id.cancelLayout);
        assertTrue(waitFor(() -> cancel.getVisibility() == View.VISIBLE));
        cancel.performClick();

        Dialog reasons = dialogWith(R.id.cancellist);
        ListView options = reasons.findViewById(R.id.cancellist);
        // The reason list fills asynchronously and is expected to hold four options.
        assertTrue(waitFor(() -> options.getChildCount() == 4));
        reasons.findViewById(R.id.ok).performClick();
        // OK with no reason chosen only shows a toast and leaves the dialog open.
        assertEquals("Please select the reason", ShadowToast.getTextOfLatestToast());
        // Choosing position 1 is stored as cancel_reason_id "2", as the loop at the end checks.
        options.performItemClick(options.getChildAt(1), 1, 1);
        reasons.findViewById(R.id.ok).performClick();

        Dialog confirm = dialogWith(R.id.confirmLayout);
        assertNotEquals(reasons, confirm);
        // Expected text is the US English weekday, the two-digit day of the month and the full
        // month name.
        assertEquals("This meal plan will be cancelled for " + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + ", "
                + day.format(DateTimeFormatter.ofPattern("dd")) + " " + day.getMonth().getDisplayName(TextStyle.FULL, Locale.US),
                text(confirm.getWindow().getDecorView(), R.id.dateText));
        confirm.findViewById(R.id.confirmLayout).performClick();
        Dialog message = dialogWith(R.id.message);
        assertEquals("Success: your meal is cancelled.", text(message.getWindow().getDecorView(), R.id.message));
        message.findViewById(R.id.ok).performClick();

        OrderListActivity after = loaded(open(nextStarted()));
        // Cancelling returns the credit: the badge goes from Cr 4 to Cr 5.
        assertTrue(waitFor(() -> "Cr 5".equals(text(after.getWindow().getDecorView(), R.id.credits))));
        if (shown(day)) {
            assertEquals("Cancelled", text(row(after, day), R.id.order_status));
        }
        for (JsonObject order : Store.where(Store.dailyOrders, "date", day.format(DAY))) {
            assertTrue(order.get("cancelled").getAsBoolean());
            assertEquals("2", order.get("cancel_reason_id").getAsString());
        }
    }

    @Test
    public void confirmIsRefusedUntilEachMealTypeHasACombo() throws Exception {
        OrderListActivity list = openList();
        Activity screen = openDay(list, openDay(), R.id.orderMealCardView, child);
        screen.findViewById(R.id.confirmText).performClick();
        assertEquals("Please select the meal", ShadowToast.getTextOfLatestToast());
        pick(screen, 0, 0);
        // Clears the toast so that the next assertion sees a fresh toast and not the first one
        // again.
        ShadowToast.reset();
        screen.findViewById(R.id.confirmText).performClick();
        assertEquals("Please select the meal", ShadowToast.getTextOfLatestToast());

        pick(screen, 1, 1);
        screen.findViewById(R.id.confirmText).performClick();
        RecyclerView chosen = dialogWith(R.id.confirmList).findViewById(R.id.confirmList);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // The confirm dialog is only shown, not confirmed, so nothing is stored.
        assertTrue(Store.dailyOrders.isEmpty());
    }

    @Test
    public void aMealTypeBookedTwiceIsListedOnceBeforeTheNextType() throws Exception {
        LocalDate day = openDay();
        JsonObject menu = OrdersApi.menu(day);
        // Stores Lunch twice and Snack once, each with its first menu combo and the final argument
        // false.
        for (String meal : new String[]{"Lunch", "Lunch", "Snack"}) {
            Orders.served(child, day, meal, menu.getAsJsonArray(meal).get(0).getAsJsonObject().get("combo_id").getAsInt(), false);
        }
        RecyclerView meals = openDay(openList(), day, R.id.changeMealType, child).findViewById(R.id.mealDetail_list);
        meals.scrollToPosition(1);
        assertTrue(waitFor(() -> meals.findViewHolderForAdapterPosition(1) != null));
        // Lunch is listed once, so Snack is already at position 1.
        assertEquals("Snack", text(meals.findViewHolderForAdapterPosition(1).itemView, R.id.detailMealType));
    }

    @Test
    public void openingTheDayAgainStartsNoNewRequestThreads() throws Exception {
        OrderListActivity list = openList();
        LocalDate day = openDay();
        openDay(list, day, R.id.orderMealCardView, child);
        // The baseline is taken after the first open, so a second open must leave the count
        // unchanged.
        long threads = requestThreads();
        openDay(list, day, R.id.orderMealCardView, child);
        assertEquals(threads, requestThreads());
    }
}
