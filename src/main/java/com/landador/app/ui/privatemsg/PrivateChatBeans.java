/*
 * Display holders for the private-message inbox and chat screen, filled by PrivateMessageMapper
 * from server pages. Every text field starts as an empty string and the mapper writes only trimmed
 * non-null text, so the screens never read null text from these beans.
 */
package com.landador.app.ui.privatemsg;

/** Display models of the private-message inbox and chat. */
public class PrivateChatBeans {

    /**
     * One inbox row: the conversation with one other user, with its unread count and the last
     * message's text and shortened time.
     */
    public static class PrivateSession {
        public long sessionId;
        public long otherUserId;
        public int unreadCount;
        public String otherUserName = "";
        public String otherUserLogo = "";
        public String lastContent = "";
        public String timeText = "";
    }

    /**
     * One chat row. The adapter reads isMine, fromUserId, peerUserId, timeText, peerName and
     * peerAvatar; the other names hold the same facts as the server and the send call give them.
     */
    public static class PrivateMessage {
        public long messageId;
        public long sessionId;
        public long senderUserId;
        public long fromUserId;
        public long peerUserId;
        public long otherUserId;
        /**
         * The mapper sets fromSelf and isMine to the same value, so either name reads the same
         * answer.
         */
        public boolean fromSelf;
        public boolean isMine;
        public String content = "";
        public String createdAt = "";
        public String timeText = "";
        public String peerName = "";
        public String peerAvatar = "";
        public String otherUserName = "";
        public String otherUserLogo = "";
    }
}
