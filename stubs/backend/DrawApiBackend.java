// Backend stand-in for the drawing community (https://api.example/drawapi/): accounts (password
// login, binding, profile, revoke), follows, blacklist, impressions, feedback, works (release,
// review list, gallery lists, search, likes), statistics and image uploads. In-memory state.
// Envelope {code, msg, data}: code 0 with msg "success" is success. Calls carry the session token
// in "Authentication: Bearer <token>". Released works wait in review (status 0); seeded works
// of the demo users are public (status 1).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves the drawing-community API from static in-memory maps under one HTTP context. register
 * records the server's own address and seeds the data: two demo users, the named configs and three
 * public single-colour PNG works. It then sends every request through handle, which holds the
 * class lock, and any exception becomes a 500 envelope. handle answers stored files and uploads
 * first, then password login, config lookups and the calls open to anonymous viewers. Everything
 * else reaches loggedIn only when the Authentication bearer token matches a user's current token.
 * Released works are stored with status 0, and no call in this class sets a work to status 1
 * afterwards, so only the seeded works appear in public lists, likes, statistics and levels (1 +
 * likes / 10).
 */
public final class DrawApiBackend {
    static final String ROOT = "/api.example/drawapi/";

    static final class User {
        long userId;
        String mobile;
        String pwd;
        boolean wx;
        String nickname;
        String userLogo;
        String userBackground;
        String signature;
        String birthday;
        Integer sex = 0;
        String province;
        String city;
        String readme;
        int userType;
        int recommendOpen = 1;
        String token;
        long tokenExpired;
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        /** impressions given to this user: giver id -> chosen impressions */
        final Map<Long, List<String>> impressions = new LinkedHashMap<>();
    }

    static final class Work {
        long id;
        long userId;
        String title;
        String content;
        String images;
        String imagesThumb;
        String stkImages;
        String imagesWh;
        int tags;
        int status;
        int likeCount;
        long createdAt;
    }

    static final Map<Long, User> USERS = new LinkedHashMap<>();
    static final Map<Long, Work> WORKS = new LinkedHashMap<>();
    static final Map<Long, byte[]> FILES = new HashMap<>();
    static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    /** Named configs (config/name): impression options; the earnings tip. */
    static final Map<String, Map<String, Object>> CONFIG = new HashMap<>();
    static long nextUserId = 10001;
    static long nextWorkId = 1001;
    static long nextFileId = 1;
    static String address = "";

    private DrawApiBackend() {
    }

    static void register(HttpServer server) {
        synchronized (DrawApiBackend.class) {
            address = "http://127.0.0.1:" + server.getAddress().getPort();
            seed();
        }
        server.createContext(ROOT, ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                BackendServer.json(ex, fail(500, "服务器错误：" + e.getMessage()));
            }
        });
    }

    /** Demo data: two users with passwords and three public works of the second one. */
    static void seed() {
        if (!USERS.isEmpty()) return;
        Map<String, Object> impression = new HashMap<>();
        impression.put("value", "爱画画;有创意;色彩大师;认真;可爱;想象力丰富");
        CONFIG.put("impression", impression);
        Map<String, Object> moneyTip = new HashMap<>();
        moneyTip.put("value", "");
        moneyTip.put("remark", "每天看一次视频得奖励，满1元可提现");
        CONFIG.put("moneyTip", moneyTip);
        User a = newUser("13800000001", "123456", "小画家");
        User b = newUser("13800000002", "123456", "彩虹");
        a.signature = "喜欢画画";
        b.signature = "每天一幅画";
        long now = System.currentTimeMillis();
        Color[] colors = {new Color(0xF59E0B), new Color(0x3B82F6), new Color(0x10B981)};
        for (int i = 0; i < colors.length; i++) {
            Work w = new Work();
            w.id = nextWorkId++;
            w.userId = b.userId;
            w.title = "彩虹的作品" + (i + 1);
            w.content = "作品" + (i + 1);
            w.images = fileUrl(storeFile(png(colors[i])));
            w.imagesThumb = w.images;
            w.stkImages = "";
            w.status = 1;
            w.likeCount = 3 - i;
            w.createdAt = now - (i + 1) * 3600_000L;
            WORKS.put(w.id, w);
        }
    }

    static User newUser(String mobile, String pwd, String nickname) {
        User u = new User();
        u.userId = nextUserId++;
        u.mobile = mobile;
        u.pwd = pwd;
        u.nickname = nickname;
        USERS.put(u.userId, u);
        return u;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith("files/")) {
            byte[] bytes = FILES.get(parseLong(path.substring("files/".length())));
            if (bytes == null) BackendServer.send(ex, 404, "text/plain", new byte[0]);
            else BackendServer.send(ex, 200, "image/png", bytes);
            return;
        }
        if (path.equals("upload/image")) {
            upload(ex);
            return;
        }
        Map<String, String> p = BackendServer.params(ex);
        User me = current(ex);
        if (path.equals("auth/login/mobile/pwd")) {
            BackendServer.json(ex, loginPwd(p));
            return;
        }
        if (path.equals("auth/login/wx") || path.equals("auth/bind/wx")) {
            // A WeChat code cannot be checked without WeChat.
            BackendServer.json(ex, fail(1, "微信授权无效"));
            return;
        }
        if (path.equals("config/name")) {
            Map<String, Object> conf = CONFIG.get(p.get("name"));
            BackendServer.json(ex, conf == null ? fail(1, "配置不存在") : ok(conf));
            return;
        }
        if (path.startsWith("other/") || path.equals("draw/trends/list/category") || path.equals("draw/trends/other/list")
                || path.equals("draw/user/statistics") || path.equals("draw/trends/like")) {
            BackendServer.json(ex, open(path, p, me));
            return;
        }
        if (me == null) {
            BackendServer.json(ex, fail(401, "请先登录"));
            return;
        }
        BackendServer.json(ex, loggedIn(path, p, me));
    }

    static Map<String, Object> loginPwd(Map<String, String> p) {
        String mobile = p.get("mobile");
        User u = USERS.values().stream().filter(x -> mobile != null && mobile.equals(x.mobile))
                .findFirst().orElse(null);
        if (u == null || u.pwd == null || !u.pwd.equals(p.get("pwd"))) {
            return fail(1, "手机号或密码错误");
        }
        u.token = "tok-" + UUID.randomUUID();
        u.tokenExpired = System.currentTimeMillis() + 30L * 24 * 3600_000L;
        return ok(userJson(u, null, true));
    }

    /** Calls that work without login (the viewer, if any, only marks follow state). */
    static Map<String, Object> open(String path, Map<String, String> p, User me) {
        switch (path) {
            case "other/user/info": {
                User u = USERS.get(parseLong(p.get("userId")));
                return u == null ? fail(1, "用户不存在") : ok(userJson(u, me, false));
            }
            case "other/user/list/follows":
            case "other/user/list/fans": {
                User u = USERS.get(parseLong(p.get("userId")));
                if (u == null) return fail(1, "用户不存在");
                List<User> list = path.endsWith("follows")
                        ? u.follows.stream().map(USERS::get).filter(x -> x != null).collect(Collectors.toList())
                        : USERS.values().stream().filter(x -> x.follows.contains(u.userId)).collect(Collectors.toList());
                return ok(page(list, p).stream().map(x -> userJson(x, me, false)).collect(Collectors.toList()));
            }
            case "other/user/impression": {
                User u = USERS.get(parseLong(p.get("userId")));
                if (u == null) return fail(1, "用户不存在");
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (List<String> l : u.impressions.values()) for (String s : l) counts.merge(s, 1, Integer::sum);
                List<Map<String, Object>> detail = new ArrayList<>();
                counts.forEach((k, v) -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("impression", k);
                    m.put("impressionCount", v);
                    detail.add(m);
                });
                Map<String, Object> resp = new LinkedHashMap<>();
                resp.put("detail", detail);
                resp.put("select", me == null ? new ArrayList<>() : u.impressions.getOrDefault(me.userId, new ArrayList<>()));
                resp.put("userCount", u.impressions.size());
                return ok(resp);
            }
            case "draw/user/statistics": {
                User u = USERS.get(parseLong(p.get("userId")));
                return u == null ? fail(1, "用户不存在") : ok(statistics(u, me));
            }
            case "draw/trends/list/category":
                return ok(categoryList(p, me));
            case "draw/trends/other/list":
                return ok(page(worksOf(parseLong(p.get("userId")), 1), p).stream()
                        .map(DrawApiBackend::workJson).collect(Collectors.toList()));
            case "draw/trends/like": {
                Work w = WORKS.get(parseLong(p.get("id")));
                if (w == null || w.status != 1) return fail(1, "作品不存在");
                w.likeCount = Math.max(0, w.likeCount + (Boolean.parseBoolean(p.get("isLike")) ? 1 : -1));
                return ok(w.likeCount);
            }
            default:
                return fail(404, "未知接口 " + path);
        }
    }

    static Map<String, Object> loggedIn(String path, Map<String, String> p, User me) {
        switch (path) {
            case "auth/bind/mobile/pwd": {
                if (me.pwd != null && !me.pwd.equals(p.get("oldPwd"))) return fail(1, "原密码错误");
                String pwd = p.get("pwd");
                if (pwd == null || pwd.length() < 6) return fail(1, "密码至少6位");
                if (p.get("mobile") != null && !p.get("mobile").isEmpty()) me.mobile = p.get("mobile");
                me.pwd = pwd;
                return ok(true);
            }
            case "auth/bind/map": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mobile", me.mobile != null);
                m.put("pwd", me.pwd != null);
                m.put("wx", me.wx);
                m.put("apple", false);
                m.put("mobileNum", me.mobile);
                return ok(m);
            }
            case "user/update": {
                if (p.containsKey("mobile")) {
                    String mobile = p.get("mobile");
                    boolean taken = USERS.values().stream().anyMatch(x -> x != me && mobile.equals(x.mobile));
                    if (taken) return fail(1, "该手机号已被绑定");
                    me.mobile = mobile;
                }
                if (p.containsKey("nickname")) {
                    me.nickname = p.get("nickname");
                    me.signature = p.get("signature");
                    me.userLogo = emptyToNull(p.get("userLogo"));
                    me.userBackground = emptyToNull(p.get("userBackground"));
                    me.province = p.get("province");
                    me.city = p.get("city");
                    me.birthday = p.get("birthday");
                    me.sex = (int) parseLong(p.get("sex"));
                    me.readme = p.get("readme");
                }
                return ok(userJson(me, null, false));
            }
            case "user/info":
                return ok(userJson(me, null, false));
            case "user/token/refresh": {
                me.token = "tok-" + UUID.randomUUID();
                me.tokenExpired = System.currentTimeMillis() + 30L * 24 * 3600_000L;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("token", me.token);
                m.put("tokenExpired", me.tokenExpired);
                return ok(m);
            }
            case "user/loginTime/refresh":
                return ok(true);
            case "user/revoke":
                USERS.remove(me.userId);
                WORKS.values().removeIf(w -> w.userId == me.userId);
                for (User u : USERS.values()) {
                    u.follows.remove(me.userId);
                    u.blacklist.remove(me.userId);
                    u.impressions.remove(me.userId);
                }
                return ok(true);
            case "user/recommend/open":
                me.recommendOpen = (int) parseLong(p.get("recommendOpen"));
                return ok(userJson(me, null, false));
            case "user/send/impression/v1": {
                User to = USERS.get(parseLong(p.get("toUserId")));
                if (to == null) return fail(1, "用户不存在");
                List<String> chosen = Arrays.stream(String.valueOf(p.get("impression")).split(";"))
                        .map(String::trim).filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
                if (chosen.size() > 3) return fail(1, "最多选择3个印象");
                if (chosen.isEmpty()) to.impressions.remove(me.userId);
                else to.impressions.put(me.userId, chosen);
                return ok(true);
            }
            case "user/add/follow": {
                User to = USERS.get(parseLong(p.get("fid")));
                if (to == null) return fail(1, "用户不存在");
                if (to == me) return fail(1, "不能关注自己");
                if (me.blacklist.contains(to.userId) || to.blacklist.contains(me.userId)) return fail(1, "已拉黑，无法关注");
                me.follows.add(to.userId);
                return ok(true);
            }
            case "user/del/follow":
                me.follows.remove(parseLong(p.get("fid")));
                return ok(true);
            case "user/add/feedback": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) return fail(1, "请填写内容");
                Map<String, Object> f = new LinkedHashMap<>(p);
                f.put("userId", me.userId);
                FEEDBACK.add(f);
                return ok(true);
            }
            case "user/list/blacklist": {
                int pageNo = (int) Math.max(1, parseLong(p.get("page")));
                int size = (int) Math.max(1, parseLong(p.get("size")));
                List<Map<String, Object>> list = me.blacklist.stream().map(USERS::get).filter(x -> x != null)
                        .skip((long) (pageNo - 1) * size).limit(size).map(x -> {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("userId", x.userId);
                            m.put("nickname", x.nickname);
                            m.put("userLogo", x.userLogo);
                            m.put("signature", x.signature);
                            m.put("sex", x.sex);
                            m.put("userType", x.userType);
                            return m;
                        }).collect(Collectors.toList());
                return ok(list);
            }
            case "user/add/blacklist": {
                User to = USERS.get(parseLong(p.get("bid")));
                if (to == null || to == me) return fail(1, "无法拉黑该用户");
                me.blacklist.add(to.userId);
                me.follows.remove(to.userId);
                to.follows.remove(me.userId);
                return ok(true);
            }
            case "user/del/blacklist":
                me.blacklist.remove(parseLong(p.get("bid")));
                return ok(true);
            case "draw/user/my/statistics":
                return ok(statistics(me, me));
            case "draw/trends/my/list":
                return ok(page(worksOf(me.userId, 1), p).stream().map(DrawApiBackend::workJson).collect(Collectors.toList()));
            case "draw/trends/my/reviewing/list":
                return ok(page(worksOf(me.userId, 0), p).stream().map(w -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", w.id);
                    m.put("title", w.title);
                    m.put("images", w.images);
                    m.put("imagesThumb", w.imagesThumb);
                    m.put("createTime", time(w.createdAt));
                    m.put("status", w.status);
                    return m;
                }).collect(Collectors.toList()));
            case "draw/trends/my/reviewing/delete": {
                Work w = WORKS.get(parseLong(p.get("trendsId")));
                if (w == null || w.userId != me.userId || w.status != 0) return fail(1, "作品不在审核中");
                WORKS.remove(w.id);
                return ok(true);
            }
            case "draw/trends/release": {
                String images = p.get("images");
                if (images == null || images.isEmpty()) return fail(1, "缺少作品图片");
                Work w = new Work();
                w.id = nextWorkId++;
                w.userId = me.userId;
                w.title = p.get("title");
                w.content = p.get("content");
                w.images = images;
                w.imagesThumb = p.get("imagesThumb");
                w.stkImages = p.get("stkImages");
                w.imagesWh = p.get("imagesWh");
                w.tags = (int) parseLong(p.get("tags"));
                w.status = 0;
                w.createdAt = System.currentTimeMillis();
                WORKS.put(w.id, w);
                return ok(w.id);
            }
            case "upload/delIds":
                for (String id : String.valueOf(p.get("ids")).split(",")) FILES.remove(parseLong(id.trim()));
                return ok(null);
            default:
                return fail(404, "未知接口 " + path);
        }
    }

    static List<Map<String, Object>> categoryList(Map<String, String> p, User me) {
        String idNum = p.get("idNum");
        int type = (int) parseLong(p.get("type"));
        int period = (int) parseLong(p.get("period"));
        long since = period > 0 ? System.currentTimeMillis() - period * 24L * 3600_000L : 0;
        List<Work> list = WORKS.values().stream()
                .filter(w -> w.status == 1)
                .filter(w -> idNum == null || idNum.isEmpty() || idNum.equals(idNum(w)))
                .filter(w -> w.createdAt >= since)
                .filter(w -> me == null || !me.blacklist.contains(w.userId))
                .collect(Collectors.toList());
        if (type == 0) {
            list.sort(Comparator.comparingLong((Work w) -> w.createdAt).reversed());
        } else {
            // 10 = featured, 1 = ranking: most liked first
            list.sort(Comparator.comparingInt((Work w) -> w.likeCount).reversed());
        }
        return page(list, p).stream().map(DrawApiBackend::workJson).collect(Collectors.toList());
    }

    static List<Work> worksOf(long userId, int status) {
        List<Work> list = WORKS.values().stream().filter(w -> w.userId == userId && w.status == status)
                .collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Work w) -> w.createdAt).reversed());
        return list;
    }

    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int from = (int) Math.max(0, parseLong(p.get("currentIndex")));
        int size = p.containsKey("pageSize") ? (int) Math.max(1, parseLong(p.get("pageSize"))) : 20;
        return list.stream().skip(from).limit(size).collect(Collectors.toList());
    }

    static Map<String, Object> statistics(User u, User viewer) {
        int likes = likes(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("likeCount", likes);
        m.put("fanCount", USERS.values().stream().filter(x -> x.follows.contains(u.userId)).count());
        m.put("followCount", u.follows.size());
        m.put("isFollower", viewer != null && viewer.follows.contains(u.userId) ? 1 : 0);
        m.put("isBlacklist", viewer != null && viewer.blacklist.contains(u.userId) ? 1 : 0);
        m.put("level", level(likes));
        return m;
    }

    /** The likes of the user's public works. */
    static int likes(User u) {
        return WORKS.values().stream().filter(w -> w.userId == u.userId && w.status == 1).mapToInt(w -> w.likeCount).sum();
    }

    static int level(int likes) {
        return 1 + likes / 10;
    }

    static Map<String, Object> userJson(User u, User viewer, boolean withToken) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickname", u.nickname);
        m.put("userLogo", u.userLogo);
        m.put("userBackground", u.userBackground);
        m.put("mobile", u.mobile);
        m.put("signature", u.signature);
        m.put("birthday", u.birthday);
        m.put("sex", u.sex);
        m.put("province", u.province);
        m.put("city", u.city);
        m.put("readme", u.readme);
        m.put("userType", u.userType);
        m.put("recommendOpen", u.recommendOpen);
        m.put("userRole", 1);
        m.put("level", level(likes(u)));
        if (viewer != null) {
            boolean iFollow = viewer.follows.contains(u.userId);
            m.put("isFollow", iFollow ? (u.follows.contains(viewer.userId) ? 2 : 1) : 0);
        }
        if (withToken) {
            m.put("token", u.token);
            m.put("tokenExpired", u.tokenExpired);
        }
        return m;
    }

    static Map<String, Object> workJson(Work w) {
        User u = USERS.get(w.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", w.id);
        m.put("idNum", idNum(w));
        m.put("userId", w.userId);
        m.put("nickname", u == null ? "" : u.nickname);
        m.put("userLogo", u == null ? null : u.userLogo);
        m.put("sex", u == null ? 0 : u.sex);
        m.put("userType", u == null ? 0 : u.userType);
        m.put("title", w.title);
        m.put("content", w.content);
        m.put("images", w.images);
        m.put("imagesThumb", w.imagesThumb);
        m.put("stkImages", w.stkImages);
        m.put("likeCount", w.likeCount);
        m.put("commentCount", 0);
        m.put("createTime", time(w.createdAt));
        m.put("updateTime", time(w.createdAt));
        return m;
    }

    static String idNum(Work w) {
        return String.valueOf(w.id);
    }

    /** multipart/form-data with one part "file": stores the bytes and answers {fieldId, imageUrl}. */
    static synchronized void upload(HttpExchange ex) throws IOException {
        if (current(ex) == null) {
            BackendServer.json(ex, fail(401, "请先登录"));
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        byte[] body = out.toByteArray();
        byte[] file = b < 0 ? null : filePart(body, type.substring(b + "boundary=".length()).replace("\"", ""));
        if (file == null) {
            BackendServer.json(ex, fail(1, "缺少文件"));
            return;
        }
        long id = storeFile(file);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fieldId", String.valueOf(id));
        m.put("imageUrl", fileUrl(id));
        BackendServer.json(ex, ok(m));
    }

    /** The bytes of the part named "file" (between its blank line and the next boundary). */
    static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = 0;
        while ((start = text.indexOf(delimiter, start)) >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd < 0) return null;
            String head = text.substring(start, headEnd);
            int next = text.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) return null;
            if (head.contains("name=\"file\"")) {
                return Arrays.copyOfRange(body, headEnd + 4, next);
            }
            start = next + 2;
        }
        return null;
    }

    static long storeFile(byte[] bytes) {
        long id = nextFileId++;
        FILES.put(id, bytes);
        return id;
    }

    static String fileUrl(long id) {
        return address + ROOT + "files/" + id;
    }

    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static User current(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authentication");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        return byToken(auth.substring("Bearer ".length()));
    }

    /** The user a session token belongs to, or null. */
    static synchronized User byToken(String token) {
        return USERS.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static long parseLong(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
