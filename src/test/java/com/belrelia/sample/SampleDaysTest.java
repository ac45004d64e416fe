/*
 * Checks the sample-order days screen: each day row's status, cart count, order card, address and
 * meals, with the local hour fixed by localTime. Orders are put in the store through order(...)
 * before openDays, and rows are reached by date with dayRow. The tests use window() as the listed
 * dates in row order, with index 6 as Sunday and 7 as the day after. Clicks are checked through
 * the intents they start and the dialogs they show. One test replaces the days route and
 * re-registers the sample routes in finally.
 */
package com.belrelia.sample;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.NewSOReviewPayActivity;
import com.belrelia.activities.NewSampleOrderActivity;
import com.belrelia.activities.NewSampleOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import server.SampleApi;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SampleDaysTest extends SampleScreens {

    @Test
    public void theWeeksDaysShowTheCartAndLeadToADaysMenuAndItsReview() {
        // 16:00 is well before the 23:00 cutoff tested below, so tomorrow is still open.
        localTime(16);
        LocalDate day = firstFutureDay();
        // Two unpaid orders for the same day, with combos 0 and 1; the cart badge counts both as
        // "2".
        order(day, false, "Asha,12 Lake Road,560001", 0);
        order(day, false, "Ravi,3 Hill Street,560002", 1);

        NewSampleOrderActivity days = openDays();
        View row = dayRow(days, day);
        // Unpaid orders leave the day "not yet booked".
        assertEquals(app().getString(R.string.notyetbooked), text(row, R.id.soOrder_status));
        assertTrue(shown(row, R.id.cartValue));
        assertEquals("2", text(row, R.id.cartValue));

        row.findViewById(R.id.orderMealCardView).performClick();
        Intent menu = nextStarted();
        assertEquals(NewSampleOrderDetailActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(day.format(DAY), menu.getStringExtra("date"));

        // The cart badge is its own click target and leads to the review, not the menu.
        row.findViewById(R.id.cartValue).performClick();
        Intent review = nextStarted();
        assertEquals(NewSOReviewPayActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(day.format(DAY), review.getStringExtra("selectedDate"));
    }

    @Test
    public void aDaysStatusFollowsItsDateAndItsPaidOrder() {
        localTime(16);
        List<LocalDate> week = window();
        // Paid orders at indexes 0, 2 and 4, so even rows have one and odd rows none.
        for (int i = 0; i < 6; i += 2) {
            order(week.get(i), true, "Asha,12 Lake Road,560001", 0);
        }

        NewSampleOrderActivity days = openDays();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 6; i++) {
            View row = dayRow(days, week.get(i));
            // Today counts as past, since only a later date is not past.
            boolean past = !week.get(i).isAfter(today);
            // Paid and past gives delivered, paid and future booked, unpaid and past not booked,
            // unpaid and future not yet booked. Run on a Wednesday, index 2 is paid and past, so
            // "deliverd".
            int status = i % 2 == 0 ? (past ? R.string.deliverd : R.string.booked) : (past ? R.string.notbooked : R.string.notyetbooked);
            assertEquals(week.get(i).toString(), app().getString(status), text(row, R.id.soOrder_status));
            // The order card shows only on unpaid future days; the address only on paid days.
            assertEquals(i % 2 == 1 && !past, shown(row, R.id.orderMealCardView));
            assertEquals(i % 2 == 0, shown(row, R.id.addressLayout));
        }
        assertTrue(shown(dayRow(days, week.get(6)), R.id.sundayImage));
        // The Sunday row hides the normal content.
        assertFalse(shown(dayRow(days, week.get(6)), R.id.contentLayout));
        assertTrue(shown(dayRow(days, week.get(7)), R.id.menuUpdateShortlylayout));
    }

    @Test
    public void aDayCanBeOrderedUntil23hTheDayBefore() {
        // At 22:00 only days up to today are closed; at 23:00 tomorrow closes too. At 23:00 on a
        // Tuesday, Wednesday shows no card and Thursday does.
        for (int hour : new int[]{22, 23}) {
            localTime(hour);
            LocalDate lastClosed = LocalDate.now().plusDays(hour == 23 ? 1 : 0);
            NewSampleOrderActivity days = openDays();
            for (LocalDate date : window().subList(0, 6)) {
                View row = dayRow(days, date);
                boolean open = date.isAfter(lastClosed);
                // The message names hour and date, so a failure shows which case broke.
                assertEquals(hour + "h " + date, open, shown(row, R.id.orderMealCardView));
                assertEquals(app().getString(open ? R.string.notyetbooked : R.string.notbooked), text(row, R.id.soOrder_status));
            }
        }
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void theDaysAreTheSameInALanguageWhoseWeekStartsOnSunday() {
        localTime(16);
        NewSampleOrderActivity days = openDays();
        for (LocalDate date : window().subList(0, 7)) {
            assertEquals(date.format(DateTimeFormatter.ofPattern("dd")), text(dayRow(days, date), R.id.soCalendar_date));
        }
        assertTrue(shown(dayRow(days, window().get(6)), R.id.sundayImage));
    }

    @Test
    public void eachExtraOrderOfADayShowsItsOwnAddressAndMeals() {
        localTime(16);
        LocalDate day = window().get(0);
        order(day, true, "Asha,12 Lake Road,560001", 0);
        order(day, true, "Ravi,3 Hill Street,560002", 1);
        order(day, true, "Mina,Sunrise Primary School,1,LKG,A", 0);

        View row = dayRow(openDays(), day);
        // The row itself shows the first order's meals, from combo 0.
        assertEquals(foods(day, 0), texts(row.findViewById(R.id.soOrderMenulist), R.id.somealName));
        row.findViewById(R.id.deliveryAddress).performClick();
        assertEquals("Asha,12 Lake Road,560001", message(ShadowDialog.getLatestDialog()));

        // The two other orders of the day appear as "2 more meals".
        assertEquals("2 more meals", text(row, R.id.orderCount));
        row.findViewById(R.id.ordercount_layout).performClick();
        RecyclerView more = row.findViewById(R.id.sampleordermorelist);
        assertTrue(more.isShown());
        assertEquals(2, more.getAdapter().getItemCount());
        String[] addresses = {"Ravi,3 Hill Street,560002", "Mina,Sunrise Primary School,1,LKG,A"};
        for (int i = 0; i < 2; i++) {
            View extra = item(more, i);
            // The extras come in order: Ravi's with combo 1, then Mina's with combo 0, hence 1 -
            // i.
            assertEquals(foods(day, 1 - i), texts(extra.findViewById(R.id.newSampleorderMoreMenulist), R.id.moremealName));
            // Counting shown dialogs first proves this click opened a new dialog rather than
            // leaving the earlier one as the latest.
            int dialogs = ShadowDialog.getShownDialogs().size();
            extra.findViewById(R.id.morelistdeliveryAddress).performClick();
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(addresses[i], message(ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void aDateListedTwiceLeavesTheLaterDaysTheirOwnMealsAndAddress() {
        localTime(16);
        // Index 2 is a later day, so it is not the first day the altered route repeats.
        LocalDate day = window().get(2);
        order(day, true, "Ravi,3 Hill Street,560002", 1);
        // SampleApi.days is reached by reflection, and its answer is passed through
        // Rows.firstDayTwice before the screen gets it.
        StubServer.route("Get_Customer_Sample_Order_Option_Type", request -> Rows.firstDayTwice(
                ReflectionHelpers.callStaticMethod(SampleApi.class, "days", ClassParameter.from(JsonObject.class, request))));
        try {
            View row = dayRow(openDays(), day);
            assertTrue(shown(row, R.id.addressLayout));
            assertEquals(foods(day, 1), texts(row.findViewById(R.id.soOrderMenulist), R.id.somealName));
            row.findViewById(R.id.deliveryAddress).performClick();
            assertEquals("Ravi,3 Hill Street,560002", message(ShadowDialog.getLatestDialog()));
        } finally {
            // register puts the sample routes back, even when an assertion fails.
            ReflectionHelpers.callStaticMethod(SampleApi.class, "register");
        }
    }

    /**
     * android.R.id.message is the text view an AlertDialog uses for its message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
