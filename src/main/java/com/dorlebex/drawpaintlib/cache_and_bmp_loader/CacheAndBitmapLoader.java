/*
 * Loads images for ImageViews from resource ids, web URLs, content URIs, asset paths or files on a
 * thread pool, with a shared cache that has a drawable tier and a bitmap tier. loadBitmap works
 * out a key and shows a drawable-cache hit at once. Otherwise it cancels any task already bound to
 * the view for a different key and installs an AsyncDrawable placeholder that weakly links the
 * view to a new LoadBitmapTask. The task waits while loading is paused, tries the bitmap cache,
 * decodes with optional subsampling, applies transformers and fills both caches. On the main
 * thread it shows the result only if the view still belongs to it, then calls the listener. The
 * cache, the pause and disable flags and the lock are static, so every task shares them, and
 * setPaused(false) wakes tasks waiting on the lock.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dorlebex.drawpaintlib.util.DebugLog;
import com.zentalor.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class CacheAndBitmapLoader {

    /**
     * Created by initCache on first use and shared by every request; null until then.
     */
    private static ImageCache imageCache;
    private static Context appContext;
    private static HashMap<String, BitmapTransformer> tasks = new HashMap<>();
    /**
     * When true, tasks skip the bitmap-cache lookup and decoding, and onPostExecute drops whatever
     * a task returns.
     */
    private static boolean disabled;
    /**
     * Read by tasks while holding lock; setPaused changes it under the same lock so that waiting
     * tasks are woken.
     */
    protected static boolean paused;
    /**
     * Monitor that guards paused; tasks wait on it and setPaused and onCancelled notify it.
     */
    private static final Object lock = new Object();

    protected static enum SourceType {URL, RESOURCE, URI, ASSETS, SD_CARD }

    /**
     * Returns false only when the view already has a live task for the same key, so loadBitmap
     * starts no duplicate. A task for a different or null key is cancelled and true is returned.
     * For example, a view still loading "a.png" and now asked for "b.png" has its old task
     * cancelled. A null view, or one without a pending task, gives true.
     */
    public static boolean cancelPotentialWork(String url, ImageView ic) {
        LoadBitmapTask task = getLoadTask(ic);
        if (task != null) {
            final String bitmapUrl = task.cacheKey;
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                task.cancel(true);
                if (DebugLog.enabled) {
                    DebugLog.debug("CacheAndBitmapLoader", "cancelPotentialWork - cancelled work for " + bitmapUrl);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the task through the view's current drawable. Gives null for a null view, for a
     * drawable that is not an AsyncDrawable, or once the weakly held task has been collected.
     */
    private static LoadBitmapTask getLoadTask(ImageView ic) {
        if (ic != null) {
            Drawable drawable = ic.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * The parameter hides the static appContext field; the cache is built on the first call, and
     * later calls ignore the context.
     */
    public static ImageCache getImageCache(Context appContext) {
        if (imageCache == null) {
            initCache(appContext);
        }
        return imageCache;
    }

    protected static HashMap<String, BitmapTransformer> getTasks() {
        return tasks;
    }

    /**
     * Only the first call has an effect: it remembers the context, enables the memory and disk
     * tiers with a memory share of 0.1, and starts the warm-up task on the new cache.
     */
    public static void initCache(Context ctx) {
        if (imageCache == null) {
            ImageCache.ImageCacheBuilder imgCacheBuilder = new ImageCache.ImageCacheBuilder(ctx, "ImgCache");
            appContext = ctx;
            imgCacheBuilder.setMemorySizePercent(0.1f);
            imgCacheBuilder.memoryCacheEnabled = true;
            imgCacheBuilder.diskCacheEnabled = true;
            imageCache = ImageCache.create(imgCacheBuilder);
            final CacheWarmer.WarmUpTask warmUpTask = new CacheWarmer.WarmUpTask(imageCache);
            warmUpTask.execute(1);
        }
    }

    /**
     * The key is chosen in order: explicit cacheKey, then the resource's string form, then the
     * URI, then the file path. When all of them are null, the callback gets null and the target is
     * left untouched.
     */
    protected static void loadBitmap(Context context, Object resource, Uri uri, File file, ImageView target,
                                     ArrayList<BitmapTransformer> transforms, Bitmap.Config bitmapConfig,
                                     int width, int height,
                                     int fadeInTime, boolean imageCache, boolean bitmapCache, String cacheKey, SourceType sourceType, OnImageLoadedListener callback) {

        String key = null;
        if (cacheKey != null) {
            key = cacheKey;
        } else {
            if (resource != null) {
                key = String.valueOf(resource);
            } else {
                if (uri != null) {
                    key = uri.toString();
                } else {
                    if (file == null) {
                        if (callback != null) {
                            callback.onImageLoaded(null);
                        }
                        return;
                    }
                    key = file.getAbsolutePath();
                }
            }
        }

        BitmapDrawable bitmapDrawable = null;
        // The first getImageCache call may create the cache, so the second call in the same
        // statement reads the instance that was just built.
        if (CacheAndBitmapLoader.getImageCache(context) != null)
            bitmapDrawable = CacheAndBitmapLoader.getImageCache(context).getFromDrawableCache(key);

        // On a drawable-cache hit the image is set and the callback fires on the calling thread,
        // with no task.
        if ((key != null) && (bitmapDrawable != null)) {
            if (target != null)
                target.setImageDrawable(bitmapDrawable);
            if (callback != null) {
                callback.onImageLoaded(bitmapDrawable);
            }
        } else if ((key != null) && CacheAndBitmapLoader.cancelPotentialWork(key, target)) {
            final LoadBitmapTask task = new LoadBitmapTask(context, resource, uri, file, target, transforms, bitmapConfig, width, height, fadeInTime, imageCache, bitmapCache, cacheKey, sourceType, callback);
            // A placeholder with no bitmap that lets later requests and the task itself find out
            // which task owns the view.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), null, task);
            if (target != null)
                target.setImageDrawable(asyncDrawable);
            // The thread-pool executor lets several loads run in parallel instead of one after
            // another.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private static class LoadBitmapTask extends AsyncTask<Void, Void, BitmapDrawable> {

        private Object source;
        private Context context;
        private File file;
        private Uri uri;
        private ArrayList<BitmapTransformer> transformations;
        private int reqWidth;
        private int reqHeight;
        private Bitmap.Config config;
        private OnImageLoadedListener callback = null;
        /**
         * Held weakly so that a pending task does not keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewRef;
        private SourceType sourceType;
        /**
         * transformOnCache comes from the cacheImages argument and transformOnLoad from
         * loadImages; the transform blocks in doInBackground show how they combine.
         */
        private boolean transformOnCache, transformOnLoad;
        private int fadeDuration;
        /**
         * key is the explicit key passed in; cacheKey is the resolved key, filled in at the start
         * of doInBackground.
         */
        private String key = null, cacheKey = null;

        public LoadBitmapTask(Context ctx, Object res, Uri u, File f, ImageView imageView,
                              ArrayList<BitmapTransformer> transformations, Bitmap.Config bitMapConf, int reqW,
                              int reqH, int fadeDuration, boolean cacheImages, boolean loadImages, String cacheKey, SourceType type, OnImageLoadedListener callback) {
            source = res;
            context = ctx;
            uri = u;
            file = f;
            imageViewRef = new WeakReference<>(imageView);
            this.transformations = transformations;
            this.config = bitMapConf;
            reqWidth = reqW;
            reqHeight = reqH;
            this.fadeDuration = fadeDuration;
            this.transformOnCache = cacheImages;
            this.transformOnLoad = loadImages;
            sourceType = type;
            key = cacheKey;
            this.callback = callback;
        }

        /**
         * Returns the view only while it is still alive and its current drawable is the
         * AsyncDrawable for this task. A view reused for another request yields null, so a stale
         * result is not shown there.
         */
        private ImageView getTargetView() {
            final ImageView imageView = imageViewRef.get();
            final LoadBitmapTask bitmapWorkerTask = getLoadTask(imageView);
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }

        @Override
        public BitmapDrawable doInBackground(Void... params) {

            if (DebugLog.enabled) {
                DebugLog.debug("CacheAndBitmapLoader", "doInBackground - starting work");
            }

            // Same precedence as in loadBitmap, worked out again here because the constructor
            // keeps only the explicit key. If every source is null, cacheKey stays null.
            if (key != null)
                cacheKey = key;
            else if (source != null)
                cacheKey = String.valueOf(source);
            else if (uri != null)
                cacheKey = uri.toString();
            else if (file != null)
                cacheKey = file.getAbsolutePath();

            // wait while loading is paused
            synchronized (lock) {
                // The condition is checked again after every wake-up, because notifyAll also fires
                // when other tasks are cancelled. An interrupt only causes another check.
                while (paused && !isCancelled()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            Bitmap bitmap = null;
            BitmapDrawable drawable = null;

            // The bitmap cache is consulted only while the view still belongs to this task; a
            // request without a target view therefore always decodes.
            if ((getImageCache(context) != null) && !isCancelled() && (getTargetView() != null && !disabled)) {
                bitmap = CacheAndBitmapLoader.getImageCache(context).getFromBitmapCache(cacheKey);
            }


            if ((bitmap == null) && (!isCancelled() && !disabled)) {
                switch (sourceType) {
                    case RESOURCE:
                        BitmapFactory.Options resOptions = null;
                        // Two-pass decode: the bounds-only pass reads the dimensions,
                        // BitmapSampler turns them into inSampleSize, and the second pass decodes
                        // with it. A width or height of 0 decodes at full size with null options.
                        if (reqWidth != 0 && reqHeight != 0) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // For RESOURCE, source must be an Integer resource id; parseRequest
                            // passes an int for this type.
                            BitmapFactory.decodeResource(context.getResources(), (Integer) source, options);
                            int sampleSize = BitmapSampler.calculateInSampleSize(options, reqWidth, reqHeight);
                            final BitmapFactory.Options op = new BitmapFactory.Options();
                            op.inSampleSize = sampleSize;
                            // inMutable is only set when the API level is above 10.
                            if (android.os.Build.VERSION.SDK_INT > 10) {
                                op.inMutable = true;
                            }
                            resOptions = op;
                        }
                        bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) source, resOptions);
                        break;
                    case URL:
                        // config is used only for URL sources.
                        bitmap = BitmapSampler.decodeFromUrl((String) source, reqWidth, reqHeight, config);
                        break;
                    case URI:
                        BitmapFactory.Options options = null;
                        try {
                            // The bounds pass reads from the stream, so the stream is closed and
                            // opened again before the real decode.
                            InputStream is = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
                            if (reqWidth != 0 && reqHeight != 0) {
                                final BitmapFactory.Options op = new BitmapFactory.Options();
                                op.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(is, null, op);
                                int sampleSize = BitmapSampler.calculateInSampleSize(op, reqWidth, reqHeight);
                                options = new BitmapFactory.Options();
                                options.inSampleSize = sampleSize;
                                if (android.os.Build.VERSION.SDK_INT > 10) {
                                    options.inMutable = true;
                                }
                                is.close();
                                is = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
                            }
                            bitmap = BitmapFactory.decodeStream(is, new Rect(-1, -1, -1, -1), options);
                            is.close();
                        } catch (Exception e) {
                            return null;
                        }
                        break;
                    case SD_CARD:
                        BitmapFactory.Options options1 = null;
                        // SD_CARD with a null file leaves bitmap null, and nothing is cached or
                        // shown.
                        if ((file != null)) {
                            if (reqWidth != 0 && reqHeight != 0) {
                                final BitmapFactory.Options op = new BitmapFactory.Options();
                                op.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), op);
                                int sampleSize = BitmapSampler.calculateInSampleSize(op, reqWidth, reqHeight);
                                options1 = new BitmapFactory.Options();
                                options1.inSampleSize = sampleSize;
                                if (android.os.Build.VERSION.SDK_INT > 10) {
                                    options1.inMutable = true;
                                }
                            }
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options1);
                        }
                        break;
                    case ASSETS:
                        InputStream ims = null;
                        try {
                            ims = context.getAssets().open((String) source);
                            if (ims != null) {
                                BitmapFactory.Options options2 = null;
                                if (reqWidth != 0 && reqHeight != 0) {
                                    final BitmapFactory.Options op = new BitmapFactory.Options();
                                    op.inJustDecodeBounds = true;
                                    BitmapFactory.decodeStream(ims, null, op);
                                    int sampleSize = BitmapSampler.calculateInSampleSize(op, reqWidth, reqHeight);
                                    options2 = new BitmapFactory.Options();
                                    options2.inSampleSize = sampleSize;
                                    if (android.os.Build.VERSION.SDK_INT > 10) {
                                        options2.inMutable = true;
                                    }
                                    ims.close();
                                    // The asset is opened again because the bounds pass read from
                                    // the first stream.
                                    ims = context.getAssets().open((String) source);
                                }
                                bitmap = BitmapFactory.decodeStream(ims, new Rect(-1, -1, -1, -1), options2);
                                ims.close();
                            }
                        } catch (IOException ioe) {
                            // The error is only logged; bitmap stays null and the task returns
                            // null.
                            DebugLog.errorWithTag("CacheAndBitmapLoader", "Error loading image from ASSETS !");
                        }
                        break;
                }
                // With transformOnCache, each transformer takes the previous one's output before
                // the bitmap is stored, so the bitmap cache keeps the transformed bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (transformOnCache &&
                            (transformations != null) &&
                            (!transformations.isEmpty())) {
                        for (int i = 0; i < transformations.size(); i++) {
                            bitmap = transformations.get(i).transform(bitmap);
                        }
                    }
                    if (DrawableSupport.useStandardDrawable()) {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    } else {
                        drawable = new SoundPlayer(context.getResources(), bitmap);
                    }
                    if ((CacheAndBitmapLoader.getImageCache(context) != null) && !isCancelled()
                       ) {
                        // The store is skipped when the task has been cancelled.
                        CacheAndBitmapLoader.getImageCache(context).addToBitmapCache(cacheKey, drawable);
                    }
                }
            }
            // Runs both for a bitmap-cache hit and for a fresh decode. With transformOnCache off,
            // transforms apply only here, and the bitmap cache holds the untransformed bitmap.
            // With both flags on, a fresh decode is transformed twice, once above and once here.
            // With transformOnCache on and transformOnLoad off, only the transform above applies,
            // and a cache hit is used as it is.
            if (bitmap != null && !bitmap.isRecycled()) {
                if ((transformOnCache && transformOnLoad) ||
                        (!transformOnCache)) {
                    if ((transformations != null) && (!transformations.isEmpty()))
                        for (int i = 0; i < transformations.size(); i++) {
                            bitmap = transformations.get(i).transform(bitmap);
                        }
                }
                if (DrawableSupport.useStandardDrawable()) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                } else {
                    drawable = new SoundPlayer(context.getResources(), bitmap);
                }
                if ((CacheAndBitmapLoader.getImageCache(context) != null) && !isCancelled()
                      ) {
                    // Stored under the same key that loadBitmap checks first, so a later request
                    // for this key skips the task.
                    CacheAndBitmapLoader.getImageCache(context).addToDrawableCache(cacheKey, drawable);
                }
            }
            if (DebugLog.enabled) {
                DebugLog.debug("CacheAndBitmapLoader", "doInBackground - finished work");
            }

            return drawable;
        }

        @Override
        public void onCancelled(BitmapDrawable drawable) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onPostExecute(BitmapDrawable drawable) {

            // Results of a cancelled task, or any result while loading is disabled, are dropped,
            // and the callback receives null.
            if (isCancelled() || disabled) {
                drawable = null;
            }

            final ImageView imageView = getTargetView();
            if (drawable != null) {
                // A recycled bitmap is never set on the view.
                if (drawable.getBitmap() != null && (!drawable.getBitmap().isRecycled())) {
                    if (imageView != null) {
                        if (DebugLog.enabled) {
                            DebugLog.debug("CacheAndBitmapLoader", "onPostExecute - setting bitmap");
                        }

                        // Cross-fades from the transparent colour resource to the image over
                        // fadeDuration milliseconds; 0 or less sets the image directly.
                        if (fadeDuration > 0) {
                            TransitionDrawable td =
                                    new TransitionDrawable(new Drawable[]{
                                            new ColorDrawable(context.getResources().getColor(R.color.transparent)),
                                            drawable
                                    });
                            imageView.setImageDrawable(td);
                            td.startTransition(fadeDuration);
                        } else {
                            imageView.setImageDrawable(drawable);
                        }
                    }

                }
            }

            // Called for every task that reaches this point, even when the view is gone or the
            // result is null.
            if (callback != null) {
                callback.onImageLoaded(drawable);
            }
        }
    }

    /**
     * The placeholder set on the view while loading; it holds the task weakly so that the view
     * does not keep a finished task alive.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<LoadBitmapTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bmp,
                             LoadBitmapTask bmpWorkerTask) {
            super(res, bmp);
            taskRef = new WeakReference<LoadBitmapTask>(bmpWorkerTask);
        }

        public LoadBitmapTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Also unpauses, so that tasks blocked on lock wake up and then see the disabled flag.
     */
    public static void setDisabled(boolean disabled) {
        CacheAndBitmapLoader.disabled = disabled;
        setPaused(false);
    }

    /**
     * Pausing stops tasks only before they decode; unpausing wakes every waiting task.
     */
    public static void setPaused(boolean pause) {
        synchronized (lock) {
            paused = pause;
            if (!paused) {
                lock.notifyAll();
            }
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Drawable d);
    }

    /**
     * Makes a request with no bitmap config.
     */
    public static ImageRequest createRequest(Context context, Object resource) {
        return parseRequest(context, resource, null);
    }

    private static ImageRequest parseRequest(Context context, Object resource, Bitmap.Config bitMapConfig) {
        if (resource instanceof Uri)
            return new ImageRequest(context, (Uri) resource, SourceType.URI);
        else if (resource instanceof Integer)
            return new ImageRequest(context, ((Integer) resource).intValue(), SourceType.RESOURCE);
        else if (resource instanceof File)
            return new ImageRequest(context, (File) resource, SourceType.SD_CARD);
        else {
            int resId = -1;
            try {
                // A non-numeric string throws and leaves resId at -1; the string "-1" also falls
                // through to the checks that follow.
                resId = Integer.parseInt((String) resource);
            } catch (NumberFormatException nfe) {
            }
            if (resId != -1) //exists and can be parsed
                return new ImageRequest(context, resId, SourceType.RESOURCE);
            else if (((String) resource).startsWith("http://") ||
                    ((String) resource).startsWith("https://")) { //it's a link
                return new ImageRequest(context, (String) resource, SourceType.URL, bitMapConfig);
            } else {
                if ((String) resource instanceof String && ((((String) resource).contains("mnt/") ||
                        ((String) resource).contains("storage/"))))
                    return new ImageRequest(context, new File((String) resource), SourceType.SD_CARD);
                else
                    return new ImageRequest(context, (String) resource, SourceType.ASSETS, bitMapConfig);
            }
        }
    }

}
