// Backend's replacement (a stand-in, not the real server): the endpoints of choosing a plan,
// paying for it and renewing it, and the payment screens' failure log.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * subscriptioninfo, getexpectedenddate, addsubscription, applyPromo, addpaymentinfo,
 * getRenewSubscriptionCostInfo, addrenewsubscriptioninfo and addpaymentinfolog. Plans and promo
 * codes come from the data file. An order is a Store.subscriptions row, unpaid until
 * addpaymentinfo or addrenewsubscriptioninfo records its payment; a paid order's credits are meal
 * days (OrdersApi takes one per booked day), each worth its plan's daily_subscription_cost.
 */
public final class SubscriptionApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final List<JsonObject> promoUses = Store.table("promo_uses");

    private SubscriptionApi() {
    }

    static void register() {
        StubServer.route("subscriptioninfo", r -> Store.wrap("subscriptioninfo", Store.seed("plans").deepCopy()));
        StubServer.route("getexpectedenddate", SubscriptionApi::expectedEndDate);
        StubServer.route("addsubscription", SubscriptionApi::addSubscription);
        StubServer.route("applyPromo", SubscriptionApi::applyPromo);
        StubServer.route("addpaymentinfo", SubscriptionApi::addPayment);
        StubServer.route("getRenewSubscriptionCostInfo", SubscriptionApi::renewCost);
        StubServer.route("addrenewsubscriptioninfo", SubscriptionApi::addRenewal);
        StubServer.route("addpaymentinfolog", SubscriptionApi::paymentLog);
    }

    /**
     * {"StartDate", "SubscriptionDays"}: the day of the last meal when one is served on each
     * serving day from the start on; "NA" for a day count that the data file's
     * open_validity_days lists (plans without an end, whose days row shows "Validity : NA").
     */
    public static JsonElement expectedEndDate(JsonObject request) {
        int days = request.get("SubscriptionDays").getAsInt();
        LocalDate start = date(Store.text(request, "StartDate"));
        for (JsonElement open : Store.seed("open_validity_days")) {
            if (open.getAsInt() == days) {
                return Store.message("NA");
            }
        }
        return Store.message("Expected end date : " + endDate(start, days).format(DAY));
    }

    /** The n-th serving day (a day with a menu, see OrdersApi.menu) counting from start. */
    public static LocalDate endDate(LocalDate start, int days) {
        LocalDate date = start.minusDays(1);
        for (int served = 0; served < days; ) {
            date = date.plusDays(1);
            if (OrdersApi.menu(date) != null) {
                served++;
            }
        }
        return date;
    }

    /**
     * {"SubscriptionInfo": "subscriberId,subscriptionId,startDate,mrp,subscriberOrderId"}: sets
     * the child's unpaid order (it has one at most; edit-and-pay names it) to the plan and start,
     * or adds one; the price is the plan's. Answers {"addsubscription": [the order]}.
     */
    public static JsonElement addSubscription(JsonObject request) {
        String[] info = Store.text(request, "SubscriptionInfo").split(",");
        if (info.length != 5) {
            throw new IllegalArgumentException("SubscriptionInfo must be subscriberId,subscriptionId,startDate,mrp,subscriberOrderId");
        }
        JsonObject child = child(Integer.parseInt(info[0].trim()));
        JsonObject plan = plan(Integer.parseInt(info[1].trim()));
        LocalDate start = date(info[2]);
        JsonObject order = null;
        for (JsonObject row : Store.where(Store.subscriptions, "subscriber_id", child.get("subscriber_id"))) {
            if (!row.get("paid").getAsBoolean()) {
                order = row;
            }
        }
        if (order == null) {
            order = Store.insert(Store.subscriptions, "subscriber_order_id", new JsonObject());
            order.addProperty("auto_order", false);
        }
        setOrder(order, child, plan, start);
        order.addProperty("paid", false);
        order.addProperty("credits", 0);

        JsonObject item = new JsonObject();
        item.add("subscriber_order_id", order.get("subscriber_order_id"));
        item.add("subscriber_id", child.get("subscriber_id"));
        item.add("subscription_id", plan.get("subscription_id"));
        item.add("first_name", child.get("first_name"));
        item.addProperty("profile_pic_link", "");
        item.add("subscription_name", plan.get("subscription_type_name"));
        item.add("subscription_cost", plan.get("subscription_cost"));
        item.add("minimum_subscription_days", plan.get("minimum_subscription_days"));
        item.add("daily_subscription_cost", plan.get("daily_subscription_cost"));
        JsonArray list = new JsonArray();
        list.add(item);
        return Store.wrap("addsubscription", list);
    }

    /**
     * {"subscriber_ids", "promo_code", "updated_by"}: a code of the data file (any letter case) is
     * kept for the child once, and its credit (meal days) is added at the child's next payment;
     * "success", else a message saying why not.
     */
    static JsonElement applyPromo(JsonObject request) {
        JsonObject child = child(request.get("subscriber_ids").getAsInt());
        String code = Store.text(request, "promo_code").trim();
        JsonObject promo = null;
        for (JsonElement p : Store.seed("promo_codes")) {
            if (p.getAsJsonObject().get("promo_code").getAsString().equalsIgnoreCase(code)) {
                promo = p.getAsJsonObject();
            }
        }
        if (promo == null) {
            return Store.message("Invalid promo code");
        }
        for (JsonObject use : Store.where(promoUses, "subscriber_id", child.get("subscriber_id"))) {
            if (use.get("promo_code").equals(promo.get("promo_code"))) {
                return Store.message("Promo code already applied");
            }
        }
        JsonObject use = new JsonObject();
        use.add("subscriber_id", child.get("subscriber_id"));
        use.add("promo_code", promo.get("promo_code"));
        use.add("credit", promo.get("credit"));
        use.addProperty("used", false);
        use.add("updated_by", request.get("updated_by"));
        promoUses.add(use);
        return Store.message("success");
    }

    /**
     * {"TransactionID", "PaymentType", "SubscriptionAmount", "CustomerID", "SubscriberOrderIDs",
     * ...}: records the payment of the customer's unpaid order at its cost; the order is then paid
     * and holds its days (plus any promo credit) as credits.
     */
    public static JsonElement addPayment(JsonObject request) {
        JsonObject order = Store.find(Store.subscriptions, "subscriber_order_id",
                Integer.parseInt(Store.text(request, "SubscriberOrderIDs").trim()));
        if (order == null || order.get("customer_id").getAsInt() != request.get("CustomerID").getAsInt()) {
            throw new IllegalArgumentException("no order " + Store.text(request, "SubscriberOrderIDs") + " of this customer");
        }
        if (order.get("paid").getAsBoolean()) {
            throw new IllegalArgumentException("the order is paid already");
        }
        int amount = request.get("SubscriptionAmount").getAsInt();
        if (amount != order.get("cost").getAsInt()) {
            throw new IllegalArgumentException("the amount " + amount + " is not the order's cost " + order.get("cost"));
        }
        recordPayment(request, amount, order);
        order.addProperty("paid", true);
        order.addProperty("credits", order.get("days").getAsInt() + promoCredit(order.get("subscriber_id").getAsInt()));

        JsonObject item = new JsonObject();
        item.add("subscription_id", order.get("subscription_id"));
        item.add("subscriber_id", order.get("subscriber_id"));
        item.add("isBreakFast", order.get("IsBreakFast"));
        item.add("IsLunch", order.get("IsLunch"));
        item.add("IsSnack", order.get("IsSnack"));
        item.add("IsCustom", order.get("IsSnack1"));
        item.add("start_date", order.get("start_date"));
        JsonArray list = new JsonArray();
        list.add(item);
        return Store.wrap("subscriptioninfo", list);
    }

    /**
     * {"SubscriberID", "SubscriptionId"}: renewing a paid child now onto that plan. Its credits
     * (meal days, at the daily cost of the order holding them) pay towards the plan's cost; a
     * different plan also cancels the booked days from the renewal's start (listed in FSDO) and
     * counts their credit back. finalCredit is what the child holds after paying payableAmount.
     */
    static JsonElement renewCost(JsonObject request) {
        return renewal(request.get("SubscriberID").getAsInt(), request.get("SubscriptionId").getAsInt(),
                LocalDate.now().plusDays(LocalTime.now().getHour() > 21 ? 2 : 1), false);
    }

    /**
     * {"CustomerID", "subscriber_id", "subscription_id", "start_date", "PayableAmount",
     * "FinalCredit", "TransactionID", "PaymentType", ...}: pays the renewal that
     * getRenewSubscriptionCostInfo priced: cancels the listed days, moves the child's credits into
     * a new paid order of the plan from start_date, holding FinalCredit (in meal days).
     */
    static JsonElement addRenewal(JsonObject request) {
        transactionId(request);
        JsonObject child = child(request.get("subscriber_id").getAsInt());
        if (child.get("customer_id").getAsInt() != request.get("CustomerID").getAsInt()) {
            throw new IllegalArgumentException("the child is not this customer's");
        }
        int planId = request.get("subscription_id").getAsInt();
        LocalDate start = date(Store.text(request, "start_date"));
        JsonObject cost = renewal(child.get("subscriber_id").getAsInt(), planId, start, false);
        int payable = request.get("PayableAmount").getAsInt();
        if (payable != cost.get("payableAmount").getAsInt() || request.get("FinalCredit").getAsInt() != cost.get("finalCredit").getAsInt()) {
            throw new IllegalArgumentException("the renewal's cost is " + cost);
        }
        JsonObject last = renewal(child.get("subscriber_id").getAsInt(), planId, start, true);
        JsonObject plan = plan(planId);
        JsonObject order = Store.insert(Store.subscriptions, "subscriber_order_id", new JsonObject());
        setOrder(order, child, plan, start);
        order.add("auto_order", last.get("auto_order"));
        order.addProperty("paid", true);
        order.addProperty("credits", cost.get("finalCredit").getAsInt() / plan.get("daily_subscription_cost").getAsInt()
                + promoCredit(child.get("subscriber_id").getAsInt()));
        recordPayment(request, payable, order);
        return Store.message("success");
    }

    /**
     * The renewal's prices, or with apply, its changes to the store (answering the child's last
     * paid order): the booked days from start cancelled for a different plan, the credits moved.
     */
    private static JsonObject renewal(int subscriberId, int planId, LocalDate start, boolean apply) {
        JsonObject plan = plan(planId);
        List<JsonObject> paid = OrdersApi.paid(subscriberId);
        if (paid.isEmpty()) {
            throw new IllegalArgumentException("the child has no paid subscription to renew");
        }
        JsonObject last = paid.get(paid.size() - 1);
        boolean different = last.get("subscription_id").getAsInt() != planId;
        int available = 0;
        for (JsonObject order : paid) {
            available += order.get("credits").getAsInt() * dailyCost(order);
        }
        TreeSet<LocalDate> cancelled = new TreeSet<>();
        for (JsonObject day : Store.where(Store.dailyOrders, "subscriber_id", subscriberId)) {
            LocalDate date = LocalDate.parse(day.get("date").getAsString(), DAY);
            if (different && !date.isBefore(start) && !day.get("cancelled").getAsBoolean()) {
                if (cancelled.add(date)) {
                    available += dailyCost(Store.find(Store.subscriptions, "subscriber_order_id", day.get("subscriber_order_id")));
                }
                if (apply) {
                    day.addProperty("cancelled", true);
                }
            }
        }
        if (apply) {
            for (JsonObject order : paid) {
                order.addProperty("credits", 0);
            }
            return last;
        }
        List<String> dates = new ArrayList<>();
        for (LocalDate date : cancelled) {
            dates.add(date.format(DAY));
        }
        int price = plan.get("subscription_cost").getAsInt();
        int payable = Math.max(0, price - available);
        JsonObject answer = new JsonObject();
        answer.addProperty("FSDO", String.join(", ", dates));
        answer.addProperty("isDifferentPlan", different);
        answer.addProperty("availableCredit", available);
        answer.addProperty("newSubscriptionCost", price);
        answer.addProperty("discountDeductedfromCredit", price - payable);
        answer.addProperty("payableAmount", payable);
        answer.addProperty("finalCredit", available + payable);
        return answer;
    }

    /** A failed payment, as the payment screens report it: recorded as such, nothing paid. */
    static JsonElement paymentLog(JsonObject request) {
        JsonObject row = new JsonObject();
        row.addProperty("status", "failed");
        row.addProperty("transaction_id", Store.text(request, "TransactionID"));
        row.addProperty("payment_type", Store.text(request, "PaymentType"));
        row.addProperty("amount", request.get("SubscriptionAmount").getAsInt());
        row.addProperty("customer_id", request.get("CustomerID").getAsInt());
        row.addProperty("subscriber_order_ids", Store.text(request, "SubscriberOrderIDs"));
        row.addProperty("customer_sample_order_id", request.has("CustomerSampleOrderID") ? request.get("CustomerSampleOrderID").getAsInt() : 0);
        row.addProperty("message", Store.text(request, "ResponseMessage"));
        row.addProperty("date", LocalDate.now().format(DAY));
        Store.insert(Store.payments, "payment_id", row);
        return Store.message("success");
    }

    private static String transactionId(JsonObject request) {
        if (Store.text(request, "TransactionID").isEmpty()) {
            throw new IllegalArgumentException("TransactionID is required");
        }
        return Store.text(request, "TransactionID");
    }

    private static void recordPayment(JsonObject request, int amount, JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("status", "paid");
        row.addProperty("transaction_id", transactionId(request));
        row.addProperty("payment_type", Store.text(request, "PaymentType"));
        row.addProperty("amount", amount);
        row.add("customer_id", order.get("customer_id"));
        row.addProperty("subscriber_order_ids", order.get("subscriber_order_id").getAsString());
        row.addProperty("date", LocalDate.now().format(DAY));
        Store.insert(Store.payments, "payment_id", row);
    }

    /** The credit of the child's promo codes not yet used, which are used by this call. */
    private static int promoCredit(int subscriberId) {
        int credit = 0;
        for (JsonObject use : Store.where(promoUses, "subscriber_id", subscriberId)) {
            if (!use.get("used").getAsBoolean()) {
                credit += use.get("credit").getAsInt();
                use.addProperty("used", true);
            }
        }
        return credit;
    }

    private static void setOrder(JsonObject order, JsonObject child, JsonObject plan, LocalDate start) {
        int days = plan.get("minimum_subscription_days").getAsInt();
        order.add("subscriber_id", child.get("subscriber_id"));
        order.add("customer_id", child.get("customer_id"));
        order.add("subscription_id", plan.get("subscription_id"));
        order.add("subscription_type_id", plan.get("subscription_type_id"));
        order.add("subscription_name", plan.get("subscription_type_name"));
        order.addProperty("start_date", start.format(DAY));
        order.addProperty("end_date", endDate(start, days).format(DAY));
        order.addProperty("days", days);
        order.add("cost", plan.get("subscription_cost"));
        order.add("IsBreakFast", plan.get("IsBreakFast"));
        order.add("IsLunch", plan.get("IsLunch"));
        order.add("IsSnack", plan.get("IsSnack"));
        order.add("IsSnack1", plan.get("IsCustom"));
    }

    /** What one meal day of the order is worth: its plan's daily cost. */
    private static int dailyCost(JsonObject order) {
        return plan(order.get("subscription_id").getAsInt()).get("daily_subscription_cost").getAsInt();
    }

    private static JsonObject child(int subscriberId) {
        JsonObject child = Store.find(Store.subscribers, "subscriber_id", subscriberId);
        if (child == null) {
            throw new IllegalArgumentException("no subscriber " + subscriberId);
        }
        return child;
    }

    private static JsonObject plan(int subscriptionId) {
        for (JsonElement plan : Store.seed("plans")) {
            if (plan.getAsJsonObject().get("subscription_id").getAsInt() == subscriptionId) {
                return plan.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no plan " + subscriptionId);
    }

    /** A start date as the plan screen sends it: "dd-MM-yyyy", or "yyyy-M-d" once picked. */
    static LocalDate date(String text) {
        return LocalDate.parse(text.trim(), text.trim().matches("\\d{4}-.*") ? PICKED : DAY);
    }
}
