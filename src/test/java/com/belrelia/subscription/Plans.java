package com.belrelia.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.NewPaymentScreen;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.models.User;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import server.Store;
import server.SubscriptionApi;

import static com.belrelia.AppHarness.app;
import static com.belrelia.AppHarness.waitFor;
import static org.junit.Assert.assertTrue;

/** Sets up children and orders on the backend's replacement and drives the plan and payment screens. */
final class Plans {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private Plans() {
    }

    /** A child of the customer, as the subscribers contract has it; returns its id. */
    static int child(User user, String name) {
        return Rows.child(user.getCustomerId(), name);
    }

    /** The extras that ChildDetailActivity and Manage Subscription's buttons put. */
    static Intent planIntent(int child, String name, String screen, int orderId, String meals, int days) {
        // subscriptionId is always 0; orderId and planNumber come from the caller.
        return new Intent(app(), NewSubscriptionPlanActivity.class).putExtra("subscriberIDs", child)
                .putExtra("subscriberName", name).putExtra("subscriptionId", 0).putExtra("subscriberOrderId", orderId)
                .putExtra("mealPlanName", meals).putExtra("planNumber", days).putExtra("subscriberScreen", screen);
    }

    /** Opens the plan screen and waits for its meal and day rows and its price. */
    static NewSubscriptionPlanActivity openPlan(Intent intent) {
        NewSubscriptionPlanActivity plan = Robolectric.buildActivity(NewSubscriptionPlanActivity.class, intent).setup().get();
        RecyclerView meals = (RecyclerView) plan.findViewById(R.id.mealTypeList);
        RecyclerView days = (RecyclerView) plan.findViewById(R.id.plansList);
        // Ready means both adapters set, the last row of each list bound (an unbound position
        // gives no view holder), and the progress bar gone.
        assertTrue(waitFor(() -> meals.getAdapter() != null && days.getAdapter() != null
                && meals.findViewHolderForAdapterPosition(meals.getAdapter().getItemCount() - 1) != null
                && days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 1) != null
                && plan.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        return plan;
    }

    static View row(Activity screen, int listId, int position) {
        // Throws NullPointerException when the position has no bound view holder, e.g. a row off
        // screen.
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** An unpaid order of the plan from that day, made through the server's own addsubscription. */
    static JsonObject order(int child, int planId, LocalDate start) {
        JsonObject request = new JsonObject();
        // Comma-separated: child, plan, start day as dd-MM-yyyy, then two zeros; child 7 and plan
        // 3 give "7,3,<day>,0,0".
        request.addProperty("SubscriptionInfo", child + "," + planId + "," + start.format(DAY) + ",0,0");
        request.addProperty("UpdatedBy", "");
        return SubscriptionApi.addSubscription(request).getAsJsonObject().getAsJsonArray("addsubscription").get(0).getAsJsonObject();
    }

    /** Pays the order through the server's own addpaymentinfo. */
    static void pay(User user, JsonObject order) {
        JsonObject request = new JsonObject();
        request.addProperty("TransactionID", "TXN-SETUP");
        request.addProperty("PaymentType", "credit_card");
        // The order's own cost element is copied, so the paid amount matches it exactly.
        request.add("SubscriptionAmount", order.get("subscription_cost"));
        request.addProperty("CustomerID", user.getCustomerId());
        request.addProperty("SubscriberOrderIDs", order.get("subscriber_order_id").getAsString());
        SubscriptionApi.addPayment(request);
    }

    /** The payment screen as the plan screen opens it for that order. */
    static NewPaymentScreen openPayment(JsonObject order) {
        // Every extra comes from the order's own fields; a field missing from it throws here.
        Intent intent = new Intent(app(), NewPaymentScreen.class)
                .putExtra("subscriberOrderId", order.get("subscriber_order_id").getAsInt())
                .putExtra("subscriberId", order.get("subscriber_id").getAsInt())
                .putExtra("subscriptionId", order.get("subscription_id").getAsInt())
                .putExtra("firstName", order.get("first_name").getAsString())
                .putExtra("subscriptionName", order.get("subscription_name").getAsString())
                .putExtra("subscriptionCost", order.get("subscription_cost").getAsInt())
                .putExtra("days", order.get("minimum_subscription_days").getAsInt())
                .putExtra("isExpectedEndDate", 0);
        return Robolectric.buildActivity(NewPaymentScreen.class, intent).setup().get();
    }

    static JsonObject subscription(int orderId) {
        return Store.find(Store.subscriptions, "subscriber_order_id", orderId);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the message dialog (dialog_credit_message) once one shows. */
    static String dialogMessage() {
        // Any showing dialog counts, including one shown earlier in the same test and still open.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must hold a TextView with id message, or this throws.
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Taps a row of a RecyclerView as a finger would (down and up), for item-touch listeners. */
    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        // The row's centre in the list's coordinates: a row at top 120 with height 80 gives y 160.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at one spot, 10 ms apart, so touch listeners see a completed tap, not just
        // a press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
