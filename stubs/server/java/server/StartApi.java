// Backend's replacement (a stand-in, not the real server): the endpoints of the app's start,
// the splash screen's build check and the sign-in screen.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** getbuildinfo and customerlogin. */
public final class StartApi {

    private StartApi() {
    }

    static void register() {
        StubServer.route("getbuildinfo", StartApi::buildInfo);
        StubServer.route("customerlogin", StartApi::customerLogin);
    }

    /** {"buildno", "is_force_update"} from the data file's build section. */
    static JsonElement buildInfo(JsonObject request) {
        return Store.data.getAsJsonObject("build").deepCopy();
    }

    /**
     * Any phone number signs in (a plain stand-in of a sign-in service): a number not seen before
     * becomes a new customer with an empty name and no children.
     */
    static JsonElement customerLogin(JsonObject request) {
        JsonElement phoneValue = request.get("phone_1");
        String phone = phoneValue == null || phoneValue.isJsonNull() ? "" : phoneValue.getAsString().trim();
        if (phone.isEmpty()) {
            throw new IllegalArgumentException("phone_1 is required");
        }
        JsonObject customer = Store.find(Store.customers, "phone_1", phone);
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("first_name", "");
            customer.addProperty("phone_1", phone);
            customer.addProperty("email_1", "");
            customer.addProperty("address_line1", "");
            customer.addProperty("address_line2", "");
            customer.addProperty("number_of_kids", 0);
            Store.insert(Store.customers, "customer_id", customer);
        }
        return Store.user(customer);
    }
}
