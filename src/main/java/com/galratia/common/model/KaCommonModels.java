/*
 * Plain data holders for exhibitions, works, media, votes, rewards and paging, read from and
 * written as JSON by Gson, as the SerializedName annotations show. The nested types hold no logic
 * except RewardSummary's lookup by award type. ExhibitionDetail and WorkDetail extend the
 * list-level item types, so a detail response fills every item field plus its own extras. Most
 * String fields start as "" and most lists start empty, so a key missing from the JSON keeps that
 * value. Fields without an initializer, such as phaseCode, the media objects and all of
 * ExhibitionHistoryItem, stay null when their key is absent.
 */
package com.galratia.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class KaCommonModels {

    /**
     * Summary of one exhibition; every schedule time is kept as the raw string from the JSON and
     * is never parsed or compared in this class.
     */
    public static class ExhibitionItem {
        public long id;
        public String exhibitionCode = "";
        public String exhibitionName = "";
        public String submitStartTime = "";
        public String submitEndTime = "";
        public String voteStartTime = "";
        public String voteEndTime = "";
        public String reviewStartTime = "";
        public String reviewEndTime = "";
        public String resultPublishTime = "";
        public String ruleText = "";
        public int maxVotePerDevicePerDay;
        public int maxVotePerWorkPerDay;
        public int maxSubmitCountPerChild;
        public int shareH5Enabled;
        public long bannerMediaId;
        public String themeTitle = "";
        public String themeSubtitle = "";
        /**
         * phaseCode and phaseDesc have no default, unlike phase below, so code reading them must
         * allow null when the key is missing.
         */
        public String phaseCode;
        public String phaseDesc;
        public int publishStatus;
        public int sortNo;
        public String phase = "";
    }

    /**
     * Adds the exhibition's age groups, categories and award rules; each list is empty rather than
     * null when the JSON leaves it out.
     */
    public static class ExhibitionDetail extends ExhibitionItem {
        public List<AgeGroupItem> ageGroups = new ArrayList<>();
        public List<CategoryItem> categories = new ArrayList<>();
        public List<AwardRuleItem> awardRules = new ArrayList<>();
    }

    public static class AgeGroupItem {
        public long id;
        public String groupKey = "";
        public String groupName = "";
        public int ageMin;
        public int ageMax;
        public int sortNo;
        public int status;
    }

    public static class CategoryItem {
        public long id;
        public String categoryKey = "";
        public String categoryName = "";
        public int sortNo;
        public int status;
        public long iconMediaId;
    }

    /**
     * Links to its exhibition and age group only by id. rankStart and rankEnd bound a ranking
     * span, and nothing here checks that start is not after end.
     */
    public static class AwardRuleItem {
        public long id;
        public long exhibitionId;
        public long ageGroupId;
        public String ruleKey = "";
        public int awardType;
        public String awardName = "";
        public int rankStart;
        public int rankEnd;
        public int selectedCount;
        public int vipDays;
        public String badgeTemplateKey = "";
        public String certificateTemplateKey = "";
        public int sortNo;
        public int status;
    }

    public static class WorkItem {
        public long id;
        public long exhibitionId;
        public String exhibitionCode = "";
        public long ownerUserId;
        public String ownerDeviceId = "";
        public String ownerUserNickname = "";
        public String ownerUserLogo = "";
        public int ownerUserBound;
        public String shareCode = "";
        public String workName = "";
        public String introText = "";
        public long categoryId;
        public long ageGroupId;
        /**
         * On reading, Gson accepts either "thumbUrl" or "thumbMediaUrl"; on writing it always uses
         * the first name. detailUrl and traceUrl below follow the same rule.
         */
        @SerializedName(value = "thumbUrl", alternate = {"thumbMediaUrl"})
        public String thumbUrl = "";
        @SerializedName(value = "detailUrl", alternate = {"detailMediaUrl"})
        public String detailUrl = "";
        @SerializedName(value = "traceUrl", alternate = {"traceMediaUrl"})
        public String traceUrl = "";
        /**
         * The serialized name equals the field name, so this annotation leaves the JSON key
         * unchanged; the same holds for the other single-name annotations in this class.
         */
        @SerializedName("traceSourceMode")
        public int traceSourceMode;
        public long thumbMediaId;
        public long detailMediaId;
        public String sourceMd5 = "";
        public int reviewStatus;
        public String reviewRemark = "";
        public String reviewerDeviceId = "";
        public String reviewTime = "";
        public int featuredStatus;
        public int featuredSort;
        public int awardStatus;
        @SerializedName("resultPublished")
        public int resultPublished;
        public int rankNo;
        public int viewCount;
        public int shareCount;
        public int validVoteCount;
        public int blockedVoteCount;
        public int suspiciousVoteCount;
        public int sourceType;
        public String ageGroupName = "";
        public String categoryName = "";
        public String createdAt = "";
        @SerializedName("resultPublishTime")
        public String resultPublishTime = "";
        @SerializedName("exhibitionName")
        public String exhibitionName = "";
    }

    /**
     * detailMedia and thumbMedia have no default and are null when the response omits them.
     * myVotedToday is also filled from a "votedToday" key.
     */
    public static class WorkDetail extends WorkItem {
        public MediaAsset detailMedia;
        public MediaAsset thumbMedia;
        @SerializedName(value = "myVotedToday", alternate = {"votedToday"})
        public int myVotedToday;
        public int remainingVoteCount;
        /**
         * Recommendations are plain WorkItem entries, so they carry no media objects or vote state
         * of their own.
         */
        public List<WorkItem> recommendWorks = new ArrayList<>();
    }

    public static class MediaAsset {
        public long id;
        public int bizType;
        public String ownerDeviceId = "";
        public long ownerUserId;
        public int mediaType;
        public String vodFileId = "";
        public String mediaUrl = "";
        public String coverUrl = "";
        public int durationSec;
        public int width;
        public int height;
        public String fileExt = "";
        public long fileSize;
        public String mimeType = "";
        public String checksumMd5 = "";
        public int status;
        public int refCount;
        public String createdAt = "";
        public String updatedAt = "";
    }

    public static class VoteRiskItem {
        public long id;
        public long exhibitionId;
        public long workId;
        public String voterDeviceId = "";
        public long voterUserId;
        public String voterIp = "";
        public String voteDate = "";
        public int voteStatus;
        public String riskCode = "";
        public String riskReason = "";
        public int sourceType;
        public String createdAt = "";
        public String workName = "";
        public String shareCode = "";
        public int validVoteCount;
        public int blockedVoteCount;
        public int suspiciousVoteCount;
    }

    public static class RewardItem {
        public long id;
        public long exhibitionId;
        public long workId;
        public long ownerUserId;
        public String ownerDeviceId = "";
        public int awardType;
        public String awardName = "";
        public int rewardType;
        public int vipDays;
        public String templateKey = "";
        public long renderMediaId;
        public String renderPayload = "";
        public int grantMode;
        public int grantStatus;
        public int claimStatus;
        public String grantedAt = "";
        public String claimTime = "";
        public String grantRemark = "";
        public String createdAt = "";
        public String updatedAt = "";
    }

    /**
     * All counters are long. approvalRate arrives as an already formatted string and keeps "0.00%"
     * when it is absent.
     */
    public static class DashboardData {
        public String exhibitionCode = "";
        public String exhibitionName = "";
        public String phase = "";
        public long totalWorks;
        public long pendingWorks;
        public long approvedWorks;
        public long rejectedWorks;
        public long hiddenWorks;
        public long totalVotes;
        public long blockedVotes;
        public long suspiciousVotes;
        public long validVotes;
        public long shareCount;
        public long rewardCount;
        public long grantedRewardCount;
        public String approvalRate = "0.00%";
    }

    /**
     * Uses boxed Long and no initializers, so every field, including id and bannerMediaId, is null
     * rather than 0 or "" when its key is missing.
     */
    public static class ExhibitionHistoryItem {
        public Long id;
        public String exhibitionCode;
        public String exhibitionName;
        public String themeTitle;
        public String themeSubtitle;
        public String phaseCode;
        public String phaseDesc;
        public String phase;
        public String submitStartTime;
        public String submitEndTime;
        public String voteStartTime;
        public String voteEndTime;
        public String reviewStartTime;
        public String reviewEndTime;
        public String resultPublishTime;
        public Long bannerMediaId;
    }

    public static class RewardSummary {
        @SerializedName("participationCount")
        public long participationCount;
        @SerializedName("popularCount")
        public long popularCount;
        @SerializedName("creativeCount")
        public long creativeCount;
        @SerializedName("colorCount")
        public long colorCount;
        @SerializedName("advancedCount")
        public long advancedCount;

        /**
         * Maps award types 1 to 5 onto the five counters; for example, 3 returns creativeCount.
         * Any other value, such as 0 or 6, returns 0, which cannot be told apart from a real zero
         * count.
         */
        public long getCountByAwardType(int awardType) {
            switch (awardType) {
                case 1:
                    return participationCount;
                case 2:
                    return popularCount;
                case 3:
                    return creativeCount;
                case 4:
                    return colorCount;
                case 5:
                    return advancedCount;
                default:
                    return 0;
            }
        }
    }

    public static class ExhibitionHistoryPage {
        public List<ExhibitionHistoryItem> records = new ArrayList<>();
        public long total;
        public long pageNum;
        public long pageSize;
    }

    public static class RewardRenderData {
        public long rewardId;
        public int rewardType;
        public String templateKey = "";
        public String renderPayload = "";
        public long renderMediaId;
        public String renderUrl = "";
        public int grantStatus;
        public int claimStatus;
        public int vipDays;
    }

    /**
     * The element type T is known to Gson only when the page is read with a full parameterized
     * type. The list is filled from either a "list" or a "records" key, and hasMore is taken as
     * sent, not worked out from total.
     */
    public static class SimplePage<T> {
        @SerializedName(value = "list", alternate = {"records"})
        public List<T> list = new ArrayList<>();
        public long total;
        public int pageNum;
        public int pageSize;
        public boolean hasMore;
    }
}
