/*
 * Plain public-field holders for the chain admin screens. They cover a dashboard of status
 * counters, paged inspect and report lists, and requests to close a chain or handle a report. A
 * closed-chain cleanup request returns totals plus one item per chain. Paged responses pair a
 * total with a records list that starts empty. A separate holder keeps four display strings that
 * its constructor sets.
 */
package com.landador.admin.model;

import com.landador.common.model.ChainCommonModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request and response models of the chain admin endpoints (same pattern as the kid-art admin
 * models). Counts the screens print are primitives, so a missing key reads as 0.
 */
public class ChainAdminModels {

    /**
     * Counters by chain state plus today's new and completed counts; all are primitive longs, so
     * each defaults to 0.
     */
    public static class DashboardRes implements Serializable {
        public long runningCount;
        public long completedCount;
        public long expiredCount;
        public long closedCount;
        public long pendingReportCount;
        public long todayNewCount;
        public long todayCompletedCount;
    }

    public static class InspectPageRes implements Serializable {
        public long total;
        /**
         * Starts as an empty list, so an instance that never received records iterates as empty
         * rather than null.
         */
        public List<ChainCommonModels.ChainListItem> records = new ArrayList<>();
    }

    /**
     * Declares no members of its own, so it has exactly the fields of
     * ChainCommonModels.ChainDetail.
     */
    public static class ChainDetailRes extends ChainCommonModels.ChainDetail {
    }

    public static class ReportItem implements Serializable {
        /**
         * Ids and the two codes are boxed, so an absent value stays null, while the text fields
         * start as empty strings.
         */
        public Long reportId;
        public Long chainId;
        public Long reporterUserId;
        public Integer reasonType;
        public Integer reportStatus;
        public String themeText = "";
        public String reasonText = "";
        public String handledAt = "";
        public String createdAt = "";
        public String thumbUrl = "";
    }

    public static class ReportPageRes implements Serializable {
        public long total;
        public List<ReportItem> records = new ArrayList<>();
    }

    public static class CloseReq implements Serializable {
        /**
         * A primitive int, so an unset reason type is 0.
         */
        public int closeReasonType;
        public String closeReasonText;
    }

    public static class ReportHandleReq implements Serializable {
        public String handleRemark;
        public int reasonType;
        public String reasonText;
    }

    public static class ClosedChainCleanupReq implements Serializable {
        public List<Long> chainIds;
        public int limit;
        public int closedDays;

        /**
         * Stores the given list as is, without copying it.
         */
        public ClosedChainCleanupReq(List<Long> chainIds, int limit, int closedDays) {
            this.chainIds = chainIds;
            this.limit = limit;
            this.closedDays = closedDays;
        }
    }

    public static class ClosedChainCleanupRes implements Serializable {
        /**
         * Totals of one cleanup run; records holds the outcome per chain and starts as an empty
         * list.
         */
        public int scannedCount;
        public int deletedChainCount;
        public int releasedRefCount;
        public int deletedMediaCount;
        public int skippedCount;
        public int failedCount;
        public List<ClosedChainCleanupItem> records = new ArrayList<>();
    }

    public static class ClosedChainCleanupItem implements Serializable {
        /**
         * The counts here are boxed and can be null, unlike the primitive totals in
         * ClosedChainCleanupRes.
         */
        public Long chainId;
        public String themeText = "";
        public String closedAt = "";
        public String action = "";
        public String message = "";
        public Integer stepCount;
        public Integer releasedRefCount;
        public Integer deletedMediaCount;
    }

    /**
     * Not Serializable, unlike the other holders; the constructor sets all four strings, replacing
     * the empty-string defaults, even with null if null is passed.
     */
    public static class CleanupDisplayItem {
        public String title = "";
        public String sub = "";
        public String action = "";
        public String message = "";

        public CleanupDisplayItem(String title, String sub, String action, String message) {
            this.title = title;
            this.sub = sub;
            this.action = action;
            this.message = message;
        }
    }
}
