/*
 * Picks one image URL for a trend item and opens it in TrendsImagePreviewActivity. A null
 * activity, a null item or no usable URL does nothing.
 */
package trend;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zentalor.social.model.TrendItemDto;
import com.zentalor.social.trends.TrendsImagePreviewActivity;

/**
 * Opens a community work: its full image (else its cover) in the zoomable preview.
 */
public final class TrendRouter {
    private TrendRouter() {
    }

    public static void openTrend(Activity activity, TrendItemDto item) {
        if (activity == null || item == null) return;
        // When images is non-empty, only its first ";"-separated entry is used, trimmed, so
        // "a.png; b.png" gives a.png; only an empty images field uses the cover URL.
        String url = TextUtils.isEmpty(item.getImages()) ? item.getCoverUrl() : item.getImages().split(";")[0].trim();
        // Also stops when the chosen entry is blank, as with ";b.png", or when the cover URL is
        // empty.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, TrendsImagePreviewActivity.class);
        intent.putExtra(TrendsImagePreviewActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
