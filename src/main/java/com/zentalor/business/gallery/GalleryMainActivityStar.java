/*
 * Maps the file suffix of a work that was just saved to a gallery tab type, then opens
 * com.zentalor.gallery.GalleryMainActivityStar on that tab through the single shared launcher.
 */
package com.zentalor.business.gallery;

import android.content.Context;

import com.zentalor.dialog.MarketHelper;

/**
 * Opens the own-works gallery ({@link com.zentalor.gallery.GalleryMainActivityStar}) on the tab of
 * the editor that just saved, named by the suffix of its files: "_XUANKU.png" magic doodle (tab
 * type 0), "_MAGIC1.png" glow (type 1).
 */
public final class GalleryMainActivityStar {
    public static final Launcher launcher = new Launcher();

    private GalleryMainActivityStar() {
    }

    public static final class Launcher {
        public void start(Context context, String fileSuffix) {
            // Only an exact match with MarketHelper's magic suffix gives type 1. Any other suffix,
            // null included, gives 0.
            int type = MarketHelper.INSTANCE.getMagicSuffix().equals(fileSuffix) ? 1 : 0;
            com.zentalor.gallery.GalleryMainActivityStar.start(context, type);
        }
    }
}
