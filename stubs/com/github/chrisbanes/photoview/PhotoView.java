// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, served by no registry):
// hands on to the served PhotoView 1.2.4 (uk.co.senab.photoview), which does the zooming and the tap callback.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
