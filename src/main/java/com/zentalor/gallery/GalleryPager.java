/*
 * A ViewPager with only the two standard constructors and no added behaviour, usable from code and
 * from layout XML.
 */
package com.zentalor.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the old gallery detail screen: pages the saved works one per page. */
public class GalleryPager extends ViewPager {
    public GalleryPager(Context context) {
        super(context);
    }

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
