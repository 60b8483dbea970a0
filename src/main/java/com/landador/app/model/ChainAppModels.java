/*
 * Plain data holders for the chain app's HTTP calls: request bodies the client fills and sends,
 * and response bodies that a converter fills from the server's replies. Paged lists reuse
 * ChainCommonModels.PageResult with a concrete item type, and the landing and completed screens
 * extend ChainCommonModels.ChainDetail, so they inherit its fields. On response types, String
 * fields start as "" and lists start empty, so a newly built object holds no null there. Boxed
 * Integer and Long fields start as null, so "not sent" can be told apart from zero.
 */
package com.landador.app.model;

import com.landador.common.model.ChainCommonModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own and serves only as a namespace for the constants and nested model
 * types.
 */
public class ChainAppModels {

    /**
     * bizLine values for the media requests below, sent as the literal strings.
     */
    public static final String BIZ_LINE_KID_ART = "KID_ART";
    public static final String BIZ_LINE_CHAIN = "CHAIN";

    /**
     * bizType codes for MediaUploadCredentialReq and MediaCommitReq.
     */
    public static final int BIZ_TYPE_CHAIN_ART = 12;
    public static final int BIZ_TYPE_CHAIN_TRACE = 13;
    public static final int BIZ_TYPE_CHAIN_SHARE_POSTER = 14;
    /**
     * An alias, not a new code, so a request built with BIZ_TYPE_CHAIN_WORK sends 12, exactly as
     * one built with BIZ_TYPE_CHAIN_ART does.
     */
    public static final int BIZ_TYPE_CHAIN_WORK = BIZ_TYPE_CHAIN_ART;

    /**
     * mediaType codes for the media requests, so an image upload sends 1.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Counts are primitive ints, so any count the reply leaves out reads as 0 rather than null.
     */
    public static class HomeRes implements Serializable {
        public int myRunningCount;
        public int myCompletedCount;
        public int hallRunningCount;
        public int hallCompletedCount;
        public int unreadNoticeCount;
        public int unreadPrivateMessageCount;
    }

    /**
     * Starts as an empty list, so callers can iterate it without a null check on a new instance.
     */
    public static class TaskConfigRes implements Serializable {
        public List<ChainCommonModels.TaskItem> items = new ArrayList<>();
    }

    public static class RuleRes implements Serializable {
        public String ruleTitle = "";
        public String ruleContent = "";
    }

    /**
     * Each empty subclass pins the item type in its generic superclass, which reflection-based
     * JSON converters can read despite erasure, so the Retrofit method can name a plain class.
     */
    public static class TopicListRes extends ChainCommonModels.PageResult<ChainCommonModels.TopicItem> {}

    /**
     * HallPageRes and MyChainPageRes carry the same item type but stay separate classes, so hall
     * and personal lists can diverge later without touching each other.
     */
    public static class HallPageRes extends ChainCommonModels.PageResult<ChainCommonModels.ChainListItem> {}

    public static class MyChainPageRes extends ChainCommonModels.PageResult<ChainCommonModels.ChainListItem> {}

    public static class NoticePageRes extends ChainCommonModels.PageResult<ChainCommonModels.NoticeItem> {}

    /**
     * totalStepCount is a primitive int, so it goes out as 0 unless the caller sets it.
     */
    public static class CreateChainReq implements Serializable {
        public String themeText;
        public int totalStepCount;
    }

    /**
     * The boxed fields, including the canStartDraw flag, are null when the reply omits them, so
     * check for null before unboxing.
     */
    public static class CreateChainRes implements Serializable {
        public Long chainId;
        public String themeText = "";
        public Integer totalStepCount;
        public Integer nextStepNo;
        public String taskTitle = "";
        public String taskDesc = "";
        public Integer canStartDraw;
    }

    public static class CreateInfoRes implements Serializable {
        public String ruleTitle = "";
        public String ruleContent = "";
        public List<ChainCommonModels.TaskItem> tasks = new ArrayList<>();
    }

    /**
     * Adds nothing to ChainDetail and exists so the landing endpoint has its own response type.
     */
    public static class LandingRes extends ChainCommonModels.ChainDetail {}

    /**
     * The completed, remaining and total step counts arrive as separate fields and are not derived
     * from one another here, so they are shown exactly as the server sent them.
     */
    public static class WaitingRes implements Serializable {
        public Long chainId;
        public String themeText = "";
        public Integer totalStepCount;
        public Integer completedStepCount;
        public Integer remainingStepCount;
        public String latestThumbUrl = "";
        public List<ProgressItem> progressList = new ArrayList<>();
    }

    /**
     * status is a free-form string with no set of values fixed in this class.
     */
    public static class ProgressItem implements Serializable {
        public Integer stepNo;
        public String status = "";
    }

    /**
     * Extends ChainDetail with per-tag impression statistics, which start as an empty list.
     */
    public static class CompletedRes extends ChainCommonModels.ChainDetail {
        public List<ChainCommonModels.ImpressionStatItem> impressionStats = new ArrayList<>();
    }

    /**
     * Pairs the next step's task text with base media URLs and the chain theme, so a client can
     * show the next task from this one reply.
     */
    public static class NextTaskRes implements Serializable {
        public Long chainId;
        public Integer nextStepNo;
        public Integer totalStepCount;
        public Integer taskType;
        public String taskTitle = "";
        public String taskDesc = "";
        public String baseDetailUrl = "";
        public String baseTraceUrl = "";
        public String themeText = "";
    }

    /**
     * canJoin is a primitive boolean, so an absent value reads as false, and failReason then
     * defaults to "".
     */
    public static class JoinCheckRes implements Serializable {
        public boolean canJoin;
        public Integer runningCount;
        public Integer joined;
        public String failReason = "";
    }

    /**
     * Has no fields and only gives lockChain a typed request body.
     */
    public static class LockReq implements Serializable {}

    /**
     * Carries the lockToken that UnlockReq and SubmitStepReq send back. lockDeadline is kept as an
     * unparsed string.
     */
    public static class LockRes implements Serializable {
        public Long chainId;
        public String lockToken = "";
        public String lockDeadline = "";
        public Integer lockStepNo;
        public String taskTitle = "";
        public String taskDesc = "";
    }

    /**
     * canEnterDraw and chainStatus are boxed Integers, so a missing value is null rather than 0.
     */
    public static class PreLockCheckRes implements Serializable {
        public Long chainId;
        public Integer canEnterDraw;
        public Integer chainStatus;
        public String message = "";
        public Integer nextStepNo;
        public Integer totalStepCount;
        public String taskTitle = "";
        public String taskDesc = "";
    }

    /**
     * The no-arg constructor sets lockToken to "", while the other constructor stores its argument
     * as given, null included.
     */
    public static class UnlockReq implements Serializable {
        public String lockToken;

        public UnlockReq() {
            this.lockToken = "";
        }

        public UnlockReq(String lockToken) {
            this.lockToken = lockToken;
        }
    }

    /**
     * The no-arg constructor sets only lockToken to "", which leaves all three media ids null. The
     * step refers to media by Long id rather than by carrying file data.
     */
    public static class SubmitStepReq implements Serializable {
        public String lockToken;
        public Long thumbMediaId;
        public Long detailMediaId;
        public Long traceMediaId;

        public SubmitStepReq() {
            this.lockToken = "";
        }

        public SubmitStepReq(String lockToken, Long thumbMediaId, Long detailMediaId, Long traceMediaId) {
            this.lockToken = lockToken;
            this.thumbMediaId = thumbMediaId;
            this.detailMediaId = detailMediaId;
            this.traceMediaId = traceMediaId;
        }
    }

    /**
     * Reports the submitted step and the chain's counts after submission. jumpType is a code whose
     * values are not fixed here.
     */
    public static class SubmitStepRes implements Serializable {
        public Long stepId;
        public Long chainId;
        public Integer submittedStepNo;
        public Integer chainStatus;
        public Integer jumpType;
        public Integer remainingStepCount;
        public Integer completedStepCount;
    }

    public static class ImpressionReq implements Serializable {
        public Long tagId;
    }

    public static class ImpressionRes implements Serializable {
        public Long chainId;
        public Long tagId;
        public String tagName = "";
    }

    /**
     * like is a primitive boolean, so it is false unless set.
     */
    public static class LikeReq implements Serializable {
        public boolean like;
    }

    public static class LikeRes implements Serializable {
        public Long chainId;
        public boolean like;
        public Integer likeCount;
    }

    public static class ViewRes implements Serializable {
        public Long chainId;
        public Integer viewCount;
    }

    public static class ShareRes implements Serializable {
        public Long chainId;
        public Integer shareCount;
    }

    /**
     * reasonType and reasonText start as null and are sent however the caller fills them.
     */
    public static class ReportReq implements Serializable {
        public Integer reasonType;
        public String reasonText;
    }

    /**
     * Like HomeRes, uses primitive ints, so missing counts read as 0.
     */
    public static class MySummaryRes implements Serializable {
        public int joinedCount;
        public int startedCount;
        public int runningCount;
        public int completedCount;
    }

    /**
     * The only constructor takes all three values, so no request exists without them. For example,
     * (BIZ_TYPE_CHAIN_ART, MEDIA_TYPE_IMAGE, BIZ_LINE_CHAIN) sends 12, 1 and "CHAIN".
     */
    public static class MediaUploadCredentialReq implements Serializable {
        public Integer bizType;
        public Integer mediaType;
        public String bizLine;

        public MediaUploadCredentialReq(Integer bizType, Integer mediaType, String bizLine) {
            this.bizType = bizType;
            this.mediaType = mediaType;
            this.bizLine = bizLine;
        }
    }

    /**
     * Upload credentials returned by the media service. expireTime and subAppId are boxed and null
     * when absent, and no unit for expireTime is fixed here.
     */
    public static class MediaUploadCredentialRes implements Serializable {
        public String signature = "";
        public String secretId = "";
        public String secretKey = "";
        public String sessionToken = "";
        public Long expireTime;
        public String vodSessionKey = "";
        public String region = "";
        public String bucket = "";
        public String uploadPath = "";
        public Long subAppId;
    }

    /**
     * Describes a file that has already been uploaded, so the server can record it as a media
     * asset.
     */
    public static class MediaCommitReq implements Serializable {
        public Integer bizType;
        public Integer mediaType;
        public String bizLine;
        public String vodFileId;
        public String mediaUrl;
        public String coverUrl;
        public String fileExt;
        public String mimeType;
        public Long fileSize;
        public Integer durationSec;
        public Integer width;
        public Integer height;
        public String checksumMd5;

        /**
         * Arguments are positional in field order, and several neighbours share a type. Swapping
         * width and height, or fileExt and mimeType, still compiles and sends the values
         * transposed.
         */
        public MediaCommitReq(Integer bizType, Integer mediaType, String bizLine, String vodFileId, String mediaUrl,
                              String coverUrl, String fileExt, String mimeType, Long fileSize, Integer durationSec,
                              Integer width, Integer height, String checksumMd5) {
            this.bizType = bizType;
            this.mediaType = mediaType;
            this.bizLine = bizLine;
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
     * id is the asset id returned from confirm. status is a boxed code with no values defined
     * here.
     */
    public static class MediaAssetRes implements Serializable {
        public Long id;
        public Long ownerUserId;
        public Integer bizType;
        public Integer mediaType;
        public String vodFileId = "";
        public String mediaUrl = "";
        public String coverUrl = "";
        public String fileExt = "";
        public String mimeType = "";
        public Long fileSize;
        public Integer durationSec;
        public Integer width;
        public Integer height;
        public String checksumMd5 = "";
        public Integer status;
    }

    /**
     * The no-arg constructor sets messageText to "" and leaves receiverUserId null.
     */
    public static class PrivateSendReq implements Serializable {
        public Long receiverUserId;
        public String messageText;

        public PrivateSendReq() {
            this.messageText = "";
        }

        public PrivateSendReq(Long receiverUserId, String messageText) {
            this.receiverUserId = receiverUserId;
            this.messageText = messageText;
        }
    }

    /**
     * createdAt is an unparsed string, and sessionId names the conversation the message joined.
     */
    public static class PrivateSendRes implements Serializable {
        public Long sessionId;
        public Long messageId;
        public String content = "";
        public Long receiverUserId;
        public String createdAt = "";
    }

    /**
     * unreadCount and pinnedStatus are boxed, so they are null when the reply omits them.
     */
    public static class PrivateSessionItem implements Serializable {
        public Long sessionId;
        public Long otherUserId;
        public String otherNickname = "";
        public String otherUserLogo = "";
        public String lastMessageText = "";
        public String lastMessageTime = "";
        public Integer unreadCount;
        public Integer pinnedStatus;
    }

    public static class PrivateSessionPageRes extends ChainCommonModels.PageResult<PrivateSessionItem> {}

    /**
     * isMine is an Integer flag rather than a boolean, so test its value instead of unboxing it as
     * a truth value.
     */
    public static class PrivateMessageItem implements Serializable {
        public Long messageId;
        public Long senderUserId;
        public Long receiverUserId;
        public String messageText = "";
        public String createdAt = "";
        public Integer messageType;
        public Integer isMine;
    }

    /**
     * Adds the conversation's session and the other user's identity beside the paged messages, so
     * one reply can fill a chat header.
     */
    public static class PrivateMessagePageRes extends ChainCommonModels.PageResult<PrivateMessageItem> {
        public Long sessionId;
        public Long otherUserId;
        public String otherNickname = "";
        public String otherUserLogo = "";
    }

    /**
     * unreadCount is a primitive int and reads as 0 when absent.
     */
    public static class PrivateUnreadCountRes implements Serializable {
        public int unreadCount;
    }
}
