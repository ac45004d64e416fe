// Backend's replacement: a small stand-in for the app's server, not the real one. It answers every
// /api/<name> path the app calls, whatever the host, on 127.0.0.1:80 (http) and :443 (https).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves POST/GET /api/name from the handlers that the area classes register; any other path
 * answers a placeholder image (the app's Picasso loads thumbimg paths from these hosts).
 */
public class StubServer {

    /** One endpoint: gets the request's JSON body ({} for GET) and returns the JSON answer. */
    public interface Api {
        JsonElement answer(JsonObject request) throws Exception;
    }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final String STARTED = "server.StubServer.started";
    private static byte[] placeholder;

    /** Each area of the app registers its endpoints here, one line each. */
    static {
        StartApi.register();
        SubscriptionApi.register();
        OrdersApi.register();
        ManageApi.register();
        ChildrenApi.register();
        SampleApi.register();
    }

    public static void route(String name, Api api) {
        ROUTES.put(name, api);
    }

    /**
     * Starts both listeners once per JVM. The System property guards against a second copy of
     * this class in another class loader binding the ports again.
     */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            Store.reset();
            String keystore = System.getProperty("javax.net.ssl.trustStore", "stubs/server/keystore.jks");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", new Dispatcher());
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend replacement serving on 127.0.0.1:80 and :443");
        new CountDownLatch(1).await();
    }

    private static class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!path.startsWith("/api/")) {
                    send(exchange, 200, "image/png", placeholder());
                    return;
                }
                Api api = ROUTES.get(path.substring(5));
                if (api == null) {
                    send(exchange, 404, "application/json", error("no endpoint " + path));
                    return;
                }
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                JsonElement answer;
                try {
                    synchronized (Store.class) {
                        answer = api.answer(request);
                    }
                } catch (IllegalArgumentException e) {
                    send(exchange, 400, "application/json", error(e.getMessage()));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    send(exchange, 500, "application/json", error(String.valueOf(e)));
                } catch (Exception ignored) {
                    exchange.close();
                }
            }
        }
    }

    private static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("retMessage", message);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid square, drawn once. */
    private static synchronized byte[] placeholder() throws Exception {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, 0xF4A340);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }
}
