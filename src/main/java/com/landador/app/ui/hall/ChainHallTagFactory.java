/*
 * Builds the completed tab's tag chips from the server's impression tags and the current
 * selection, putting the "all" chip with id 0 first.
 */
package com.landador.app.ui.hall;

import android.text.TextUtils;

import com.landador.common.model.ChainCommonModels;

import java.util.ArrayList;
import java.util.List;

/** Builds the completed tab's tag bar: "全部" first, then each impression tag, one of them selected. */
public final class ChainHallTagFactory {

    public static final String ALL_LABEL = "全部";

    private ChainHallTagFactory() {
    }

    public static List<ChainHallData.TagItem> buildTags(List<ChainCommonModels.ImpressionTagItem> tagItems, long selectedTagId) {
        List<ChainHallData.TagItem> tags = new ArrayList<>();
        // "全部" is selected for any id of 0 or below; an id above 0 that no tag matches leaves
        // every chip unselected.
        tags.add(new ChainHallData.TagItem(0L, ALL_LABEL, selectedTagId <= 0L));
        if (tagItems == null) {
            return tags;
        }
        for (ChainCommonModels.ImpressionTagItem item : tagItems) {
            // Ids of 0 or below are skipped so no tag can share the "all" chip's id.
            if (item == null || item.tagId == null || item.tagId <= 0L) {
                continue;
            }
            String label = !TextUtils.isEmpty(item.tagName) ? item.tagName : item.name;
            tags.add(new ChainHallData.TagItem(item.tagId, label == null ? "" : label, item.tagId == selectedTagId));
        }
        return tags;
    }
}
