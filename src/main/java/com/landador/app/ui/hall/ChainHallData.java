/*
 * Holds the hall's tag chip model; ChainHallTagFactory creates the chips and decides which are
 * selected.
 */
package com.landador.app.ui.hall;

/** Display models of the chain hall. */
public class ChainHallData {

    /** One impression-tag chip of the completed tab; tagId 0 is "all". */
    public static class TagItem {
        public long tagId;
        public String label = "";
        public boolean selected;

        public TagItem(long tagId, String label, boolean selected) {
            this.tagId = tagId;
            this.label = label;
            this.selected = selected;
        }
    }
}
