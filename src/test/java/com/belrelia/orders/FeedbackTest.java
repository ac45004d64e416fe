/*
 * Tests the review card for the last served day and the detailed feedback screen. Setup stores
 * served daily orders for an older day, for three meal types two days ago, and a cancelled Lunch
 * yesterday. A good smiley posts rating 1 for every food of that day and hides the card. A bad
 * smiley opens NewFeedbackActivity with smiley 3, which posts rating 3 per food with any reason
 * typed. Reviews and orders are read straight from Store to check what was posted.
 */
package com.belrelia.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.NewFeedbackActivity;
import com.belrelia.activities.OrderListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import server.Store;

import static com.belrelia.orders.Orders.openList;
import static com.belrelia.orders.Orders.served;
import static com.belrelia.orders.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order list's review card of the last served day, and the detailed feedback screen. */
public class FeedbackTest extends AppHarness {

    /**
     * Yesterday's only order is cancelled, so the card must skip it and offer this day.
     */
    private static final LocalDate LAST_SERVED = LocalDate.now().minusDays(2);

    private int child;
    /**
     * Holds the daily order id that served returns, matched later against
     * subscriber_daily_order_id.
     */
    private int breakfast;

    /** Breakfast (3 foods), Lunch (3) and Snack (1) served two days ago; an older day; yesterday cancelled. */
    @Before
    public void servedDays() {
        child = Orders.childWithPlan(signIn("9000000003"), "Asha", 5);
        // The fourth argument is sent as the combo id and the last one marks the order cancelled.
        served(child, LAST_SERVED.minusDays(1), "Lunch", 3, false);
        breakfast = served(child, LAST_SERVED, "Breakfast", 1, false);
        served(child, LAST_SERVED, "Lunch", 4, false);
        served(child, LAST_SERVED, "Snack", 5, false);
        served(child, LocalDate.now().minusDays(1), "Lunch", 21, true);
    }

    @Test
    public void reviewCardOffersTheLastServedDay() {
        View screen = openList().getWindow().getDecorView();
        assertTrue(waitFor(() -> screen.findViewById(R.id.feedbackCard).getVisibility() == View.VISIBLE));
        // The card shows the US English weekday followed by 's meal?, with the date as dd MMM.
        assertEquals(LAST_SERVED.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + "'s meal?", text(screen, R.id.dayText));
        assertEquals(LAST_SERVED.format(DateTimeFormatter.ofPattern("dd MMM", Locale.US)), text(screen, R.id.dateMonthText));
    }

    @Test
    public void goodSmileyRatesEveryFoodOfTheDayAndHidesTheCard() {
        OrderListActivity list = openList();
        View card = list.findViewById(R.id.feedbackCard);
        assertTrue(waitFor(() -> card.getVisibility() == View.VISIBLE));
        list.findViewById(R.id.goodSmiley).performClick();
        assertTrue(waitFor(() -> "Thanks for the Feedback".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, card.getVisibility());
        // 3 Breakfast, 3 Lunch and 1 Snack food give 7 reviews; the older day and the cancelled
        // day get none.
        assertEquals(7, Store.reviews.size());
        for (JsonObject review : Store.reviews) {
            assertEquals(1, review.get("rating").getAsInt());
        }

        View again = openList().findViewById(R.id.feedbackCard);
        // Waits out the whole timeout so that a late load has time to show the card; it must stay
        // GONE once the day has been reviewed.
        waitFor(() -> false, 1500);
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void doneBeforeTheMealsHaveComeSendsNothing() throws Exception {
        Intent intent = new Intent(app(), NewFeedbackActivity.class).putExtra("subscriberId", child).putExtra("smileyId", 3);
        Activity feedback;
        synchronized (Store.class) { // the server answers nothing while the test holds its lock
            feedback = open(intent);
            // Done is tapped before any meals have loaded; once the lock is released the list
            // still appears, but no review is posted.
            feedback.findViewById(R.id.doneLayout).performClick();
        }
        RecyclerView meals = feedback.findViewById(R.id.feedbackList);
        assertTrue(waitFor(() -> meals.getAdapter() != null));
        assertTrue(Store.reviews.isEmpty());
    }

    @Test
    public void badSmileyOpensFeedbackThatPostsAReasonForEachFood() throws Exception {
        OrderListActivity list = openList();
        assertTrue(waitFor(() -> list.findViewById(R.id.feedbackCard).getVisibility() == View.VISIBLE));
        list.findViewById(R.id.badSmiley).performClick();
        Intent opened = nextStarted();
        assertEquals(NewFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(child, opened.getIntExtra("subscriberId", 0));
        // The bad smiley is passed to the feedback screen as smiley id 3.
        assertEquals(3, opened.getIntExtra("smileyId", 0));

        Activity feedback = open(opened);
        RecyclerView meals = feedback.findViewById(R.id.feedbackList);
        assertTrue(waitFor(() -> meals.getAdapter() != null && meals.findViewHolderForAdapterPosition(0) != null));
        String weekday = LAST_SERVED.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        assertEquals("Let us know what you didn't like in " + weekday + "'s meal.", text(feedback.getWindow().getDecorView(), R.id.letUsKnow));
        View breakfastCard = meals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Breakfast", text(breakfastCard, R.id.mealType));
        RecyclerView foods = breakfastCard.findViewById(R.id.menuList);
        View idli = foods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Idli", text(idli, R.id.mealNames));
        idli.findViewById(R.id.mealNameLayout).performClick();
        EditText reason = idli.findViewById(R.id.feedbackReason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        // The reason contains a comma and brackets, and must be stored exactly as typed.
        reason.setText("Too cold, and [hard]");

        feedback.findViewById(R.id.doneLayout).performClick();
        Intent back = nextStarted();
        assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Thanks for the Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Store.reviews.size());
        for (JsonObject review : Store.reviews) {
            assertEquals(3, review.get("rating").getAsInt());
            // Only Idli, food item "1" of the Breakfast order, carries the typed reason; the six
            // other reviews have an empty reason.
            boolean idliReview = review.get("subscriber_daily_order_id").getAsInt() == breakfast && review.get("food_item_id").getAsString().equals("1");
            assertEquals(idliReview ? "Too cold, and [hard]" : "", review.get("reason").getAsString());
        }
    }

    @Test
    public void twoLunchesEachHaveTheirCardAndAnImageTapShowsTheReasonsOnce() throws Exception {
        // Adds a second Lunch order on the same day, with combo 4, so it gets its own card.
        int secondLunch = served(child, LAST_SERVED, "Lunch", 4, false);
        OrderListActivity list = openList();
        assertTrue(waitFor(() -> list.findViewById(R.id.feedbackCard).getVisibility() == View.VISIBLE));
        list.findViewById(R.id.badSmiley).performClick();
        RecyclerView meals = open(nextStarted()).findViewById(R.id.feedbackList);
        assertTrue(waitFor(() -> meals.getAdapter() != null && meals.findViewHolderForAdapterPosition(0) != null));
        View breakfastCard = meals.findViewHolderForAdapterPosition(0).itemView;
        breakfastCard.findViewById(R.id.mealImage).performClick();
        // Tapping twice must not add the reasons twice: three empty Breakfast reasons joined by ",
        // " give ", , ".
        breakfastCard.findViewById(R.id.mealImage).performClick();
        View foodList = breakfastCard.findViewById(R.id.menuList);
        ViewGroup card = (ViewGroup) foodList.getParent();
        assertEquals(", , ", ((TextView) card.getChildAt(card.indexOfChild(foodList) + 1)).getText().toString());

        meals.scrollToPosition(3);
        assertTrue(waitFor(() -> meals.findViewHolderForAdapterPosition(3) != null));
        View lunchCard = meals.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Lunch", text(lunchCard, R.id.mealType));
        RecyclerView foods = lunchCard.findViewById(R.id.menuList);
        assertTrue(waitFor(() -> foods.findViewHolderForAdapterPosition(0) != null));
        // The Lunch card at position 3 belongs to the second order: its first food's getData
        // begins with that order's id and a comma.
        assertTrue(text(foods.findViewHolderForAdapterPosition(0).itemView, R.id.getData).startsWith(secondLunch + ","));
    }
}
