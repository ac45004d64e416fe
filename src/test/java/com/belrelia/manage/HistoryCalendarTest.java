/*
 * Tests the subscription history list and the month calendar it leads to. Orders and meal days are
 * seeded through Rows for one signed-in customer with two children. Each screen is then built with
 * the intent extras it reads and checked once its adapter has arrived. The tap helper clicks a
 * grid cell and reports the text of the dialog that the tap produces, if any.
 */
package com.belrelia.manage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.Calendarclass;
import com.belrelia.activities.SubscriptionHistoryActivity;
import com.belrelia.adapters.CalendarAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HistoryCalendarTest extends AppHarness {

    /**
     * Reads a TextView's text inside a list row or the window's decor view, to keep the assertions
     * short.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheChildsSubscriptionsAndARowOpensItsCalendar() {
        int customer = signIn("9000000011").getCustomerId();
        int mira = Rows.child(customer, "Mira");
        // Ravi's order belongs to another child and must not show in Mira's history.
        Rows.order(Rows.child(customer, "Ravi"), 1, "03-03-2025", "07-03-2025", true, 5);
        Rows.order(mira, 1, "06-01-2025", "10-01-2025", true, 0);
        Rows.order(mira, 1, "14-06-2025", "18-06-2025", false, 0);
        // Only this order is passed to the screen as the current one, which is why its row alone
        // is expected to show the in-progress marker.
        int current = Rows.order(mira, 8, "31-01-2025", "13-02-2025", true, 7).get("subscriber_order_id").getAsInt();

        Intent intent = new Intent(app(), SubscriptionHistoryActivity.class)
                .putExtra("subscriber_id", mira).putExtra("subscriber_name", "Mira").putExtra("subscriber_order_id", current);
        SubscriptionHistoryActivity history = Robolectric.buildActivity(SubscriptionHistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.history_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals("Mira", text(history.getWindow().getDecorView(), R.id.profile_name_tv));
        // Mira has three orders but two rows are expected: the June order, the only one of hers
        // seeded with false, is left out.
        assertEquals(2, list.getAdapter().getCount());

        View old = list.getAdapter().getView(0, null, list);
        assertEquals("Start Date : January 6", text(old, R.id.start_date));
        assertEquals("Amount : 400", text(old, R.id.amount));
        assertEquals(View.GONE, old.findViewById(R.id.subscription_in_progress).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("End Date : February 13", text(row, R.id.end_date));
        // 31-01-2025 to 13-02-2025 holds ten weekdays (January 31, February 3 to 7 and 10 to 13),
        // the count this label is expected to show.
        assertEquals("10 days Subscription", text(row, R.id.subscription_type));
        assertEquals("Amount : 800|Balance : 7", text(row, R.id.amount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.subscription_in_progress).getVisibility());

        row.findViewById(R.id.subscription_cal).performClick();
        Intent calendar = nextStarted(0);
        assertEquals(Calendarclass.class.getName(), calendar.getComponent().getClassName());
        assertEquals(current, calendar.getIntExtra("subscriber_order_id", 0));
        // The start date reaches the calendar turned from the seeded dd-MM-yyyy form into
        // yyyy-MM-dd.
        assertEquals("2025-01-31", calendar.getStringExtra("subscriber_start_date"));
    }

    /** Taps the grid's cell of that date and returns the text of the dialog it shows, or null. */
    private static String tap(Calendarclass screen, String date) {
        GridView grid = screen.findViewById(R.id.gv_calendar);
        // The position comes from CalendarAdapter.day_string, which holds the grid's dates in cell
        // order, so the date must be one of the cells of the month shown.
        int position = CalendarAdapter.day_string.indexOf(date);
        Dialog before = ShadowDialog.getLatestDialog();
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A tap that opens no dialog leaves the latest dialog unchanged, which is how an empty day
        // is told apart from one with meals.
        if (shown == before) {
            return null;
        }
        shown.dismiss();
        // The dialog is dismissed before its message is read, so it does not stay on screen for
        // the next tap.
        return ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void calendarShowsEachDaysMealsFromTheStartMonthAndMovesByMonth() {
        int customer = signIn("9000000012").getCustomerId();
        int mira = Rows.child(customer, "Mira");
        int order = Rows.order(mira, 4, "31-01-2025", "06-02-2025", true, 3).get("subscriber_order_id").getAsInt();
        Rows.day(mira, "31-01-2025", "Lunch", false);
        // true marks a day as cancelled, as the "Lunch cancelled" answer for February 3 below
        // shows.
        Rows.day(mira, "03-02-2025", "Lunch", true);
        Rows.day(mira, "04-02-2025", "Breakfast", false);
        Rows.day(mira, "04-02-2025", "Lunch", false);
        Rows.day(mira, "07-02-2025", "Lunch", false);
        // Ravi's February 5 lunch must not appear in the calendar of Mira's order.
        Rows.day(Rows.child(customer, "Ravi"), "05-02-2025", "Lunch", false);

        Intent intent = new Intent(app(), Calendarclass.class)
                .putExtra("subscriber_order_id", order).putExtra("subscriber_start_date", "2025-01-31");
        Calendarclass screen = Robolectric.buildActivity(Calendarclass.class, intent).setup().get();
        TextView month = screen.findViewById(R.id.tv_month);
        assertTrue(waitFor(() -> ((GridView) screen.findViewById(R.id.gv_calendar)).getAdapter() != null));
        assertEquals("January 2025", month.getText().toString());
        assertEquals("Lunch selected", tap(screen, "2025-01-31"));

        screen.findViewById(R.id.Ib_next).performClick();
        assertEquals("February 2025", month.getText().toString());
        assertEquals("Lunch cancelled", tap(screen, "2025-02-03"));
        // Two meals on one day are joined by a newline, breakfast first.
        assertEquals("Breakfast selected\nLunch selected", tap(screen, "2025-02-04"));
        assertNull(tap(screen, "2025-02-05"));
        // February 7 is after the order's end on February 6, so no dialog is expected even though
        // a day row exists.
        assertNull(tap(screen, "2025-02-07"));

        // the first row's days of the previous month take the grid back to it
        assertEquals("Lunch selected", tap(screen, "2025-01-31"));
        assertEquals("January 2025", month.getText().toString());
        screen.findViewById(R.id.ib_prev).performClick();
        assertEquals("December 2024", month.getText().toString());
    }

    @Test
    public void aStartOnTheThirtyFirstGoesBackOneMonth() {
        // No order id is passed, so only the start date shapes the grid.
        Intent intent = new Intent(app(), Calendarclass.class).putExtra("subscriber_start_date", "2025-03-31");
        Calendarclass screen = Robolectric.buildActivity(Calendarclass.class, intent).setup().get();
        assertTrue(waitFor(() -> ((GridView) screen.findViewById(R.id.gv_calendar)).getAdapter() != null));
        screen.findViewById(R.id.ib_prev).performClick();
        // February has no 31st, yet stepping back from a March 31 start must show February rather
        // than March again.
        assertEquals("February 2025", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
    }
}
