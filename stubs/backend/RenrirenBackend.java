// Backend stand-in for the promo and tracking services of the renriren games:
// https://more.renriren.example/more/recommend/{list, add/like} and
// https://stat.renriren.example/track/point/batch. In-memory state.
// (Colour rank and bind-user-device are served by KidArtBackend.)
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RenrirenBackend {
    static final String MORE = "/more.renriren.example/more/recommend/";
    static final String TRACK = "/stat.renriren.example/track/point/batch";
    static final String STAT_KEY = "renriren-stat";

    /** Recommended games by name, in list order. */
    static final Map<String, Map<String, Object>> GAMES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Track point counts by "appType|moduleType|moduleName|pointName". */
    static final Map<String, Long> POINTS = Collections.synchronizedMap(new LinkedHashMap<>());

    private RenrirenBackend() {
    }

    static void register(HttpServer server) {
        game("galaxy", "一笔画", "连通所有星星", "com.renriren.galaxy");
        game("words", "找单词", "在字母格里找出单词", "com.renriren.words");
        server.createContext(MORE, RenrirenBackend::more);
        server.createContext(TRACK, RenrirenBackend::track);
    }

    private static void game(String name, String title, String desc, String pkg) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", name);
        g.put("title", title);
        g.put("description", desc);
        g.put("logo1Url", "");
        g.put("logo2Url", "");
        g.put("imageUrls", "");
        g.put("logo1PackageName", "com.android.vending");
        g.put("logo2PackageName", pkg);
        g.put("likeCount", 0);
        GAMES.put(name, g);
    }

    static void more(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(MORE.length());
        if (path.equals("list") && ex.getRequestMethod().equals("GET")) {
            synchronized (GAMES) {
                BackendServer.json(ex, new ArrayList<>(GAMES.values()));
            }
        } else if (path.equals("add/like") && ex.getRequestMethod().equals("POST")) {
            JsonElement body = BackendServer.jsonBody(ex);
            String name = body != null && body.isJsonObject() && body.getAsJsonObject().has("name")
                    ? body.getAsJsonObject().get("name").getAsString() : null;
            Map<String, Object> g = name == null ? null : GAMES.get(name);
            if (g == null) {
                BackendServer.send(ex, 404, "application/json", "{}".getBytes());
                return;
            }
            synchronized (GAMES) {
                g.put("likeCount", ((Number) g.get("likeCount")).intValue() + 1);
            }
            BackendServer.json(ex, new LinkedHashMap<>());
        } else {
            BackendServer.send(ex, 404, "application/json", "{}".getBytes());
        }
    }

    static void track(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            BackendServer.send(ex, 405, "application/json", "{}".getBytes());
            return;
        }
        if (!STAT_KEY.equals(ex.getRequestHeaders().getFirst("X-Stat-Key"))) {
            BackendServer.send(ex, 401, "application/json", "{}".getBytes());
            return;
        }
        JsonElement body = BackendServer.jsonBody(ex);
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("items")) {
            BackendServer.send(ex, 400, "application/json", "{}".getBytes());
            return;
        }
        JsonObject o = body.getAsJsonObject();
        int appType = o.has("appType") ? o.get("appType").getAsInt() : 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            String key = appType + "|" + i.get("moduleType").getAsString() + "|" + i.get("moduleName").getAsString() + "|"
                    + i.get("pointName").getAsString();
            POINTS.merge(key, i.has("count") ? i.get("count").getAsLong() : 1L, Long::sum);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("success", true);
        BackendServer.json(ex, r);
    }

    /** Count stored for a track point (tests). */
    static long count(int appType, String moduleType, String moduleName, String pointName) {
        Long v = POINTS.get(appType + "|" + moduleType + "|" + moduleName + "|" + pointName);
        return v == null ? 0 : v;
    }
}
