// Backend's replacement (a stand-in, not the real server): its in-memory state, seeded from
// stubs/server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * data holds the data file's seed sections (build, areas, plans, menus, ...); the tables hold the
 * rows that the endpoints add and change, seeded from the file's "state" section. The server
 * handles one request at a time while holding the Store.class lock.
 */
public final class Store {

    private static final Map<String, List<JsonObject>> TABLES = new LinkedHashMap<>();

    public static JsonObject data;
    public static final List<JsonObject> customers = table("customers");
    public static final List<JsonObject> subscribers = table("subscribers");
    public static final List<JsonObject> subscriptions = table("subscriptions");
    public static final List<JsonObject> payments = table("payments");
    public static final List<JsonObject> dailyOrders = table("daily_orders");
    public static final List<JsonObject> reviews = table("reviews");
    public static final List<JsonObject> sampleOrders = table("sample_orders");
    public static final List<JsonObject> registrations = table("registrations");

    private Store() {
    }

    /** Reloads the data file and empties every table back to its seed rows. */
    public static synchronized void reset() {
        try (Reader in = new InputStreamReader(new FileInputStream(
                System.getProperty("server.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the backend replacement's data file", e);
        }
        for (List<JsonObject> rows : TABLES.values()) {
            rows.clear();
        }
        JsonElement state = data.remove("state");
        if (state != null) {
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject().entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    /** The table of that name, made empty on first use. */
    public static synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = TABLES.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(name, rows);
        }
        return rows;
    }

    public static JsonArray seed(String section) {
        return data.getAsJsonArray(section);
    }

    /** Rows whose key holds value (a number matches any number of the same value). */
    public static List<JsonObject> where(List<JsonObject> rows, String key, Object value) {
        JsonElement wanted = new Gson().toJsonTree(value);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (wanted.equals(row.get(key))) {
                found.add(row);
            }
        }
        return found;
    }

    public static JsonObject find(List<JsonObject> rows, String key, Object value) {
        List<JsonObject> found = where(rows, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Gives the row the next free id under idKey and adds it. */
    public static JsonObject insert(List<JsonObject> rows, String idKey, JsonObject row) {
        int id = 0;
        for (JsonObject r : rows) {
            id = Math.max(id, r.get(idKey).getAsInt());
        }
        row.addProperty(idKey, id + 1);
        rows.add(row);
        return row;
    }

    public static JsonObject customer(int customerId) {
        return find(customers, "customer_id", customerId);
    }

    /** The signed-in user's answer (the app's User keys) for a customer row. */
    public static JsonObject user(JsonObject customer) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"customer_id", "first_name", "phone_1", "email_1", "number_of_kids"}) {
            user.add(key, customer.get(key));
        }
        return user;
    }

    /** An answer of one key. */
    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** The {"retMessage"} answer that the app shows or compares. */
    public static JsonObject message(String text) {
        return wrap("retMessage", new JsonPrimitive(text));
    }

    /** A request's value as text; "" when missing or null. */
    public static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
