// Backend stand-in (not the real servers): one small HTTP server on 127.0.0.1 that holds every
// backend the app calls, each in its own file of this folder, with in-memory state. start() sets
// the system property zentalor.backend, the one setting that points the app's base URLs at it
// (com.zentalor.network.BackendUrl). A request for https://HOST/PATH arrives as /HOST/PATH.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final Gson GSON = new Gson();
    private static HttpServer server;
    private static final Map<HttpExchange, String> BODIES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Starts the server once and returns its address, e.g. http://127.0.0.1:34567. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool());
            AppServiceBackend.register(server);
            MoneyBackend.register(server);
            ChainBackend.register(server);
            DrawApiBackend.register(server);
            KidArtBackend.register(server);
            GamesBackend.register(server);
            RenrirenBackend.register(server);
            server.start();
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("zentalor.backend", address);
        return address;
    }

    /** The request's query and form fields (a form body counts too). */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> result = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), result);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body(ex), result);
        }
        return result;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The request body as text; read once per exchange. */
    public static String body(HttpExchange ex) throws IOException {
        // HttpExchange attributes belong to the whole context, so the cache is kept per exchange.
        String cached = BODIES.get(ex);
        if (cached == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(out);
            cached = out.toString(StandardCharsets.UTF_8);
            BODIES.put(ex, cached);
        }
        return cached;
    }

    /** The request body as JSON. */
    public static JsonElement jsonBody(HttpExchange ex) throws IOException {
        return JsonParser.parseString(body(ex));
    }

    public static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
