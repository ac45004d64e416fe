package com.belrelia.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.activities.OrderListDetailActivity;
import com.belrelia.models.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import server.OrdersApi;
import server.Store;

import static com.belrelia.AppHarness.app;
import static com.belrelia.AppHarness.nextStarted;
import static com.belrelia.AppHarness.open;
import static com.belrelia.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sets up children and orders on the backend's replacement and drives the order screens. */
final class Orders {

    /**
     * Two-digit day, two-digit month and four-digit year joined by dashes, the form every request
     * and stored row here uses.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private Orders() {
    }

    /**
     * A child of the customer with a paid Lunch + Snack order holding these credits, started two
     * weeks ago (rows as the subscriptions contract has them); returns the child's id.
     */
    static int childWithPlan(User user, String name, int credits) {
        // The order runs from 14 days ago to 30 days ahead, so this week and the next both fall
        // inside it.
        int id = Rows.child(user.getCustomerId(), name);
        Rows.order(id, 5, LocalDate.now().minusDays(14).format(DAY), LocalDate.now().plusDays(30).format(DAY), true, credits);
        return id;
    }

    /** Books the day through the server's own endpoint with the given combo (0 or 1) of each meal type. */
    static JsonObject book(int child, LocalDate date, int combo) {
        // Only the first entry of menuschedules is used.
        JsonObject day = OrdersApi.day(request("subscriber_id", child, "scheduled_date", date.format(DAY)))
                .getAsJsonObject().getAsJsonArray("menuschedules").get(0).getAsJsonObject();
        StringBuilder ids = new StringBuilder();
        // One id per meal type, in the plan's order, joined by commas: ids 11 and 21 give "11,21".
        // A type missing from details adds nothing, and a combo index past the end of
        // combo_details throws.
        for (String type : day.get("meal_plan").getAsString().split(",")) {
            for (JsonElement detail : day.getAsJsonArray("details")) {
                if (detail.getAsJsonObject().get("menu_type").getAsString().equals(type)) {
                    ids.append(ids.length() == 0 ? "" : ",").append(detail.getAsJsonObject().getAsJsonArray("combo_details")
                            .get(combo).getAsJsonObject().get("menuscheduleid").getAsString());
                }
            }
        }
        return OrdersApi.order(request("SubscriberID", child, "MenuScheduleSummaryID", ids.toString(),
                "UpdatedBy", "Test", "OrderDate", date.format(DAY))).getAsJsonObject();
    }

    /** A meal ordered for a past day, as the daily_orders contract has it; returns its id. */
    static int served(int child, LocalDate date, String mealType, int comboId, boolean cancelled) {
        JsonObject row = new JsonObject();
        row.addProperty("subscriber_id", child);
        row.addProperty("date", date.format(DAY));
        row.addProperty("menu_type", mealType);
        // Eight digits of the date followed by the combo id padded to three: combo 7 ends in
        // "007". Ids above 999 take more digits.
        row.addProperty("menuscheduleid", date.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%03d", comboId));
        row.addProperty("cancelled", cancelled);
        // Every served row points at order 1.
        row.addProperty("subscriber_order_id", 1);
        return Store.insert(Store.dailyOrders, "subscriber_daily_order_id", row).get("subscriber_daily_order_id").getAsInt();
    }

    /**
     * Arguments alternate key and value. Numbers stay JSON numbers; anything else, null included,
     * goes in as its String.valueOf text. Keys must be Strings, and an odd count throws on the
     * last key.
     */
    static JsonObject request(Object... keysAndValues) {
        JsonObject request = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                request.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                request.addProperty((String) keysAndValues[i], String.valueOf(value));
            }
        }
        return request;
    }

    /** Opens the order list as the app does and waits for the week's rows. */
    static OrderListActivity openList() {
        // setup() takes the activity through create, start and resume before the wait.
        return loaded(Robolectric.buildActivity(OrderListActivity.class).setup().get());
    }

    static OrderListActivity loaded(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.orderlist);
        // Loaded means the adapter is set and the progress bar is gone. If waitFor gives up, the
        // assertion fails.
        assertTrue(waitFor(() -> list.getAdapter() != null && screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        return (OrderListActivity) screen;
    }

    /** The first row's day: Monday of this week, or next week's from Saturday 15:00 and on Sunday. */
    static LocalDate firstRow() {
        LocalDate today = LocalDate.now();
        // Saturday switches to next week from 15:00 on, written as getHour() > 14.
        boolean next = today.getDayOfWeek() == DayOfWeek.SUNDAY
                || today.getDayOfWeek() == DayOfWeek.SATURDAY && LocalTime.now().getHour() > 14;
        // with(DayOfWeek.MONDAY) stays inside the Monday-first ISO week, so on a Monday it returns
        // today. next(MONDAY) is always strictly after today.
        return next ? today.with(TemporalAdjusters.next(DayOfWeek.MONDAY)) : today.with(DayOfWeek.MONDAY);
    }

    static boolean shown(LocalDate date) {
        // Rows 0 to 5 are Monday to Saturday. Sunday (6), later days and days before the first row
        // count as not shown.
        long row = ChronoUnit.DAYS.between(firstRow(), date);
        return row >= 0 && row < 6;
    }

    /** The order list's row of that day, scrolled into view. */
    static View row(Activity screen, LocalDate date) {
        RecyclerView list = screen.findViewById(R.id.orderlist);
        // The adapter position is the day's offset from the first row, so the date must not lie
        // before it.
        int position = (int) ChronoUnit.DAYS.between(firstRow(), date);
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Comparing the row's day number catches a row that does not hold the expected date.
        assertEquals(date.format(DateTimeFormatter.ofPattern("dd")), text(row, R.id.calendar_date));
        return row;
    }

    static String text(View view, int id) {
        // The view with that id must be a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first day from the list's first row that can still be ordered and has a menu. */
    static LocalDate openDay() {
        // The loop has no bound and ends only on a day that is open and has a menu.
        LocalDate day = firstRow();
        while (!OrdersApi.open(day) || OrdersApi.menu(day) == null) {
            day = day.plusDays(1);
        }
        return day;
    }

    /**
     * The search starts the day after the given one, so the given day is never returned.
     */
    static LocalDate nextMenuDay(LocalDate day) {
        do {
            day = day.plusDays(1);
        } while (OrdersApi.menu(day) == null);
        return day;
    }

    /**
     * Opens the day's screen from its row's button (the order card, or change meal) when the list
     * shows that day; otherwise (Friday night to Saturday 15:00 the list holds no open day) with
     * the extras that the row's button puts.
     */
    static Activity openDay(Activity list, LocalDate day, int button, int child) throws Exception {
        // Both branches leave the day screen as the next started intent.
        if (shown(day)) {
            View row = row(list, day);
            assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
            row.findViewById(button).performClick();
        } else {
            list.startActivity(new Intent(app(), OrderListDetailActivity.class)
                    .putExtra("date", day.format(DAY)).putExtra("subscriberId", child)
                    .putExtra("day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US))
                    .putExtra("month", day.getMonth().getDisplayName(TextStyle.FULL, Locale.US))
                    .putExtra("splitdate", day.format(DateTimeFormatter.ofPattern("dd"))));
        }
        Activity screen = open(nextStarted());
        RecyclerView meals = screen.findViewById(R.id.mealDetail_list);
        assertTrue(waitFor(() -> meals.getAdapter() != null && meals.findViewHolderForAdapterPosition(0) != null));
        return screen;
    }

    /** Taps the combo (0 or 1) in the day screen's row of a meal type. */
    static void pick(Activity screen, int mealRow, int combo) {
        RecyclerView meals = screen.findViewById(R.id.mealDetail_list);
        // Scrolls the outer list first, so the meal row's holder exists before its combos are
        // read.
        meals.scrollToPosition(mealRow);
        assertTrue(waitFor(() -> meals.findViewHolderForAdapterPosition(mealRow) != null));
        RecyclerView combos = meals.findViewHolderForAdapterPosition(mealRow).itemView.findViewById(R.id.detailMealImageList);
        assertTrue(waitFor(() -> combos.findViewHolderForAdapterPosition(combo) != null));
        View tapped = combos.findViewHolderForAdapterPosition(combo).itemView;
        tapped.performClick();
        // Re-fetches the holder while waiting, because rebinding after the click can replace it.
        assertTrue(waitFor(() -> combos.findViewHolderForAdapterPosition(combo) != null
                && combos.findViewHolderForAdapterPosition(combo).itemView.findViewById(R.id.selectedMeal).getVisibility() == View.VISIBLE));
    }

    /** The dialog on top, once it shows a view with this id. */
    static Dialog dialogWith(int id) {
        // Only the latest dialog is checked; an earlier one with this id does not count.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }
}
