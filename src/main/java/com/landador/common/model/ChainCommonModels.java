/*
 * Groups Gson-mapped data holders for chains, their steps and members, notices, impression tags,
 * topics, tasks and paged results as static nested classes. The holders are plain public fields,
 * and the only behaviour is the two display getters on ChainStepItem. String fields start as ""
 * and list fields as empty ArrayLists, so values the JSON omits read as empty rather than null.
 * Every nested type implements Serializable. ChainDetail nests member and step lists, and
 * PageResult wraps a list of any element type.
 */
package com.landador.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts only as a namespace for the nested holders; it has no fields or methods of its own.
 */
public class ChainCommonModels {

    public static class SimpleRes implements Serializable {
        public boolean success;
        /**
         * A response without a message reads as ""; success is a primitive boolean, so it falls
         * back to false when absent.
         */
        public String message = "";
    }

    public static class UnreadCountRes implements Serializable {
        /**
         * Primitive int, so a missing count reads as 0 rather than null.
         */
        public int unreadCount;
    }

    /**
     * Numeric fields are boxed, so a value missing from the JSON stays null, and unboxing such a
     * field into an int throws NullPointerException.
     */
    public static class NoticeItem implements Serializable {
        public Long id;
        public Integer noticeType;
        public Long chainId;
        public Integer chainStatus;
        public Integer relatedStepNo;
        public Integer totalStepCount;
        public Long latestThumbMediaId;
        public Long senderUserId;
        public String title = "";
        public String content = "";

        /**
         * Gson reads this from either the "isRead" or the "read" key and writes it back as
         * "isRead"; it stays null when neither key is present.
         */
        @SerializedName(value = "isRead", alternate = {"read"})
        public Integer isRead;

        public String readTime = "";
        public String extJson = "";
        public String createdAt = "";
        public String latestThumbUrl = "";
        public String themeText = "";
    }

    public static class ImpressionStatItem implements Serializable {
        public Long tagId;
        public String tagKey = "";
        public String tagName = "";
        public Integer count;
        public Integer mySelected;
    }

    public static class ImpressionTagItem implements Serializable {
        public Long tagId;
        public String name = "";
        public String tagKey = "";
        public String tagName = "";
        public Integer sortNo;
        public Integer status;
    }

    /**
     * Carries a chain's counters, its latest and final media ids and URLs, and its member and step
     * lists; ChainListItem repeats many of these scalar fields but has no lists.
     */
    public static class ChainDetail implements Serializable {
        public Long chainId;
        public Long starterUserId;
        public String themeText = "";
        public Integer chainStatus;
        public Integer totalStepCount;
        public Integer completedStepCount;
        public Integer nextStepNo;
        public Integer myJoined;
        public Integer myLiked;
        public Integer likeCount;
        public Integer viewCount;
        public Integer shareCount;
        public Integer reportCount;
        public Integer memberCount;
        public Integer myImpressionTagId;
        public Integer latestStepNo;
        public Long latestThumbMediaId;
        public Long latestDetailMediaId;
        public Long latestTraceMediaId;
        public Long finalThumbMediaId;
        public Long finalDetailMediaId;
        public Long finalTraceMediaId;
        public String latestThumbUrl = "";
        public String latestDetailUrl = "";
        public String latestTraceUrl = "";
        public String finalThumbUrl = "";
        public String finalDetailUrl = "";
        public String finalTraceUrl = "";
        public String createdAt = "";
        public String completedAt = "";
        public String expiredAt = "";
        public String closedAt = "";

        /**
         * Start empty so callers can iterate without a null check when the JSON omits them, though
         * an explicit JSON null still replaces them with null.
         */
        public List<ChainMemberItem> memberList = new ArrayList<>();
        public List<ChainStepItem> stepList = new ArrayList<>();
    }

    public static class ChainStepItem implements Serializable {
        public Long id;
        public Long chainId;
        public Integer stepNo;
        public Long stepId;
        public Integer taskType;
        public String taskTitle = "";
        public String taskDesc = "";

        public Long participantUserId;
        public String participantNickname = "";
        public String participantAvatar = "";
        /**
         * The snapshot fields are read only as fallbacks by getDisplayNickname and
         * getDisplayAvatar, after the live nickname and avatar.
         */
        public String participantNickSnapshot = "";
        public String participantAvatarSnapshot = "";

        public Long thumbMediaId;
        public Long detailMediaId;
        public Long traceMediaId;
        public String thumbUrl = "";
        public String detailUrl = "";
        public String traceUrl = "";
        public String finishedAt = "";

        /**
         * Prefers the live avatar, then the snapshot, returning the first value that is non-null
         * and not blank after trimming, or "" if neither qualifies. For example, participantAvatar
         * "  " with participantAvatarSnapshot " a.png " returns "a.png".
         */
        public String getDisplayAvatar() {
            if (participantAvatar != null && !participantAvatar.trim().isEmpty()) {
                return participantAvatar.trim();
            }
            if (participantAvatarSnapshot != null && !participantAvatarSnapshot.trim().isEmpty()) {
                return participantAvatarSnapshot.trim();
            }
            return "";
        }

        /**
         * Uses the same order as getDisplayAvatar: a trimmed non-blank participantNickname wins,
         * then participantNickSnapshot, else "". The result is never null.
         */
        public String getDisplayNickname() {
            if (participantNickname != null && !participantNickname.trim().isEmpty()) {
                return participantNickname.trim();
            }
            if (participantNickSnapshot != null && !participantNickSnapshot.trim().isEmpty()) {
                return participantNickSnapshot.trim();
            }
            return "";
        }
    }

    public static class ChainMemberItem implements Serializable {
        public Long chainId;
        public Long userId;
        public String nickName = "";
        public String avatar = "";
        public Integer memberRoleType;
        public Integer participateStepCount;
        public Integer firstJoinStepNo;
        public Integer lastJoinStepNo;
    }

    public static class ChainListItem implements Serializable {
        public Long chainId;
        public String themeText = "";
        public Integer chainStatus;
        public Integer totalStepCount;
        public Integer completedStepCount;
        public String thumbUrl = "";
        public Integer latestStepNo;
        public Integer nextStepNo;
        public String nextTaskTitle = "";
        public String nextTaskDesc = "";
        public Long latestThumbMediaId;
        public Long latestDetailMediaId;
        public Long latestTraceMediaId;
        public Long finalThumbMediaId;
        public Long finalDetailMediaId;
        public Long finalTraceMediaId;
        public String latestThumbUrl = "";
        public String latestDetailUrl = "";
        public String latestTraceUrl = "";
        public String finalThumbUrl = "";
        public String finalDetailUrl = "";
        public String finalTraceUrl = "";
        public Integer likeCount;
        public Integer viewCount;
        public Integer shareCount;
        public Integer reportCount;
        public Integer myJoined;
        public Integer myLiked;
        public Long hotScore;
        public Integer memberCount;
        public Integer myImpressionTagId;
        public String createdAt = "";
        public String completedAt = "";
    }

    /**
     * Gson only fills records with T instances when given the full parameterized type, such as
     * through a TypeToken; otherwise the elements come back as generic maps. Java serialization of
     * a page also needs T to be Serializable.
     */
    public static class PageResult<T> implements Serializable {
        public long total;
        public long pageNum;
        public long pageSize;
        public List<T> records = new ArrayList<>();
    }

    /**
     * Unlike most holders here, its numbers are primitive ints, so missing values read as 0 and
     * can never be null.
     */
    public static class TaskItem implements Serializable {
        public int stepNo;
        public int taskType;
        public String taskTitle = "";
        public String taskDesc = "";
        public int totalStepCount;
    }

    public static class TopicItem implements Serializable {
        public Long id;
        public String topicName = "";
        public String topicDesc = "";
        public Integer status;
        public Integer sortNo;
        public Integer usageCount;
    }
}
