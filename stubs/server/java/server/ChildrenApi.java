// Backend's replacement (a stand-in, not the real server): the endpoints of the child and profile
// screens (ChildDetailActivity, ChildProfileEdit, EditProfile) and of the school lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * activityarea, activitycentrebyarea, addsubscriberinfo, getSubscriberInfoBySubscriberId,
 * get_customerdetails and updatecustomerinfo. Areas and schools come from the data file's "areas";
 * children are rows of Store.subscribers, parents rows of Store.customers.
 */
public final class ChildrenApi {

    private ChildrenApi() {
    }

    static void register() {
        StubServer.route("activityarea", ChildrenApi::areas);
        StubServer.route("activitycentrebyarea", ChildrenApi::schools);
        StubServer.route("addsubscriberinfo", ChildrenApi::addSubscriber);
        StubServer.route("getSubscriberInfoBySubscriberId", ChildrenApi::subscriberInfo);
        StubServer.route("get_customerdetails", ChildrenApi::customerDetails);
        StubServer.route("updatecustomerinfo", ChildrenApi::updateCustomer);
    }

    /** {"ActivityArea":[{"area_name"}]} in the data file's order. */
    static JsonElement areas(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement area : Store.seed("areas")) {
            JsonObject item = new JsonObject();
            item.add("area_name", area.getAsJsonObject().get("name"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("ActivityArea", list);
        return answer;
    }

    /** {"ActivityCentre":[{"activity_centre_id","name"}]} of the named area; empty for any other name or none. */
    static JsonElement schools(JsonObject request) {
        String name = Store.text(request, "areaname");
        JsonArray list = new JsonArray();
        for (JsonElement area : Store.seed("areas")) {
            if (area.getAsJsonObject().get("name").getAsString().equals(name)) {
                for (JsonElement school : area.getAsJsonObject().getAsJsonArray("schools")) {
                    JsonObject item = new JsonObject();
                    item.add("activity_centre_id", school.getAsJsonObject().get("activity_centre_id"));
                    item.add("name", school.getAsJsonObject().get("name"));
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ActivityCentre", list);
        return answer;
    }

    /**
     * SubscriberId 0 adds a child to the customer and raises the customer's number_of_kids; a
     * child of the same name and date of birth is not added twice, the answer's RetMessage says
     * "Already added". Any other SubscriberId updates that child of the customer with the values
     * sent. Answers {"Subscriber":[child], "RetMessage":[]}.
     */
    public static JsonElement addSubscriber(JsonObject request) {
        int customerId = number(request, "CustomerId");
        JsonObject customer = Store.customer(customerId);
        if (customer == null) {
            throw new IllegalArgumentException("no customer " + customerId);
        }
        int subscriberId = request.has("SubscriberId") ? number(request, "SubscriberId") : 0;
        JsonArray messages = new JsonArray();
        JsonObject child;
        if (subscriberId == 0) {
            child = null;
            for (JsonObject row : Store.where(Store.subscribers, "customer_id", customerId)) {
                if (row.get("first_name").getAsString().equalsIgnoreCase(Store.text(request, "FirstName").trim())
                        && row.get("date_of_birth").getAsString().equals(Store.text(request, "DOB"))) {
                    child = row;
                }
            }
            if (child != null) {
                JsonObject message = new JsonObject();
                message.addProperty("message", "Already added " + child.get("first_name").getAsString());
                messages.add(message);
            } else {
                child = new JsonObject();
                child.addProperty("customer_id", customerId);
                child.addProperty("last_name", "");
                child.addProperty("profile_pic_link", "");
                setChild(child, request);
                Store.insert(Store.subscribers, "subscriber_id", child);
                customer.addProperty("number_of_kids", customer.get("number_of_kids").getAsInt() + 1);
            }
        } else {
            child = Store.find(Store.subscribers, "subscriber_id", subscriberId);
            if (child == null || child.get("customer_id").getAsInt() != customerId) {
                throw new IllegalArgumentException("no subscriber " + subscriberId + " of customer " + customerId);
            }
            setChild(child, request);
        }
        JsonObject answer = new JsonObject();
        JsonArray subscribers = new JsonArray();
        subscribers.add(details(child));
        answer.add("Subscriber", subscribers);
        answer.add("RetMessage", messages);
        return answer;
    }

    /** Copies the request's values into the row; a value the app left out keeps the stored one. */
    private static void setChild(JsonObject child, JsonObject request) {
        String[][] keys = {{"FirstName", "first_name"}, {"Gender", "gender"}, {"DOB", "date_of_birth"},
                {"Grade", "class"}, {"Section", "section"}};
        for (String[] key : keys) {
            if (request.has(key[0]) || !child.has(key[1])) {
                child.addProperty(key[1], Store.text(request, key[0]).trim());
            }
        }
        if (request.has("ActivityCentreID") || !child.has("activity_centre_id")) {
            int schoolId = number(request, "ActivityCentreID");
            JsonObject school = school(schoolId);
            if (school == null) {
                throw new IllegalArgumentException("no school " + schoolId);
            }
            child.addProperty("activity_centre_id", schoolId);
            child.addProperty("areainfo", school.get("area").getAsString());
            child.addProperty("can_subscribe", school.has("can_subscribe") ? school.get("can_subscribe").getAsInt() : 1);
        }
    }

    /**
     * The answer's Subscriber element: the child's profile and its flags, all numbers as the other
     * lists send them; can_subscribe is the row's (0 when its school takes no subscriptions).
     */
    private static JsonObject details(JsonObject child) {
        JsonObject paid = null;
        for (JsonObject order : Store.where(Store.subscriptions, "subscriber_id", child.get("subscriber_id").getAsInt())) {
            if (order.has("paid") && order.get("paid").getAsBoolean()) {
                paid = order;
            }
        }
        JsonObject item = new JsonObject();
        for (String key : new String[]{"subscriber_id", "customer_id", "first_name", "last_name", "gender",
                "date_of_birth", "profile_pic_link", "can_subscribe"}) {
            item.add(key, child.get(key));
        }
        for (String key : new String[]{"can_cancel", "turn_off_auto_order", "view_credits"}) {
            item.addProperty(key, 1);
        }
        item.addProperty("pricing_id", paid == null ? 0 : paid.get("subscription_id").getAsInt());
        return item;
    }

    /** {"SubscriberInfo":[child with its school's name and area]}; empty for an unknown id. */
    static JsonElement subscriberInfo(JsonObject request) {
        JsonArray list = new JsonArray();
        JsonObject child = Store.find(Store.subscribers, "subscriber_id", number(request, "Subscriber_Id"));
        if (child != null) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"subscriber_id", "first_name", "gender", "date_of_birth", "section",
                    "activity_centre_id", "areainfo"}) {
                item.add(key, child.get(key));
            }
            item.add("grade", child.get("class"));
            item.add("name", school(child.get("activity_centre_id").getAsInt()).get("name"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("SubscriberInfo", list);
        return answer;
    }

    /** {"CustomerInfo":[customer row]}; empty for an unknown customer. */
    static JsonElement customerDetails(JsonObject request) {
        JsonArray list = new JsonArray();
        JsonObject customer = Store.customer(number(request, "customer_id"));
        if (customer != null) {
            list.add(customer.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("CustomerInfo", list);
        return answer;
    }

    /** Stores the name, email and address lines; answers the customer in the User keys. */
    static JsonElement updateCustomer(JsonObject request) {
        int customerId = number(request, "CustomerId");
        JsonObject customer = Store.customer(customerId);
        if (customer == null) {
            throw new IllegalArgumentException("no customer " + customerId);
        }
        customer.addProperty("first_name", Store.text(request, "FirstName").trim());
        customer.addProperty("email_1", Store.text(request, "email_1").trim());
        customer.addProperty("address_line1", Store.text(request, "AddressLine1").trim());
        customer.addProperty("address_line2", Store.text(request, "AddressLine2").trim());
        return Store.user(customer);
    }

    /** The school of that id from the data file, with its area's name under "area"; null if none. */
    static JsonObject school(int activityCentreId) {
        for (JsonElement area : Store.seed("areas")) {
            for (JsonElement school : area.getAsJsonObject().getAsJsonArray("schools")) {
                if (school.getAsJsonObject().get("activity_centre_id").getAsInt() == activityCentreId) {
                    JsonObject found = school.getAsJsonObject().deepCopy();
                    found.add("area", area.getAsJsonObject().get("name"));
                    return found;
                }
            }
        }
        return null;
    }

    private static int number(JsonObject request, String key) {
        try {
            return Integer.parseInt(Store.text(request, key).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " must be a number");
        }
    }
}
