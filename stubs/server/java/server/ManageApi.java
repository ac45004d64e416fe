// Backend's replacement (a stand-in, not the real server): the endpoints of Manage Subscription,
// the subscription history and calendar, notifications, About us and push registration.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the subscribers, subscriptions and daily_orders tables that the other areas fill (dates
 * there are "dd-MM-yyyy"; the app reads them here as "yyyy-MM-dd") and keeps the registrations
 * table (push tokens per phone number).
 */
public final class ManageApi {

    private static final String STORED = "dd-MM-yyyy";
    private static final String SHOWN = "yyyy-MM-dd";

    private ManageApi() {
    }

    static void register() {
        StubServer.route("getcustomercareno", ManageApi::customerCareNo);
        StubServer.route("subscribersubscriptioninfo", ManageApi::subscriberSubscriptionInfo);
        StubServer.route("UpdateSubscriptionAutoOrder", ManageApi::updateAutoOrder);
        StubServer.route("getsubscriptionhistory", ManageApi::subscriptionHistory);
        StubServer.route("getsubscriptioncalendar", ManageApi::subscriptionCalendar);
        StubServer.route("getnotifications_list", ManageApi::notifications);
        StubServer.route("aboutus", ManageApi::aboutUs);
        StubServer.route("updatefcmregistrationid", r -> registration(r, "fcm_registrationid"));
        StubServer.route("updategcmregistrationid", r -> registration(r, "gcm_registrationid"));
    }

    /** {"CustomerCareNo": number} from the data file. */
    static JsonElement customerCareNo(JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.add("CustomerCareNo", Store.data.get("customer_care_no"));
        return answer;
    }

    /**
     * One row per child of the customer with its current subscription order (the latest paid
     * one, else the latest one); a child without any order gives a row with order id 0. The
     * balance is the child's credits: the sum over its paid orders.
     */
    static JsonElement subscriberSubscriptionInfo(JsonObject request) {
        JsonArray rows = new JsonArray();
        for (JsonObject child : Store.where(Store.subscribers, "customer_id", request.get("customer_id"))) {
            JsonObject order = current(child.get("subscriber_id"));
            JsonObject row = new JsonObject();
            row.add("subscriber_id", child.get("subscriber_id"));
            row.add("first_name", child.get("first_name"));
            row.addProperty("balance", OrdersApi.credits(child.get("subscriber_id").getAsInt()));
            row.addProperty("subscriber_order_id", order == null ? 0 : order.get("subscriber_order_id").getAsInt());
            row.addProperty("is_payment_details_updated", order != null && OrdersApi.flag(order.get("paid")) ? 1 : 0);
            row.addProperty("is_active", order != null && OrdersApi.flag(order.get("paid")) ? "1" : "0");
            row.addProperty("Auto_Order", order != null && OrdersApi.flag(order.get("auto_order")) ? "1" : "0");
            row.addProperty("can_subscribe", child.has("can_subscribe") ? child.get("can_subscribe").getAsInt() : 1);
            row.addProperty("can_cancel", 1);
            row.addProperty("turn_off_auto_order", 1);
            row.addProperty("view_credits", 1);
            if (order != null) {
                row.add("subscription_id", order.get("subscription_id"));
                row.addProperty("subscription_type_id", number(order, "subscription_type_id"));
                row.add("minimum_subscription_days", order.get("days"));
                row.addProperty("start_date", shown(order.get("start_date")));
                for (String meal : new String[]{"IsBreakFast", "IsLunch", "IsSnack", "IsSnack1"}) {
                    row.addProperty(meal, number(order, meal));
                }
            }
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("subscribersubscriptioninfo", rows);
        return answer;
    }

    /** Sets one order's auto-order flag from the boolean is_auto_order. */
    static JsonElement updateAutoOrder(JsonObject request) {
        JsonObject order = Store.find(Store.subscriptions, "subscriber_order_id", request.get("subscriber_order_id"));
        JsonObject answer = new JsonObject();
        if (order == null) {
            answer.addProperty("retMessage", "no such subscription");
            return answer;
        }
        order.addProperty("auto_order", request.get("is_auto_order").getAsBoolean());
        answer.addProperty("retMessage", "success");
        return answer;
    }

    /** {"Subscriber": [...]}: every paid order of the customer's children, oldest first. */
    static JsonElement subscriptionHistory(JsonObject request) {
        JsonObject customer = Store.find(Store.customers, "customer_id", request.get("customerid"));
        JsonArray items = new JsonArray();
        for (JsonObject child : Store.where(Store.subscribers, "customer_id", request.get("customerid"))) {
            JsonObject current = current(child.get("subscriber_id"));
            for (JsonObject order : Store.where(Store.subscriptions, "subscriber_id", child.get("subscriber_id"))) {
                if (!OrdersApi.flag(order.get("paid"))) {
                    continue;
                }
                JsonObject plan = plan(order.get("subscription_id"));
                JsonObject item = new JsonObject();
                item.add("subscriber_order_id", order.get("subscriber_order_id"));
                item.add("subscriber_id", child.get("subscriber_id"));
                item.add("subscriberName", child.get("first_name"));
                item.add("customerName", customer == null ? null : customer.get("first_name"));
                item.add("subscription_name", plan == null ? null : plan.get("subscription_type_name"));
                item.add("minimum_subscription_days", order.get("days"));
                item.addProperty("subscriptiontype", order.get("days").getAsString());
                item.addProperty("start_date", shown(order.get("start_date")));
                item.addProperty("end_date", shown(order.get("end_date")));
                item.add("subscription_cost", order.get("cost"));
                item.addProperty("credit", number(order, "credits"));
                item.addProperty("is_active", order == current ? "1" : "0");
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Subscriber", items);
        return answer;
    }

    /**
     * {"SubscriberHistory": [...]}: by date, the order's child's meals paid by that order (a day
     * row without an order id: dated from the order's start to its end), "is_cancelled" "1" once
     * deferred.
     */
    static JsonElement subscriptionCalendar(JsonObject request) throws ParseException {
        JsonObject order = Store.find(Store.subscriptions, "subscriber_order_id", request.get("subscriber_order_id"));
        List<JsonObject> days = new ArrayList<>();
        if (order != null) {
            Date start = parse(order.get("start_date").getAsString());
            Date end = order.has("end_date") ? parse(order.get("end_date").getAsString()) : null;
            for (JsonObject day : Store.where(Store.dailyOrders, "subscriber_id", order.get("subscriber_id"))) {
                Date date = parse(day.get("date").getAsString());
                if (day.has("subscriber_order_id") ? day.get("subscriber_order_id").equals(order.get("subscriber_order_id"))
                        : !date.before(start) && (end == null || !date.after(end))) {
                    days.add(day);
                }
            }
        }
        days.sort((a, b) -> shown(a.get("date")).compareTo(shown(b.get("date"))));
        JsonArray entries = new JsonArray();
        for (JsonObject day : days) {
            JsonObject entry = new JsonObject();
            entry.addProperty("scheduled_date", shown(day.get("date")));
            entry.addProperty("is_cancelled", OrdersApi.flag(day.get("cancelled")) ? "1" : "0");
            entry.addProperty("is_FSDO", "0");
            entry.add("ComboType", day.get("menu_type"));
            entries.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("SubscriberHistory", entries);
        return answer;
    }

    /**
     * The data file's notifications, in the keys of a push message's notification: for_date is
     * today moved by days_from_today, is_expired "1" for an expired one.
     */
    static JsonElement notifications(JsonObject request) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.seed("notifications")) {
            JsonObject seed = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, seed.get("days_from_today").getAsInt());
            JsonObject item = new JsonObject();
            item.add("header_text", seed.get("header"));
            item.add("message", seed.get("message"));
            item.add("image_path", seed.get("image"));
            item.add("type", seed.get("type"));
            item.addProperty("for_date", new SimpleDateFormat(STORED, Locale.US).format(day.getTime()));
            item.addProperty("is_expired", seed.get("expired").getAsBoolean() ? "1" : "0");
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("notification", items);
        JsonObject answer = new JsonObject();
        answer.add("notifications", list);
        return answer;
    }

    /** {"retMessage": about text} from the data file. */
    static JsonElement aboutUs(JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.add("retMessage", Store.data.getAsJsonObject("texts").get("about_us"));
        return answer;
    }

    /** Keeps the push token under its key in the phone number's registrations row. */
    static JsonElement registration(JsonObject request, String key) {
        JsonElement phone = request.get("telephone_no");
        if (phone == null || !request.has(key)) {
            throw new IllegalArgumentException("telephone_no and " + key + " are required");
        }
        JsonObject row = Store.find(Store.registrations, "telephone_no", phone);
        if (row == null) {
            row = new JsonObject();
            row.add("telephone_no", phone);
            Store.registrations.add(row);
        }
        row.add(key, request.get(key));
        JsonObject answer = new JsonObject();
        answer.addProperty("retMessage", "success");
        return answer;
    }

    private static JsonObject current(JsonElement subscriberId) {
        JsonObject latest = null;
        JsonObject latestPaid = null;
        for (JsonObject order : Store.where(Store.subscriptions, "subscriber_id", subscriberId)) {
            latest = order;
            if (OrdersApi.flag(order.get("paid"))) {
                latestPaid = order;
            }
        }
        return latestPaid != null ? latestPaid : latest;
    }

    private static JsonObject plan(JsonElement subscriptionId) {
        for (JsonElement plan : Store.seed("plans")) {
            if (plan.getAsJsonObject().get("subscription_id").equals(subscriptionId)) {
                return plan.getAsJsonObject();
            }
        }
        return null;
    }

    /** An int column; a boolean or a numeric string counts too, a missing one is 0. */
    private static int number(JsonObject row, String key) {
        JsonElement value = row.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        return value.getAsJsonPrimitive().isBoolean() ? (value.getAsBoolean() ? 1 : 0) : value.getAsInt();
    }

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(STORED, Locale.US).parse(date);
    }

    /** A stored "dd-MM-yyyy" date as the app reads it, "yyyy-MM-dd"; "" when there is none. */
    private static String shown(JsonElement date) {
        if (date == null || date.isJsonNull()) {
            return "";
        }
        try {
            return new SimpleDateFormat(SHOWN, Locale.US).format(parse(date.getAsString()));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a dd-MM-yyyy date: " + date);
        }
    }
}
