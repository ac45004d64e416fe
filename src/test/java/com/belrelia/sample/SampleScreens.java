package com.belrelia.sample;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.NewSampleOrderActivity;
import com.belrelia.models.User;
import com.belretia.sdk.CitrusClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertTrue;

/**
 * What the sample-order tests share: a signed-in customer, the rows of the week's sample days
 * (the screens are built around the current day and hour, set with localTime), and sample orders
 * put in the server's state.
 */
public abstract class SampleScreens extends AppHarness {

    /**
     * Order and daily-order dates are stored in this form, e.g. 6 March 2025 is "06-03-2025".
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    User user;

    @Before
    public void signInCustomer() {
        // Runs before each test, so order(date, paid, address, choice) always has a signed-in
        // customer id.
        user = signIn("9000000001");
    }

    @After
    public void unpaidAgain() {
        // A test may make payments succeed, so this is reset after each one and does not carry
        // into the next test.
        CitrusClient.setPaymentSucceedsForTest(false);
    }

    /**
     * The dates of the sample-days rows: Monday of this week to the next Monday, or of the next
     * week from Saturday 15:00 and on Sunday. Rows 0-5 are Monday-Saturday, 6 Sunday, 7 the
     * "menu coming shortly" row.
     */
    static List<LocalDate> window() {
        LocalDateTime now = LocalDateTime.now();
        DayOfWeek today = now.getDayOfWeek();
        // && binds tighter than ||, so this is Sunday at any hour, or Saturday from 15:00 (hour 15
        // or later).
        boolean next = today == DayOfWeek.SUNDAY || today == DayOfWeek.SATURDAY && now.getHour() > 14;
        // next(MONDAY) is strictly after today, so on Sunday it gives the next day; with(MONDAY)
        // gives the Monday on or before today.
        LocalDate monday = next ? now.toLocalDate().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
                : now.toLocalDate().with(DayOfWeek.MONDAY);
        List<LocalDate> dates = new ArrayList<>();
        // Eight dates, Monday to the following Monday, one per row of the list.
        for (int i = 0; i < 8; i++) {
            dates.add(monday.plusDays(i));
        }
        return dates;
    }

    /** The first day row (Monday-Saturday) after today. */
    static LocalDate firstFutureDay() {
        // Only the day rows count, not Sunday or the last row; on Saturday before 15:00 no row is
        // after today, so this throws.
        for (LocalDate date : window().subList(0, 6)) {
            if (date.isAfter(LocalDate.now())) {
                return date;
            }
        }
        throw new AssertionError("no day to order at this hour");
    }

    /** The combo ids of the date's menu, the choice-th combo of each meal type. */
    static List<Integer> dishes(LocalDate date, int choice) {
        // Menus are keyed by the English full day name, e.g. "Thursday"; a missing day gives null
        // and fails below.
        JsonObject menu = Store.data.getAsJsonObject("menus")
                .getAsJsonObject(date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        List<Integer> ids = new ArrayList<>();
        // One id per meal type, in the menu object's key order; a choice past the end of a meal's
        // combos throws.
        for (Map.Entry<String, JsonElement> meal : menu.entrySet()) {
            ids.add(meal.getValue().getAsJsonArray().get(choice).getAsJsonObject().get("combo_id").getAsInt());
        }
        return ids;
    }

    /** The food names of the date's choice-th combos, in meal-type order. */
    static List<String> foods(LocalDate date, int choice) {
        JsonObject menu = Store.data.getAsJsonObject("menus")
                .getAsJsonObject(date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> meal : menu.entrySet()) {
            names.add(meal.getValue().getAsJsonArray().get(choice).getAsJsonObject().get("food_name").getAsString());
        }
        return names;
    }

    /** Puts a sample order of this customer in the server's state. */
    JsonObject order(LocalDate date, boolean paid, String address, int choice) {
        return order(user.getCustomerId(), date, paid, address, choice);
    }

    static JsonObject order(int customer, LocalDate date, boolean paid, String address, int choice) {
        JsonObject row = new JsonObject();
        row.addProperty("customer_id", customer);
        row.addProperty("date", date.format(DAY));
        JsonArray ids = new JsonArray();
        for (int id : dishes(date, choice)) {
            ids.add(id);
        }
        row.add("menuscheduleids", ids);
        row.addProperty("delivery_address", address);
        row.addProperty("paid", paid);
        // The "sample_order_id" name is passed as the key field of the new row.
        return Store.insert(Store.sampleOrders, "sample_order_id", row);
    }

    static NewSampleOrderActivity openDays() {
        NewSampleOrderActivity days = Robolectric.buildActivity(NewSampleOrderActivity.class).setup().get();
        RecyclerView list = days.findViewById(R.id.newSampleOrderList);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return days;
    }

    /** The sample-days row of the date. */
    static View dayRow(Activity days, LocalDate date) {
        // The date must be within window(); its index is the row position, e.g. Wednesday is row
        // 2.
        return item(days.findViewById(R.id.newSampleOrderList), window().indexOf(date));
    }

    /** The laid-out item view at the position of a list. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A one-element array, because a lambda cannot assign a local variable.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // A holder only exists once the row is laid out after the scroll, so this waits for it.
        assertTrue(waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        return holder[0].itemView;
    }

    /** The texts of one view id in each item of a nested list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each item is scrolled to in turn, so rows that were not yet laid out are read as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(item(list, i), id));
        }
        return texts;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The latest dialog once it holds the view id. */
    static Dialog dialogWith(int id) {
        // The latest dialog may still be an earlier one or not yet showing, so this waits for all
        // three conditions.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}
