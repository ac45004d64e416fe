/*
 * Tests the status text on each order-list row without a server or an activity. A hand-made
 * menuschedules answer is parsed with Gson into NewMenuSchedule and passed to a new
 * OrderListAdapter. One row per date is then created and bound, and its order_status text is read.
 * Dates and schedule entries are paired by index; the seventh date deliberately has no entry.
 */
package com.belrelia.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.adapters.OrderListAdapter;
import com.belrelia.models.NewMenuSchedule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.belrelia.orders.Orders.DAY;
import static com.belrelia.orders.Orders.text;
import static org.junit.Assert.assertEquals;

/** A row's status in the order list (OrderListAdapter) from its day's flags and date. */
public class DayStatusTest extends AppHarness {

    /**
     * Fixed once, so every test date is an offset from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void statusFollowsTheChosenAndCancelledFlagsAndTheDate() {
        // The statuses below are checked for a subscribed user.
        BoxDataManager.init(app()).saveSubscribed(true);
        // Traced by index: past and chosen gives Delivered; future and chosen gives Booked; future
        // and cancelled gives Cancelled; past with neither flag gives Not booked; future with
        // neither gives Not yet booked; both flags set gives Booked, so chosen wins; a date with
        // no entry gives Holiday.
        LocalDate[] days = {TODAY.minusDays(3), TODAY.plusDays(3), TODAY.plusDays(4), TODAY.minusDays(4),
                TODAY.plusDays(5), TODAY.plusDays(6), TODAY.plusDays(7)};
        JsonArray schedules = new JsonArray();
        schedules.add(day(days[0], true, false));
        schedules.add(day(days[1], true, false));
        schedules.add(day(days[2], false, true));
        schedules.add(day(days[3], false, false));
        schedules.add(day(days[4], false, false));
        schedules.add(day(days[5], true, true));
        assertEquals(Arrays.asList("Delivered", "Booked", "Cancelled", "Not booked", "Not yet booked", "Booked", "Holiday"),
                statuses(days, schedules));
        // With no schedule entries at all, every date reads No meals scheduled, past or future.
        assertEquals(Arrays.asList("No meals scheduled", "No meals scheduled"), statuses(new LocalDate[]{days[0], days[1]}, new JsonArray()));
    }

    /** Binds one row per day, as the order list does, and reads each row's status. */
    private static List<String> statuses(LocalDate[] days, JsonArray schedules) {
        // The answer carries credits and flags as strings, like the week endpoint's answer.
        JsonObject answer = new JsonObject();
        answer.add("menuschedules", schedules);
        answer.addProperty("credits", "5");
        answer.addProperty("can_cancel", "true");
        answer.addProperty("view_credits", "true");
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<String> months = new ArrayList<>();
        // Weekday and month names are fixed filler; only each row's date string and day number
        // come from the date itself.
        for (LocalDate day : days) {
            names.add("Monday");
            dates.add(day.format(DAY));
            numbers.add(String.valueOf(day.getDayOfMonth()));
            months.add("January");
        }
        OrderListAdapter adapter = new OrderListAdapter(app(), names, dates, numbers, months,
                new Gson().fromJson(answer, NewMenuSchedule.class), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new HashMap<>(), new ArrayList<>(), 1);
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            // Each row gets a fresh holder, so nothing is carried over from the previous binding.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), i);
            adapter.onBindViewHolder((OrderListAdapter.MyViewHolder) row, i);
            statuses.add(text(row.itemView, R.id.order_status));
        }
        return statuses;
    }

    /** A day of Menuscheduleinfo_Option_Type with one Lunch combo, chosen when the day is. */
    private static JsonObject day(LocalDate date, boolean chosen, boolean cancelled) {
        JsonObject combo = new JsonObject();
        combo.addProperty("menuscheduleid", "1");
        combo.addProperty("food_name", "Veg pulao");
        combo.addProperty("thumbimg", "thumbimg/veg_pulao.png");
        // Flags are stored as the strings "true" and "false", not as JSON booleans.
        combo.addProperty("choosen_this", String.valueOf(chosen));
        JsonArray combos = new JsonArray();
        combos.add(combo);
        JsonObject lunch = new JsonObject();
        lunch.addProperty("menu_type", "Lunch");
        lunch.add("combo_details", combos);
        JsonArray details = new JsonArray();
        details.add(lunch);
        JsonObject day = new JsonObject();
        day.addProperty("date", date.format(DAY));
        day.addProperty("meal_plan", "Lunch");
        day.addProperty("has_choosen_for_the_day", String.valueOf(chosen));
        day.addProperty("has_cancelled_for_the_day", String.valueOf(cancelled));
        day.add("details", details);
        return day;
    }
}
