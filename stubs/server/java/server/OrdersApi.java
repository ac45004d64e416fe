// Backend's replacement (a stand-in, not the real server): the order list's endpoints, i.e. the
// children with a paid subscription, the week's and a day's menu, ordering and cancelling a day's
// meal, the cancel reasons and the food reviews (ManageApi answers getcustomercareno).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Menus come from the data file by weekday and meal type; a day's order is one daily_orders row
 * per meal type. Booking a day takes one credit from the child's paid subscriptions, cancelling
 * a booked day gives it back. A combo's menuscheduleid is the day (yyyyMMdd) and its combo_id in
 * three digits, so an id names both the day and the dish.
 */
public final class OrdersApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter ID_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** The meal types in the order the app lists them, with the plan flag of each. */
    private static final String[][] MEALS = {{"Breakfast", "IsBreakFast"}, {"Lunch", "IsLunch"}, {"Snack", "IsSnack"}};

    private OrdersApi() {
    }

    static void register() {
        StubServer.route("getsubscribersbycustomer_subscribed", OrdersApi::children);
        StubServer.route("Menuscheduleinfo_Option_Type", OrdersApi::week);
        StubServer.route("Menuscheduleinfo_Datewise_Option_Type", OrdersApi::day);
        StubServer.route("addsubscriberdailyorder_option_type", OrdersApi::order);
        StubServer.route("deffersubscriberdailyorder_Option_Type", OrdersApi::defer);
        StubServer.route("getCancelOrderReason", r -> Store.wrap("CancelReasonMaster", Store.seed("cancel_reasons").deepCopy()));
        StubServer.route("getfoodreviewinfo", OrdersApi::reviewInfo);
        StubServer.route("addfoodreviewinfo", OrdersApi::addReview);
    }

    /** {"customerid"}: the customer's children that have a paid subscription, with their credits. */
    public static JsonElement children(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonObject child : Store.where(Store.subscribers, "customer_id", request.get("customerid").getAsInt())) {
            int id = child.get("subscriber_id").getAsInt();
            List<JsonObject> paid = paid(id);
            if (paid.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("SOID", paid.get(paid.size() - 1).get("subscriber_order_id"));
            for (String key : new String[]{"subscriber_id", "customer_id", "first_name", "last_name", "gender", "date_of_birth"}) {
                row.add(key, child.get(key));
            }
            row.addProperty("credit", credits(id));
            row.addProperty("profile_pic_link", "");
            for (String key : new String[]{"can_cancel", "turn_off_auto_order", "view_credits"}) {
                row.addProperty(key, 1);
            }
            row.addProperty("can_subscribe", child.has("can_subscribe") ? child.get("can_subscribe").getAsInt() : 1);
            row.add("pricing_id", paid.get(paid.size() - 1).get("subscription_id"));
            list.add(row);
        }
        return Store.wrap("Subscriber", list);
    }

    /** {"subscriber_id"}: every menu day of this week and the next (as the order list shows them). */
    public static JsonElement week(JsonObject request) {
        int id = request.get("subscriber_id").getAsInt();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (LocalDate date = monday; date.isBefore(monday.plusDays(15)); date = date.plusDays(1)) {
            if (menu(date) != null) {
                days.add(schedule(id, date));
            }
        }
        return answer(id, days, !paid(id).isEmpty());
    }

    /** {"subscriber_id", "scheduled_date"}: that day's menu, and whether it may still be cancelled. */
    public static JsonElement day(JsonObject request) {
        int id = request.get("subscriber_id").getAsInt();
        LocalDate date = LocalDate.parse(request.get("scheduled_date").getAsString(), DAY);
        JsonArray days = new JsonArray();
        days.add(schedule(id, date));
        return answer(id, days, open(date) && !plan(id, date).isEmpty());
    }

    /** {"SubscriberID", "MenuScheduleSummaryID": "id,id", "OrderDate"}: books (or changes) the day. */
    public static JsonElement order(JsonObject request) {
        int id = request.get("SubscriberID").getAsInt();
        LocalDate date = LocalDate.parse(request.get("OrderDate").getAsString(), DAY);
        List<String> plan = plan(id, date);
        Map<String, String> chosen = combos(date, request.get("MenuScheduleSummaryID").getAsString());
        if (!open(date) || plan.isEmpty()) {
            return Store.message("Sorry, an error occurred: this day can no longer be ordered.");
        }
        if (chosen == null || !chosen.keySet().containsAll(plan) || chosen.size() != plan.size()) {
            return Store.message("Sorry, an error occurred: choose one meal for each meal type.");
        }
        List<JsonObject> booked = active(id, date);
        JsonElement paidBy;
        if (booked.isEmpty()) {
            JsonObject subscription = null;
            for (JsonObject s : paid(id)) {
                if (subscription == null && s.get("credits").getAsInt() > 0) {
                    subscription = s;
                }
            }
            if (subscription == null) {
                return Store.message("No credits left: renew the subscription with a payment to order this meal.");
            }
            subscription.addProperty("credits", subscription.get("credits").getAsInt() - 1);
            paidBy = subscription.get("subscriber_order_id");
        } else {
            paidBy = booked.get(0).get("subscriber_order_id");
        }
        Store.dailyOrders.removeIf(o -> o.get("subscriber_id").getAsInt() == id && o.get("date").getAsString().equals(date.format(DAY)));
        for (Map.Entry<String, String> e : chosen.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("subscriber_id", id);
            row.addProperty("date", date.format(DAY));
            row.addProperty("menu_type", e.getKey());
            row.addProperty("menuscheduleid", e.getValue());
            row.addProperty("cancelled", false);
            row.add("subscriber_order_id", paidBy);
            Store.insert(Store.dailyOrders, "subscriber_daily_order_id", row);
        }
        return Store.message(Store.data.getAsJsonObject("texts").get("order_placed").getAsString());
    }

    /**
     * {"SubscriberID", "MenuScheduleSummaryIDs", "OrderDate", "cancel_reason_id"}: cancels the day;
     * a booked day's credit goes back to the subscription that paid for it.
     */
    public static JsonElement defer(JsonObject request) {
        int id = request.get("SubscriberID").getAsInt();
        LocalDate date = LocalDate.parse(request.get("OrderDate").getAsString(), DAY);
        JsonElement reason = request.get("cancel_reason_id");
        List<String> plan = plan(id, date);
        if (!open(date) || plan.isEmpty()) {
            return Store.message("Sorry, an error occurred: this day can no longer be cancelled.");
        }
        if (reason == null || reason.isJsonNull() || !reasonExists(reason.getAsString())) {
            return Store.message("Sorry, an error occurred: choose a reason.");
        }
        List<JsonObject> booked = active(id, date);
        if (booked.isEmpty()) {
            Map<String, String> posted = combos(date, request.get("MenuScheduleSummaryIDs").getAsString());
            for (String type : plan) {
                JsonObject row = new JsonObject();
                row.addProperty("subscriber_id", id);
                row.addProperty("date", date.format(DAY));
                row.addProperty("menu_type", type);
                row.addProperty("menuscheduleid", posted != null && posted.containsKey(type) ? posted.get(type) : "");
                booked.add(Store.insert(Store.dailyOrders, "subscriber_daily_order_id", row));
            }
        } else {
            JsonObject subscription = Store.find(Store.subscriptions, "subscriber_order_id", booked.get(0).get("subscriber_order_id"));
            subscription.addProperty("credits", subscription.get("credits").getAsInt() + 1);
        }
        for (JsonObject row : booked) {
            row.addProperty("cancelled", true);
            row.addProperty("cancel_reason_id", reason.getAsString());
        }
        return Store.message(Store.data.getAsJsonObject("texts").get("order_cancelled").getAsString());
    }

    /**
     * {"SubscriberId", "scheduled_date"}: the last served day (a booked day before today, or today
     * from 16:00) with its meals and foods; a food's review_id is "" until it is rated.
     */
    public static JsonElement reviewInfo(JsonObject request) {
        int id = request.get("SubscriberId").getAsInt();
        String wanted = request.has("scheduled_date") ? request.get("scheduled_date").getAsString() : "";
        LocalDate last = null;
        for (JsonObject o : Store.where(Store.dailyOrders, "subscriber_id", id)) {
            LocalDate date = LocalDate.parse(o.get("date").getAsString(), DAY);
            boolean served = date.isBefore(LocalDate.now()) || date.equals(LocalDate.now()) && LocalTime.now().getHour() > 15;
            if (!o.get("cancelled").getAsBoolean() && served && (last == null || date.isAfter(last))
                    && (wanted.isEmpty() || wanted.equals(o.get("date").getAsString()))) {
                last = date;
            }
        }
        JsonArray days = new JsonArray();
        if (last != null) {
            JsonArray meals = new JsonArray();
            for (JsonObject o : active(id, last)) {
                JsonObject combo = combo(o.get("menuscheduleid").getAsString());
                JsonObject meal = new JsonObject();
                meal.add("img", combo.get("thumbimg"));
                meal.addProperty("subscriber_daily_order_id", o.get("subscriber_daily_order_id").getAsString());
                meal.add("menu_schedule_summary_id", o.get("menuscheduleid"));
                meal.add("food_name", o.get("menu_type"));
                JsonArray foods = new JsonArray();
                for (JsonElement item : combo.getAsJsonArray("items")) {
                    JsonObject food = new JsonObject();
                    food.addProperty("food_item_id", item.getAsString());
                    food.addProperty("display_name", foodName(item.getAsInt()));
                    JsonObject review = review(o, item.getAsString());
                    food.addProperty("review_id", review == null ? "" : review.get("review_id").getAsString());
                    foods.add(food);
                }
                meal.add("food_details", foods);
                meals.add(meal);
            }
            JsonObject day = new JsonObject();
            day.addProperty("scheduled_date", last.format(DAY));
            day.add("meal_types", meals);
            days.add(day);
        }
        return Store.wrap("review_data", days);
    }

    /**
     * {"Review_Detail_Info": "orderId,scheduleId,foodId,rating,reason|...", "Updated_By"}: stores
     * each rating; "Success" only when every entry names a food of a meal ordered and not cancelled.
     */
    public static JsonElement addReview(JsonObject request) {
        List<JsonObject> reviews = new ArrayList<>();
        for (String entry : request.get("Review_Detail_Info").getAsString().split("\\|")) {
            String[] f = entry.split(",", 5);
            JsonObject order = f.length < 4 || !f[0].matches("\\d+") ? null
                    : Store.find(Store.dailyOrders, "subscriber_daily_order_id", Integer.parseInt(f[0]));
            if (order == null || order.get("cancelled").getAsBoolean() || !f[3].matches("[123]")
                    || !order.get("menuscheduleid").getAsString().equals(f[1]) || !hasFood(combo(f[1]), f[2])) {
                return Store.message("Invalid review");
            }
            JsonObject review = new JsonObject();
            review.add("subscriber_daily_order_id", order.get("subscriber_daily_order_id"));
            review.addProperty("menu_schedule_summary_id", f[1]);
            review.addProperty("food_item_id", f[2]);
            review.addProperty("rating", Integer.parseInt(f[3]));
            review.addProperty("reason", f.length > 4 ? f[4] : "");
            review.add("updated_by", request.get("Updated_By"));
            reviews.add(review);
        }
        for (JsonObject review : reviews) {
            JsonObject old = review(Store.find(Store.dailyOrders, "subscriber_daily_order_id", review.get("subscriber_daily_order_id")),
                    review.get("food_item_id").getAsString());
            if (old != null) {
                Store.reviews.remove(old);
            }
            Store.insert(Store.reviews, "review_id", review);
        }
        return Store.message("Success");
    }

    /** One day as both menu screens read it: the plan, the flags and every combo of the menu. */
    private static JsonObject schedule(int id, LocalDate date) {
        List<JsonObject> orders = Store.where(Store.dailyOrders, "subscriber_id", id);
        orders.removeIf(o -> !o.get("date").getAsString().equals(date.format(DAY)));
        List<JsonObject> booked = active(id, date);
        boolean reviewed = false;
        for (JsonObject o : booked) {
            reviewed |= Store.where(Store.reviews, "subscriber_daily_order_id", o.get("subscriber_daily_order_id")).size() > 0;
        }
        List<String> plan = new ArrayList<>();
        for (JsonObject o : booked) {
            plan.add(o.get("menu_type").getAsString());
        }
        JsonObject day = new JsonObject();
        day.addProperty("date", date.format(DAY));
        day.addProperty("meal_plan", String.join(",", booked.isEmpty() ? plan(id, date) : plan));
        day.addProperty("has_choosen_for_the_day", String.valueOf(!booked.isEmpty()));
        day.addProperty("has_cancelled_for_the_day", String.valueOf(booked.isEmpty() && !orders.isEmpty()));
        day.addProperty("has_given_feedback", String.valueOf(reviewed));
        JsonArray details = new JsonArray();
        JsonObject menu = menu(date);
        for (String[] meal : MEALS) {
            if (menu == null || !menu.has(meal[0])) {
                continue;
            }
            JsonArray combos = new JsonArray();
            for (JsonElement c : menu.getAsJsonArray(meal[0])) {
                JsonObject combo = c.getAsJsonObject();
                String scheduleId = scheduleId(date, combo);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"combo_type", "thumbimg", "bigimg", "food_name"}) {
                    item.add(key, combo.get(key));
                }
                item.addProperty("menuscheduleid", scheduleId);
                boolean chosen = false;
                for (JsonObject o : booked) {
                    chosen |= o.get("menuscheduleid").getAsString().equals(scheduleId);
                }
                item.addProperty("choosen_this", String.valueOf(chosen));
                combos.add(item);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("menu_type", meal[0]);
            detail.add("combo_details", combos);
            details.add(detail);
        }
        day.add("details", details);
        return day;
    }

    private static JsonObject answer(int id, JsonArray days, boolean canCancel) {
        boolean subscribed = !paid(id).isEmpty();
        JsonObject answer = Store.wrap("menuschedules", days);
        answer.addProperty("credits", subscribed ? String.valueOf(credits(id)) : "");
        answer.addProperty("can_cancel", String.valueOf(canCancel && subscribed));
        answer.addProperty("view_credits", String.valueOf(subscribed));
        return answer;
    }

    /** The day's menu (meal type to combos), or null on a holiday ("dd-MM" in the data file) or a day without one. */
    public static JsonObject menu(LocalDate date) {
        for (JsonElement holiday : Store.seed("holidays")) {
            if (holiday.getAsString().equals(date.format(DateTimeFormatter.ofPattern("dd-MM")))) {
                return null;
            }
        }
        JsonObject menus = Store.data.getAsJsonObject("menus");
        String weekday = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        return menus.has(weekday) ? menus.getAsJsonObject(weekday) : null;
    }

    /** A day can be ordered or cancelled until 22:00 of the day before. */
    public static boolean open(LocalDate date) {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        return date.isAfter(tomorrow) || date.equals(tomorrow) && LocalTime.now().getHour() < 22;
    }

    /** The child's paid subscriptions, earliest start first. */
    static List<JsonObject> paid(int id) {
        List<JsonObject> rows = Store.where(Store.subscriptions, "subscriber_id", id);
        rows.removeIf(s -> !flag(s.get("paid")));
        rows.sort(Comparator.comparing(s -> start(s)));
        return rows;
    }

    static int credits(int id) {
        int credits = 0;
        for (JsonObject s : paid(id)) {
            credits += s.get("credits").getAsInt();
        }
        return credits;
    }

    /** The meal types that the child's paid subscriptions started by that day cover, if it has a menu. */
    static List<String> plan(int id, LocalDate date) {
        List<String> plan = new ArrayList<>();
        JsonObject menu = menu(date);
        for (String[] meal : MEALS) {
            for (JsonObject s : paid(id)) {
                if (menu != null && menu.has(meal[0]) && !start(s).isAfter(date) && flag(s.get(meal[1])) && !plan.contains(meal[0])) {
                    plan.add(meal[0]);
                }
            }
        }
        return plan;
    }

    /** The day's rows that are not cancelled. */
    private static List<JsonObject> active(int id, LocalDate date) {
        List<JsonObject> rows = Store.where(Store.dailyOrders, "subscriber_id", id);
        rows.removeIf(o -> !o.get("date").getAsString().equals(date.format(DAY)) || o.get("cancelled").getAsBoolean());
        return rows;
    }

    /** The posted menuscheduleids by meal type, or null if one is not on the day's menu or two share a type. */
    private static Map<String, String> combos(LocalDate date, String ids) {
        Map<String, String> chosen = new LinkedHashMap<>();
        JsonObject menu = menu(date);
        for (String posted : ids.split(",")) {
            String type = null;
            for (String[] meal : MEALS) {
                for (JsonElement c : menu == null || !menu.has(meal[0]) ? new JsonArray() : menu.getAsJsonArray(meal[0])) {
                    if (scheduleId(date, c.getAsJsonObject()).equals(posted.trim())) {
                        type = meal[0];
                    }
                }
            }
            if (type == null || chosen.containsKey(type)) {
                return null;
            }
            chosen.put(type, posted.trim());
        }
        return chosen;
    }

    private static String scheduleId(LocalDate date, JsonObject combo) {
        return date.format(ID_DAY) + String.format("%03d", combo.get("combo_id").getAsInt());
    }

    /** The combo that a menuscheduleid names (any weekday's menu holds it), or null. */
    private static JsonObject combo(String scheduleId) {
        for (Map.Entry<String, JsonElement> day : Store.data.getAsJsonObject("menus").entrySet()) {
            for (Map.Entry<String, JsonElement> meal : day.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement c : meal.getValue().getAsJsonArray()) {
                    if (scheduleId.length() == 11 && c.getAsJsonObject().get("combo_id").getAsInt() == Integer.parseInt(scheduleId.substring(8))) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static boolean hasFood(JsonObject combo, String foodId) {
        for (JsonElement item : combo == null ? new JsonArray() : combo.getAsJsonArray("items")) {
            if (item.getAsString().equals(foodId)) {
                return true;
            }
        }
        return false;
    }

    private static String foodName(int foodId) {
        for (JsonElement food : Store.seed("food_items")) {
            if (food.getAsJsonObject().get("food_item_id").getAsInt() == foodId) {
                return food.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static JsonObject review(JsonObject order, String foodId) {
        for (JsonObject r : Store.where(Store.reviews, "subscriber_daily_order_id", order.get("subscriber_daily_order_id"))) {
            if (r.get("food_item_id").getAsString().equals(foodId)) {
                return r;
            }
        }
        return null;
    }

    private static boolean reasonExists(String reasonId) {
        for (JsonElement reason : Store.seed("cancel_reasons")) {
            if (reason.getAsJsonObject().get("cancel_order_reason_master_id").getAsString().equals(reasonId)) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate start(JsonObject subscription) {
        JsonElement start = subscription.get("start_date");
        return start == null || start.isJsonNull() ? LocalDate.MIN : LocalDate.parse(start.getAsString(), DAY);
    }

    /** A flag as the rows may hold it: a boolean, 0/1 or "1"/"true". */
    static boolean flag(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        String s = value.getAsString();
        return s.equals("true") || s.equals("1");
    }
}
