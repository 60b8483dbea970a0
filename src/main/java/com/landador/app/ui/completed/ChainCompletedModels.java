/*
 * Plain mutable holders that the completed page and the running chain's timeline bind to;
 * CompletedDetailFactory fills one CompletedDetail together with its timeline rows, participants
 * and impression tags. Every string field starts as "" and every list starts empty, so a screen
 * can read any field without a null check even when the factory leaves it unset.
 */
package com.landador.app.ui.completed;

import java.util.ArrayList;
import java.util.List;

/**
 * Display models of the completed-chain page and of the timeline rows (also used by the running
 * chain's detail page).
 */
public class ChainCompletedModels {

    /**
     * One drawn step; the factory builds title, stepLabel and line1 from the step number and task,
     * and sets caption equal to line2 and userName equal to nickname.
     */
    public static class TimelineItem {
        public long id;
        public long stepId;
        public long userId;
        public int stepNo;
        public boolean isLast;
        public String thumbUrl = "";
        public String imageUrl = "";
        public String traceUrl = "";
        public String avatarUrl = "";
        public String nickname = "";
        public String userName = "";
        public String title = "";
        public String taskTitle = "";
        public String stepLabel = "";
        public String caption = "";
        public String line1 = "";
        public String line2 = "";
    }

    public static class ParticipantItem {
        public long userId;
        public String nickname = "";
        public String avatarUrl = "";
    }

    public static class ImpressionTag {
        public long id;
        public String name = "";
        public int count;
        public boolean selected;
    }

    public static class CompletedDetail {
        public String title = "";
        public String subTitle = "";
        public String theme = "";
        public String summary = "";
        public String completedAtText = "";
        public String finalArtUrl = "";
        public String replayUrl = "";
        public boolean liked;
        public int likeCount;
        public int stepCount;
        /**
         * Zero means no tag is chosen; otherwise it is the id whose ImpressionTag has selected
         * set.
         */
        public long selectedTagId;
        public List<TimelineItem> timelineItems = new ArrayList<>();
        public List<ParticipantItem> participants = new ArrayList<>();
        public List<ImpressionTag> impressionTags = new ArrayList<>();
    }
}
