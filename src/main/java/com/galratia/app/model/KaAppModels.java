/*
 * Defines the Gson request and response bodies for the app API, plus int codes for media and
 * business types. Request classes have a constructor that copies each argument into the field of
 * the same name, and the service sends them as JSON bodies. Response classes have no constructor,
 * so Gson builds them through the implicit no-argument one and field initializers run before
 * parsing. Missing primitive keys stay at 0 or false, and missing boxed keys stay null. The paged
 * responses share one shape: total, pageNum and pageSize, plus an item list.
 */
package com.galratia.app.model;

import com.google.gson.annotations.SerializedName;
import com.galratia.common.model.KaCommonModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson bodies for the endpoints in KaAppGalraTiaService. A response field initialised to "" keeps
 * that value only when its key is missing from the JSON. An explicit JSON null still sets it to
 * null.
 */
public class KaAppModels {
    /**
     * Plain int codes with no enum behind them. UploadCredentialReq and CommitMediaReq take
     * bizType and mediaType as bare ints, so nothing in these classes limits a caller to the
     * values declared here.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 3;
    public static final int BIZ_TYPE_WORK_THUMB = 2;
    public static final int BIZ_TYPE_WORK_DETAIL = 3;
    public static final int BIZ_TYPE_REWARD_RENDER = 4;

    public static final int BIZ_TYPE_BANNER = 1;
    public static final int BIZ_TYPE_WORK_TRACE = 5;
    public static final int MEDIA_TYPE_AUDIO = 2;

    /**
     * The counters are primitives, so a counter key missing from the init payload reads as 0 and
     * can't be told apart from a real zero. A missing currentExhibition stays null.
     */
    public static class InitRes {
        public long userId;
        public String deviceId = "";
        public KaCommonModels.ExhibitionDetail currentExhibition;
        public boolean showMyExhibition;
        public long myCurrentExhibitionWorkCount;
        public int myCurrentExhibitionFlowerCount;
        public int myCurrentExhibitionPendingCount;
        public int mySubmitCount;
        public int myRewardCount;
    }

    public static class SubmitCheckReq {
        public String exhibitionCode;
        public long categoryId;
        public long ageGroupId;
        public long workId;
        public int sourceType;
        public String sourceMd5;

        /**
         * Takes workId as its first argument, although the field is declared fourth. Callers that
         * pass arguments by position must follow this signature, not the field order.
         */
        public SubmitCheckReq(long workId, String exhibitionCode, long categoryId, long ageGroupId, int sourceType, String sourceMd5) {
            this.workId = workId;
            this.exhibitionCode = exhibitionCode;
            this.categoryId = categoryId;
            this.ageGroupId = ageGroupId;
            this.sourceType = sourceType;
            this.sourceMd5 = sourceMd5;
        }
    }

    /**
     * Every field is boxed, so a key absent from the response is null rather than false or 0.
     * Auto-unboxing canSubmit or a count without a null check throws NullPointerException.
     */
    public static class SubmitCheckRes {
        public Boolean canSubmit;
        public Long currentSubmitCount;
        public Integer maxSubmitCount;
        public Long remainingSubmitCount;
        public Long editingWorkId;
    }

    public static class UploadCredentialReq {
        public int bizType;
        public int mediaType;

        public UploadCredentialReq(int bizType, int mediaType) {
            this.bizType = bizType;
            this.mediaType = mediaType;
        }
    }

    public static class UploadCredentialRes {
        public String signature = "";
        public int appId;
        public int subAppId;
        public long expireAt;
        public String storageRegion = "";
        public String playKey = "";
    }

    /**
     * All size, duration and dimension fields are primitives. A value the caller doesn't know goes
     * out as 0 rather than being left out of the body.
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

        public CommitMediaReq(int bizType, int mediaType, String vodFileId, String mediaUrl, String coverUrl,
                              String fileExt, String mimeType, long fileSize, int durationSec, int width, int height, String checksumMd5) {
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
     * Implements Serializable. Every field is a String or a primitive, so the whole request
     * serializes without further work. The three media ids are primitive longs, so an absent
     * thumb, detail or trace media is sent as 0.
     */
    public static class CreateWorkReq implements Serializable {
        public long workId;
        public String exhibitionCode;
        public String workName;
        public String introText;
        public long categoryId;
        public long ageGroupId;
        public int sourceType;
        public String sourceMd5;
        public long thumbMediaId;
        public long detailMediaId;
        public long traceMediaId;
        public int traceSourceMode;

        public CreateWorkReq(long workId, String exhibitionCode, String workName, String introText, long categoryId,
                             long ageGroupId, int sourceType, String sourceMd5, long thumbMediaId,
                             long detailMediaId, long traceMediaId, int traceSourceMode) {
            this.workId = workId;
            this.exhibitionCode = exhibitionCode;
            this.workName = workName;
            this.introText = introText;
            this.categoryId = categoryId;
            this.ageGroupId = ageGroupId;
            this.sourceType = sourceType;
            this.sourceMd5 = sourceMd5;
            this.thumbMediaId = thumbMediaId;
            this.detailMediaId = detailMediaId;
            this.traceMediaId = traceMediaId;
            this.traceSourceMode = traceSourceMode;
        }
    }

    public static class RenameWorkReq {
        public String workName;

        public RenameWorkReq(String workName) {
            this.workName = workName;
        }
    }

    public static class ShareLogReq {
        public String exhibitionCode;
        public int shareType;
        public String shareCode;
        public int shareScene;

        public ShareLogReq(String exhibitionCode, int shareType, String shareCode, int shareScene) {
            this.exhibitionCode = exhibitionCode;
            this.shareType = shareType;
            this.shareCode = shareCode;
            this.shareScene = shareScene;
        }
    }

    public static class VoteRes {
        public boolean success;
        public int remainingVoteCount;
        public int validVoteCount;
        public String tip = "";
    }

    public static class WorksPageRes {
        public long total;
        public int pageNum;
        public int pageSize;
        public int remainingVoteCount;
        public boolean hasMore;
        /**
         * Either key name fills list, so a page whose items arrive under records still
         * deserializes into this field.
         */
        @SerializedName(value = "list", alternate = {"records"})
        public List<KaCommonModels.WorkItem> list = new ArrayList<>();
    }

    public static class WorkStatsRes {
        public long totalWorkCount;
        public long totalFlowerCount;
        public long totalChildCount;
    }

    public static class AwardResultItem {
        @SerializedName("workId") public Long workId;
        @SerializedName("exhibitionCode") public String exhibitionCode;
        @SerializedName("exhibitionName") public String exhibitionName;
        @SerializedName("categoryId") public Long categoryId;
        @SerializedName("categoryName") public String categoryName;
        @SerializedName("ageGroupId") public Long ageGroupId;
        @SerializedName("ageGroupName") public String ageGroupName;
        @SerializedName("workName") public String workName;
        @SerializedName("awardType") public Integer awardType;
        @SerializedName("awardName") public String awardName;
        @SerializedName("rankNo") public Integer rankNo;
        @SerializedName("thumbUrl") public String thumbUrl;
        @SerializedName("detailUrl") public String detailUrl;
        @SerializedName("introText") public String introText;
        @SerializedName("viewCount") public Integer viewCount;
        @SerializedName("shareCount") public Integer shareCount;
        @SerializedName("validVoteCount") public Integer validVoteCount;
        @SerializedName("shareCode") public String shareCode;
    }

    /**
     * Items are read only from the records key; unlike WorksPageRes, there is no list alternate.
     * The paging values are boxed Longs, null when absent.
     */
    public static class AwardResultPageRes {
        @SerializedName("total") public Long total;
        @SerializedName("pageNum") public Long pageNum;
        @SerializedName("pageSize") public Long pageSize;
        @SerializedName("records") public List<AwardResultItem> records = new ArrayList<>();
    }

    public static class ClaimVipRes {
        public boolean success;
        public long rewardId;
        public int vipDays;
        public String startTime = "";
        public String endTime = "";
        public long userId;
        public long vipOrderId;
        public String tip = "";
    }

    /**
     * The service returns this type from both getMyAdFreeBenefit and claimRewardVip. Because
     * active is a boxed Boolean, a missing key gives null, not false, and unboxing it directly
     * throws NullPointerException.
     */
    public static class AdFreeBenefitRes implements Serializable {
        @SerializedName("active") public Boolean active;
        @SerializedName("activeStartTime") public String activeStartTime;
        @SerializedName("activeEndTime") public String activeEndTime;
        @SerializedName("remainingSeconds") public Long remainingSeconds;
        @SerializedName("grantCount") public Integer grantCount;
        @SerializedName("benefitType") public Integer benefitType;
        @SerializedName("benefitName") public String benefitName;
        @SerializedName("totalGrantDays") public Integer totalGrantDays;
    }
    public static class BindUserDeviceReq {
        public long userId;
        public BindUserDeviceReq(long userId) {
            this.userId = userId;
        }
    }
    public static class BindUserDeviceRes {
        public long userId;
        public String deviceId = "";
        public int bindStatus;
        public String nickname = "";
        public String userLogo = "";
    }

    // ==================== Color Rank ====================

    public static class ColorRankReportReq {
        /**
         * The initializer runs before the constructor body. Every report built with the
         * two-argument constructor therefore carries seasonCode "default" unless the field is
         * reassigned before sending.
         */
        public String seasonCode = "default";
        public int level;
        public int step;
        public ColorRankReportReq(int level, int step) { this.level = level; this.step = step; }
    }

    /**
     * All fields are primitives, so a missing rankNo reads as 0, the same as an explicit 0.
     * improved is an int, so the JSON must hold a number there; a JSON true or false makes Gson
     * fail the parse.
     */
    public static class ColorRankReportRes implements Serializable {
        @SerializedName("rankNo") public int rankNo;
        @SerializedName("bestLevel") public int bestLevel;
        @SerializedName("bestStep") public int bestStep;
        @SerializedName("improved") public int improved;
        @SerializedName("totalPlayers") public long totalPlayers;
    }

    /**
     * Element type of ColorRankPageRes.records. isMe and ownerUserBound are ints, so the server
     * must send numbers for them rather than JSON booleans.
     */
    public static class ColorRankItem implements Serializable {
        @SerializedName("rankNo") public int rankNo;
        @SerializedName("ownerDeviceId") public String ownerDeviceId = "";
        @SerializedName("ownerUserId") public long ownerUserId;
        @SerializedName("ownerUserNickname") public String ownerUserNickname = "";
        @SerializedName("ownerUserLogo") public String ownerUserLogo = "";
        @SerializedName("ownerUserBound") public int ownerUserBound;
        @SerializedName("bestLevel") public int bestLevel;
        @SerializedName("bestStep") public int bestStep;
        @SerializedName("bestReachedTime") public String bestReachedTime = "";
        @SerializedName("isMe") public int isMe;
    }

    /**
     * The page, its ArrayList and each ColorRankItem are all Serializable. The page can therefore
     * be serialized as a whole while records holds a serializable list.
     */
    public static class ColorRankPageRes implements Serializable {
        @SerializedName("total") public long total;
        @SerializedName("pageNum") public long pageNum;
        @SerializedName("pageSize") public long pageSize;
        @SerializedName("records") public List<ColorRankItem> records = new ArrayList<>();
    }

    /**
     * Carries the same owner and best-score fields as ColorRankItem, with hasRecord in place of
     * isMe. When keys are absent, hasRecord, rankNo, bestLevel and bestStep all read as 0.
     */
    public static class ColorRankMyRes implements Serializable {
        @SerializedName("rankNo") public int rankNo;
        @SerializedName("ownerDeviceId") public String ownerDeviceId = "";
        @SerializedName("ownerUserId") public long ownerUserId;
        @SerializedName("ownerUserNickname") public String ownerUserNickname = "";
        @SerializedName("ownerUserLogo") public String ownerUserLogo = "";
        @SerializedName("ownerUserBound") public int ownerUserBound;
        @SerializedName("bestLevel") public int bestLevel;
        @SerializedName("bestStep") public int bestStep;
        @SerializedName("bestReachedTime") public String bestReachedTime = "";
        @SerializedName("hasRecord") public int hasRecord;
    }
}
