/*
 * Puts rows straight into the backend replacement's tables, so tests can set up children,
 * subscription orders and day orders without going through the screens, and can reshape a schedule
 * answer. child stores a subscriber and returns the id that Store.insert gave it. order reads that
 * subscriber's customer_id and copies the plan's fields from the seed data, so the child must be
 * stored first. day adds one daily order row, and firstDayTwice rewrites an answer object in
 * place.
 */
package com.belrelia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.Store;

/**
 * Children, subscription orders and day orders put into the backend's replacement in the rows
 * that the children, subscription and order endpoints store (dates "dd-MM-yyyy").
 */
public final class Rows {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Rows() {
    }

    /**
     * Everything except customer and name is fixed, and the birth date uses the dd-MM-yyyy form
     * the endpoints store.
     */
    public static int child(int customerId, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("customer_id", customerId);
        row.addProperty("first_name", name);
        row.addProperty("last_name", "");
        row.addProperty("gender", "Female");
        row.addProperty("date_of_birth", "01-06-2016");
        row.addProperty("class", "3");
        row.addProperty("section", "A");
        row.addProperty("activity_centre_id", 1);
        row.addProperty("areainfo", "Lake Town");
        // Store.insert assigns the key under "subscriber_id", and it is read back from the row it
        // returns.
        return Store.insert(Store.subscribers, "subscriber_id", row).get("subscriber_id").getAsInt();
    }

    /** An order of the data file's plan for the child; credits count only when paid. */
    public static JsonObject order(int subscriberId, int planId, String start, String end, boolean paid, int credits) {
        JsonObject plan = null;
        // planId must match a seeded plan's subscription_id; otherwise plan stays null and the
        // reads below cannot build the row. If two plans share the id, the last one is used.
        for (JsonElement p : Store.seed("plans")) {
            if (p.getAsJsonObject().get("subscription_id").getAsInt() == planId) {
                plan = p.getAsJsonObject();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("subscriber_id", subscriberId);
        // customer_id is copied from the stored subscriber, so subscriberId must already be in
        // Store.subscribers.
        row.add("customer_id", Store.find(Store.subscribers, "subscriber_id", subscriberId).get("customer_id"));
        row.addProperty("subscription_id", planId);
        row.add("subscription_type_id", plan.get("subscription_type_id"));
        row.addProperty("start_date", start);
        row.addProperty("end_date", end);
        // days and cost come from the plan's minimum days and price, not from the start to end
        // span.
        row.add("days", plan.get("minimum_subscription_days"));
        row.add("cost", plan.get("subscription_cost"));
        row.addProperty("paid", paid);
        row.addProperty("credits", credits);
        row.addProperty("auto_order", false);
        // The three meal flags are copied as the plan has them, while IsSnack1 is always 0.
        for (String meal : new String[]{"IsBreakFast", "IsLunch", "IsSnack"}) {
            row.add(meal, plan.get(meal));
        }
        row.addProperty("IsSnack1", 0);
        // Returns the stored row, which carries the subscriber_order_id assigned by the insert.
        return Store.insert(Store.subscriptions, "subscriber_order_id", row);
    }

    /**
     * One row per child, date and meal type, with an empty menuscheduleid; cancelled marks the day
     * as called off.
     */
    public static void day(int subscriberId, String date, String mealType, boolean cancelled) {
        JsonObject row = new JsonObject();
        row.addProperty("subscriber_id", subscriberId);
        row.addProperty("date", date);
        row.addProperty("menu_type", mealType);
        row.addProperty("menuscheduleid", "");
        row.addProperty("cancelled", cancelled);
        Store.insert(Store.dailyOrders, "subscriber_daily_order_id", row);
    }

    /** The schedule answer with its first day listed twice, as a server may send it. */
    public static JsonObject firstDayTwice(JsonObject answer) {
        // The new array holds element 0 and then every element, so [d1, d2] becomes [d1, d1, d2].
        // menuschedules must not be empty, or get(0) throws.
        JsonArray days = new JsonArray();
        days.add(answer.getAsJsonArray("menuschedules").get(0));
        days.addAll(answer.getAsJsonArray("menuschedules"));
        answer.add("menuschedules", days);
        return answer;
    }
}
