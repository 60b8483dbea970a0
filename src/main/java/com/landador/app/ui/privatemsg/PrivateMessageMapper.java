/*
 * Turns the chain backend's session and message pages into the display beans, one bean per
 * non-null record, in the page's order. Null pages, null record lists and null records are skipped
 * rather than failing. Missing numbers become 0 and missing text becomes an empty string. Message
 * rows take the session id and peer details from the page, not from the item. formatTime is shared
 * by both lists, so inbox and chat show times in the same short form.
 */
package com.landador.app.ui.privatemsg;

import com.landador.app.model.ChainAppModels;

import java.util.ArrayList;
import java.util.List;

/** Maps private-message pages of the chain backend to display rows. */
public final class PrivateMessageMapper {

    private PrivateMessageMapper() {
    }

    /**
     * Returns an empty, never null, list when the page or its records are missing. A record whose
     * sessionId is null still becomes a row, with sessionId 0.
     */
    public static List<PrivateChatBeans.PrivateSession> toSessions(ChainAppModels.PrivateSessionPageRes page) {
        List<PrivateChatBeans.PrivateSession> out = new ArrayList<>();
        if (page == null || page.records == null) {
            return out;
        }
        for (ChainAppModels.PrivateSessionItem item : page.records) {
            if (item == null) {
                continue;
            }
            PrivateChatBeans.PrivateSession s = new PrivateChatBeans.PrivateSession();
            s.sessionId = item.sessionId == null ? 0L : item.sessionId;
            s.otherUserId = item.otherUserId == null ? 0L : item.otherUserId;
            s.unreadCount = item.unreadCount == null ? 0 : item.unreadCount;
            s.otherUserName = trim(item.otherNickname);
            s.otherUserLogo = trim(item.otherUserLogo);
            s.lastContent = trim(item.lastMessageText);
            s.timeText = formatTime(item.lastMessageTime);
            out.add(s);
        }
        return out;
    }

    /** Rows in the page's order (newest first); the peer is the page's other user. */
    public static List<PrivateChatBeans.PrivateMessage> mapMessages(ChainAppModels.PrivateMessagePageRes page) {
        List<PrivateChatBeans.PrivateMessage> out = new ArrayList<>();
        if (page == null || page.records == null) {
            return out;
        }
        // The peer is read once from the page because the items carry no other-user data, so every
        // row in a page names the same peer.
        long other = page.otherUserId == null ? 0L : page.otherUserId;
        for (ChainAppModels.PrivateMessageItem item : page.records) {
            if (item == null) {
                continue;
            }
            PrivateChatBeans.PrivateMessage m = new PrivateChatBeans.PrivateMessage();
            m.messageId = item.messageId == null ? 0L : item.messageId;
            // Each row gets the session id of the page, because the items carry none.
            m.sessionId = page.sessionId == null ? 0L : page.sessionId;
            m.senderUserId = item.senderUserId == null ? 0L : item.senderUserId;
            // fromUserId, peerUserId, otherUserId and the peer name and avatar copies mirror the
            // fields just set, so each pair of names holds one value.
            m.fromUserId = m.senderUserId;
            // Only a flag of exactly 1 marks the row as the user's own. A null flag, 0 or any
            // other value shows it as the peer's.
            m.isMine = item.isMine != null && item.isMine == 1;
            m.fromSelf = m.isMine;
            m.peerUserId = other;
            m.otherUserId = other;
            m.content = trim(item.messageText);
            m.createdAt = trim(item.createdAt);
            m.timeText = formatTime(item.createdAt);
            m.peerName = trim(page.otherNickname);
            m.peerAvatar = trim(page.otherUserLogo);
            m.otherUserName = m.peerName;
            m.otherUserLogo = m.peerAvatar;
            out.add(m);
        }
        return out;
    }

    /** "2026-12-14 19:30:05" → "12-14 19:30"; other forms are shown as given. */
    public static String formatTime(String time) {
        String t = trim(time);
        // The length check comes before charAt, so short strings never go out of range. A
        // 16-character "yyyy-MM-dd HH:mm" value becomes "MM-dd HH:mm". A bare "19:30" fails the
        // test and is returned as given, and null becomes an empty string.
        if (t.length() >= 16 && t.charAt(4) == '-' && t.charAt(10) == ' ') {
            return t.substring(5, 16);
        }
        return t;
    }

    /**
     * Null-safe trim: null gives an empty string, so callers never need to check for null.
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
