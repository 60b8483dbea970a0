// Stand-in for uCrop's crop screen: no UI; centre-crops the input image to the requested aspect
// ratio, writes it as JPEG to the output Uri and finishes with RESULT_OK (or RESULT_ERROR).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        Intent result = new Intent();
        try (InputStream is = getContentResolver().openInputStream(input)) {
            Bitmap src = BitmapFactory.decodeStream(is);
            if (src == null) throw new IllegalArgumentException("not an image: " + input);
            Bitmap out = src;
            // A missing or zero ratio keeps the whole image; e.g. 4000x3000 at 1:1 gives ch 4000 >
            // 3000, so a 3000x3000 crop from x 500, y 0.
            if (ax > 0 && ay > 0) {
                int w = src.getWidth();
                int h = src.getHeight();
                int cw = w;
                int ch = Math.round(w * ay / ax);
                if (ch > h) {
                    ch = h;
                    cw = Math.round(h * ax / ay);
                }
                out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            // Only the output Uri is returned, while real uCrop also returns the crop's ratio,
            // size and offset.
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }
}
