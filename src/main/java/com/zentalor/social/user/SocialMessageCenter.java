/*
 * Keeps a capped, newest-first list of social notifications as JSON in private SharedPreferences,
 * together with an unread flag and a baseline of the last seen like, fan and level counts.
 * syncStatistics compares fresh statistics against that baseline, builds vote, fan or level
 * messages for each increase, and hands them to addMessage, which prepends, caps and raises the
 * unread flag. loadMessages always returns a fresh mutable list, so any change a caller makes
 * persists only after saveMessages writes it back. The mark and clear methods adjust the read
 * fields and keep the unread flag in step.
 */
package com.zentalor.social.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentalor.social.model.UserStatisticsDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import session.UserSessionManager;

public class SocialMessageCenter {

    public static final String PREFS_NAME = "social_msg_center";
    public static final String KEY_MSG_JSON = "msg_json";
    public static final String KEY_HAS_UNREAD = "has_unread";

    /**
     * Baseline keys for the last seen counts; an absent key reads as -1, which means no baseline
     * has been recorded yet.
     */
    public static final String KEY_LAST_LIKE = "last_like";
    public static final String KEY_LAST_FANS = "last_fans";
    public static final String KEY_LAST_LEVEL = "last_level";

    /**
     * After each add, the newest-first list is cut to this many entries.
     */
    public static final int MAX_ITEMS = 80;
    public static final Gson GSON = new Gson();
    /**
     * A parameterized type lets Gson build MessageItem objects for the list elements instead of
     * generic maps.
     */
    public static final Type LIST_TYPE = TypeToken.getParameterized(List.class, MessageItem.class).getType();

    public static class MessageItem {
        /**
         * Set from the clock when the message is created, the same value as time.
         */
        public long id;
        public long time;
        public int type; // 1 vote, 2 fans, 3 level
        public String title;
        public String content;
        public boolean read;
    }

    public static SharedPreferences getPrefs(Context context) {
        // Goes through the application context, so every caller reads the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static List<MessageItem> loadMessages(Context context) {
        String json = getPrefs(context).getString(KEY_MSG_JSON, "");
        // A missing key, an empty string, unparsable JSON or a null parse result all give a new
        // empty list; a parsed list is copied into an ArrayList so callers can add to it.
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try {
            List<MessageItem> list = GSON.fromJson(json, LIST_TYPE);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (Throwable ignore) {
            return new ArrayList<>();
        }
    }

    public static boolean hasUnread(Context context) {
        return getPrefs(context).getBoolean(KEY_HAS_UNREAD, false);
    }

    public static void clearUnread(Context context) {
        getPrefs(context).edit().putBoolean(KEY_HAS_UNREAD, false).apply();
    }

    public static void markAllRead(Context context) {
        List<MessageItem> list = loadMessages(context);
        // Writes the list only if some item changed, but always clears the flag afterwards.
        boolean changed = false;
        for (MessageItem item : list) {
            if (!item.read) {
                item.read = true;
                changed = true;
            }
        }
        if (changed) {
            saveMessages(context, list);
        }
        getPrefs(context).edit().putBoolean(KEY_HAS_UNREAD, false).apply();
    }

    public static void markRead(Context context, long id) {
        List<MessageItem> list = loadMessages(context);
        boolean changed = false;
        for (MessageItem item : list) {
            if (item.id == id && !item.read) {
                item.read = true;
                changed = true;
                break;
            }
        }
        if (changed) saveMessages(context, list);
        // 兜底：若已无未读，自动清掉红点标记
        boolean stillUnread = false;
        // Rescans the whole list, so the flag matches the items even if it was out of step before
        // this call.
        for (MessageItem item : list) {
            if (!item.read) {
                stillUnread = true;
                break;
            }
        }
        getPrefs(context).edit().putBoolean(KEY_HAS_UNREAD, stillUnread).apply();
    }

    /**
     * 根据统计数据的变化生成消息（仅登录后）：
     * - 赞变更 -> 投票消息
     * - 粉丝变更 -> 粉丝增长消息
     * - 等级变更 -> 等级提升消息
     */
    public static void syncStatistics(Context context, UserStatisticsDto st) {
        // Nothing happens without a context, statistics, a logged-in session and a positive user
        // id.
        if (context == null || st == null) return;
        UserSessionManager usm = UserSessionManager.getInstance();
        if (usm == null || !usm.isLoggedIn() || usm.getUserId() <= 0) return;

        SharedPreferences sp = getPrefs(context);
        int prevLike = sp.getInt(KEY_LAST_LIKE, -1);
        int prevFan = sp.getInt(KEY_LAST_FANS, -1);
        int prevLevel = sp.getInt(KEY_LAST_LEVEL, -1);

        // Counts are clamped to 0, so a stored baseline is never negative and -1 keeps meaning
        // unset.
        int like = Math.max(0, st.getLikeCount());
        int fan = Math.max(0, st.getFanCount());
        int level = Math.max(0, st.getLevel());

        // On the first sync, or after the keys are cleared, only a baseline is recorded and no
        // messages are created.
        if (prevLike < 0 || prevFan < 0 || prevLevel < 0) {
            sp.edit()
                    .putInt(KEY_LAST_LIKE, like)
                    .putInt(KEY_LAST_FANS, fan)
                    .putInt(KEY_LAST_LEVEL, level)
                    .apply();
            return;
        }

        // Only increases create messages: 10 likes before and 13 now gives one message with delta
        // 3, while a drop to 8 gives none but makes 8 the new baseline.
        int likeDelta = like - prevLike;
        if (likeDelta > 0) {
            addMessage(context, createVoteMessage(likeDelta, like, fan, level));
        }
        int fanDelta = fan - prevFan;
        if (fanDelta > 0) {
            addMessage(context, createFanMessage(fanDelta, like, fan, level));
        }
        int levelDelta = level - prevLevel;
        if (levelDelta > 0) {
            addMessage(context, createLevelMessage(levelDelta, like, fan, level));
        }

        // The baseline is updated after the messages are added, so the next sync compares against
        // these values.
        sp.edit()
                .putInt(KEY_LAST_LIKE, like)
                .putInt(KEY_LAST_FANS, fan)
                .putInt(KEY_LAST_LEVEL, level)
                .apply();
    }

    public static void addMessage(Context context, MessageItem item) {
        List<MessageItem> list = loadMessages(context);
        // The newest message goes to index 0; with 80 already stored, adding an 81st keeps indexes
        // 0 to 79 and drops the oldest.
        list.add(0, item);
        if (list.size() > MAX_ITEMS) {
            list = list.subList(0, MAX_ITEMS);
        }
        saveMessages(context, list);
        // Every add raises the unread flag, whatever the state of the other items.
        getPrefs(context).edit().putBoolean(KEY_HAS_UNREAD, true).apply();
    }

    public static void saveMessages(Context context, List<MessageItem> list) {
        getPrefs(context).edit().putString(KEY_MSG_JSON, GSON.toJson(list)).apply();
    }

    public static MessageItem createVoteMessage(int delta, int like, int fan, int level) {
        MessageItem item = new MessageItem();
        item.id = System.currentTimeMillis();
        item.time = item.id;
        item.type = 1;
        item.read = false;
        item.title = "收到新投票";
        item.content = String.format(Locale.getDefault(), "你的作品新增 %d 个投票，继续发光吧～", delta)
                + "\n" + buildStats(like, fan, level);
        return item;
    }

    public static MessageItem createFanMessage(int delta, int like, int fan, int level) {
        MessageItem item = new MessageItem();
        item.id = System.currentTimeMillis();
        item.time = item.id;
        item.type = 2;
        item.read = false;
        item.title = "粉丝在增长";
        item.content = String.format(Locale.getDefault(), "新增 %d 位新粉丝关注你啦，快去主页看看～", delta)
                + "\n" + buildStats(like, fan, level);
        return item;
    }

    public static MessageItem createLevelMessage(int delta, int like, int fan, int level) {
        MessageItem item = new MessageItem();
        item.id = System.currentTimeMillis();
        item.time = item.id;
        item.type = 3;
        item.read = false;
        item.title = "等级提升";
        // A delta of 1 reads as a normal level-up, while going from Lv.2 to Lv.5 has delta 3 and
        // reads as a three-level jump to Lv.5.
        if (delta <= 1) {
            item.content = String.format(Locale.getDefault(), "恭喜你升级到 Lv.%d！你的创作影响力更强啦～", level);
        } else {
            item.content = String.format(Locale.getDefault(), "太猛了！等级连跳 %d 级，已到 Lv.%d ～", delta, level);
        }
        item.content += "\n" + buildStats(like, fan, level);
        return item;
    }

    public static String buildStats(int like, int fan, int level) {
        // Clamps each value again, so a negative count passed by any caller prints as 0.
        return String.format(Locale.getDefault(), "当前：总投票 %d · 粉丝 %d · 等级 Lv.%d",
                Math.max(0, like), Math.max(0, fan), Math.max(0, level));
    }
}
