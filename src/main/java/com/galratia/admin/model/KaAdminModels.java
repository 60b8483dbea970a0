/*
 * Request and response bodies for the admin API, mapped by Gson, covering exhibitions, work
 * review, votes, rewards and award issuing, media upload and cleanup. Request types that have
 * constructors are built by the caller and serialized as the @Body of a KaAdminGalraTiaService
 * call. Response types appear as the type argument of BaseResponse and are filled by Gson. Four
 * paged results share total, pageNum, pageSize and hasMore. The award pages use long page numbers
 * and carry no hasMore. Nested item classes describe one row of a list result.
 */
package com.galratia.admin.model;

import com.google.gson.annotations.SerializedName;
import com.galratia.common.model.KaCommonModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bodies for the admin endpoints in KaAdminGalraTiaService. Fields set to "" or an empty list
 * keep that value when the JSON omits the key. A JSON null still overwrites them with null.
 */
public class KaAdminModels {

    /**
     * Result of the device-auth lookup. admin is a primitive, so a response without that key reads
     * as false.
     */
    public static class AdminEntryAccessRes {
        public boolean admin;
        public String deviceId = "";
    }

    /**
     * A fresh instance serializes its defaults: limits of 3, 3 and 1 and shareH5Enabled 1.
     * bannerMediaId, publishStatus and sortNo go out as 0 because primitives are always written.
     * Time and text fields go out as "" unless the caller sets them.
     */
    public static class CreateExhibitionReq {
        public String exhibitionCode = "";
        public String exhibitionName = "";
        public String themeTitle = "";
        public String themeSubtitle = "";
        public String submitStartTime = "";
        public String submitEndTime = "";
        public String voteStartTime = "";
        public String voteEndTime = "";
        public String reviewStartTime = "";
        public String reviewEndTime = "";
        public String resultPublishTime = "";
        public int maxSubmitCountPerChild = 3;
        public int maxVotePerDevicePerDay = 3;
        public int maxVotePerWorkPerDay = 1;
        public long bannerMediaId;
        public int shareH5Enabled = 1;
        public String ruleText = "";
        public int publishStatus;
        public int sortNo;
    }

    /**
     * Inherits every field and default, so the PUT body is always a full record. Any field the
     * caller does not copy in is sent with the create defaults rather than left out, for example
     * maxSubmitCountPerChild 3.
     */
    public static class UpdateExhibitionReq extends CreateExhibitionReq {
    }

    public static class CreateExhibitionRes {
        public long id;
    }

    public static class ExhibitionPageRes {
        public long total;
        public int pageNum;
        public int pageSize;
        public boolean hasMore;
        /**
         * The alternate name lets this class read a page whose array is keyed either "list" or
         * "records". Serializing writes "list". If both keys appear, Gson keeps the one read last.
         */
        @SerializedName(value = "list", alternate = {"records"})
        public List<KaCommonModels.ExhibitionItem> list = new ArrayList<>();
    }

    /**
     * Same page shape as ExhibitionPageRes, with work rows.
     */
    public static class ReviewListRes {
        public long total;
        public int pageNum;
        public int pageSize;
        public boolean hasMore;
        @SerializedName(value = "list", alternate = {"records"})
        public List<KaCommonModels.WorkItem> list = new ArrayList<>();
    }

    /**
     * The only constructor takes the remark, stored as given, including null.
     */
    public static class RejectReq {
        public String reviewRemark;

        public RejectReq(String reviewRemark) {
            this.reviewRemark = reviewRemark;
        }
    }

    /**
     * Both values are primitives, so both are always present in the body.
     */
    public static class FeatureReq {
        public int featuredStatus;
        public int featuredSort;

        public FeatureReq(int featuredStatus, int featuredSort) {
            this.featuredStatus = featuredStatus;
            this.featuredSort = featuredSort;
        }
    }

    /**
     * Same page shape as ExhibitionPageRes, with vote risk rows.
     */
    public static class RiskVoteListRes {
        public long total;
        public int pageNum;
        public int pageSize;
        public boolean hasMore;
        @SerializedName(value = "list", alternate = {"records"})
        public List<KaCommonModels.VoteRiskItem> list = new ArrayList<>();
    }

    /**
     * clearExisting is an int and is sent as a number, not a JSON boolean.
     */
    public static class GenerateRewardsReq {
        public String exhibitionCode;
        public int clearExisting;

        public GenerateRewardsReq(String exhibitionCode, int clearExisting) {
            this.exhibitionCode = exhibitionCode;
            this.clearExisting = clearExisting;
        }
    }

    public static class GenerateRewardsRes {
        public int generatedCount;
        public int skippedCount;
        public String exhibitionCode = "";
        public String tip = "";
    }

    /**
     * Same page shape as ExhibitionPageRes, with reward rows.
     */
    public static class RewardListRes {
        public long total;
        public int pageNum;
        public int pageSize;
        public boolean hasMore;
        @SerializedName(value = "list", alternate = {"records"})
        public List<KaCommonModels.RewardItem> list = new ArrayList<>();
    }

    public static class GrantRewardReq {
        public String grantRemark;

        public GrantRewardReq(String grantRemark) {
            this.grantRemark = grantRemark;
        }
    }

    /**
     * success defaults to false when the key is missing, so a reply without it reads as a failed
     * grant.
     */
    public static class GrantRewardRes {
        public boolean success;
        public long rewardId;
        public int rewardType;
        public int grantStatus;
        public String tip = "";
    }

    public static class UploadCredentialReq {
        public int bizType;
        public int mediaType;

        public UploadCredentialReq(int bizType, int mediaType) {
            this.bizType = bizType;
            this.mediaType = mediaType;
        }
    }

    /**
     * expireAt is a long, so a large timestamp fits without overflow.
     */
    public static class UploadCredentialRes {
        public int appId;
        public long expireAt;
        public String signature = "";
        public String storageRegion = "";
        public int subAppId;
        public String playKey = "";
    }

    /**
     * The twelve constructor arguments are positional. Swapping same-typed ones, such as fileExt
     * and mimeType or width and height, still compiles and sends wrong values. Under Gson's
     * default settings, null string fields are left out of the JSON.
     */
    public static class CommitMediaReq {
        public int bizType;
        public int mediaType;
        public String vodFileId;
        public String mediaUrl;
        public String coverUrl;
        public String fileExt;
        public String mimeType;
        public long fileSize;
        public int durationSec;
        public int width;
        public int height;
        public String checksumMd5;

        public CommitMediaReq(int bizType, int mediaType, String vodFileId, String mediaUrl,
                              String coverUrl, String fileExt, String mimeType, long fileSize,
                              int durationSec, int width, int height, String checksumMd5) {
            this.bizType = bizType;
            this.mediaType = mediaType;
            this.vodFileId = vodFileId;
            this.mediaUrl = mediaUrl;
            this.coverUrl = coverUrl;
            this.fileExt = fileExt;
            this.mimeType = mimeType;
            this.fileSize = fileSize;
            this.durationSec = durationSec;
            this.width = width;
            this.height = height;
            this.checksumMd5 = checksumMd5;
        }
    }

    /**
     * Totals for one cleanup run, plus a row per media item in list.
     */
    public static class MediaCleanupRes {
        public int scannedCount;
        public int deletedCount;
        public int skippedCount;
        public int failedCount;
        @SerializedName(value = "list", alternate = {"records"})
        public List<MediaCleanupItem> list = new ArrayList<>();
    }

    /**
     * A null mediaIds is replaced with a new empty list, so the body carries an empty array rather
     * than no key. limit is boxed so that a null can be left out under Gson's default settings.
     */
    public static class MediaCleanupReq {
        public List<Long> mediaIds;
        public Integer limit;

        public MediaCleanupReq(List<Long> mediaIds, Integer limit) {
            this.mediaIds = mediaIds == null ? new ArrayList<>() : mediaIds;
            this.limit = limit;
        }
    }

    /**
     * Like MediaCleanupRes, but counts deleted works and deleted media separately.
     */
    public static class RejectedWorkCleanupRes {
        public int scannedCount;
        public int deletedWorkCount;
        public int deletedMediaCount;
        public int skippedCount;
        public int failedCount;
        @SerializedName(value = "list", alternate = {"records"})
        public List<RejectedWorkCleanupItem> list = new ArrayList<>();
    }

    /**
     * Same null handling as MediaCleanupReq, applied to workIds.
     */
    public static class RejectedWorkCleanupReq {
        public List<Long> workIds;
        public Integer limit;

        public RejectedWorkCleanupReq(List<Long> workIds, Integer limit) {
            this.workIds = workIds == null ? new ArrayList<>() : workIds;
            this.limit = limit;
        }
    }

    /**
     * One work considered by rejected-work cleanup, with the media ids it refers to and the action
     * taken.
     */
    public static class RejectedWorkCleanupItem {
        public long workId;
        public long exhibitionId;
        public String exhibitionCode = "";
        public String workName = "";
        public int reviewStatus;
        public long thumbMediaId;
        public long detailMediaId;
        public String action = "";
        public String message = "";
    }

    /**
     * One media item considered by cleanup. refCount and activeRefCount are reported separately.
     */
    public static class MediaCleanupItem {
        public long mediaId;
        public int refCount;
        public int activeRefCount;
        public int status;
        public String vodFileId = "";
        public String mediaUrl = "";
        public String action = "";
        public String message = "";
    }

    /**
     * Not used as a body in KaAdminGalraTiaService. The no-arg constructor keeps the "" defaults,
     * while the four-argument one stores each argument as given, so passing null replaces a
     * default with null.
     */
    public static class CleanupDisplayItem {
        public String title = "";
        public String sub = "";
        public String action = "";
        public String message = "";

        public CleanupDisplayItem() {
        }

        public CleanupDisplayItem(String title, String sub, String action, String message) {
            this.title = title;
            this.sub = sub;
            this.action = action;
            this.message = message;
        }
    }

    /**
     * workId and awardType are boxed, so a caller can pass null and, under Gson's default
     * settings, the key is omitted instead of sent as 0.
     */
    public static class ManualIssueAwardReq {
        public String exhibitionCode;
        public Long workId;
        public Integer awardType;
        public String operatorName;

        public ManualIssueAwardReq(String exhibitionCode, Long workId, Integer awardType, String operatorName) {
            this.exhibitionCode = exhibitionCode;
            this.workId = workId;
            this.awardType = awardType;
            this.operatorName = operatorName;
        }
    }

    /**
     * resultCode is a primitive, so it reads as 0 when the key is missing.
     */
    public static class ManualIssueAwardRes {
        public Long workId;
        public Integer awardType;
        public String awardName = "";
        public int resultCode;
        public String resultMessage = "";
    }

    public static class AutoIssueAwardReq {
        public String exhibitionCode;
        public Integer awardType;
        public String operatorName;

        public AutoIssueAwardReq(String exhibitionCode, Integer awardType, String operatorName) {
            this.exhibitionCode = exhibitionCode;
            this.awardType = awardType;
            this.operatorName = operatorName;
        }
    }

    /**
     * Counts from one automatic issue run for a single award type.
     */
    public static class AutoIssueAwardRes {
        public String exhibitionCode = "";
        public Integer awardType;
        public String awardName = "";
        public int successCount;
        public int replacedCount;
        public int ignoredCount;
    }

    public static class RevokeAwardReq {
        public String exhibitionCode;
        public Long workId;
        public String operatorName;

        public RevokeAwardReq(String exhibitionCode, Long workId, String operatorName) {
            this.exhibitionCode = exhibitionCode;
            this.workId = workId;
            this.operatorName = operatorName;
        }
    }

    /**
     * restoredParticipation is a Boolean with three states: true, false, or null when the key is
     * absent or null.
     */
    public static class RevokeAwardRes {
        public Long workId;
        public Integer revokedAwardType;
        public String revokedAwardName = "";
        public Boolean restoredParticipation;
        public String resultMessage = "";
    }

    /**
     * canIssueReward is an int starting at 0. actions holds one entry per award type that can be
     * issued.
     */
    public static class RewardDashboardRes {
        public String exhibitionCode = "";
        public String exhibitionName = "";
        public String themeTitle = "";
        public String submitEndTime = "";
        public String voteEndTime = "";
        public String reviewEndTime = "";
        public String resultPublishTime = "";
        public int approvedWorkCount = 0;
        public int canIssueReward = 0;
        public String rewardIssueTip = "";
        public List<RewardActionItem> actions = new ArrayList<>();
    }

    /**
     * Only a "records" key fills this list; there is no "list" alternate here. With no hasMore, a
     * caller must work out whether more pages exist from total, pageNum and pageSize.
     */
    public static class AwardCandidatePageRes {
        public long total;
        public long pageNum;
        public long pageSize;
        public List<AwardCandidateItem> records = new ArrayList<>();
    }

    public static class IssuedAwardPageRes {
        public long total;
        public long pageNum;
        public long pageSize;
        public List<IssuedAwardItem> records = new ArrayList<>();
    }

    /**
     * Has no constructor, so callers set fields directly. voteCount is boxed and starts as null.
     */
    public static class BatchGrantVotesReq {
        public String exhibitionCode = "";
        public Integer voteCount;
    }

    /**
     * ids starts empty, so a body built without adding ids sends an empty array.
     */
    public static class BatchRejectReq {
        public List<Long> ids = new ArrayList<>();
        public String reviewRemark = "";
    }

    /**
     * Boxed counts that start at 0. A JSON null still sets null, and unboxing that null throws
     * NullPointerException.
     */
    public static class BatchReviewActionRes {
        public Integer requestCount = 0;
        public Integer affectedCount = 0;
        public Integer skippedCount = 0;
    }

    public static class BatchGrantVotesRes {
        public String exhibitionCode = "";
        public Integer voteCount = 0;
        public Integer affectedWorkCount = 0;
        public Integer totalAddedVotes = 0;
    }

    /**
     * Per-award summary on the reward dashboard. The counts all read 0 when missing.
     */
    public static class RewardActionItem {
        public int awardType;
        public String awardName = "";
        public int targetCount = 0;
        public int grantedCount = 0;
        public int remainingCount = 0;
        public int vipDays = 0;
        public int priorityNo = 0;
        public int issueMode = 0;
        public String buttonText = "";
    }

    /**
     * The three canGrant flags start false, so a row missing them offers no grant action.
     */
    public static class AwardCandidateItem {
        public long workId;
        public String shareCode = "";
        public String workName = "";
        public String thumbUrl = "";
        public String detailUrl = "";
        public long ageGroupId;
        public String ageGroupName = "";
        public int validVoteCount = 0;
        public String categoryName = "";
        public int featuredStatus = 0;
        public int currentAwardType = 0;
        public String currentAwardName = "";
        public boolean canGrantColor = false;
        public boolean canGrantCreative = false;
        public boolean canGrantAdvanced = false;
    }

    /**
     * grantedAt is kept as the server's string, not parsed into a date type.
     */
    public static class IssuedAwardItem {
        public long workId;
        public String shareCode = "";
        public String workName = "";
        public String thumbUrl = "";
        public String detailUrl = "";
        public String categoryName = "";
        public String ageGroupName = "";
        public int awardType = 0;
        public String awardName = "";
        public String grantedAt = "";
        public int vipDays = 0;
        public int vipClaimStatus = 0;
    }
}
