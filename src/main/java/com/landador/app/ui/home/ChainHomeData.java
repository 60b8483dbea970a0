/*
 * Plain models for the home screen's entry tiles, topic cards and running-chain previews;
 * ChainHomeActivity fills them from server responses and the adapters render them.
 */
package com.landador.app.ui.home;

/** Display models of the chain home page. */
public class ChainHomeData {

    public static class HomeMyEntryItem {
        /**
         * Matches one of ChainHomeActivity's KEY_ constants, which decide where a tap goes.
         */
        public String key = "";
        public String title = "";
        public String desc = "";
        public int count;
    }

    public static class HomeTopicItem {
        public String title = "";
        public String desc = "";
        public boolean selected;
    }

    public static class HomePreviewItem {
        public long chainId;
        public boolean completed;
        public String title = "";
        public String starterName = "";
        public String actionText = "";
        public String imageUrl = "";
        public String fallbackImageUrl = "";
        public int currentStep;
        public int totalSteps;
        public int remainingSteps;
        public int memberCount;
    }
}
