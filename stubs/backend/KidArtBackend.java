// Backend stand-in (not the real server) for the kid-art monthly exhibition (com.galratia): the app
// API under https://kidart.example/api/kid-art/app/ (exhibitions, works, votes, rewards, colour
// rank, media), the admin API under .../api/kid-art/admin/, and the video-on-demand store the app
// uploads pictures to (https://vod.kidart.example/), which keeps the bytes and serves them back.
// All state is in memory. Envelope {code (0 = ok), msg, data}. The device is the identity: the
// X-Device-Id header. Admin paths answer only devices in the admin set (system property
// kidart.admins, comma-separated, or grantAdmin). Exhibition codes start with yyyyMM.
// Rules: the seven times follow each other (submit, vote, review, result); a submitted work waits
// for review (0); only approved works (1) show in the hall and take votes, from the submission start
// to the vote end; votes count per device and day within the exhibition's limits, a vote on one's own work
// is held as suspicious until an admin marks it valid; awards go only to works an admin picks
// (or, for participation and popularity, to the approved works / the most voted ones) and show
// once the result is published.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class KidArtBackend {
    static final String APP = "/kidart.example/api/kid-art/app/";
    static final String ADMIN = "/kidart.example/api/kid-art/admin/";
    static final String VOD = "/vod.kidart.example/";
    static final String DEVICE_HEADER = "X-Device-Id";
    static final String[] AWARD_NAMES = {"", "参与奖", "人气奖", "创意奖", "色彩奖", "进阶奖"};
    static final int[] AWARD_VIP_DAYS = {0, 3, 7, 7, 7, 15};
    static final int[] AWARD_TARGETS = {0, 1000, 10, 5, 5, 5};
    /** A 1x1 PNG for the seeded works. */
    static final byte[] SEED_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static final class Exhibition {
        long id;
        String exhibitionCode, exhibitionName, themeTitle, themeSubtitle, ruleText;
        String submitStartTime, submitEndTime, voteStartTime, voteEndTime, reviewStartTime, reviewEndTime, resultPublishTime;
        int maxVotePerDevicePerDay = 3, maxVotePerWorkPerDay = 1, maxSubmitCountPerChild = 3, shareH5Enabled = 1;
        long bannerMediaId;
        int publishStatus, sortNo;
    }

    static final class Work {
        long id, exhibitionId, ownerUserId, categoryId, ageGroupId, thumbMediaId, detailMediaId, traceMediaId;
        String exhibitionCode, ownerDeviceId, shareCode, workName, introText = "", sourceMd5;
        int sourceType, traceSourceMode, reviewStatus, featuredStatus, featuredSort, awardType;
        String reviewRemark = "", reviewerDeviceId = "", reviewTime = "", createdAt = now(), awardedAt = "";
        int viewCount, shareCount;
        /** Votes an operator added in bulk (no vote log is kept for them). */
        int grantedVotes;
    }

    static final class Vote {
        long id, workId, exhibitionId, voterUserId;
        String voterDeviceId, voteDate, createdAt = now(), riskCode = "", riskReason = "";
        int voteStatus = 1;
        int sourceType = 1;
    }

    static final class Media {
        long id;
        int bizType, mediaType, width, height, status = 1;
        String ownerDeviceId, vodFileId, mediaUrl, coverUrl, fileExt, mimeType, checksumMd5, createdAt = now();
        long ownerUserId, fileSize;
    }

    static final class Reward {
        long id, exhibitionId, workId, ownerUserId;
        String ownerDeviceId, awardName, templateKey, grantedAt = now(), claimTime = "", grantRemark = "";
        int awardType, rewardType, vipDays, grantMode, grantStatus = 1, claimStatus;
    }

    static final class Benefit {
        long startMillis, endMillis;
        int grantCount, totalDays;
    }

    static final class Rank {
        String deviceId;
        int bestLevel, bestStep;
        String bestReachedTime;
    }

    static final Object LOCK = new Object();
    static final Map<Long, Exhibition> exhibitions = new LinkedHashMap<>();
    static final Map<Long, Work> works = new LinkedHashMap<>();
    static final Map<Long, Vote> votes = new LinkedHashMap<>();
    static final Map<Long, Media> medias = new LinkedHashMap<>();
    static final Map<Long, Reward> rewards = new LinkedHashMap<>();
    static final Map<String, Long> deviceUsers = new HashMap<>();
    static final Map<String, Benefit> benefits = new HashMap<>();
    static final Map<String, Long> credentials = new HashMap<>();
    static final Map<String, byte[]> vodFiles = new HashMap<>();
    static final Map<String, Map<String, Rank>> ranks = new HashMap<>();
    static final List<JsonObject> shareLogs = new ArrayList<>();
    static final Set<String> admins = new LinkedHashSet<>();
    static long nextId = 1000;

    private KidArtBackend() {
    }

    public static void register(HttpServer server) {
        String configured = System.getProperty("kidart.admins", "");
        for (String id : configured.split(",")) {
            if (!id.trim().isEmpty()) admins.add(id.trim());
        }
        seed();
        server.createContext(APP, ex -> handle(ex, () -> app(ex)));
        server.createContext(ADMIN, ex -> handle(ex, () -> admin(ex)));
        server.createContext(VOD, KidArtBackend::vod);
    }

    /** Lets a device use the admin API (the operators' device list). */
    public static void grantAdmin(String deviceId) {
        synchronized (LOCK) {
            admins.add(deviceId);
        }
    }

    interface Action {
        Object run() throws Exception;
    }

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void handle(HttpExchange ex, Action action) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (LOCK) {
                data = action.run();
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : BackendServer.GSON.toJsonTree(data));
        } catch (Failure f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器开小差了：" + e);
        }
        BackendServer.json(ex, envelope);
    }

    static Failure fail(int code, String msg) {
        return new Failure(code, msg);
    }

    // ------------------------------------------------------------------ time

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(millis));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static long millis(String time) {
        if (time == null || time.trim().isEmpty()) return Long.MAX_VALUE;
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    static String phaseCode(Exhibition e) {
        long now = System.currentTimeMillis();
        if (now < millis(e.submitStartTime)) return "NOT_STARTED";
        if (now < millis(e.submitEndTime)) return "SUBMITTING";
        if (now < millis(e.voteEndTime)) return "VOTING";
        if (now < millis(e.resultPublishTime)) return "REVIEWING";
        if (now < millis(e.resultPublishTime) + 30L * 86400000L) return "RESULT_PUBLISHED";
        return "ENDED";
    }

    static String phaseDesc(String code) {
        switch (code) {
            case "NOT_STARTED": return "即将开始";
            case "SUBMITTING": return "作品征集中";
            case "VOTING": return "投票助力中";
            case "REVIEWING": return "评审中";
            case "RESULT_PUBLISHED": return "结果已公布";
            default: return "已结束";
        }
    }

    /** Flowers can be given from the start of submission until the end of voting (the hall invites it in both). */
    static boolean canVote(Exhibition e) {
        long now = System.currentTimeMillis();
        return now >= millis(e.submitStartTime) && now < millis(e.voteEndTime);
    }

    static boolean canSubmit(Exhibition e) {
        long now = System.currentTimeMillis();
        return now >= millis(e.submitStartTime) && now < millis(e.submitEndTime);
    }

    static boolean resultPublished(Exhibition e) {
        return e != null && System.currentTimeMillis() >= millis(e.resultPublishTime);
    }

    // ------------------------------------------------------------------ seed

    /** The app's own groups (admin editor, award candidate tabs, submit hint: 0-8 submit elsewhere). */
    static final String[][] AGE_GROUPS = {{"1", "9_10", "9-10岁", "9", "10"}, {"2", "11_12", "11-12岁", "11", "12"},
            {"3", "13_15", "13-15岁", "13", "15"}, {"4", "16_100", "16岁及以上", "16", "100"}};
    static final String[][] CATEGORIES = {{"1", "creative", "创意画"}, {"2", "color", "色彩画"}, {"3", "line", "线描画"}};

    static void seed() {
        synchronized (LOCK) {
            if (!exhibitions.isEmpty()) return;
            long day = 86400000L;
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            String code = String.format(Locale.US, "%04d%02d01", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
            Exhibition current = exhibition(code, "本月小画家画展", "我的奇妙动物朋友", "画出你最想要的动物朋友",
                    now - 10 * day, now + 10 * day, now + 10 * day, now + 15 * day, now + 15 * day, now + 18 * day, now + 20 * day);
            current.sortNo = 2;
            cal.add(Calendar.MONTH, -1);
            String lastCode = String.format(Locale.US, "%04d%02d01", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
            Exhibition last = exhibition(lastCode, "上月小画家画展", "美丽的海底世界", "小鱼、珊瑚和潜水艇",
                    now - 40 * day, now - 30 * day, now - 30 * day, now - 25 * day, now - 25 * day, now - 20 * day, now - 15 * day);
            last.sortNo = 1;
            vodFiles.put("seed.png", SEED_PNG);
            String[] names = {"海底城堡", "章鱼先生", "彩虹珊瑚"};
            for (int i = 0; i < names.length; i++) {
                Work w = seedWork(last, "seed-device-" + i, names[i], 1 + i % 2, 2 + i % 3);
                w.awardType = 1;
                issueRewards(w, 1, 1);
            }
            works.values().stream().filter(w -> w.exhibitionId == last.id && w.workName.equals("彩虹珊瑚"))
                    .forEach(w -> changeAward(w, 2, 1));
            seedWork(current, "seed-device-0", "我的小狗", 1, 1);
            seedWork(current, "seed-device-1", "会飞的猫", 2, 2);
        }
    }

    static Exhibition exhibition(String code, String name, String theme, String subtitle, long submitStart, long submitEnd,
                                 long voteStart, long voteEnd, long reviewStart, long reviewEnd, long result) {
        Exhibition e = new Exhibition();
        e.id = ++nextId;
        e.exhibitionCode = code;
        e.exhibitionName = name;
        e.themeTitle = theme;
        e.themeSubtitle = subtitle;
        e.ruleText = "1. 每位小画家每期最多投稿 3 幅作品；\n2. 作品审核通过后进入展厅；\n3. 每台设备每天可以送出 3 朵小红花。";
        e.submitStartTime = format(submitStart);
        e.submitEndTime = format(submitEnd);
        e.voteStartTime = format(voteStart);
        e.voteEndTime = format(voteEnd);
        e.reviewStartTime = format(reviewStart);
        e.reviewEndTime = format(reviewEnd);
        e.resultPublishTime = format(result);
        e.publishStatus = 1;
        exhibitions.put(e.id, e);
        return e;
    }

    static Work seedWork(Exhibition e, String device, String name, long categoryId, long ageGroupId) {
        Media thumb = media(device, 2, "seed.png", 0);
        Media detail = media(device, 3, "seed.png", 0);
        Work w = new Work();
        w.id = ++nextId;
        w.exhibitionId = e.id;
        w.exhibitionCode = e.exhibitionCode;
        w.ownerDeviceId = device;
        w.shareCode = shareCode();
        w.workName = name;
        w.categoryId = categoryId;
        w.ageGroupId = ageGroupId;
        w.sourceType = 1;
        w.traceSourceMode = 3;
        w.sourceMd5 = md5(name);
        w.thumbMediaId = thumb.id;
        w.detailMediaId = detail.id;
        w.reviewStatus = 1;
        w.reviewTime = now();
        works.put(w.id, w);
        return w;
    }

    static Media media(String device, int bizType, String fileId, long size) {
        Media m = new Media();
        m.id = ++nextId;
        m.bizType = bizType;
        m.mediaType = 1;
        m.ownerDeviceId = device;
        m.vodFileId = fileId;
        m.mediaUrl = "";
        m.coverUrl = "";
        m.fileExt = "png";
        m.mimeType = "image/png";
        m.checksumMd5 = "";
        m.fileSize = size;
        medias.put(m.id, m);
        return m;
    }

    static String shareCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ request helpers

    static String device(HttpExchange ex) {
        String id = ex.getRequestHeaders().getFirst(DEVICE_HEADER);
        return id == null || id.trim().isEmpty() ? "anonymous" : id.trim();
    }

    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        String text = BackendServer.body(ex);
        if (text == null || text.trim().isEmpty()) return new JsonObject();
        JsonElement json = BackendServer.jsonBody(ex);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long num(JsonObject o, String key, long fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : fallback;
    }

    static String q(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static Long qLong(Map<String, String> p, String key) {
        String v = q(p, key);
        if (v.isEmpty() || v.equals("null")) return null;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw fail(400, "参数 " + key + " 不正确");
        }
    }

    static int page(Map<String, String> p, String key, int fallback) {
        Long v = qLong(p, key);
        return v == null || v <= 0 ? fallback : v.intValue();
    }

    static <T> JsonObject pageOf(List<T> all, Map<String, String> p, String listKey, java.util.function.Function<T, Object> map) {
        int pageNum = page(p, "pageNum", 1);
        int pageSize = Math.min(page(p, "pageSize", 20), 200);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (T item : all.subList(from, to)) list.add(BackendServer.GSON.toJsonTree(map.apply(item)));
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("hasMore", to < all.size());
        page.add(listKey, list);
        return page;
    }

    // ------------------------------------------------------------------ lookups

    static Exhibition byCode(String code) {
        for (Exhibition e : exhibitions.values()) {
            if (e.exhibitionCode.equals(code)) return e;
        }
        return null;
    }

    static Exhibition exhibitionOf(String code) {
        Exhibition e = byCode(code);
        if (e == null) throw fail(404, "画展不存在");
        return e;
    }

    /** The published exhibition that started most recently (or, if none started, the next one). */
    static Exhibition current() {
        long now = System.currentTimeMillis();
        Exhibition best = null;
        for (Exhibition e : exhibitions.values()) {
            if (e.publishStatus != 1 || millis(e.submitStartTime) > now) continue;
            if (best == null || millis(e.submitStartTime) > millis(best.submitStartTime)) best = e;
        }
        if (best != null) return best;
        for (Exhibition e : exhibitions.values()) {
            if (e.publishStatus == 1 && (best == null || millis(e.submitStartTime) < millis(best.submitStartTime))) best = e;
        }
        return best;
    }

    static Exhibition codeOrCurrent(String code) {
        if (code == null || code.isEmpty()) {
            Exhibition e = current();
            if (e == null) throw fail(404, "暂时没有进行中的画展");
            return e;
        }
        return exhibitionOf(code);
    }

    static Work workByShareCode(String shareCode) {
        for (Work w : works.values()) {
            if (w.shareCode.equals(shareCode)) return w;
        }
        throw fail(404, "作品不存在");
    }

    static Work workById(long id) {
        Work w = works.get(id);
        if (w == null) throw fail(404, "作品不存在");
        return w;
    }

    static String[] ageGroup(long id) {
        for (String[] g : AGE_GROUPS) if (Long.parseLong(g[0]) == id) return g;
        return null;
    }

    static String[] category(long id) {
        for (String[] c : CATEGORIES) if (Long.parseLong(c[0]) == id) return c;
        return null;
    }

    static String mediaUrl(HttpExchange ex, long mediaId) {
        Media m = medias.get(mediaId);
        if (m == null) return "";
        return base(ex) + VOD + "files/" + m.vodFileId;
    }

    static int validVotes(Work w) {
        int n = w.grantedVotes;
        for (Vote v : votes.values()) if (v.workId == w.id && v.voteStatus == 1) n++;
        return n;
    }

    static int votesWithStatus(Work w, int status) {
        int n = 0;
        for (Vote v : votes.values()) if (v.workId == w.id && v.voteStatus == status) n++;
        return n;
    }

    static int remainingVotes(Exhibition e, String device) {
        String today = today();
        int used = 0;
        for (Vote v : votes.values()) {
            if (v.exhibitionId == e.id && device.equals(v.voterDeviceId) && today.equals(v.voteDate)) used++;
        }
        return Math.max(0, e.maxVotePerDevicePerDay - used);
    }

    static boolean votedToday(Work w, String device) {
        String today = today();
        for (Vote v : votes.values()) {
            if (v.workId == w.id && device.equals(v.voterDeviceId) && today.equals(v.voteDate)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ json views

    static JsonObject exhibitionJson(Exhibition e, boolean detail) {
        JsonObject o = BackendServer.GSON.toJsonTree(e).getAsJsonObject();
        String phase = phaseCode(e);
        o.addProperty("phaseCode", phase);
        o.addProperty("phaseDesc", phaseDesc(phase));
        o.addProperty("phase", phaseDesc(phase));
        if (detail) {
            JsonArray groups = new JsonArray();
            int sort = 0;
            for (String[] g : AGE_GROUPS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(g[0]));
                item.addProperty("groupKey", g[1]);
                item.addProperty("groupName", g[2]);
                item.addProperty("ageMin", Integer.parseInt(g[3]));
                item.addProperty("ageMax", Integer.parseInt(g[4]));
                item.addProperty("sortNo", ++sort);
                item.addProperty("status", 1);
                groups.add(item);
            }
            JsonArray categories = new JsonArray();
            sort = 0;
            for (String[] c : CATEGORIES) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(c[0]));
                item.addProperty("categoryKey", c[1]);
                item.addProperty("categoryName", c[2]);
                item.addProperty("sortNo", ++sort);
                item.addProperty("status", 1);
                categories.add(item);
            }
            JsonArray rules = new JsonArray();
            for (int type = 1; type <= 5; type++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", type);
                item.addProperty("exhibitionId", e.id);
                item.addProperty("awardType", type);
                item.addProperty("awardName", AWARD_NAMES[type]);
                item.addProperty("selectedCount", AWARD_TARGETS[type]);
                item.addProperty("vipDays", AWARD_VIP_DAYS[type]);
                item.addProperty("sortNo", type);
                item.addProperty("status", 1);
                rules.add(item);
            }
            o.add("ageGroups", groups);
            o.add("categories", categories);
            o.add("awardRules", rules);
        }
        return o;
    }

    static JsonObject workJson(HttpExchange ex, Work w) {
        JsonObject o = BackendServer.GSON.toJsonTree(w).getAsJsonObject();
        o.remove("awardType");
        o.remove("awardedAt");
        o.remove("traceMediaId");
        Exhibition e = exhibitions.get(w.exhibitionId);
        boolean published = resultPublished(e);
        Long user = deviceUsers.get(w.ownerDeviceId);
        o.addProperty("ownerUserId", user == null ? 0 : user);
        o.addProperty("ownerUserBound", user == null ? 0 : 1);
        o.addProperty("ownerUserNickname", user == null ? "" : "小画家" + user);
        o.addProperty("ownerUserLogo", "");
        o.addProperty("thumbUrl", mediaUrl(ex, w.thumbMediaId));
        o.addProperty("detailUrl", mediaUrl(ex, w.detailMediaId));
        o.addProperty("traceUrl", w.traceMediaId > 0 ? mediaUrl(ex, w.traceMediaId) : "");
        o.addProperty("validVoteCount", validVotes(w));
        o.addProperty("blockedVoteCount", votesWithStatus(w, 3));
        o.addProperty("suspiciousVoteCount", votesWithStatus(w, 2));
        o.addProperty("resultPublished", published ? 1 : 0);
        o.addProperty("awardStatus", published && w.awardType > 0 ? 1 : 0);
        String[] g = ageGroup(w.ageGroupId);
        String[] c = category(w.categoryId);
        o.addProperty("ageGroupName", g == null ? "" : g[2]);
        o.addProperty("categoryName", c == null ? "" : c[2]);
        o.addProperty("exhibitionName", e == null ? "" : e.exhibitionName);
        o.addProperty("resultPublishTime", e == null ? "" : e.resultPublishTime);
        return o;
    }

    /** The given fields of a JSON view (an award list shows only these of a work). */
    static JsonObject pick(JsonObject full, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.add(key, full.get(key));
        return o;
    }

    static JsonObject workDetailJson(HttpExchange ex, Work w, String device) {
        JsonObject o = workJson(ex, w);
        Exhibition e = exhibitions.get(w.exhibitionId);
        o.add("thumbMedia", BackendServer.GSON.toJsonTree(mediaView(ex, w.thumbMediaId)));
        o.add("detailMedia", BackendServer.GSON.toJsonTree(mediaView(ex, w.detailMediaId)));
        o.addProperty("myVotedToday", votedToday(w, device) ? 1 : 0);
        o.addProperty("remainingVoteCount", e == null || !canVote(e) ? 0 : remainingVotes(e, device));
        JsonArray recommend = new JsonArray();
        works.values().stream()
                .filter(other -> other.exhibitionId == w.exhibitionId && other.id != w.id && other.reviewStatus == 1)
                .sorted(Comparator.comparingInt(KidArtBackend::validVotes).reversed())
                .limit(6)
                .forEach(other -> recommend.add(workJson(ex, other)));
        o.add("recommendWorks", recommend);
        return o;
    }

    static Object mediaView(HttpExchange ex, long mediaId) {
        Media m = medias.get(mediaId);
        if (m == null) return null;
        JsonObject o = BackendServer.GSON.toJsonTree(m).getAsJsonObject();
        o.addProperty("mediaUrl", mediaUrl(ex, mediaId));
        o.addProperty("coverUrl", mediaUrl(ex, mediaId));
        o.addProperty("refCount", refCount(mediaId));
        return o;
    }

    static int refCount(long mediaId) {
        int n = 0;
        for (Work w : works.values()) {
            if (w.thumbMediaId == mediaId || w.detailMediaId == mediaId || w.traceMediaId == mediaId) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ app API

    static Object app(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(APP.length());
        Map<String, String> p = BackendServer.params(ex);
        String device = device(ex);
        String[] s = path.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        // Fixed routes first: works/stats, works/my/list, works/user/list, works/submit-check and
        // works/bind-user-device before works/{shareCode}.
        if (get && path.equals("exhibitions/current")) return exhibitionJson(codeOrCurrent(""), true);
        if (get && path.equals("exhibitions/history")) return history(p);
        if (get && s.length == 3 && s[0].equals("exhibitions") && s[2].equals("award-results")) return awardResults(ex, s[1], p);
        if (get && s.length == 2 && s[0].equals("exhibitions")) return exhibitionJson(exhibitionOf(s[1]), true);
        if (post && path.equals("init")) return init(device);
        if (get && path.equals("works/stats")) return stats(codeOrCurrent(q(p, "exhibitionCode")));
        if (get && path.equals("works/my/list")) return myWorks(ex, device, p);
        if (get && path.equals("works/user/list")) return userWorks(ex, device, p);
        if (post && path.equals("works/submit-check")) return submitCheck(device, body(ex));
        if (post && path.equals("works/bind-user-device")) return bindUser(device, body(ex));
        if (get && path.equals("works")) return hallWorks(ex, device, p);
        if (post && path.equals("works")) return createWork(device, body(ex));
        if (get && s.length == 2 && s[0].equals("works")) return workDetail(ex, device, s[1]);
        if (post && s.length == 3 && s[0].equals("works") && s[2].equals("vote")) return vote(device, s[1]);
        if (post && s.length == 3 && s[0].equals("works") && s[2].equals("rename")) return rename(device, s[1], body(ex));
        if (post && path.equals("media/upload-credential")) return credential(body(ex));
        if (post && path.equals("media/confirm")) return confirmMedia(ex, device, body(ex));
        if (get && path.equals("my/rewards")) return myRewards(device, p);
        if (get && path.equals("my/reward-summary")) return rewardSummary(device, q(p, "excludeExhibitionCode"));
        if (get && path.equals("my/ad-free-benefit")) return benefitJson(device);
        if (post && s.length == 3 && s[0].equals("rewards") && s[2].equals("claim-vip")) return claimVip(device, s[1]);
        if (get && s.length == 3 && s[0].equals("rewards") && s[2].equals("render-data")) return renderData(device, s[1]);
        if (post && path.equals("share-logs")) return shareLog(device, body(ex));
        if (get && path.equals("device-auth/me")) return deviceAuth(q(p, "deviceId").isEmpty() ? device : q(p, "deviceId"));
        if (get && path.equals("color-rank/list")) return rankList(device, p);
        if (get && path.equals("color-rank/my")) return rankMy(device, q(p, "seasonCode"));
        if (post && path.equals("color-rank/report")) return rankReport(device, body(ex));
        throw fail(404, "没有这个接口：" + method + " " + path);
    }

    static Object history(Map<String, String> p) {
        Exhibition current = current();
        long now = System.currentTimeMillis();
        List<Exhibition> past = exhibitions.values().stream()
                .filter(e -> e.publishStatus == 1 && e != current && millis(e.submitStartTime) <= now)
                .sorted(Comparator.comparingLong((Exhibition e) -> millis(e.submitStartTime)).reversed())
                .collect(Collectors.toList());
        return pageOf(past, p, "records", e -> exhibitionJson(e, false));
    }

    static Object init(String device) {
        JsonObject o = new JsonObject();
        Long user = deviceUsers.get(device);
        o.addProperty("userId", user == null ? 0 : user);
        o.addProperty("deviceId", device);
        Exhibition e = current();
        int count = 0, flowers = 0, pending = 0, submitted = 0;
        for (Work w : works.values()) {
            if (!w.ownerDeviceId.equals(device)) continue;
            submitted++;
            if (e != null && w.exhibitionId == e.id) {
                count++;
                flowers += validVotes(w);
                if (w.reviewStatus == 0) pending++;
            }
        }
        int rewardCount = 0;
        for (Reward r : rewards.values()) {
            if (r.ownerDeviceId.equals(device) && visible(r)) rewardCount++;
        }
        if (e != null) o.add("currentExhibition", exhibitionJson(e, true));
        o.addProperty("showMyExhibition", count > 0);
        o.addProperty("myCurrentExhibitionWorkCount", count);
        o.addProperty("myCurrentExhibitionFlowerCount", flowers);
        o.addProperty("myCurrentExhibitionPendingCount", pending);
        o.addProperty("mySubmitCount", submitted);
        o.addProperty("myRewardCount", rewardCount);
        return o;
    }

    static Object stats(Exhibition e) {
        long count = 0, flowers = 0;
        Set<String> children = new LinkedHashSet<>();
        for (Work w : works.values()) {
            if (w.exhibitionId != e.id || w.reviewStatus != 1) continue;
            count++;
            flowers += validVotes(w);
            children.add(w.ownerDeviceId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalWorkCount", count);
        o.addProperty("totalFlowerCount", flowers);
        o.addProperty("totalChildCount", children.size());
        return o;
    }

    static Comparator<Work> sortOf(String sortType) {
        Comparator<Work> latest = Comparator.comparingLong((Work w) -> w.id).reversed();
        if ("hot".equals(sortType)) return Comparator.comparingInt(KidArtBackend::validVotes).reversed().thenComparing(latest);
        if ("featured".equals(sortType)) return Comparator.comparingInt((Work w) -> w.featuredSort).reversed().thenComparing(latest);
        return latest;
    }

    static Object hallWorks(HttpExchange ex, String device, Map<String, String> p) {
        Exhibition e = codeOrCurrent(q(p, "exhibitionCode"));
        Long age = qLong(p, "ageGroupId");
        Long category = qLong(p, "categoryId");
        Long source = qLong(p, "sourceType");
        String sort = q(p, "sortType");
        List<Work> list = works.values().stream()
                .filter(w -> w.exhibitionId == e.id && w.reviewStatus == 1)
                .filter(w -> age == null || age <= 0 || w.ageGroupId == age)
                .filter(w -> category == null || category <= 0 || w.categoryId == category)
                .filter(w -> source == null || source <= 0 || w.sourceType == source)
                .filter(w -> !"featured".equals(sort) || w.featuredStatus == 1)
                .sorted(sortOf(sort))
                .collect(Collectors.toList());
        JsonObject page = pageOf(list, p, "list", w -> workJson(ex, w));
        page.addProperty("remainingVoteCount", canVote(e) ? remainingVotes(e, device) : 0);
        return page;
    }

    static Object myWorks(HttpExchange ex, String device, Map<String, String> p) {
        String code = q(p, "exhibitionCode");
        String exclude = q(p, "excludeExhibitionCode");
        Long review = qLong(p, "reviewStatus");
        List<Work> list = works.values().stream()
                .filter(w -> w.ownerDeviceId.equals(device))
                .filter(w -> code.isEmpty() || w.exhibitionCode.equals(code))
                .filter(w -> exclude.isEmpty() || !w.exhibitionCode.equals(exclude))
                .filter(w -> review == null || w.reviewStatus == review)
                .sorted(sortOf("latest"))
                .collect(Collectors.toList());
        return pageOf(list, p, "list", w -> workJson(ex, w));
    }

    static Object userWorks(HttpExchange ex, String device, Map<String, String> p) {
        Long userId = qLong(p, "userId");
        String code = q(p, "exhibitionCode");
        Long source = qLong(p, "sourceType");
        List<Work> list = works.values().stream()
                .filter(w -> w.reviewStatus == 1 && userId != null && userId.equals(deviceUsers.get(w.ownerDeviceId)))
                .filter(w -> code.isEmpty() || w.exhibitionCode.equals(code))
                .filter(w -> source == null || source <= 0 || w.sourceType == source)
                .filter(w -> !"featured".equals(q(p, "sortType")) || w.featuredStatus == 1)
                .sorted(sortOf(q(p, "sortType")))
                .collect(Collectors.toList());
        JsonObject page = pageOf(list, p, "list", w -> workJson(ex, w));
        Exhibition e = current();
        page.addProperty("remainingVoteCount", e != null && canVote(e) ? remainingVotes(e, device) : 0);
        return page;
    }

    static Object workDetail(HttpExchange ex, String device, String shareCode) {
        Work w = workByShareCode(shareCode);
        if (w.reviewStatus != 1 && !w.ownerDeviceId.equals(device)) throw fail(404, "作品还在审核中");
        w.viewCount++;
        return workDetailJson(ex, w, device);
    }

    static Object vote(String device, String shareCode) {
        Work w = workByShareCode(shareCode);
        Exhibition e = exhibitions.get(w.exhibitionId);
        if (w.reviewStatus != 1) throw fail(1001, "作品还没有进入展厅");
        if (!canVote(e)) throw fail(1002, "现在不是送小红花的时间哦");
        String today = today();
        int forWork = 0;
        for (Vote v : votes.values()) {
            if (v.workId == w.id && device.equals(v.voterDeviceId) && today.equals(v.voteDate)) forWork++;
        }
        if (forWork >= e.maxVotePerWorkPerDay) throw fail(1003, "今天已经给这幅作品送过小红花啦");
        if (remainingVotes(e, device) <= 0) throw fail(1004, "今天的小红花已经送完啦");
        Vote v = new Vote();
        v.id = ++nextId;
        v.workId = w.id;
        v.exhibitionId = e.id;
        v.voterDeviceId = device;
        Long user = deviceUsers.get(device);
        v.voterUserId = user == null ? 0 : user;
        v.voteDate = today;
        if (device.equals(w.ownerDeviceId)) {
            v.voteStatus = 2;
            v.riskCode = "SELF_VOTE";
            v.riskReason = "给自己的作品送花";
        }
        votes.put(v.id, v);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("remainingVoteCount", remainingVotes(e, device));
        o.addProperty("validVoteCount", validVotes(w));
        o.addProperty("tip", v.voteStatus == 1 ? "送出一朵小红花啦" : "小红花已送出，正在确认中");
        return o;
    }

    static Object rename(String device, String shareCode, JsonObject body) {
        Work w = workByShareCode(shareCode);
        if (!w.ownerDeviceId.equals(device)) throw fail(403, "只能修改自己的作品");
        if (w.reviewStatus != 1) throw fail(1101, "作品审核通过后才能改名");
        if (resultPublished(exhibitions.get(w.exhibitionId))) throw fail(1102, "结果公布后不能再改名啦");
        String name = str(body, "workName").trim();
        if (name.isEmpty() || name.length() > 20) throw fail(1103, "作品名要 1-20 个字");
        w.workName = name;
        return true;
    }

    static JsonObject checkSubmit(String device, String code, long workId, long categoryId, long ageGroupId, String sourceMd5) {
        Exhibition e = exhibitionOf(code);
        if (e.publishStatus != 1 || !canSubmit(e)) throw fail(1201, "现在不是投稿时间哦");
        if (category(categoryId) == null) throw fail(1202, "请选择作品分类");
        if (ageGroup(ageGroupId) == null) throw fail(1203, "请选择年龄组");
        if (sourceMd5 == null || sourceMd5.isEmpty()) throw fail(1204, "作品图片信息不完整");
        if (workId > 0) {
            Work old = works.get(workId);
            if (old == null || !old.ownerDeviceId.equals(device)) throw fail(1205, "找不到要重新投稿的作品");
            if (old.reviewStatus != 2) throw fail(1206, "只有被退回的作品可以重新投稿");
        }
        String digest = md5(sourceMd5);
        long count = 0;
        for (Work w : works.values()) {
            if (w.exhibitionId != e.id || !w.ownerDeviceId.equals(device) || w.id == workId || w.reviewStatus == 2) continue;
            count++;
            if (digest.equals(w.sourceMd5)) throw fail(1207, "这幅作品已经投过稿啦");
        }
        if (count >= e.maxSubmitCountPerChild) throw fail(1208, "本期最多投稿 " + e.maxSubmitCountPerChild + " 幅作品");
        JsonObject o = new JsonObject();
        o.addProperty("canSubmit", true);
        o.addProperty("currentSubmitCount", count);
        o.addProperty("maxSubmitCount", e.maxSubmitCountPerChild);
        o.addProperty("remainingSubmitCount", e.maxSubmitCountPerChild - count);
        o.addProperty("editingWorkId", workId);
        return o;
    }

    static Object submitCheck(String device, JsonObject b) {
        return checkSubmit(device, str(b, "exhibitionCode"), num(b, "workId", 0), num(b, "categoryId", 0),
                num(b, "ageGroupId", 0), str(b, "sourceMd5"));
    }

    static Media ownMedia(String device, long id, int bizType, boolean required) {
        if (id <= 0 && !required) return null;
        Media m = medias.get(id);
        if (m == null || !m.ownerDeviceId.equals(device) || m.bizType != bizType || m.status != 1) {
            throw fail(1301, "作品图片还没有上传好");
        }
        return m;
    }

    static Object createWork(String device, JsonObject b) {
        String code = str(b, "exhibitionCode");
        long workId = num(b, "workId", 0);
        checkSubmit(device, code, workId, num(b, "categoryId", 0), num(b, "ageGroupId", 0), str(b, "sourceMd5"));
        Media thumb = ownMedia(device, num(b, "thumbMediaId", 0), 2, true);
        Media detail = ownMedia(device, num(b, "detailMediaId", 0), 3, true);
        Media trace = ownMedia(device, num(b, "traceMediaId", 0), 5, false);
        Exhibition e = exhibitionOf(code);
        Work w = workId > 0 ? works.get(workId) : new Work();
        if (workId <= 0) {
            w.id = ++nextId;
            w.shareCode = shareCode();
            w.ownerDeviceId = device;
            w.exhibitionId = e.id;
            w.exhibitionCode = e.exhibitionCode;
            works.put(w.id, w);
        }
        String name = str(b, "workName").trim();
        w.workName = name.isEmpty() ? "未命名作品" : name;
        w.introText = str(b, "introText");
        w.categoryId = num(b, "categoryId", 0);
        w.ageGroupId = num(b, "ageGroupId", 0);
        w.sourceType = (int) num(b, "sourceType", 2);
        w.sourceMd5 = md5(str(b, "sourceMd5"));
        w.thumbMediaId = thumb.id;
        w.detailMediaId = detail.id;
        w.traceMediaId = trace == null ? 0 : trace.id;
        w.traceSourceMode = (int) num(b, "traceSourceMode", 0);
        w.reviewStatus = 0;
        w.reviewRemark = "";
        w.reviewTime = "";
        w.createdAt = now();
        return w.id;
    }

    static Object bindUser(String device, JsonObject b) {
        long userId = num(b, "userId", 0);
        if (userId <= 0) throw fail(1401, "请先登录");
        deviceUsers.put(device, userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("deviceId", device);
        o.addProperty("bindStatus", 1);
        o.addProperty("nickname", "小画家" + userId);
        o.addProperty("userLogo", "");
        return o;
    }

    static Object credential(JsonObject b) {
        int bizType = (int) num(b, "bizType", 0);
        int mediaType = (int) num(b, "mediaType", 0);
        if (bizType < 1 || bizType > 5) throw fail(1501, "上传用途不正确");
        if (mediaType != 1) throw fail(1502, "这里只能上传图片");
        String signature = UUID.randomUUID().toString().replace("-", "");
        long expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        credentials.put(signature, expireAt);
        JsonObject o = new JsonObject();
        o.addProperty("signature", signature);
        o.addProperty("appId", 1400000001);
        o.addProperty("subAppId", 1);
        o.addProperty("expireAt", expireAt);
        o.addProperty("storageRegion", "local");
        o.addProperty("playKey", md5(signature).substring(0, 16));
        return o;
    }

    static Object confirmMedia(HttpExchange ex, String device, JsonObject b) {
        String fileId = str(b, "vodFileId");
        byte[] bytes = vodFiles.get(fileId);
        if (bytes == null) throw fail(1601, "云端没有找到这个文件");
        Media m = media(device, (int) num(b, "bizType", 0), fileId, bytes.length);
        m.mediaType = (int) num(b, "mediaType", 1);
        m.fileExt = str(b, "fileExt");
        m.mimeType = str(b, "mimeType");
        m.width = (int) num(b, "width", 0);
        m.height = (int) num(b, "height", 0);
        m.checksumMd5 = str(b, "checksumMd5");
        Long user = deviceUsers.get(device);
        m.ownerUserId = user == null ? 0 : user;
        return mediaView(ex, m.id);
    }

    static void issueRewards(Work w, int awardType, int grantMode) {
        int[] types = AWARD_VIP_DAYS[awardType] > 0 ? new int[]{1, 2, 3} : new int[]{1, 2};
        for (int rewardType : types) {
            Reward r = new Reward();
            r.id = ++nextId;
            r.exhibitionId = w.exhibitionId;
            r.workId = w.id;
            r.ownerDeviceId = w.ownerDeviceId;
            Long user = deviceUsers.get(w.ownerDeviceId);
            r.ownerUserId = user == null ? 0 : user;
            r.awardType = awardType;
            r.awardName = AWARD_NAMES[awardType];
            r.rewardType = rewardType;
            r.vipDays = rewardType == 3 ? AWARD_VIP_DAYS[awardType] : 0;
            r.templateKey = (rewardType == 1 ? "badge_" : rewardType == 2 ? "certificate_" : "vip_") + awardType;
            r.grantMode = grantMode;
            rewards.put(r.id, r);
        }
        w.awardType = awardType;
        w.awardedAt = now();
    }

    /** Replaces the work's award (0 = none) and its rewards; a claimed VIP reward stays claimed. */
    static void changeAward(Work w, int awardType, int grantMode) {
        rewards.values().removeIf(r -> r.workId == w.id && r.claimStatus == 0);
        w.awardType = 0;
        if (awardType > 0) issueRewards(w, awardType, grantMode);
    }

    static boolean visible(Reward r) {
        return resultPublished(exhibitions.get(r.exhibitionId));
    }

    static Object myRewards(String device, Map<String, String> p) {
        String code = q(p, "exhibitionCode");
        String exclude = q(p, "excludeExhibitionCode");
        Long awardType = qLong(p, "awardType");
        Long rewardType = qLong(p, "rewardType");
        List<Reward> list = rewards.values().stream()
                .filter(r -> r.ownerDeviceId.equals(device) && visible(r))
                .filter(r -> code.isEmpty() || exhibitions.get(r.exhibitionId).exhibitionCode.equals(code))
                .filter(r -> exclude.isEmpty() || !exhibitions.get(r.exhibitionId).exhibitionCode.equals(exclude))
                .filter(r -> awardType == null || r.awardType == awardType)
                .filter(r -> rewardType == null || r.rewardType == rewardType)
                .sorted(Comparator.comparingLong((Reward r) -> r.id).reversed())
                .collect(Collectors.toList());
        return pageOf(list, p, "list", r -> r);
    }

    static Object rewardSummary(String device, String exclude) {
        long[] counts = new long[6];
        for (Work w : works.values()) {
            if (!w.ownerDeviceId.equals(device) || w.awardType <= 0) continue;
            if (!exclude.isEmpty() && w.exhibitionCode.equals(exclude)) continue;
            if (resultPublished(exhibitions.get(w.exhibitionId))) counts[w.awardType]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("participationCount", counts[1]);
        o.addProperty("popularCount", counts[2]);
        o.addProperty("creativeCount", counts[3]);
        o.addProperty("colorCount", counts[4]);
        o.addProperty("advancedCount", counts[5]);
        return o;
    }

    static JsonObject benefitJson(String device) {
        Benefit b = benefits.get(device);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        boolean active = b != null && b.endMillis > now;
        o.addProperty("active", active);
        o.addProperty("activeStartTime", b == null ? "" : format(b.startMillis));
        o.addProperty("activeEndTime", b == null ? "" : format(b.endMillis));
        o.addProperty("remainingSeconds", active ? (b.endMillis - now) / 1000 : 0);
        o.addProperty("grantCount", b == null ? 0 : b.grantCount);
        o.addProperty("benefitType", 1);
        o.addProperty("benefitName", "无广告体验");
        o.addProperty("totalGrantDays", b == null ? 0 : b.totalDays);
        return o;
    }

    static Reward ownReward(String device, String idText) {
        Reward r;
        try {
            r = rewards.get(Long.parseLong(idText));
        } catch (NumberFormatException e) {
            r = null;
        }
        if (r == null || !r.ownerDeviceId.equals(device) || !visible(r)) throw fail(404, "奖励不存在");
        return r;
    }

    static Object claimVip(String device, String idText) {
        Reward r = ownReward(device, idText);
        if (r.rewardType != 3 || r.vipDays <= 0) throw fail(1701, "这个奖励不是无广告体验");
        if (r.claimStatus == 1) throw fail(1702, "这个奖励已经领取过啦");
        long now = System.currentTimeMillis();
        Benefit b = benefits.computeIfAbsent(device, k -> new Benefit());
        if (b.endMillis <= now) {
            b.startMillis = now;
            b.endMillis = now;
        }
        b.endMillis += r.vipDays * 86400000L;
        b.grantCount++;
        b.totalDays += r.vipDays;
        r.claimStatus = 1;
        r.claimTime = now();
        return benefitJson(device);
    }

    static Object renderData(String device, String idText) {
        Reward r = ownReward(device, idText);
        JsonObject o = new JsonObject();
        o.addProperty("rewardId", r.id);
        o.addProperty("rewardType", r.rewardType);
        o.addProperty("templateKey", r.templateKey);
        Work w = works.get(r.workId);
        o.addProperty("renderPayload", w == null ? "" : w.workName + "|" + r.awardName);
        o.addProperty("grantStatus", r.grantStatus);
        o.addProperty("claimStatus", r.claimStatus);
        o.addProperty("vipDays", r.vipDays);
        return o;
    }

    static Object shareLog(String device, JsonObject b) {
        Work w = workByShareCode(str(b, "shareCode"));
        w.shareCount++;
        b.addProperty("deviceId", device);
        b.addProperty("createdAt", now());
        shareLogs.add(b);
        return true;
    }

    static Object deviceAuth(String deviceId) {
        JsonObject o = new JsonObject();
        o.addProperty("admin", admins.contains(deviceId));
        o.addProperty("deviceId", deviceId);
        return o;
    }

    // colour-time rank: a higher level is better, then fewer steps; one record per device and season

    static List<Rank> ranking(String season) {
        List<Rank> list = new ArrayList<>(ranks.getOrDefault(season, new HashMap<>()).values());
        list.sort(Comparator.comparingInt((Rank r) -> r.bestLevel).reversed().thenComparingInt(r -> r.bestStep)
                .thenComparing(r -> r.bestReachedTime));
        return list;
    }

    static JsonObject rankJson(Rank r, int rankNo, String device) {
        JsonObject o = new JsonObject();
        o.addProperty("rankNo", rankNo);
        o.addProperty("ownerDeviceId", r.deviceId);
        Long user = deviceUsers.get(r.deviceId);
        o.addProperty("ownerUserId", user == null ? 0 : user);
        o.addProperty("ownerUserNickname", user == null ? "" : "小画家" + user);
        o.addProperty("ownerUserLogo", "");
        o.addProperty("ownerUserBound", user == null ? 0 : 1);
        o.addProperty("bestLevel", r.bestLevel);
        o.addProperty("bestStep", r.bestStep);
        o.addProperty("bestReachedTime", r.bestReachedTime);
        o.addProperty("isMe", r.deviceId.equals(device) ? 1 : 0);
        return o;
    }

    static String season(String season) {
        return season == null || season.isEmpty() ? "default" : season;
    }

    static Object rankList(String device, Map<String, String> p) {
        List<Rank> list = ranking(season(q(p, "seasonCode")));
        return pageOf(list, p, "records", r -> rankJson(r, list.indexOf(r) + 1, device));
    }

    static Object rankMy(String device, String season) {
        List<Rank> list = ranking(season(season));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).deviceId.equals(device)) {
                JsonObject o = rankJson(list.get(i), i + 1, device);
                o.remove("isMe");
                o.addProperty("hasRecord", 1);
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ownerDeviceId", device);
        o.addProperty("hasRecord", 0);
        return o;
    }

    static Object rankReport(String device, JsonObject b) {
        String season = season(str(b, "seasonCode"));
        int level = (int) num(b, "level", 0);
        int step = (int) num(b, "step", 0);
        if (level <= 0 || step < 0) throw fail(1801, "成绩不正确");
        Map<String, Rank> board = ranks.computeIfAbsent(season, k -> new HashMap<>());
        Rank r = board.get(device);
        boolean improved = r == null || level > r.bestLevel || (level == r.bestLevel && step < r.bestStep);
        if (improved) {
            if (r == null) {
                r = new Rank();
                r.deviceId = device;
                board.put(device, r);
            }
            r.bestLevel = level;
            r.bestStep = step;
            r.bestReachedTime = now();
        }
        List<Rank> list = ranking(season);
        JsonObject o = new JsonObject();
        o.addProperty("rankNo", list.indexOf(r) + 1);
        o.addProperty("bestLevel", r.bestLevel);
        o.addProperty("bestStep", r.bestStep);
        o.addProperty("improved", improved ? 1 : 0);
        o.addProperty("totalPlayers", list.size());
        return o;
    }

    static Object awardResults(HttpExchange ex, String code, Map<String, String> p) {
        Exhibition e = exhibitionOf(code);
        Long awardType = qLong(p, "awardType");
        List<Work> list = !resultPublished(e) ? new ArrayList<>() : works.values().stream()
                .filter(w -> w.exhibitionId == e.id && w.reviewStatus == 1 && w.awardType > 0)
                .filter(w -> awardType == null || w.awardType == awardType)
                .sorted(sortOf("hot"))
                .collect(Collectors.toList());
        return pageOf(list, p, "records", w -> {
            JsonObject o = pick(workJson(ex, w), "exhibitionCode", "exhibitionName", "categoryId", "categoryName", "ageGroupId",
                    "ageGroupName", "workName", "thumbUrl", "detailUrl", "introText", "viewCount", "shareCount",
                    "validVoteCount", "shareCode");
            o.addProperty("workId", w.id);
            o.addProperty("awardType", w.awardType);
            o.addProperty("awardName", AWARD_NAMES[w.awardType]);
            o.addProperty("rankNo", list.indexOf(w) + 1);
            return o;
        });
    }

    // ------------------------------------------------------------------ admin API

    static Object admin(HttpExchange ex) throws IOException {
        String device = device(ex);
        if (!admins.contains(device)) throw fail(403, "这台设备没有运营权限");
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(ADMIN.length());
        Map<String, String> p = BackendServer.params(ex);
        String[] s = path.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (get && path.equals("dashboard")) return dashboard(codeOrCurrent(q(p, "exhibitionCode")));
        if (get && path.equals("exhibitions")) return adminExhibitions(p);
        if (post && path.equals("exhibitions")) return saveExhibition(null, body(ex));
        if (get && s.length == 2 && s[0].equals("exhibitions")) return exhibitionJson(exhibitionById(s[1]), true);
        if (method.equals("PUT") && s.length == 2 && s[0].equals("exhibitions")) {
            saveExhibition(exhibitionById(s[1]), body(ex));
            return true;
        }
        if (post && s.length == 3 && s[0].equals("exhibitions") && (s[2].equals("publish") || s[2].equals("unpublish"))) {
            exhibitionById(s[1]).publishStatus = s[2].equals("publish") ? 1 : 0;
            return true;
        }
        if (get && path.equals("works/review-list")) return reviewList(ex, p);
        if (get && s.length == 2 && s[0].equals("works")) return workDetailJson(ex, workById(parseId(s[1])), device);
        if (post && s.length == 3 && s[0].equals("works")) return review(device, workById(parseId(s[1])), s[2], body(ex));
        if (get && path.equals("votes/risk-list")) return riskList(p);
        if (post && path.equals("votes/batch-grant-valid")) return batchGrant(body(ex));
        if (post && path.equals("votes/batch-reject")) return batchReject(device, body(ex));
        if (post && s.length == 3 && s[0].equals("votes") && (s[2].equals("mark-valid") || s[2].equals("mark-blocked"))) {
            Vote v = votes.get(parseId(s[1]));
            if (v == null) throw fail(404, "投票记录不存在");
            v.voteStatus = s[2].equals("mark-valid") ? 1 : 3;
            return true;
        }
        if (get && path.equals("reward-center/dashboard")) return rewardDashboard(codeOrCurrent(q(p, "exhibitionCode")));
        if (get && path.equals("reward-center/candidates")) return candidates(ex, p);
        if (get && path.equals("reward-center/issued-awards")) return issuedAwards(ex, p);
        if (post && path.equals("reward-center/manual-issue")) return manualIssue(body(ex));
        if (post && path.equals("reward-center/auto-issue")) return autoIssue(body(ex));
        if (post && path.equals("reward-center/revoke-award")) return revoke(body(ex));
        if (post && path.equals("media/cleanup-unused")) return cleanupMedia(body(ex));
        if (post && path.equals("media/cleanup-old-rejected-works")) return cleanupRejected(body(ex));
        throw fail(404, "没有这个接口：" + method + " " + path);
    }

    static long parseId(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw fail(400, "编号不正确");
        }
    }

    static Exhibition exhibitionById(String idText) {
        Exhibition e = exhibitions.get(parseId(idText));
        if (e == null) throw fail(404, "画展不存在");
        return e;
    }

    static Object dashboard(Exhibition e) {
        long total = 0, pending = 0, approved = 0, rejected = 0, shares = 0, totalVotes = 0, blocked = 0, suspicious = 0, valid = 0;
        for (Work w : works.values()) {
            if (w.exhibitionId != e.id) continue;
            total++;
            if (w.reviewStatus == 0) pending++;
            if (w.reviewStatus == 1) approved++;
            if (w.reviewStatus == 2) rejected++;
            shares += w.shareCount;
        }
        for (Vote v : votes.values()) {
            if (v.exhibitionId != e.id) continue;
            totalVotes++;
            if (v.voteStatus == 1) valid++;
            if (v.voteStatus == 2) suspicious++;
            if (v.voteStatus == 3) blocked++;
        }
        long rewardCount = 0, granted = 0;
        for (Reward r : rewards.values()) {
            if (r.exhibitionId != e.id) continue;
            rewardCount++;
            if (r.grantStatus == 1) granted++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("exhibitionCode", e.exhibitionCode);
        o.addProperty("exhibitionName", e.exhibitionName);
        o.addProperty("phase", phaseDesc(phaseCode(e)));
        o.addProperty("totalWorks", total);
        o.addProperty("pendingWorks", pending);
        o.addProperty("approvedWorks", approved);
        o.addProperty("rejectedWorks", rejected);
        o.addProperty("hiddenWorks", 0);
        o.addProperty("totalVotes", totalVotes);
        o.addProperty("blockedVotes", blocked);
        o.addProperty("suspiciousVotes", suspicious);
        o.addProperty("validVotes", valid);
        o.addProperty("shareCount", shares);
        o.addProperty("rewardCount", rewardCount);
        o.addProperty("grantedRewardCount", granted);
        long reviewed = approved + rejected;
        o.addProperty("approvalRate", String.format(Locale.US, "%.2f%%", reviewed == 0 ? 0.0 : approved * 100.0 / reviewed));
        return o;
    }

    static Object adminExhibitions(Map<String, String> p) {
        Long status = qLong(p, "publishStatus");
        List<Exhibition> list = exhibitions.values().stream()
                .filter(e -> status == null || (status == 1 ? e.publishStatus == 1 : e.publishStatus != 1))
                .sorted(Comparator.comparingInt((Exhibition e) -> e.sortNo).reversed()
                        .thenComparing(Comparator.comparingLong((Exhibition e) -> e.id).reversed()))
                .collect(Collectors.toList());
        return pageOf(list, p, "list", e -> exhibitionJson(e, false));
    }

    static Object saveExhibition(Exhibition target, JsonObject b) {
        String code = str(b, "exhibitionCode").trim();
        if (!code.matches("\\d{6}.*")) throw fail(1901, "画展编码要以年月开头，例如 202405");
        Exhibition same = byCode(code);
        if (same != null && same != target) throw fail(1902, "画展编码已存在");
        String name = str(b, "exhibitionName").trim();
        if (name.isEmpty()) throw fail(1903, "请填写画展名称");
        String[] keys = {"submitStartTime", "submitEndTime", "voteStartTime", "voteEndTime", "reviewStartTime", "reviewEndTime", "resultPublishTime"};
        for (String key : keys) {
            if (millis(str(b, key)) == Long.MAX_VALUE) throw fail(1904, "时间格式不正确：" + key);
        }
        for (int i = 1; i < keys.length; i++) {
            if (millis(str(b, keys[i - 1])) > millis(str(b, keys[i]))) throw fail(1905, "时间先后顺序不正确：" + keys[i - 1] + " / " + keys[i]);
        }
        Exhibition e = target == null ? new Exhibition() : target;
        if (target == null) {
            e.id = ++nextId;
            exhibitions.put(e.id, e);
        }
        e.exhibitionCode = code;
        e.exhibitionName = name;
        e.themeTitle = str(b, "themeTitle");
        e.themeSubtitle = str(b, "themeSubtitle");
        e.ruleText = str(b, "ruleText");
        e.submitStartTime = str(b, keys[0]);
        e.submitEndTime = str(b, keys[1]);
        e.voteStartTime = str(b, keys[2]);
        e.voteEndTime = str(b, keys[3]);
        e.reviewStartTime = str(b, keys[4]);
        e.reviewEndTime = str(b, keys[5]);
        e.resultPublishTime = str(b, keys[6]);
        e.maxSubmitCountPerChild = (int) Math.max(1, num(b, "maxSubmitCountPerChild", 3));
        e.maxVotePerDevicePerDay = (int) Math.max(1, num(b, "maxVotePerDevicePerDay", 3));
        e.maxVotePerWorkPerDay = (int) Math.max(1, num(b, "maxVotePerWorkPerDay", 1));
        e.bannerMediaId = num(b, "bannerMediaId", 0);
        e.shareH5Enabled = (int) num(b, "shareH5Enabled", 1);
        e.publishStatus = (int) num(b, "publishStatus", 0) == 1 ? 1 : 0;
        e.sortNo = (int) num(b, "sortNo", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        return o;
    }

    static Object reviewList(HttpExchange ex, Map<String, String> p) {
        Exhibition e = codeOrCurrent(q(p, "exhibitionCode"));
        Long review = qLong(p, "reviewStatus");
        Long age = qLong(p, "ageGroupId");
        Long category = qLong(p, "categoryId");
        List<Work> list = works.values().stream()
                .filter(w -> w.exhibitionId == e.id)
                .filter(w -> review == null || w.reviewStatus == review)
                .filter(w -> age == null || age <= 0 || w.ageGroupId == age)
                .filter(w -> category == null || category <= 0 || w.categoryId == category)
                .sorted(Comparator.comparingLong((Work w) -> w.id))
                .collect(Collectors.toList());
        return pageOf(list, p, "list", w -> workJson(ex, w));
    }

    static Object review(String device, Work w, String action, JsonObject b) {
        switch (action) {
            case "approve":
                w.reviewStatus = 1;
                w.reviewRemark = "";
                break;
            case "reject":
                String remark = str(b, "reviewRemark").trim();
                if (remark.isEmpty()) throw fail(2001, "请填写驳回原因");
                w.reviewStatus = 2;
                w.reviewRemark = remark;
                w.featuredStatus = 0;
                if (w.awardType > 0) changeAward(w, 0, 0);
                break;
            case "feature":
                if (w.reviewStatus != 1) throw fail(2002, "审核通过的作品才能精选");
                w.featuredStatus = (int) num(b, "featuredStatus", 1) == 1 ? 1 : 0;
                w.featuredSort = (int) num(b, "featuredSort", 0);
                return true;
            case "unfeature":
                w.featuredStatus = 0;
                w.featuredSort = 0;
                return true;
            default:
                throw fail(404, "没有这个操作");
        }
        w.reviewerDeviceId = device;
        w.reviewTime = now();
        return true;
    }

    static Object riskList(Map<String, String> p) {
        Exhibition e = codeOrCurrent(q(p, "exhibitionCode"));
        Long status = qLong(p, "voteStatus");
        List<Vote> list = votes.values().stream()
                .filter(v -> v.exhibitionId == e.id)
                .filter(v -> status == null ? v.voteStatus != 1 : v.voteStatus == status)
                .sorted(Comparator.comparingLong((Vote v) -> v.id).reversed())
                .collect(Collectors.toList());
        return pageOf(list, p, "list", v -> {
            JsonObject o = BackendServer.GSON.toJsonTree(v).getAsJsonObject();
            Work w = works.get(v.workId);
            o.addProperty("voterIp", "127.0.0.1");
            o.addProperty("workName", w == null ? "" : w.workName);
            o.addProperty("shareCode", w == null ? "" : w.shareCode);
            o.addProperty("validVoteCount", w == null ? 0 : validVotes(w));
            o.addProperty("blockedVoteCount", w == null ? 0 : votesWithStatus(w, 3));
            o.addProperty("suspiciousVoteCount", w == null ? 0 : votesWithStatus(w, 2));
            return o;
        });
    }

    static Object batchGrant(JsonObject b) {
        Exhibition e = codeOrCurrent(str(b, "exhibitionCode"));
        int count = (int) num(b, "voteCount", 0);
        if (count < 1 || count > 10) throw fail(2101, "每次加 1-10 票");
        int affected = 0;
        for (Work w : new ArrayList<>(works.values())) {
            if (w.exhibitionId != e.id || w.reviewStatus != 1) continue;
            affected++;
            w.grantedVotes += count;
        }
        JsonObject o = new JsonObject();
        o.addProperty("exhibitionCode", e.exhibitionCode);
        o.addProperty("voteCount", count);
        o.addProperty("affectedWorkCount", affected);
        o.addProperty("totalAddedVotes", affected * count);
        return o;
    }

    static Object batchReject(String device, JsonObject b) {
        String remark = str(b, "reviewRemark").trim();
        if (remark.isEmpty()) throw fail(2001, "请填写驳回原因");
        int requested = 0, affected = 0;
        if (b.has("ids") && b.get("ids").isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray("ids")) {
                requested++;
                Work w = works.get(id.getAsLong());
                if (w == null || w.reviewStatus == 2) continue;
                review(device, w, "reject", b);
                affected++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("requestCount", requested);
        o.addProperty("affectedCount", affected);
        o.addProperty("skippedCount", requested - affected);
        return o;
    }

    static int grantedCount(Exhibition e, int awardType) {
        int n = 0;
        for (Work w : works.values()) if (w.exhibitionId == e.id && w.awardType == awardType) n++;
        return n;
    }

    static Object rewardDashboard(Exhibition e) {
        JsonObject o = new JsonObject();
        o.addProperty("exhibitionCode", e.exhibitionCode);
        o.addProperty("exhibitionName", e.exhibitionName);
        o.addProperty("themeTitle", e.themeTitle);
        o.addProperty("submitEndTime", e.submitEndTime);
        o.addProperty("voteEndTime", e.voteEndTime);
        o.addProperty("reviewEndTime", e.reviewEndTime);
        o.addProperty("resultPublishTime", e.resultPublishTime);
        int approved = 0;
        for (Work w : works.values()) if (w.exhibitionId == e.id && w.reviewStatus == 1) approved++;
        o.addProperty("approvedWorkCount", approved);
        boolean open = System.currentTimeMillis() >= millis(e.voteEndTime);
        o.addProperty("canIssueReward", open ? 1 : 0);
        o.addProperty("rewardIssueTip", open ? "投票已结束，可以发奖啦" : "投票结束（" + e.voteEndTime + "）后才能发奖");
        JsonArray actions = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            JsonObject a = new JsonObject();
            int granted = grantedCount(e, type);
            int target = type == 1 ? approved : AWARD_TARGETS[type];
            a.addProperty("awardType", type);
            a.addProperty("awardName", AWARD_NAMES[type]);
            a.addProperty("targetCount", target);
            a.addProperty("grantedCount", granted);
            a.addProperty("remainingCount", Math.max(0, target - granted));
            a.addProperty("vipDays", AWARD_VIP_DAYS[type]);
            a.addProperty("priorityNo", type);
            a.addProperty("issueMode", type <= 2 ? 1 : 2);
            a.addProperty("buttonText", type <= 2 ? "自动发放" : "挑选作品");
            actions.add(a);
        }
        o.add("actions", actions);
        return o;
    }

    static void requireIssueOpen(Exhibition e) {
        if (System.currentTimeMillis() < millis(e.voteEndTime)) throw fail(2201, "投票结束后才能发奖");
    }

    static Object candidates(HttpExchange ex, Map<String, String> p) {
        Exhibition e = codeOrCurrent(q(p, "exhibitionCode"));
        String tab = q(p, "ageTab");
        List<Work> list = works.values().stream()
                .filter(w -> w.exhibitionId == e.id && w.reviewStatus == 1)
                .filter(w -> {
                    String[] g = ageGroup(w.ageGroupId);
                    return tab.isEmpty() || (g != null && g[1].equals(tab));
                })
                .sorted(sortOf("hot"))
                .collect(Collectors.toList());
        return pageOf(list, p, "records", w -> {
            JsonObject o = pick(workJson(ex, w), "shareCode", "workName", "thumbUrl", "detailUrl", "ageGroupId", "ageGroupName",
                    "validVoteCount", "categoryName", "featuredStatus");
            o.addProperty("workId", w.id);
            o.addProperty("currentAwardType", w.awardType);
            o.addProperty("currentAwardName", AWARD_NAMES[w.awardType]);
            boolean free = w.awardType <= 1;
            o.addProperty("canGrantCreative", free && grantedCount(e, 3) < AWARD_TARGETS[3]);
            o.addProperty("canGrantColor", free && grantedCount(e, 4) < AWARD_TARGETS[4]);
            o.addProperty("canGrantAdvanced", free && grantedCount(e, 5) < AWARD_TARGETS[5]);
            return o;
        });
    }

    static Object issuedAwards(HttpExchange ex, Map<String, String> p) {
        Exhibition e = codeOrCurrent(q(p, "exhibitionCode"));
        List<Work> list = works.values().stream()
                .filter(w -> w.exhibitionId == e.id && w.awardType > 0)
                .sorted(Comparator.comparingInt((Work w) -> w.awardType).reversed().thenComparingLong(w -> w.id))
                .collect(Collectors.toList());
        return pageOf(list, p, "records", w -> {
            JsonObject o = pick(workJson(ex, w), "shareCode", "workName", "thumbUrl", "detailUrl", "categoryName", "ageGroupName");
            o.addProperty("workId", w.id);
            o.addProperty("awardType", w.awardType);
            o.addProperty("awardName", AWARD_NAMES[w.awardType]);
            o.addProperty("grantedAt", w.awardedAt);
            o.addProperty("vipDays", AWARD_VIP_DAYS[w.awardType]);
            int claimed = 0;
            for (Reward r : rewards.values()) if (r.workId == w.id && r.rewardType == 3 && r.claimStatus == 1) claimed = 1;
            o.addProperty("vipClaimStatus", claimed);
            return o;
        });
    }

    static Object manualIssue(JsonObject b) {
        Exhibition e = exhibitionOf(str(b, "exhibitionCode"));
        requireIssueOpen(e);
        Work w = workById(num(b, "workId", 0));
        int type = (int) num(b, "awardType", 0);
        JsonObject o = new JsonObject();
        o.addProperty("workId", w.id);
        o.addProperty("awardType", type);
        o.addProperty("awardName", type >= 1 && type <= 5 ? AWARD_NAMES[type] : "");
        if (type < 3 || type > 5) throw fail(2202, "这里只能发创意、色彩、进阶奖");
        if (w.exhibitionId != e.id || w.reviewStatus != 1) throw fail(2203, "作品不在本期展厅");
        if (w.awardType > 1) {
            o.addProperty("resultCode", 1);
            o.addProperty("resultMessage", "这幅作品已经获得" + AWARD_NAMES[w.awardType]);
            return o;
        }
        if (grantedCount(e, type) >= AWARD_TARGETS[type]) {
            o.addProperty("resultCode", 2);
            o.addProperty("resultMessage", AWARD_NAMES[type] + "名额已满");
            return o;
        }
        changeAward(w, type, 2);
        o.addProperty("resultCode", 0);
        o.addProperty("resultMessage", "已发放" + AWARD_NAMES[type]);
        return o;
    }

    static Object autoIssue(JsonObject b) {
        Exhibition e = exhibitionOf(str(b, "exhibitionCode"));
        requireIssueOpen(e);
        int type = (int) num(b, "awardType", 0);
        if (type != 1 && type != 2) throw fail(2204, "只有参与奖和人气奖可以自动发放");
        int success = 0, replaced = 0, ignored = 0;
        List<Work> approved = works.values().stream()
                .filter(w -> w.exhibitionId == e.id && w.reviewStatus == 1)
                .sorted(sortOf("hot"))
                .collect(Collectors.toList());
        if (type == 1) {
            for (Work w : approved) {
                if (w.awardType == 0) {
                    changeAward(w, 1, 1);
                    success++;
                } else {
                    ignored++;
                }
            }
        } else {
            int room = AWARD_TARGETS[2] - grantedCount(e, 2);
            for (Work w : approved) {
                if (room <= 0 || validVotes(w) == 0) {
                    ignored++;
                } else if (w.awardType <= 1) {
                    if (w.awardType == 1) replaced++;
                    changeAward(w, 2, 1);
                    success++;
                    room--;
                } else {
                    ignored++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("exhibitionCode", e.exhibitionCode);
        o.addProperty("awardType", type);
        o.addProperty("awardName", AWARD_NAMES[type]);
        o.addProperty("successCount", success);
        o.addProperty("replacedCount", replaced);
        o.addProperty("ignoredCount", ignored);
        return o;
    }

    static Object revoke(JsonObject b) {
        Exhibition e = exhibitionOf(str(b, "exhibitionCode"));
        Work w = workById(num(b, "workId", 0));
        if (w.exhibitionId != e.id || w.awardType == 0) throw fail(2205, "这幅作品没有奖项");
        int old = w.awardType;
        boolean restore = old > 1;
        changeAward(w, restore ? 1 : 0, 2);
        JsonObject o = new JsonObject();
        o.addProperty("workId", w.id);
        o.addProperty("revokedAwardType", old);
        o.addProperty("revokedAwardName", AWARD_NAMES[old]);
        o.addProperty("restoredParticipation", restore);
        o.addProperty("resultMessage", restore ? "已收回" + AWARD_NAMES[old] + "，恢复为参与奖" : "已收回" + AWARD_NAMES[old]);
        return o;
    }

    static List<Long> ids(JsonObject b, String key) {
        List<Long> list = new ArrayList<>();
        if (b.has(key) && b.get(key).isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray(key)) list.add(id.getAsLong());
        }
        return list;
    }

    static int limit(JsonObject b) {
        return (int) Math.min(500, Math.max(1, num(b, "limit", 100)));
    }

    static Object cleanupMedia(JsonObject b) {
        List<Long> wanted = ids(b, "mediaIds");
        int limit = limit(b);
        List<Long> scan = wanted.isEmpty() ? new ArrayList<>(medias.keySet()) : wanted;
        int scanned = 0, deleted = 0, skipped = 0, failed = 0;
        JsonArray list = new JsonArray();
        for (Long id : scan) {
            if (scanned >= limit) break;
            Media m = medias.get(id);
            int refs = refCount(id);
            if (wanted.isEmpty() && (m == null || refs > 0)) continue;
            scanned++;
            JsonObject item = new JsonObject();
            item.addProperty("mediaId", id);
            item.addProperty("refCount", refs);
            item.addProperty("activeRefCount", refs);
            if (m == null) {
                failed++;
                item.addProperty("action", "FAILED");
                item.addProperty("message", "媒体不存在");
            } else if (refs > 0) {
                skipped++;
                item.addProperty("status", m.status);
                item.addProperty("action", "SKIPPED");
                item.addProperty("message", "还有 " + refs + " 个作品在用");
            } else {
                medias.remove(id);
                if (!m.vodFileId.equals("seed.png")) vodFiles.remove(m.vodFileId);
                deleted++;
                item.addProperty("status", 0);
                item.addProperty("vodFileId", m.vodFileId);
                item.addProperty("action", "DELETED");
                item.addProperty("message", "已删除");
            }
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("scannedCount", scanned);
        o.addProperty("deletedCount", deleted);
        o.addProperty("skippedCount", skipped);
        o.addProperty("failedCount", failed);
        o.add("list", list);
        return o;
    }

    /** Rejected works reviewed more than 30 days ago (or the given ids, if rejected) and their media. */
    static Object cleanupRejected(JsonObject b) {
        List<Long> wanted = ids(b, "workIds");
        int limit = limit(b);
        long old = System.currentTimeMillis() - 30L * 86400000L;
        List<Long> scan = wanted.isEmpty() ? new ArrayList<>(works.keySet()) : wanted;
        int scanned = 0, deletedWorks = 0, deletedMedia = 0, skipped = 0, failed = 0;
        JsonArray list = new JsonArray();
        for (Long id : scan) {
            if (scanned >= limit) break;
            Work w = works.get(id);
            if (wanted.isEmpty() && (w == null || w.reviewStatus != 2 || millis(w.reviewTime) > old)) continue;
            scanned++;
            JsonObject item = new JsonObject();
            item.addProperty("workId", id);
            if (w == null) {
                failed++;
                item.addProperty("action", "FAILED");
                item.addProperty("message", "作品不存在");
            } else {
                item.addProperty("exhibitionId", w.exhibitionId);
                item.addProperty("exhibitionCode", w.exhibitionCode);
                item.addProperty("workName", w.workName);
                item.addProperty("reviewStatus", w.reviewStatus);
                item.addProperty("thumbMediaId", w.thumbMediaId);
                item.addProperty("detailMediaId", w.detailMediaId);
                if (w.reviewStatus != 2) {
                    skipped++;
                    item.addProperty("action", "SKIPPED");
                    item.addProperty("message", "不是驳回作品");
                } else {
                    works.remove(id);
                    votes.values().removeIf(v -> v.workId == id);
                    for (long mediaId : new long[]{w.thumbMediaId, w.detailMediaId, w.traceMediaId}) {
                        if (mediaId > 0 && refCount(mediaId) == 0 && medias.remove(mediaId) != null) deletedMedia++;
                    }
                    deletedWorks++;
                    item.addProperty("action", "DELETED");
                    item.addProperty("message", "已清理");
                }
            }
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("scannedCount", scanned);
        o.addProperty("deletedWorkCount", deletedWorks);
        o.addProperty("deletedMediaCount", deletedMedia);
        o.addProperty("skippedCount", skipped);
        o.addProperty("failedCount", failed);
        o.add("list", list);
        return o;
    }

    // ------------------------------------------------------------------ video-on-demand store

    static void vod(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(VOD.length());
        if (ex.getRequestMethod().equals("POST") && path.equals("upload")) {
            String signature = ex.getRequestHeaders().getFirst("X-Vod-Signature");
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String ext = BackendServer.params(ex).getOrDefault("ext", "jpg").replaceAll("[^a-z0-9]", "");
            String fileId;
            synchronized (LOCK) {
                Long expireAt = signature == null ? null : credentials.get(signature);
                if (expireAt == null || expireAt < System.currentTimeMillis()) {
                    BackendServer.send(ex, 403, "text/plain; charset=utf-8", "signature invalid".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (bytes.length == 0) {
                    BackendServer.send(ex, 400, "text/plain; charset=utf-8", "empty file".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                fileId = UUID.randomUUID().toString().replace("-", "") + "." + (ext.isEmpty() ? "dat" : ext);
                vodFiles.put(fileId, bytes);
            }
            JsonObject o = new JsonObject();
            o.addProperty("fileId", fileId);
            o.addProperty("mediaUrl", base(ex) + VOD + "files/" + fileId);
            BackendServer.json(ex, o);
            return;
        }
        if (ex.getRequestMethod().equals("GET") && path.startsWith("files/")) {
            byte[] bytes;
            synchronized (LOCK) {
                bytes = vodFiles.get(path.substring("files/".length()));
            }
            if (bytes == null) {
                BackendServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            BackendServer.send(ex, 200, type, bytes);
            return;
        }
        BackendServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
