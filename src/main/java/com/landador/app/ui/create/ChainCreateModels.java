/*
 * Holds the create page's rule lines, step-count cards and topics as plain fields, filled by
 * ChainCreateDataMapper.
 */
package com.landador.app.ui.create;

import java.util.ArrayList;
import java.util.List;

/** Display models of the start-a-chain page. */
public class ChainCreateModels {

    public static class RuleLine {
        public String text = "";

        public RuleLine(String text) {
            this.text = text;
        }
    }

    /** One step-count card: 3, 4 or 5 batons, with the task of each baton. */
    public static class TaskStep {
        public int stepCount;
        public String title = "";
        public String helper = "";
        public List<String> tasks = new ArrayList<>();
    }

    public static class TopicItem {
        public String title = "";
        public String description = "";
        /**
         * Set by the mapper when the title equals the trimmed text already entered.
         */
        public boolean selected;
    }
}
