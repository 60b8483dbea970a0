/*
 * Turns a drawable's resource name into a Bitmap at its stored pixel size, optionally rescaled;
 * init stores the application context, and until it runs, loads fall back to the app's static
 * instance.
 */
package common.base.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teldebex.game.TrafficApp;

/**
 * Loads a drawable of the app by its name, optionally scaled (the firework, bubble and piano
 * pictures and the toggle-button images).
 */
public final class BitmapLoader {
    private static Context context;

    private BitmapLoader() {
    }

    public static void init(Context ctx) {
        // Keeping the application context avoids holding an activity in a static field.
        context = ctx.getApplicationContext();
    }

    public static Bitmap loadBitmap(String name) {
        Context ctx = context != null ? context : TrafficApp.instance;
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false skips density scaling, so the bitmap keeps the file's own pixel size.
        options.inScaled = false;
        return BitmapFactory.decodeResource(ctx.getResources(), id, options);
    }

    public static Bitmap loadBitmap(String name, int width, int height) {
        return Bitmap.createScaledBitmap(loadBitmap(name), width, height, true);
    }
}
