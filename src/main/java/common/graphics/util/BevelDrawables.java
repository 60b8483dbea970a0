/*
 * Builds a two-colour bevel from two stacked solid layers.
 */
package common.graphics.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** A bevelled panel: light top/left edge, dark bottom/right edge, px wide. */
public final class BevelDrawables {
    private BevelDrawables() {
    }

    public static Drawable createBevel(int px, int lightColor, int darkColor) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                new ColorDrawable(darkColor), new ColorDrawable(lightColor)});
        // The dark layer is shifted px down and right, and the light layer on top stops px short
        // of the right and bottom, so dark shows only there.
        drawable.setLayerInset(0, px, px, 0, 0);
        drawable.setLayerInset(1, 0, 0, px, px);
        return drawable;
    }
}
