// Backend stand-in (not the real server) for the games part of the app service: the
// find-the-difference puzzles with their pictures (Special/zhaochamoshu/), the recommended-apps
// list (games/listgamesx/) with its pictures and downloads served here (recommend/), and, on the
// drawapi server, the ad configuration (app/ad/config).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Registers five contexts on the given server. The puzzle list is a fixed list of 100 puzzles that
 * cycle through three designs. Those designs' PNGs are drawn fresh on each request, and the _b
 * picture paints red circles at the SPOTS positions the list reports. The recommended-apps list
 * gives ten apps a page, and its relative links are prefixed with the request's Host. The
 * recommended pictures and download files are served here too. The ad configuration is looked up
 * by configKey and answers code 404 with null data when the key is absent.
 */
public final class GamesBackend {
    static final String ROOT = AppServiceBackend.ROOT;
    static final String IMAGES = "/www.app-service.example/draw_server/zhaocha/";
    static final String AD_CONFIG = "/api.example/drawapi/app/ad/config";
    /** Recommended apps' pictures (<id>.png) and downloads (<name>.apk), listed as full URLs. */
    static final String RECOMMEND = "/recommend/";
    static final int WIDTH = 400, HEIGHT = 300, PUZZLES = 100, DESIGNS = 3;

    /** The differences of each design: {x, y, radius} in picture pixels. */
    static final int[][][] SPOTS = new int[DESIGNS][][];
    /** Recommended apps, the list games/listgamesx pages through. */
    static final List<Map<String, Object>> APPS = new ArrayList<>();
    /** Ad configurations by configKey. */
    static final Map<String, Map<String, Object>> AD_CONFIGS = new ConcurrentHashMap<>();

    static {
        for (int d = 0; d < DESIGNS; d++) {
            SPOTS[d] = new int[10][];
            for (int i = 0; i < 10; i++) {
                // Two rows of five, shifted per design, 30 px apart at least.
                SPOTS[d][i] = new int[]{40 + (i % 5) * 80 + d * 10, 80 + (i / 5) * 140 + d * 15, 22};
            }
        }
        APPS.add(app(1, "宝宝画画", "market://details?id=com.example.kidsdraw", "com.example.kidsdraw", "一起来画画"));
        APPS.add(app(2, "宝宝识字", RECOMMEND + "kidswords.apk", "com.example.kidswords", "认识汉字"));
        APPS.add(app(3, "宝宝数学", "market://details?id=com.example.mathapp", "com.example.mathapp", "快乐学数学"));
        APPS.add(app(4, "本地测试", "local:kidstest", "com.example.kidstest", "不显示"));
        Map<String, Object> qq = new LinkedHashMap<>();
        qq.put("configKey", "qq");
        qq.put("platform", 0);
        qq.put("status", 1);
        qq.put("bannerGdtId", "gdt-banner-qq");
        qq.put("splashGdtId", "gdt-splash-qq");
        qq.put("rewardGdtId", "gdt-reward-qq");
        qq.put("interstitialGdtId", "gdt-interstitial-qq");
        qq.put("upgradeVersion", "1.0");
        AD_CONFIGS.put("qq", qq);
    }

    private static Map<String, Object> app(int id, String title, String url, String pkg, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", title);
        m.put("img", RECOMMEND + id + ".png");
        m.put("weburl", RECOMMEND + id + ".png");
        m.put("description", desc);
        m.put("clickcount", 0);
        m.put("packagename", pkg);
        m.put("size", "5M");
        m.put("downloadurl", url);
        return m;
    }

    public static void register(HttpServer server) {
        server.createContext(ROOT + "Special/zhaochamoshu/", GamesBackend::puzzles);
        server.createContext(IMAGES, GamesBackend::image);
        server.createContext(ROOT + "games/listgamesx/", GamesBackend::apps);
        server.createContext(AD_CONFIG, GamesBackend::adConfig);
        server.createContext(RECOMMEND, GamesBackend::recommendFile);
    }

    private static void puzzles(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= PUZZLES; i++) {
            int d = (i - 1) % DESIGNS;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", i);
            p.put("prefix", "https://www.app-service.example/draw_server/zhaocha/");
            p.put("small_path", "p" + d + "_s.png");
            p.put("left_path", "p" + d + "_a.png");
            p.put("right_path", "p" + d + "_b.png");
            p.put("width", WIDTH);
            p.put("height", HEIGHT);
            p.put("spots", SPOTS[d]);
            list.add(p);
        }
        AppServiceBackend.ok(ex, list);
    }

    /** p<d>_a.png: the picture; p<d>_b.png: the same with solid shapes at the spots; _s: thumbnail. */
    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(IMAGES.length());
        if (!name.matches("p[0-9]_[abs]\\.png") || name.charAt(1) - '0' >= DESIGNS) {
            BackendServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int d = name.charAt(1) - '0';
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(120 + d * 40, 200, 240 - d * 40));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(new Color(60, 140, 60));
        g.fillRect(0, HEIGHT * 2 / 3, WIDTH, HEIGHT / 3);
        if (name.endsWith("_b.png")) {
            g.setColor(new Color(200, 30, 30));
            for (int[] s : SPOTS[d]) g.fillOval(s[0] - s[2] / 2, s[1] - s[2] / 2, s[2], s[2]);
        }
        g.dispose();
        if (name.endsWith("_s.png")) {
            BufferedImage small = new BufferedImage(WIDTH / 4, HEIGHT / 4, BufferedImage.TYPE_INT_RGB);
            Graphics2D gs = small.createGraphics();
            gs.drawImage(img, 0, 0, WIDTH / 4, HEIGHT / 4, null);
            gs.dispose();
            img = small;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        BackendServer.send(ex, 200, "image/png", out.toByteArray());
    }

    /** Ten apps a page, page counted from 0. */
    private static void apps(HttpExchange ex) throws IOException {
        int page = 0;
        try {
            page = Integer.parseInt(BackendServer.params(ex).getOrDefault("page", "0"));
        } catch (NumberFormatException ignored) {
        }
        List<Map<String, Object>> result = new ArrayList<>();
        // As the real server: full URLs, here at this server's own address.
        String self = "http://" + ex.getRequestHeaders().getFirst("Host");
        for (int i = page * 10; i < Math.min(APPS.size(), page * 10 + 10); i++) {
            Map<String, Object> app = new LinkedHashMap<>(APPS.get(i));
            for (String key : new String[]{"img", "weburl", "downloadurl"}) {
                if (((String) app.get(key)).startsWith("/")) app.put(key, self + app.get(key));
            }
            result.add(app);
        }
        AppServiceBackend.ok(ex, result);
    }

    /** <id>.png: a solid picture in the app's own colour; <name>.apk: a small file as the download. */
    private static void recommendFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(RECOMMEND.length());
        if (name.matches("[a-z]+\\.apk")) {
            BackendServer.send(ex, 200, "application/vnd.android.package-archive", ("placeholder " + name).getBytes("UTF-8"));
            return;
        }
        if (!name.matches("[0-9]+\\.png")) {
            BackendServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int id = Integer.parseInt(name.substring(0, name.length() - 4));
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(id * 0.27f, 0.6f, 0.85f));
        g.fillRect(0, 0, 240, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        BackendServer.send(ex, 200, "image/png", out.toByteArray());
    }

    private static void adConfig(HttpExchange ex) throws IOException {
        String key = BackendServer.params(ex).get("configKey");
        Map<String, Object> config = key == null ? null : AD_CONFIGS.get(key);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", config == null ? 404 : 0);
        body.put("msg", config == null ? "no config for " + key : "ok");
        body.put("data", config);
        BackendServer.json(ex, body);
    }
}
