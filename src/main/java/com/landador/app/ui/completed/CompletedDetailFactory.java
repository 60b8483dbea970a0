/*
 * Converts the completed chain's detail, steps, members, impression tags and impression stats into
 * one CompletedDetail in a single static call, build, which treats every input as possibly null.
 * Each text field is the first non-blank of several server values, through first and trim, so
 * blanks and whitespace fall through to the next candidate and a missing value ends as "" rather
 * than null. Steps become timeline rows, members become participants, and the stats decide both
 * each tag's count and which tag is selected.
 */
package com.landador.app.ui.completed;

import android.text.TextUtils;

import com.landador.common.model.ChainCommonModels;

import java.util.List;

/** Turns the completed chain's server data into the texts and rows of the completed page. */
public final class CompletedDetailFactory {

    private CompletedDetailFactory() {
    }

    public static ChainCompletedTimelineModels.CompletedDetail build(long chainId,
                                                                      ChainCommonModels.ChainDetail detail,
                                                                      List<ChainCommonModels.ChainStepItem> steps,
                                                                      List<ChainCommonModels.ChainMemberItem> members,
                                                                      List<ChainCommonModels.ImpressionTagItem> tags,
                                                                      List<ChainCommonModels.ImpressionStatItem> stats) {
        ChainCompletedTimelineModels.CompletedDetail out = new ChainCompletedTimelineModels.CompletedDetail();
        int stepTotal = steps == null ? 0 : steps.size();
        out.theme = detail == null ? "" : trim(detail.themeText);
        // A positive server total wins; otherwise the number of step entries is used, so with
        // totalStepCount null and four steps the subtitle reads "共4棒".
        out.stepCount = detail != null && detail.totalStepCount != null && detail.totalStepCount > 0
                ? detail.totalStepCount : stepTotal;
        int memberCount = members == null ? 0 : members.size();
        out.title = TextUtils.isEmpty(out.theme) ? "接龙 #" + chainId : out.theme;
        out.subTitle = "接龙ID：" + chainId + " · 共" + out.stepCount + "棒";
        // memberCount is the raw list size, so null entries that are skipped as participants below
        // still count here.
        out.summary = memberCount + "位小画家接力完成了这幅作品";
        out.completedAtText = detail == null || TextUtils.isEmpty(trim(detail.completedAt)) ? "" : "完成于 " + trim(detail.completedAt);
        out.liked = detail != null && detail.myLiked != null && detail.myLiked == 1;
        out.likeCount = detail == null || detail.likeCount == null ? 0 : detail.likeCount;

        // The last entry supplies the fallback art when the detail has neither final URL; it may
        // itself be null, which the checks below allow for.
        ChainCommonModels.ChainStepItem last = stepTotal == 0 ? null : steps.get(stepTotal - 1);
        out.finalArtUrl = first(detail == null ? "" : detail.finalDetailUrl, detail == null ? "" : detail.finalThumbUrl,
                last == null ? "" : last.detailUrl, last == null ? "" : last.thumbUrl);
        out.replayUrl = detail == null ? "" : trim(detail.finalTraceUrl);

        for (int i = 0; i < stepTotal; i++) {
            ChainCommonModels.ChainStepItem src = steps.get(i);
            if (src == null) {
                continue;
            }
            ChainCompletedTimelineModels.TimelineItem item = new ChainCompletedTimelineModels.TimelineItem();
            item.id = src.id == null ? 0L : src.id;
            // stepId falls back to the row id, and stepNo to the 1-based position, which counts
            // skipped null entries, so with steps [a, null, c] and no stepNo, c gets 3.
            item.stepId = src.stepId != null ? src.stepId : item.id;
            item.stepNo = src.stepNo == null ? i + 1 : src.stepNo;
            item.userId = src.participantUserId == null ? 0L : src.participantUserId;
            // Thumbnail and full image swap priority, so each falls back to the other when only
            // one URL exists.
            item.thumbUrl = first(src.thumbUrl, src.detailUrl);
            item.imageUrl = first(src.detailUrl, src.thumbUrl);
            item.traceUrl = trim(src.traceUrl);
            item.avatarUrl = src.getDisplayAvatar();
            item.nickname = first(src.getDisplayNickname(), "小画家");
            item.userName = item.nickname;
            item.taskTitle = first(src.taskTitle, src.taskDesc);
            item.title = first(src.taskTitle, "第" + item.stepNo + "棒");
            item.stepLabel = "第" + item.stepNo + "棒";
            item.line1 = item.stepLabel + " · " + item.title;
            item.line2 = first(src.taskDesc, "完成于 " + first(src.finishedAt, "刚刚"));
            item.caption = item.line2;
            // Uses the list index, so if the final entry is null no row is marked last.
            item.isLast = i == stepTotal - 1;
            out.timelineItems.add(item);
        }

        if (members != null) {
            for (ChainCommonModels.ChainMemberItem member : members) {
                if (member == null) {
                    continue;
                }
                ChainCompletedTimelineModels.ParticipantItem p = new ChainCompletedTimelineModels.ParticipantItem();
                p.userId = member.userId == null ? 0L : member.userId;
                p.nickname = first(member.nickName, "小画家");
                p.avatarUrl = trim(member.avatar);
                out.participants.add(p);
            }
        }

        // The detail's own tag id is the starting choice; any stat flagged mySelected == 1
        // replaces it, and the last such stat wins.
        long selected = detail != null && detail.myImpressionTagId != null ? detail.myImpressionTagId : 0L;
        if (stats != null) {
            for (ChainCommonModels.ImpressionStatItem stat : stats) {
                if (stat != null && stat.mySelected != null && stat.mySelected == 1 && stat.tagId != null) {
                    selected = stat.tagId;
                }
            }
        }
        out.selectedTagId = selected;
        if (tags != null) {
            for (ChainCommonModels.ImpressionTagItem tag : tags) {
                if (tag == null || tag.tagId == null) {
                    continue;
                }
                ChainCompletedTimelineModels.ImpressionTag t = new ChainCompletedTimelineModels.ImpressionTag();
                t.id = tag.tagId;
                t.name = first(tag.tagName, tag.name, tag.tagKey);
                if (stats != null) {
                    for (ChainCommonModels.ImpressionStatItem stat : stats) {
                        // A later matching stat overwrites an earlier count; a tag with no
                        // matching stat keeps count 0.
                        if (stat != null && tag.tagId.equals(stat.tagId) && stat.count != null) {
                            t.count = stat.count;
                        }
                    }
                }
                // The selected > 0 guard means a zero selection marks nothing, even a tag whose id
                // is 0.
                t.selected = selected > 0 && t.id == selected;
                out.impressionTags.add(t);
            }
        }
        return out;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns the first argument that is non-blank after trimming, trimmed, or "" if none is, so
     * first(" ", null, " a ") gives "a".
     */
    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(trim(value))) {
                return trim(value);
            }
        }
        return "";
    }
}
