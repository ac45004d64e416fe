/*
 * Checks the server's credit accounting through direct OrdersApi calls, with no screens involved.
 * Each test starts from a signed-in user whose child has a plan with two credits. The first test
 * books a day, changes that booking, cancels a booked and an unbooked day, and finally runs out of
 * credits. The second test splits the credits over two subscription records and checks that a
 * refund goes to the record that was charged. credits() reads the count from two endpoints and
 * asserts they match; cancel, schedule and chosen wrap the defer and day endpoints.
 */
package com.belrelia.orders;

import com.belrelia.AppHarness;
import com.belrelia.models.User;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

import server.OrdersApi;
import server.Store;

import static com.belrelia.orders.Orders.DAY;
import static com.belrelia.orders.Orders.book;
import static com.belrelia.orders.Orders.nextMenuDay;
import static com.belrelia.orders.Orders.openDay;
import static com.belrelia.orders.Orders.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend replacement's credits: a booked day takes one, a cancelled booked day gives it back. */
public class CreditsTest extends AppHarness {

    private User user;
    /**
     * Holds the id that childWithPlan returns, sent as subscriber_id or SubscriberID in every
     * request.
     */
    private int child;

    @Before
    public void childWithTwoCredits() {
        user = signIn("9000000009");
        child = Orders.childWithPlan(user, "Asha", 2);
    }

    @Test
    public void creditsFollowBookingsChangesAndCancels() {
        LocalDate day = openDay();
        // later is the menu day after day, so two separate days can be booked.
        LocalDate later = nextMenuDay(day);
        assertTrue(book(child, day, 0).get("retMessage").getAsString().startsWith("Success"));
        assertEquals(1, credits());
        // Booking the same day again with combo 1 replaces the choice without charging again:
        // credits stay at 1, and only combo 1 is marked chosen.
        book(child, day, 1);
        assertEquals(1, credits());
        assertEquals("true", chosen(day, 1));
        assertEquals("false", chosen(day, 0));

        // later was never booked, yet cancelling it succeeds and flags the day cancelled with no
        // refund.
        cancel(later);
        assertEquals(1, credits());
        assertEquals("true", schedule(later).get("has_cancelled_for_the_day").getAsString());
        // Cancelling the booked day refunds its credit (1 to 2) and clears its chosen flag.
        cancel(day);
        assertEquals(2, credits());
        assertEquals("false", schedule(day).get("has_choosen_for_the_day").getAsString());
        assertEquals("true", schedule(day).get("has_cancelled_for_the_day").getAsString());

        book(child, day, 0);
        book(child, later, 0);
        // Two bookings spend both credits, from 2 to 0.
        assertEquals(0, credits());
        // With no credit left, a third day is refused with a message about payment, and the count
        // stays at 0.
        String refused = book(child, nextMenuDay(later), 0).get("retMessage").getAsString();
        assertTrue(refused, refused.contains("payment"));
        assertEquals(0, credits());
    }

    @Test
    public void aCancelledDaysCreditGoesBackToTheOrderThatPaidForIt() {
        JsonObject first = Store.find(Store.subscriptions, "subscriber_id", child);
        first.addProperty("credits", 1);
        // first gets 1 credit and the older start date, 30 days back; second is a copy with 3
        // credits, started 14 days back, stored as another order.
        first.addProperty("start_date", LocalDate.now().minusDays(30).format(DAY));
        JsonObject second = first.deepCopy();
        second.addProperty("credits", 3);
        second.addProperty("start_date", LocalDate.now().minusDays(14).format(DAY));
        Store.insert(Store.subscriptions, "subscriber_order_id", second);
        LocalDate day = openDay();
        LocalDate later = nextMenuDay(day);
        book(child, day, 0);
        book(child, later, 0);
        // The older order is charged first: its only credit pays for day (1 to 0), then later
        // takes one from second (3 to 2).
        assertEquals(0, first.get("credits").getAsInt());
        assertEquals(2, second.get("credits").getAsInt());

        cancel(day);
        // The refund for day goes back to first (0 to 1), and second keeps 2.
        assertEquals(1, first.get("credits").getAsInt());
        assertEquals(2, second.get("credits").getAsInt());
    }

    /** The child's credits as the drawer's and the order list's answers give them (both must agree). */
    private int credits() {
        // Takes the first Subscriber entry of the customer's child list, which here is this test's
        // only child.
        int listed = OrdersApi.children(request("customerid", user.getCustomerId())).getAsJsonObject()
                .getAsJsonArray("Subscriber").get(0).getAsJsonObject().get("credit").getAsInt();
        // The week answer gives credits as a string, so both values are compared as strings.
        assertEquals(String.valueOf(listed), OrdersApi.week(request("subscriber_id", child)).getAsJsonObject().get("credits").getAsString());
        return listed;
    }

    private void cancel(LocalDate day) {
        // Sends an empty MenuScheduleSummaryIDs, so the cancel is selected only by OrderDate, with
        // reason id 1.
        JsonObject answer = OrdersApi.defer(request("SubscriberID", child, "MenuScheduleSummaryIDs", "", "UpdatedBy", "Test",
                "OrderDate", day.format(DAY), "cancel_reason_id", "1")).getAsJsonObject();
        assertTrue(answer.get("retMessage").getAsString().startsWith("Success"));
    }

    private JsonObject schedule(LocalDate day) {
        // Takes the first menuschedules entry that the day endpoint returns for the date.
        return OrdersApi.day(request("subscriber_id", child, "scheduled_date", day.format(DAY))).getAsJsonObject()
                .getAsJsonArray("menuschedules").get(0).getAsJsonObject();
    }

    /** choosen_this of the Lunch combo at that index. */
    private String chosen(LocalDate day, int combo) {
        // Reads the string true or false, with Lunch expected at details index 1.
        return schedule(day).getAsJsonArray("details").get(1).getAsJsonObject().getAsJsonArray("combo_details")
                .get(combo).getAsJsonObject().get("choosen_this").getAsString();
    }
}
