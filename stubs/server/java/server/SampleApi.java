// Backend's replacement (a stand-in, not the real server): the endpoints of the sample-order
// screens: the week's sample days, a day's menu, adding and removing orders, their cost and payment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One sample_orders row per order: sample_order_id, customer_id, date ("dd-MM-yyyy"),
 * menuscheduleids (array of the picked combos' ids), delivery_address, paid (boolean) and, once
 * paid, transaction_id and payment_type. A day's menu is the data file's menu of its weekday
 * (OrdersApi.menu); a combo's menuscheduleid here is its combo_id. The price of one order is the
 * data file's sample_order_cost.
 */
public final class SampleApi {

    private SampleApi() {
    }

    static void register() {
        StubServer.route("Get_Customer_Sample_Order_Option_Type", SampleApi::days);
        StubServer.route("Get_Customer_Sample_Order_Option_Type_Datewise", SampleApi::dayMenu);
        StubServer.route("addCustomerSampleOrder", SampleApi::add);
        StubServer.route("Get_Customer_Sample_Order_ReviewInfo_Option_Type", SampleApi::review);
        StubServer.route("getsampleordercost", request -> Store.wrap("sampleordercost", Store.data.get("sample_order_cost")));
        StubServer.route("removeCustomerSampleOrderdetail", SampleApi::remove);
        StubServer.route("addsampleorderpaymentinfo_multiple", SampleApi::payOrders);
        StubServer.route("addsampleorderpaymentinfo", SampleApi::payOrder);
        StubServer.route("sendcustomersampleorderemail", SampleApi::email);
    }

    /**
     * Every day with a menu from Monday of this week to Sunday of the next (the app shows this
     * week, or the next one from Saturday afternoon), each with all the customer's orders of it.
     */
    static JsonElement days(JsonObject request) {
        int customer = request.get("customer_id").getAsInt();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (LocalDate date = monday; date.isBefore(monday.plusDays(14)); date = date.plusDays(1)) {
            if (OrdersApi.menu(date) != null) {
                days.add(day(date, orders(customer, date, true)));
            }
        }
        return Store.wrap("menuschedules", days);
    }

    /** The date's whole menu in one carrier order (id "0"), nothing chosen. */
    static JsonElement dayMenu(JsonObject request) {
        LocalDate date = date(request.get("scheduled_dt").getAsString());
        JsonObject menu = date == null ? null : OrdersApi.menu(date);
        if (menu == null) {
            throw new IllegalArgumentException("no sample menu on " + request.get("scheduled_dt").getAsString());
        }
        JsonObject carrier = new JsonObject();
        carrier.addProperty("sample_order_id", "0");
        carrier.addProperty("is_payment_made", "0");
        carrier.addProperty("delivery_address", "");
        carrier.add("details", details(menu, null));
        JsonArray orders = new JsonArray();
        orders.add(carrier);
        JsonObject day = day(date, new ArrayList<>());
        day.add("SOIDs", orders);
        JsonArray days = new JsonArray();
        days.add(day);
        return Store.wrap("menuschedules", days);
    }

    /**
     * Adds one unpaid order: one combo of the date's menu per meal type, for a date still open
     * (until 23:00 of the day before, as the app offers it). Answers the date, or "" when refused.
     */
    static JsonElement add(JsonObject request) {
        String orderDate = request.get("OrderDate").getAsString();
        LocalDate date = date(orderDate);
        JsonObject menu = date == null ? null : OrdersApi.menu(date);
        String address = request.has("address1") ? request.get("address1").getAsString().trim() : "";
        JsonArray ids = new JsonArray();
        List<String> types = new ArrayList<>();
        for (String id : request.get("menuSheduleSummaryIDs").getAsString().split(",")) {
            String type = menu == null ? null : mealType(menu, id);
            if (type == null || types.contains(type)) {
                return refused("not a dish of that day's menu: " + id);
            }
            types.add(type);
            ids.add(Integer.parseInt(id));
        }
        if (Store.customer(request.get("customerID").getAsInt()) == null || address.isEmpty()
                || !LocalDateTime.now().isBefore(date.atStartOfDay().minusHours(1))) {
            return refused("no such customer, no address, or the date is closed");
        }
        JsonObject row = new JsonObject();
        row.add("customer_id", request.get("customerID"));
        row.addProperty("date", orderDate);
        row.add("menuscheduleids", ids);
        row.addProperty("delivery_address", address);
        row.addProperty("paid", false);
        Store.insert(Store.sampleOrders, "sample_order_id", row);
        JsonObject answer = new JsonObject();
        answer.addProperty("scheduleddate", orderDate);
        return answer;
    }

    /** The date's unpaid orders of the customer (the cart), always in one schedule entry. */
    static JsonElement review(JsonObject request) {
        LocalDate date = date(request.get("scheduled_dt").getAsString());
        JsonArray days = new JsonArray();
        if (date != null) {
            days.add(day(date, orders(request.get("customer_id").getAsInt(), date, false)));
        }
        return Store.wrap("menuschedules", days);
    }

    /** Deletes an unpaid order. */
    static JsonElement remove(JsonObject request) {
        JsonObject order = Store.find(Store.sampleOrders, "sample_order_id",
                Integer.parseInt(request.get("customerSampleOrderID").getAsString()));
        if (order == null || order.get("paid").getAsBoolean()) {
            return Store.message("This sample order cannot be removed.");
        }
        Store.sampleOrders.remove(order);
        return Store.message("success");
    }

    /** Marks the listed orders paid when they are the customer's unpaid ones and the amount is their price. */
    static JsonElement payOrders(JsonObject request) {
        String[] ids = request.get("CustomerSampleOrderIDs").getAsString().split(",");
        int price = Store.data.get("sample_order_cost").getAsInt();
        if (!request.has("amount") || request.get("amount").getAsInt() != ids.length * price) {
            return Store.message("Payment not recorded: the amount is not " + ids.length * price + ".");
        }
        return pay(request, Arrays.asList(ids));
    }

    /** The older single-order payment (the amount is not sent). */
    static JsonElement payOrder(JsonObject request) {
        return pay(request, Arrays.asList(request.get("CustomerSampleOrderID").getAsString()));
    }

    /**
     * Sending mail is outside this stand-in: the request is kept in the sample_order_emails table
     * as the mail to send.
     */
    static JsonElement email(JsonObject request) {
        if (!request.has("customer_contact_no") || request.get("customer_contact_no").getAsString().isEmpty()) {
            return Store.message("No contact number.");
        }
        Store.table("sample_order_emails").add(request.deepCopy());
        return Store.message("success");
    }

    private static JsonElement pay(JsonObject request, List<String> ids) {
        String transaction = request.has("TransactionID") ? request.get("TransactionID").getAsString() : "";
        List<JsonObject> orders = new ArrayList<>();
        for (String id : ids) {
            JsonObject order = id.matches("\\d+") ? Store.find(Store.sampleOrders, "sample_order_id", Integer.parseInt(id)) : null;
            if (order == null || order.get("paid").getAsBoolean() || !order.get("customer_id").equals(request.get("CustomerID"))) {
                return Store.message("Payment not recorded: no unpaid sample order " + id + " of this customer.");
            }
            orders.add(order);
        }
        if (transaction.isEmpty()) {
            return Store.message("Payment not recorded: no transaction.");
        }
        for (JsonObject order : orders) {
            order.addProperty("paid", true);
            order.addProperty("transaction_id", transaction);
            order.add("payment_type", request.get("PaymentType"));
        }
        return Store.message(Store.data.getAsJsonObject("texts").get("sample_order_placed").getAsString());
    }

    /** The customer's orders of the date, paid ones first; only unpaid ones unless all. */
    private static List<JsonObject> orders(int customer, LocalDate date, boolean all) {
        List<JsonObject> orders = new ArrayList<>();
        for (boolean paid : all ? new boolean[]{true, false} : new boolean[]{false}) {
            for (JsonObject o : Store.where(Store.sampleOrders, "customer_id", customer)) {
                if (o.get("date").getAsString().equals(date.format(OrdersApi.DAY)) && o.get("paid").getAsBoolean() == paid) {
                    orders.add(o);
                }
            }
        }
        return orders;
    }

    /** A schedule entry as the app reads it: booked ("has chosen") once one order of the day is paid. */
    private static JsonObject day(LocalDate date, List<JsonObject> orders) {
        JsonObject menu = OrdersApi.menu(date);
        boolean booked = false;
        JsonArray soids = new JsonArray();
        for (JsonObject o : orders) {
            booked |= o.get("paid").getAsBoolean();
            JsonObject order = new JsonObject();
            order.addProperty("sample_order_id", o.get("sample_order_id").getAsString());
            order.addProperty("is_payment_made", o.get("paid").getAsBoolean() ? "1" : "0");
            order.add("delivery_address", o.get("delivery_address"));
            order.add("details", details(menu, o.getAsJsonArray("menuscheduleids")));
            soids.add(order);
        }
        JsonObject day = new JsonObject();
        day.addProperty("date", date.format(OrdersApi.DAY));
        day.addProperty("meal_plan", menu == null ? "" : String.join(",", menu.keySet()));
        day.addProperty("has_choosen_for_the_day", String.valueOf(booked));
        day.add("SOIDs", soids);
        return day;
    }

    /** Per meal type, the chosen combos (chosen null: every combo, none chosen). */
    private static JsonArray details(JsonObject menu, JsonArray chosen) {
        JsonArray details = new JsonArray();
        for (Map.Entry<String, JsonElement> meal : menu == null ? new JsonObject().entrySet() : menu.entrySet()) {
            JsonArray combos = new JsonArray();
            for (JsonElement c : meal.getValue().getAsJsonArray()) {
                JsonObject combo = c.getAsJsonObject();
                if (chosen == null || chosen.contains(combo.get("combo_id"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"combo_type", "thumbimg", "bigimg", "food_name"}) {
                        item.add(key, combo.get(key));
                    }
                    item.addProperty("menuscheduleid", combo.get("combo_id").getAsString());
                    item.addProperty("choosen_this", String.valueOf(chosen != null));
                    combos.add(item);
                }
            }
            if (combos.size() > 0) {
                JsonObject detail = new JsonObject();
                detail.addProperty("menu_type", meal.getKey());
                detail.add("combo_details", combos);
                details.add(detail);
            }
        }
        return details;
    }

    /** The meal type of the menu that offers this combo id, or null. */
    private static String mealType(JsonObject menu, String id) {
        for (Map.Entry<String, JsonElement> meal : menu.entrySet()) {
            for (JsonElement c : meal.getValue().getAsJsonArray()) {
                if (c.getAsJsonObject().get("combo_id").getAsString().equals(id.trim())) {
                    return meal.getKey();
                }
            }
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, OrdersApi.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject refused(String why) {
        JsonObject answer = Store.wrap("scheduleddate", new JsonPrimitive(""));
        answer.addProperty("retMessage", why);
        return answer;
    }
}
