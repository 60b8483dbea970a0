// Backend stand-in (not the real server) for chain drawing ("画画接龙", com.landador): the app API
// under https://doodle.example/api/magic-doodle/app/ (chains, notices, private messages), the admin
// API under .../api/magic-doodle/admin/chains, the media credential/confirm calls under
// .../api/kid-art/app/media/, and the cloud bucket the draw screen uploads to
// (https://chain-media.local.cloud.example/), which stores the bytes and serves them back.
// All state is in memory. Envelope {code (0 = ok), msg, data}.
// Users: the request's "Authentication: Bearer <token>" is resolved through the drawing-community
// backend on this same server (DrawApiBackend); a token it does not know gets a stand-in identity
// of its own, stable per token.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class ChainBackend {

    static final String HOST = "/doodle.example/";
    static final String APP = HOST + "api/magic-doodle/app/";
    static final String ADMIN = HOST + "api/magic-doodle/admin/chains";
    static final String MEDIA = HOST + "api/kid-art/app/media/";
    static final String BUCKET = "chain-media";
    static final String REGION = "local";
    static final String CLOUD = "/" + BUCKET + "." + REGION + ".cloud.example/";
    static final long LOCK_MILLIS = 30 * 60 * 1000L;

    static final int RUNNING = 1, COMPLETED = 2, EXPIRED = 3, CLOSED = 4;
    static final String[][] TAGS = {{"1", "funny", "好有趣"}, {"2", "creative", "脑洞大"}, {"3", "cute", "超可爱"},
            {"4", "beautiful", "好漂亮"}, {"5", "story", "有故事"}, {"6", "teamwork", "配合好"}};
    static final String[][] TOPICS = {{"海底探险", "小鱼、潜水艇和宝藏"}, {"太空旅行", "火箭、星球和外星朋友"},
            {"森林派对", "小动物们的聚会"}, {"未来城市", "会飞的车和高高的楼"}, {"恐龙乐园", "回到恐龙时代"}};
    static final String[] TASKS = {"画出主角", "加个朋友", "加上场景", "来点故事", "添彩收尾"};

    static final class User {
        long id;
        String nickname;
        String avatar;
    }

    static final class Step {
        long id;
        long chainId;
        int stepNo;
        String taskTitle;
        String taskDesc;
        long userId;
        String nick;
        String avatar;
        Long thumbId, detailId, traceId;
        String finishedAt;
    }

    static final class Chain {
        long id;
        long starterId;
        String theme;
        int total;
        int status = RUNNING;
        long createdMillis = System.currentTimeMillis();
        String createdAt = now();
        String completedAt = "";
        String closedAt = "";
        long closedMillis;
        boolean cleaned;
        final List<Step> steps = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final Map<Long, Long> impressions = new LinkedHashMap<>();
        int views, shares, reports;
        long lockUser;
        String lockToken;
        long lockUntil;
    }

    static final class Media {
        long id;
        long owner;
        int bizType, mediaType;
        String url, key, ext, mime, md5;
        long size;
        Integer width, height;
        int status = 1;
    }

    static final class Notice {
        long id, userId, chainId;
        int type;
        String title, content, createdAt = now();
        boolean read;
    }

    static final class Report {
        long id, chainId, reporter;
        int reasonType, status = 1;
        String reasonText, createdAt = now(), handledAt = "", handleRemark = "";
    }

    static final class Message {
        long id, sessionId, sender, receiver;
        String text, createdAt = now();
        boolean read;
    }

    static final class Upload {
        long userId;
        String path;
        long until;
    }

    static final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    static final Map<Long, User> users = new ConcurrentHashMap<>();
    static final Map<Long, Chain> chains = new LinkedHashMap<>();
    static final Map<Long, Step> stepsById = new HashMap<>();
    static final Map<Long, Media> media = new HashMap<>();
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    static final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    static final List<Notice> notices = new ArrayList<>();
    static final List<Report> reportList = new ArrayList<>();
    static final List<Message> messages = new ArrayList<>();
    static final Map<String, Long> sessions = new HashMap<>();
    static long seq = 1000;
    static long standInUsers = 900000;

    private ChainBackend() {
    }

    public static void register(HttpServer server) {
        server.createContext(APP, ex -> handle(ex, () -> app(ex)));
        server.createContext(ADMIN, ex -> handle(ex, () -> admin(ex)));
        server.createContext(MEDIA, ex -> handle(ex, () -> media(ex)));
        server.createContext(CLOUD, ChainBackend::cloud);
    }

    /** The stand-in id of a token (resolving it as a request would); for tests and the start. */
    public static long userIdOf(String token) {
        return user(token).id;
    }

    interface Action {
        Object run() throws IOException;
    }

    static void handle(HttpExchange ex, Action action) throws IOException {
        Object result;
        try {
            synchronized (ChainBackend.class) {
                result = action.run();
            }
        } catch (Fail f) {
            result = f;
        } catch (RuntimeException e) {
            result = new Fail(500, "服务器开小差了：" + e);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (result instanceof Fail) {
            body.put("code", ((Fail) result).code);
            body.put("msg", ((Fail) result).getMessage());
        } else if (result == NOT_FOUND) {
            BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            body.put("code", 0);
            body.put("msg", "ok");
            body.put("data", result);
        }
        BackendServer.json(ex, body);
    }

    static final Object NOT_FOUND = new Object();

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    // ---------------------------------------------------------------- users

    static User me(HttpExchange ex) {
        User u = current(ex);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    static User current(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authentication");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            return null;
        }
        return user(auth.substring(7).trim());
    }

    static User user(String token) {
        User u = usersByToken.get(token);
        if (u != null) {
            return u;
        }
        u = fromCommunity(token);
        if (u == null) {
            u = new User();
            u.id = ++standInUsers;
            u.nickname = "画友" + (u.id - 900000);
            u.avatar = "";
        }
        usersByToken.put(token, u);
        users.put(u.id, u);
        return u;
    }

    /** Asks the drawing-community backend on this server who owns the token. */
    static User fromCommunity(String token) {
        DrawApiBackend.User owner = DrawApiBackend.byToken(token);
        if (owner == null) {
            return null;
        }
        User u = new User();
        u.id = owner.userId;
        u.nickname = owner.nickname == null ? "" : owner.nickname;
        u.avatar = owner.userLogo == null ? "" : owner.userLogo;
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String nick(long userId) {
        User u = users.get(userId);
        return u == null || u.nickname == null || u.nickname.isEmpty() ? "画友" : u.nickname;
    }

    static String avatar(long userId) {
        User u = users.get(userId);
        return u == null || u.avatar == null ? "" : u.avatar;
    }

    // ---------------------------------------------------------------- app

    static Object app(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(APP.length());
        Map<String, String> q = BackendServer.params(ex);
        String[] p = path.split("/");
        if (p[0].equals("private-message")) {
            return privateMessage(ex, method, p, q);
        }
        if (!p[0].equals("chains")) {
            return NOT_FOUND;
        }
        if (p.length == 1) {
            return "POST".equals(method) ? create(ex) : NOT_FOUND;
        }
        switch (p[1]) {
            case "home":
                return home(me(ex));
            case "task-config":
                return taskConfig();
            case "rules":
                return rules();
            case "topics":
                return page(topics(), q);
            case "impression-tags":
                return tags();
            case "search-by-id": {
                Chain c = chains.get(num(q.get("chainId")));
                if (c == null || c.status == CLOSED) {
                    throw fail("没有找到这条龙");
                }
                return detail(c, current(ex));
            }
            case "hall":
                return hall(p[2], q, current(ex));
            case "my":
                return my(p[2], q, me(ex));
            case "notices":
                return notices(ex, method, p, q);
            case "steps":
                if (p.length == 4 && p[3].equals("trace")) {
                    Step s = stepsById.get(num(p[2]));
                    if (s == null) {
                        throw fail("这一棒不存在");
                    }
                    return step(s);
                }
                return NOT_FOUND;
            default:
                break;
        }
        Chain c = chains.get(num(p[1]));
        if (c == null) {
            throw fail("这条龙不存在");
        }
        String sub = p.length > 2 ? p[2] : "";
        User u = current(ex);
        switch (sub) {
            case "":
                return detail(c, u);
            case "create-info":
                return createInfo(c);
            case "landing":
                return detail(c, u);
            case "waiting":
                return waiting(c);
            case "completed": {
                Map<String, Object> d = detail(c, u);
                d.put("impressionStats", stats(c, u));
                return d;
            }
            case "next-task":
                return nextTask(c);
            case "join-check":
                return joinCheck(c, me(ex));
            case "pre-lock-check":
                return preLockCheck(c, me(ex));
            case "lock":
                return lock(c, me(ex));
            case "unlock":
                return unlock(c, me(ex), BackendServer.jsonBody(ex).getAsJsonObject());
            case "submit-step":
                return submit(c, me(ex), BackendServer.jsonBody(ex).getAsJsonObject());
            case "members":
                return members(c);
            case "steps":
                return steps(c);
            case "like": {
                User me = me(ex);
                if (!c.likes.remove(me.id)) {
                    c.likes.add(me.id);
                }
                return c.likes.size();
            }
            case "view":
                c.views++;
                return simple("ok");
            case "share":
                c.shares++;
                return simple("ok");
            case "report":
                return report(c, me(ex), BackendServer.jsonBody(ex).getAsJsonObject());
            case "impression-stats":
                return stats(c, u);
            case "impression": {
                User me = me(ex);
                if ("DELETE".equals(method)) {
                    c.impressions.remove(me.id);
                    return simple("ok");
                }
                if (c.status != COMPLETED) {
                    throw fail("接龙完成后才能选印象标签");
                }
                long tagId = BackendServer.jsonBody(ex).getAsJsonObject().get("tagId").getAsLong();
                if (tagId < 1 || tagId > TAGS.length) {
                    throw fail("标签不存在");
                }
                c.impressions.put(me.id, tagId);
                return simple("ok");
            }
            default:
                return NOT_FOUND;
        }
    }

    static Object create(HttpExchange ex) throws IOException {
        User me = me(ex);
        JsonObject body = BackendServer.jsonBody(ex).getAsJsonObject();
        String theme = str(body, "themeText").trim();
        int total = body.has("totalStepCount") ? body.get("totalStepCount").getAsInt() : 0;
        if (theme.isEmpty()) {
            throw fail("请先填写主题");
        }
        if (theme.length() > 20) {
            throw fail("主题最多20个字");
        }
        if (total < 3 || total > 5) {
            throw fail("接龙只能是3、4或5棒");
        }
        Chain c = new Chain();
        c.id = ++seq;
        c.starterId = me.id;
        c.theme = theme;
        c.total = total;
        chains.put(c.id, c);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("chainId", c.id);
        r.put("themeText", theme);
        r.put("totalStepCount", total);
        r.put("nextStepNo", 1);
        r.put("taskTitle", TASKS[0]);
        r.put("taskDesc", taskDesc(c, 1));
        r.put("canStartDraw", 1);
        return r;
    }

    static String taskTitle(Chain c, int stepNo) {
        if (stepNo >= c.total) {
            return TASKS[TASKS.length - 1];
        }
        return TASKS[Math.min(stepNo - 1, TASKS.length - 2)];
    }

    static String taskDesc(Chain c, int stepNo) {
        return "第" + stepNo + "棒：" + taskTitle(c, stepNo) + "，围绕「" + c.theme + "」来画";
    }

    static Object taskConfig() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int total = 3; total <= 5; total++) {
            Chain c = new Chain();
            c.total = total;
            c.theme = "主题";
            for (int s = 1; s <= total; s++) {
                items.add(task(c, s));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("items", items);
        return r;
    }

    static Map<String, Object> task(Chain c, int stepNo) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("stepNo", stepNo);
        t.put("taskType", stepNo == 1 ? 1 : stepNo == c.total ? 3 : 2);
        t.put("taskTitle", taskTitle(c, stepNo));
        t.put("taskDesc", c.theme == null || c.theme.equals("主题") ? taskTitle(c, stepNo) : taskDesc(c, stepNo));
        t.put("totalStepCount", c.total);
        return t;
    }

    static Map<String, Object> rules() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ruleTitle", "接龙规则");
        r.put("ruleContent", "发起人画第1棒，后面的小画家每人接一棒\n每一棒在上一棒的画面上继续画\n领到接力棒后30分钟内完成，超时会让给别人\n不能连续接两棒\n全部棒次画完，接龙就完成啦");
        return r;
    }

    static Object createInfo(Chain c) {
        Map<String, Object> r = rules();
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (int s = 1; s <= c.total; s++) {
            tasks.add(task(c, s));
        }
        r.put("tasks", tasks);
        return r;
    }

    static List<Object> topics() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < TOPICS.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", i + 1);
            t.put("topicName", TOPICS[i][0]);
            t.put("topicDesc", TOPICS[i][1]);
            t.put("status", 1);
            t.put("sortNo", i + 1);
            int used = 0;
            for (Chain c : chains.values()) {
                if (TOPICS[i][0].equals(c.theme)) {
                    used++;
                }
            }
            t.put("usageCount", used);
            list.add(t);
        }
        return list;
    }

    static List<Object> tags() {
        List<Object> list = new ArrayList<>();
        for (String[] t : TAGS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagId", Long.parseLong(t[0]));
            m.put("tagKey", t[1]);
            m.put("tagName", t[2]);
            m.put("name", t[2]);
            m.put("sortNo", Integer.parseInt(t[0]));
            m.put("status", 1);
            list.add(m);
        }
        return list;
    }

    static List<Object> stats(Chain c, User u) {
        List<Object> list = new ArrayList<>();
        for (String[] t : TAGS) {
            long tagId = Long.parseLong(t[0]);
            int count = 0;
            for (Long v : c.impressions.values()) {
                if (v == tagId) {
                    count++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagId", tagId);
            m.put("tagKey", t[1]);
            m.put("tagName", t[2]);
            m.put("count", count);
            m.put("mySelected", u != null && Long.valueOf(tagId).equals(c.impressions.get(u.id)) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    static Object home(User me) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("myRunningCount", count(c -> c.status == RUNNING && isMember(c, me.id)));
        r.put("myCompletedCount", count(c -> c.status == COMPLETED && isMember(c, me.id)));
        r.put("hallRunningCount", count(c -> c.status == RUNNING));
        r.put("hallCompletedCount", count(c -> c.status == COMPLETED));
        r.put("unreadNoticeCount", unreadNotices(me.id));
        r.put("unreadPrivateMessageCount", unreadMessages(me.id));
        return r;
    }

    static int count(Predicate<Chain> test) {
        int n = 0;
        for (Chain c : chains.values()) {
            if (test.test(c)) {
                n++;
            }
        }
        return n;
    }

    static boolean isMember(Chain c, long userId) {
        if (c.starterId == userId) {
            return true;
        }
        for (Step s : c.steps) {
            if (s.userId == userId) {
                return true;
            }
        }
        return false;
    }

    static Object hall(String kind, Map<String, String> q, User u) {
        int status = "completed".equals(kind) ? COMPLETED : RUNNING;
        long tagId = num(q.get("tagId"));
        List<Chain> list = new ArrayList<>();
        for (Chain c : chains.values()) {
            if (c.status == status && (tagId <= 0 || c.impressions.containsValue(tagId))) {
                list.add(c);
            }
        }
        String sort = q.getOrDefault("sortType", "latest");
        Comparator<Chain> order = Comparator.comparingLong(c -> -c.id);
        if ("hot".equals(sort)) {
            order = Comparator.<Chain>comparingLong(c -> -hotScore(c)).thenComparing(order);
        } else if ("recommend".equals(sort)) {
            order = Comparator.<Chain>comparingInt(c -> c.total - c.steps.size()).thenComparing(order);
        }
        list.sort(order);
        return chainPage(list, q, u);
    }

    static Object my(String kind, Map<String, String> q, User me) {
        if ("summary".equals(kind)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("startedCount", count(c -> c.starterId == me.id));
            r.put("joinedCount", count(c -> c.starterId != me.id && isMember(c, me.id)));
            r.put("runningCount", count(c -> c.status == RUNNING && isMember(c, me.id)));
            r.put("completedCount", count(c -> c.status == COMPLETED && isMember(c, me.id)));
            return r;
        }
        List<Chain> list = new ArrayList<>();
        for (Chain c : chains.values()) {
            boolean member = isMember(c, me.id);
            boolean take;
            switch (kind) {
                case "running":
                    take = member && c.status == RUNNING;
                    break;
                case "completed":
                    take = member && c.status == COMPLETED;
                    break;
                case "started":
                    take = c.starterId == me.id;
                    break;
                case "joined":
                    take = c.starterId != me.id && member;
                    break;
                default:
                    return NOT_FOUND;
            }
            if (take) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong(c -> -c.id));
        return chainPage(list, q, me);
    }

    static Map<String, Object> chainPage(List<Chain> list, Map<String, String> q, User u) {
        List<Object> items = new ArrayList<>();
        for (Chain c : list) {
            items.add(listItem(c, u));
        }
        return page(items, q);
    }

    static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        long pageNum = Math.max(1, num(q.get("pageNum")));
        long pageSize = num(q.get("pageSize")) <= 0 ? 20 : num(q.get("pageSize"));
        int from = (int) Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = (int) Math.min(all.size(), from + pageSize);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", all.size());
        r.put("pageNum", pageNum);
        r.put("pageSize", pageSize);
        r.put("records", new ArrayList<>(all.subList(from, to)));
        return r;
    }

    static long hotScore(Chain c) {
        return c.likes.size() * 3 + c.views + c.shares * 2;
    }

    static Step latest(Chain c) {
        return c.steps.isEmpty() ? null : c.steps.get(c.steps.size() - 1);
    }

    static Map<String, Object> listItem(Chain c, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        Step last = latest(c);
        m.put("chainId", c.id);
        m.put("themeText", c.theme);
        m.put("chainStatus", c.status);
        m.put("totalStepCount", c.total);
        m.put("completedStepCount", c.steps.size());
        m.put("latestStepNo", last == null ? 0 : last.stepNo);
        m.put("nextStepNo", c.steps.size() + 1);
        m.put("nextTaskTitle", c.steps.size() < c.total ? taskTitle(c, c.steps.size() + 1) : "");
        m.put("nextTaskDesc", c.steps.size() < c.total ? taskDesc(c, c.steps.size() + 1) : "");
        putMedia(m, "latest", last);
        putMedia(m, "final", c.status == COMPLETED ? last : null);
        m.put("thumbUrl", last == null ? "" : url(last.thumbId));
        m.put("likeCount", c.likes.size());
        m.put("viewCount", c.views);
        m.put("shareCount", c.shares);
        m.put("reportCount", c.reports);
        m.put("myJoined", u != null && isMember(c, u.id) ? 1 : 0);
        m.put("myLiked", u != null && c.likes.contains(u.id) ? 1 : 0);
        m.put("hotScore", hotScore(c));
        m.put("memberCount", memberIds(c).size());
        Long tag = u == null ? null : c.impressions.get(u.id);
        m.put("myImpressionTagId", tag);
        m.put("createdAt", c.createdAt);
        m.put("completedAt", c.completedAt);
        return m;
    }

    static void putMedia(Map<String, Object> m, String prefix, Step s) {
        m.put(prefix + "ThumbMediaId", s == null ? null : s.thumbId);
        m.put(prefix + "DetailMediaId", s == null ? null : s.detailId);
        m.put(prefix + "TraceMediaId", s == null ? null : s.traceId);
        m.put(prefix + "ThumbUrl", s == null ? "" : url(s.thumbId));
        m.put(prefix + "DetailUrl", s == null ? "" : url(s.detailId));
        m.put(prefix + "TraceUrl", s == null ? "" : url(s.traceId));
    }

    static String url(Long mediaId) {
        Media m = mediaId == null ? null : media.get(mediaId);
        return m == null || m.status != 1 ? "" : m.url;
    }

    static Map<String, Object> detail(Chain c, User u) {
        Map<String, Object> m = listItem(c, u);
        m.remove("thumbUrl");
        m.remove("nextTaskTitle");
        m.remove("nextTaskDesc");
        m.remove("hotScore");
        m.put("starterUserId", c.starterId);
        m.put("expiredAt", "");
        m.put("closedAt", c.closedAt);
        m.put("memberList", members(c));
        m.put("stepList", steps(c));
        return m;
    }

    static Set<Long> memberIds(Chain c) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(c.starterId);
        for (Step s : c.steps) {
            ids.add(s.userId);
        }
        return ids;
    }

    static List<Object> members(Chain c) {
        List<Object> list = new ArrayList<>();
        for (long id : memberIds(c)) {
            int count = 0, first = 0, last = 0;
            for (Step s : c.steps) {
                if (s.userId == id) {
                    count++;
                    first = first == 0 ? s.stepNo : first;
                    last = s.stepNo;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("chainId", c.id);
            m.put("userId", id);
            m.put("nickName", nick(id));
            m.put("avatar", avatar(id));
            m.put("memberRoleType", id == c.starterId ? 1 : 2);
            m.put("participateStepCount", count);
            m.put("firstJoinStepNo", first);
            m.put("lastJoinStepNo", last);
            list.add(m);
        }
        return list;
    }

    static List<Object> steps(Chain c) {
        List<Object> list = new ArrayList<>();
        for (Step s : c.steps) {
            list.add(step(s));
        }
        return list;
    }

    static Map<String, Object> step(Step s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("stepId", s.id);
        m.put("chainId", s.chainId);
        m.put("stepNo", s.stepNo);
        m.put("taskType", 1);
        m.put("taskTitle", s.taskTitle);
        m.put("taskDesc", s.taskDesc);
        m.put("participantUserId", s.userId);
        m.put("participantNickname", nick(s.userId));
        m.put("participantAvatar", avatar(s.userId));
        m.put("participantNickSnapshot", s.nick);
        m.put("participantAvatarSnapshot", s.avatar);
        m.put("thumbMediaId", s.thumbId);
        m.put("detailMediaId", s.detailId);
        m.put("traceMediaId", s.traceId);
        m.put("thumbUrl", url(s.thumbId));
        m.put("detailUrl", url(s.detailId));
        m.put("traceUrl", url(s.traceId));
        m.put("finishedAt", s.finishedAt);
        return m;
    }

    static Object waiting(Chain c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("chainId", c.id);
        r.put("themeText", c.theme);
        r.put("totalStepCount", c.total);
        r.put("completedStepCount", c.steps.size());
        r.put("remainingStepCount", c.total - c.steps.size());
        Step last = latest(c);
        r.put("latestThumbUrl", last == null ? "" : url(last.thumbId));
        List<Object> progress = new ArrayList<>();
        for (int s = 1; s <= c.total; s++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stepNo", s);
            m.put("status", s <= c.steps.size() ? "done" : s == c.steps.size() + 1 && locked(c) ? "drawing" : "waiting");
            progress.add(m);
        }
        r.put("progressList", progress);
        return r;
    }

    static boolean locked(Chain c) {
        return c.lockToken != null && c.lockUntil > System.currentTimeMillis();
    }

    static Object nextTask(Chain c) {
        int next = c.steps.size() + 1;
        Step last = latest(c);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("chainId", c.id);
        r.put("nextStepNo", next);
        r.put("totalStepCount", c.total);
        r.put("taskType", next == 1 ? 1 : next >= c.total ? 3 : 2);
        r.put("taskTitle", next <= c.total ? taskTitle(c, next) : "");
        r.put("taskDesc", next <= c.total ? taskDesc(c, next) : "");
        r.put("baseDetailUrl", last == null ? "" : url(last.detailId));
        r.put("baseTraceUrl", last == null ? "" : url(last.traceId));
        r.put("themeText", c.theme);
        return r;
    }

    /** Why the user cannot draw the next baton now, or null when they can. */
    static String blockReason(Chain c, User me) {
        if (c.status == COMPLETED) {
            return "这条龙已经画完啦";
        }
        if (c.status != RUNNING) {
            return "这条龙已经关闭了";
        }
        if (locked(c) && c.lockUser != me.id) {
            return "有小画家正在画这一棒，稍后再来吧";
        }
        Step last = latest(c);
        if (last != null && last.userId == me.id) {
            return "不能连续接两棒，等别人接完再来吧";
        }
        return null;
    }

    static Object joinCheck(Chain c, User me) {
        String reason = blockReason(c, me);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("canJoin", reason == null);
        r.put("runningCount", count(x -> x.status == RUNNING && isMember(x, me.id)));
        r.put("joined", isMember(c, me.id) ? 1 : 0);
        r.put("failReason", reason == null ? "" : reason);
        return r;
    }

    static Object preLockCheck(Chain c, User me) {
        String reason = blockReason(c, me);
        int next = c.steps.size() + 1;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("chainId", c.id);
        r.put("canEnterDraw", reason == null ? 1 : 0);
        r.put("chainStatus", c.status);
        r.put("message", reason == null ? "" : reason);
        r.put("nextStepNo", next);
        r.put("totalStepCount", c.total);
        r.put("taskTitle", next <= c.total ? taskTitle(c, next) : "");
        r.put("taskDesc", next <= c.total ? taskDesc(c, next) : "");
        return r;
    }

    static Object lock(Chain c, User me) {
        String reason = blockReason(c, me);
        if (reason != null) {
            throw fail(reason);
        }
        int next = c.steps.size() + 1;
        if (!locked(c) || c.lockUser != me.id) {
            c.lockToken = UUID.randomUUID().toString();
        }
        c.lockUser = me.id;
        c.lockUntil = System.currentTimeMillis() + LOCK_MILLIS;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("chainId", c.id);
        r.put("lockToken", c.lockToken);
        r.put("lockDeadline", format(new Date(c.lockUntil)));
        r.put("lockStepNo", next);
        r.put("taskTitle", taskTitle(c, next));
        r.put("taskDesc", taskDesc(c, next));
        return r;
    }

    static Object unlock(Chain c, User me, JsonObject body) {
        String token = str(body, "lockToken");
        if (!locked(c) || c.lockUser != me.id || !token.equals(c.lockToken)) {
            throw fail("接力棒已经不在你手上了");
        }
        c.lockToken = null;
        c.lockUser = 0;
        return simple("已放下接力棒");
    }

    static Object submit(Chain c, User me, JsonObject body) {
        String token = str(body, "lockToken");
        if (c.status != RUNNING) {
            throw fail("这条龙已经不能再接了");
        }
        if (!locked(c) || c.lockUser != me.id || !token.equals(c.lockToken)) {
            throw fail("接力棒已过期，请重新进入");
        }
        Long thumb = ownMedia(body, "thumbMediaId", me);
        Long detail = ownMedia(body, "detailMediaId", me);
        Long trace = ownMedia(body, "traceMediaId", me);
        if (thumb == null || detail == null) {
            throw fail("请先上传这一棒的画");
        }
        Step s = new Step();
        s.id = ++seq;
        s.chainId = c.id;
        s.stepNo = c.steps.size() + 1;
        s.taskTitle = taskTitle(c, s.stepNo);
        s.taskDesc = taskDesc(c, s.stepNo);
        s.userId = me.id;
        s.nick = me.nickname;
        s.avatar = me.avatar;
        s.thumbId = thumb;
        s.detailId = detail;
        s.traceId = trace;
        s.finishedAt = now();
        c.steps.add(s);
        stepsById.put(s.id, s);
        c.lockToken = null;
        c.lockUser = 0;
        if (c.steps.size() >= c.total) {
            c.status = COMPLETED;
            c.completedAt = now();
            for (long id : memberIds(c)) {
                notice(id, 3, c, "接龙完成啦", "「" + c.theme + "」" + c.total + "棒全部画完了，快去看看回放吧");
            }
        } else {
            for (long id : memberIds(c)) {
                if (id != me.id) {
                    notice(id, 2, c, "有人接棒啦", nick(me.id) + "画完了「" + c.theme + "」的第" + s.stepNo + "棒");
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("stepId", s.id);
        r.put("chainId", c.id);
        r.put("submittedStepNo", s.stepNo);
        r.put("chainStatus", c.status);
        r.put("jumpType", c.status == COMPLETED ? 2 : 1);
        r.put("remainingStepCount", c.total - c.steps.size());
        r.put("completedStepCount", c.steps.size());
        return r;
    }

    static Long ownMedia(JsonObject body, String key, User me) {
        if (!body.has(key) || body.get(key).isJsonNull()) {
            return null;
        }
        long id = body.get(key).getAsLong();
        Media m = media.get(id);
        if (m == null || m.owner != me.id || m.status != 1) {
            throw fail("上传的文件无效，请重新上传");
        }
        return id;
    }

    static void notice(long userId, int type, Chain c, String title, String content) {
        Notice n = new Notice();
        n.id = ++seq;
        n.userId = userId;
        n.type = type;
        n.chainId = c.id;
        n.title = title;
        n.content = content;
        notices.add(n);
    }

    static Object report(Chain c, User me, JsonObject body) {
        int reason = intOf(body, "reasonType");
        if (reason < 1 || reason > 5) {
            throw fail("请选择举报原因");
        }
        for (Report r : reportList) {
            if (r.chainId == c.id && r.reporter == me.id && r.status == 1) {
                throw fail("你已经举报过这条龙，我们正在处理");
            }
        }
        Report r = new Report();
        r.id = ++seq;
        r.chainId = c.id;
        r.reporter = me.id;
        r.reasonType = reason;
        r.reasonText = str(body, "reasonText");
        reportList.add(r);
        c.reports++;
        return simple("已收到举报");
    }

    static Object notices(HttpExchange ex, String method, String[] p, Map<String, String> q) {
        User me = me(ex);
        if (p.length == 2) {
            boolean onlyUnread = "1".equals(q.get("onlyUnread"));
            List<Object> list = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                Notice n = notices.get(i);
                if (n.userId == me.id && (!onlyUnread || !n.read)) {
                    list.add(noticeItem(n));
                }
            }
            return page(list, q);
        }
        if (p[2].equals("unread-count")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("unreadCount", unreadNotices(me.id));
            return r;
        }
        if (p[2].equals("read-all") && "POST".equals(method)) {
            for (Notice n : notices) {
                if (n.userId == me.id) {
                    n.read = true;
                }
            }
            return simple("ok");
        }
        if (p.length == 4 && p[3].equals("read")) {
            long id = num(p[2]);
            for (Notice n : notices) {
                if (n.id == id && n.userId == me.id) {
                    n.read = true;
                    return simple("ok");
                }
            }
            throw fail("通知不存在");
        }
        return NOT_FOUND;
    }

    static int unreadNotices(long userId) {
        int n = 0;
        for (Notice x : notices) {
            if (x.userId == userId && !x.read) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> noticeItem(Notice n) {
        Chain c = chains.get(n.chainId);
        Step last = c == null ? null : latest(c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("noticeType", n.type);
        m.put("chainId", n.chainId);
        m.put("chainStatus", c == null ? null : c.status);
        m.put("relatedStepNo", last == null ? 0 : last.stepNo);
        m.put("totalStepCount", c == null ? 0 : c.total);
        m.put("latestThumbMediaId", last == null ? null : last.thumbId);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("isRead", n.read ? 1 : 0);
        m.put("createdAt", n.createdAt);
        m.put("latestThumbUrl", last == null ? "" : url(last.thumbId));
        m.put("themeText", c == null ? "" : c.theme);
        return m;
    }

    static Map<String, Object> simple(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", message);
        return m;
    }

    // ---------------------------------------------------------------- private messages

    static Object privateMessage(HttpExchange ex, String method, String[] p, Map<String, String> q) throws IOException {
        User me = me(ex);
        String what = p.length > 1 ? p[1] : "";
        if (what.equals("sessions") && p.length == 2) {
            Map<Long, Message> lastBySession = new LinkedHashMap<>();
            for (Message m : messages) {
                if (m.sender == me.id || m.receiver == me.id) {
                    lastBySession.remove(m.sessionId);
                    lastBySession.put(m.sessionId, m);
                }
            }
            List<Object> list = new ArrayList<>();
            List<Message> lasts = new ArrayList<>(lastBySession.values());
            for (int i = lasts.size() - 1; i >= 0; i--) {
                Message m = lasts.get(i);
                long other = m.sender == me.id ? m.receiver : m.sender;
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("sessionId", m.sessionId);
                s.put("otherUserId", other);
                s.put("otherNickname", nick(other));
                s.put("otherUserLogo", avatar(other));
                s.put("lastMessageText", m.text);
                s.put("lastMessageTime", m.createdAt);
                int unread = 0;
                for (Message x : messages) {
                    if (x.sessionId == m.sessionId && x.receiver == me.id && !x.read) {
                        unread++;
                    }
                }
                s.put("unreadCount", unread);
                s.put("pinnedStatus", 0);
                list.add(s);
            }
            return page(list, q);
        }
        if (what.equals("sessions") && p.length == 4 && p[3].equals("read")) {
            long sessionId = num(p[2]);
            for (Message m : messages) {
                if (m.sessionId == sessionId && m.receiver == me.id) {
                    m.read = true;
                }
            }
            return simple("ok");
        }
        if (what.equals("users") && p.length == 4 && p[3].equals("messages")) {
            long other = num(p[2]);
            Long sessionId = sessions.get(pairKey(me.id, other));
            List<Object> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (sessionId != null && m.sessionId == sessionId) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("messageId", m.id);
                    item.put("senderUserId", m.sender);
                    item.put("receiverUserId", m.receiver);
                    item.put("messageText", m.text);
                    item.put("createdAt", m.createdAt);
                    item.put("messageType", 1);
                    item.put("isMine", m.sender == me.id ? 1 : 0);
                    list.add(item);
                }
            }
            Map<String, Object> r = page(list, q);
            r.put("sessionId", sessionId);
            r.put("otherUserId", other);
            r.put("otherNickname", nick(other));
            r.put("otherUserLogo", avatar(other));
            return r;
        }
        if (what.equals("unread-count")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("unreadCount", unreadMessages(me.id));
            return r;
        }
        if (what.equals("send") && "POST".equals(method)) {
            JsonObject body = BackendServer.jsonBody(ex).getAsJsonObject();
            long to = body.has("receiverUserId") && !body.get("receiverUserId").isJsonNull() ? body.get("receiverUserId").getAsLong() : 0;
            String text = str(body, "messageText").trim();
            if (to <= 0 || to == me.id) {
                throw fail("收信人不正确");
            }
            if (text.isEmpty()) {
                throw fail("消息不能为空");
            }
            if (text.length() > 500) {
                throw fail("消息最多500字");
            }
            Message m = new Message();
            m.id = ++seq;
            m.sender = me.id;
            m.receiver = to;
            m.text = text;
            m.sessionId = sessions.computeIfAbsent(pairKey(me.id, to), k -> ++seq);
            messages.add(m);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sessionId", m.sessionId);
            r.put("messageId", m.id);
            r.put("content", m.text);
            r.put("receiverUserId", to);
            r.put("createdAt", m.createdAt);
            return r;
        }
        return NOT_FOUND;
    }

    static String pairKey(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    static int unreadMessages(long userId) {
        int n = 0;
        for (Message m : messages) {
            if (m.receiver == userId && !m.read) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- media and cloud

    static Object media(HttpExchange ex) throws IOException {
        User me = me(ex);
        String what = ex.getRequestURI().getPath().substring(MEDIA.length());
        JsonObject body = BackendServer.jsonBody(ex).getAsJsonObject();
        if (what.equals("upload-credential")) {
            Upload up = new Upload();
            up.userId = me.id;
            up.path = "chain/" + me.id + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";
            up.until = System.currentTimeMillis() + 30 * 60 * 1000L;
            String token = UUID.randomUUID().toString().replace("-", "");
            uploads.put(token, up);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("signature", Integer.toHexString(token.hashCode()));
            r.put("secretId", "standin-" + me.id);
            r.put("secretKey", "standin");
            r.put("sessionToken", token);
            r.put("expireTime", up.until / 1000);
            r.put("vodSessionKey", "");
            r.put("region", REGION);
            r.put("bucket", BUCKET);
            r.put("uploadPath", up.path);
            r.put("subAppId", 0);
            return r;
        }
        if (what.equals("confirm")) {
            String url = str(body, "mediaUrl");
            int at = url.indexOf(CLOUD);
            String key = at < 0 ? "" : url.substring(at + CLOUD.length());
            if (key.isEmpty() || !objects.containsKey(key) || !key.startsWith("chain/" + me.id + "/")) {
                throw fail("文件还没有上传成功");
            }
            Media m = new Media();
            m.id = ++seq;
            m.owner = me.id;
            m.bizType = intOf(body, "bizType");
            m.mediaType = intOf(body, "mediaType");
            m.url = url;
            m.key = key;
            m.ext = str(body, "fileExt");
            m.mime = objectTypes.get(key);
            m.size = objects.get(key).length;
            m.width = body.has("width") && !body.get("width").isJsonNull() ? body.get("width").getAsInt() : null;
            m.height = body.has("height") && !body.get("height").isJsonNull() ? body.get("height").getAsInt() : null;
            m.md5 = str(body, "checksumMd5");
            media.put(m.id, m);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", m.id);
            r.put("ownerUserId", m.owner);
            r.put("bizType", m.bizType);
            r.put("mediaType", m.mediaType);
            r.put("mediaUrl", m.url);
            r.put("fileExt", m.ext);
            r.put("mimeType", m.mime);
            r.put("fileSize", m.size);
            r.put("width", m.width);
            r.put("height", m.height);
            r.put("checksumMd5", m.md5);
            r.put("status", m.status);
            return r;
        }
        return NOT_FOUND;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** The cloud bucket: PUT with a live upload token under its path stores the bytes; GET serves them. */
    static void cloud(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(CLOUD.length());
        if ("PUT".equals(ex.getRequestMethod())) {
            Upload up = uploads.get(String.valueOf(ex.getRequestHeaders().getFirst("x-upload-token")));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(out);
            if (up == null || up.until < System.currentTimeMillis() || !key.startsWith(up.path) || key.contains("..")) {
                BackendServer.send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(key, out.toByteArray());
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            BackendServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = objects.get(key);
        if (bytes == null) {
            BackendServer.send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BackendServer.send(ex, 200, objectTypes.getOrDefault(key, "application/octet-stream"), bytes);
    }

    // ---------------------------------------------------------------- admin

    static Object admin(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ADMIN.length());
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> q = BackendServer.params(ex);
        String[] p = path.isEmpty() ? new String[0] : path.split("/");
        String method = ex.getRequestMethod();
        if (p.length == 0) {
            List<Chain> list = new ArrayList<>();
            int status = (int) num(q.get("chainStatus"));
            String keyword = q.getOrDefault("themeKeyword", "");
            long starter = num(q.get("starterUserId"));
            for (Chain c : chains.values()) {
                if ((status <= 0 || c.status == status) && (keyword.isEmpty() || c.theme.contains(keyword))
                        && (starter <= 0 || c.starterId == starter)) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingLong(c -> -c.id));
            Map<String, Object> r = chainPage(list, q, null);
            r.keySet().retainAll(List.of("total", "records"));
            return r;
        }
        switch (p[0]) {
            case "dashboard": {
                String today = now().substring(0, 10);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("runningCount", count(c -> c.status == RUNNING));
                r.put("completedCount", count(c -> c.status == COMPLETED));
                r.put("expiredCount", count(c -> c.status == EXPIRED));
                r.put("closedCount", count(c -> c.status == CLOSED));
                int pending = 0;
                for (Report x : reportList) {
                    if (x.status == 1) {
                        pending++;
                    }
                }
                r.put("pendingReportCount", pending);
                r.put("todayNewCount", count(c -> c.createdAt.startsWith(today)));
                r.put("todayCompletedCount", count(c -> c.completedAt.startsWith(today)));
                return r;
            }
            case "reports":
                return adminReports(ex, p, q, method);
            case "topics":
                return topics();
            case "tags":
                return tags();
            case "media":
                if (p.length == 2 && p[1].equals("cleanup-closed-chains")) {
                    return cleanup(BackendServer.jsonBody(ex).getAsJsonObject());
                }
                return NOT_FOUND;
            default:
                break;
        }
        Chain c = chains.get(num(p[0]));
        if (c == null) {
            throw fail("接龙不存在");
        }
        String sub = p.length > 1 ? p[1] : "";
        switch (sub) {
            case "":
                return detail(c, null);
            case "steps":
                return steps(c);
            case "members":
                return members(c);
            case "reports": {
                List<Object> list = new ArrayList<>();
                for (Report r : reportList) {
                    if (r.chainId == c.id) {
                        list.add(reportItem(r));
                    }
                }
                return list;
            }
            case "close": {
                JsonObject body = BackendServer.jsonBody(ex).getAsJsonObject();
                close(c, str(body, "closeReasonText"));
                return simple("已关闭");
            }
            case "reopen":
                if (c.status != CLOSED) {
                    throw fail("这条接龙没有关闭");
                }
                if (c.cleaned) {
                    throw fail("资源已清理，不能重新打开");
                }
                c.status = c.steps.size() >= c.total ? COMPLETED : RUNNING;
                c.closedAt = "";
                return simple("已重新打开");
            default:
                return NOT_FOUND;
        }
    }

    static void close(Chain c, String reason) {
        if (c.status == CLOSED) {
            throw fail("这条接龙已经关闭了");
        }
        c.status = CLOSED;
        c.closedAt = now();
        c.closedMillis = System.currentTimeMillis();
        c.lockToken = null;
        for (long id : memberIds(c)) {
            notice(id, 4, c, "接龙已关闭", "「" + c.theme + "」已被关闭" + (reason == null || reason.isEmpty() ? "" : "：" + reason));
        }
    }

    static Object adminReports(HttpExchange ex, String[] p, Map<String, String> q, String method) throws IOException {
        if (p.length == 1) {
            int status = (int) num(q.get("reportStatus"));
            int reason = (int) num(q.get("reasonType"));
            List<Object> list = new ArrayList<>();
            for (int i = reportList.size() - 1; i >= 0; i--) {
                Report r = reportList.get(i);
                if ((status <= 0 || r.status == status) && (reason <= 0 || r.reasonType == reason)) {
                    list.add(reportItem(r));
                }
            }
            Map<String, Object> r = page(list, q);
            r.keySet().retainAll(List.of("total", "records"));
            return r;
        }
        Report r = null;
        for (Report x : reportList) {
            if (x.id == num(p[1])) {
                r = x;
            }
        }
        if (r == null) {
            throw fail("举报不存在");
        }
        if (p.length == 2) {
            return reportItem(r);
        }
        if (r.status != 1) {
            throw fail("这条举报已经处理过了");
        }
        JsonObject body = BackendServer.jsonBody(ex).getAsJsonObject();
        String remark = str(body, "handleRemark");
        if (p[2].equals("close-chain")) {
            Chain c = chains.get(r.chainId);
            if (c != null && c.status != CLOSED) {
                close(c, remark);
            }
            for (Report x : reportList) {
                if (x.chainId == r.chainId && x.status == 1) {
                    x.status = 2;
                    x.handledAt = now();
                    x.handleRemark = remark;
                }
            }
            return simple("已关闭接龙");
        }
        if (p[2].equals("reject")) {
            r.status = 3;
            r.handledAt = now();
            r.handleRemark = remark;
            return simple("已驳回");
        }
        return NOT_FOUND;
    }

    static Map<String, Object> reportItem(Report r) {
        Chain c = chains.get(r.chainId);
        Step last = c == null ? null : latest(c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reportId", r.id);
        m.put("chainId", r.chainId);
        m.put("reporterUserId", r.reporter);
        m.put("reasonType", r.reasonType);
        m.put("reportStatus", r.status);
        m.put("themeText", c == null ? "" : c.theme);
        m.put("reasonText", r.reasonText);
        m.put("handledAt", r.handledAt);
        m.put("createdAt", r.createdAt);
        m.put("thumbUrl", last == null ? "" : url(last.thumbId));
        return m;
    }

    /** Deletes the media of closed chains: by the given ids, or every chain closed at least closedDays ago. */
    static Object cleanup(JsonObject body) {
        List<Long> ids = new ArrayList<>();
        if (body.has("chainIds") && body.get("chainIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("chainIds")) {
                ids.add(e.getAsLong());
            }
        }
        int limit = Math.max(1, Math.min(500, intOf(body, "limit") <= 0 ? 100 : intOf(body, "limit")));
        int days = Math.max(0, intOf(body, "closedDays"));
        List<Chain> targets = new ArrayList<>();
        if (ids.isEmpty()) {
            long before = System.currentTimeMillis() - days * 24L * 3600 * 1000;
            for (Chain c : chains.values()) {
                if (c.status == CLOSED && !c.cleaned && c.closedMillis <= before) {
                    targets.add(c);
                }
            }
        } else {
            for (long id : ids) {
                Chain c = chains.get(id);
                if (c != null) {
                    targets.add(c);
                }
            }
        }
        int scanned = 0, deletedChains = 0, released = 0, deletedMedia = 0, skipped = 0;
        List<Object> records = new ArrayList<>();
        for (Chain c : targets) {
            if (scanned >= limit) {
                break;
            }
            scanned++;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("chainId", c.id);
            item.put("themeText", c.theme);
            item.put("closedAt", c.closedAt);
            item.put("stepCount", c.steps.size());
            int rel = 0, del = 0;
            if (c.status != CLOSED || c.cleaned) {
                skipped++;
                item.put("action", "SKIPPED");
                item.put("message", c.cleaned ? "已经清理过" : "接龙未关闭");
            } else {
                for (Step s : c.steps) {
                    for (Long id : new Long[]{s.thumbId, s.detailId, s.traceId}) {
                        Media m = id == null ? null : media.get(id);
                        if (m != null && m.status == 1) {
                            rel++;
                            m.status = 0;
                            objects.remove(m.key);
                            objectTypes.remove(m.key);
                            del++;
                        }
                    }
                }
                c.cleaned = true;
                deletedChains++;
                released += rel;
                deletedMedia += del;
                item.put("action", "CLEANED");
                item.put("message", "已删除" + del + "个媒体文件");
            }
            item.put("releasedRefCount", rel);
            item.put("deletedMediaCount", del);
            records.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("scannedCount", scanned);
        r.put("deletedChainCount", deletedChains);
        r.put("releasedRefCount", released);
        r.put("deletedMediaCount", deletedMedia);
        r.put("skippedCount", skipped);
        r.put("failedCount", 0);
        r.put("records", records);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    static long num(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
