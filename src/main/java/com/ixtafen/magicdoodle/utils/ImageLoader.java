/*
 * Loads local image files into ImageViews off the main thread, with an in-memory cache. display
 * tags the view with the path and answers from the cache when it can; otherwise it queues a
 * LoadTask on the shared static pool. The task calls decodeSampledBitmap, which decodes, caches
 * and returns the bitmap, then posts it to handler for the main thread. Cache keys are the MD5 hex
 * of the path, computed the same way on lookup and store, and they do not include the requested
 * size.
 */
package com.ixtafen.magicdoodle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.zentalor.R;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private static String TAG = "ImageLoader";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    private static final ThreadFactory THREAD_FACTORY = new DefaultThreadFactory();

    private static final BlockingDeque TASK_QUEUE = new LinkedBlockingDeque<>();
    /**
     * The task queue is unbounded, so ThreadPoolExecutor only starts threads up to CORE_POOL_SIZE;
     * MAX_POOL_SIZE and the 10-second keep-alive affect only threads beyond the core.
     */
    public static final Executor execute = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 10, TimeUnit.SECONDS, TASK_QUEUE, THREAD_FACTORY);
    /**
     * Bound to the main looper, so results are applied on the UI thread whichever pool thread
     * loaded them.
     */
    public Handler handler = new ImageLoadHandler(this, Looper.getMainLooper());
    private BitmapMemoryCache memoryCache;
    private Context context;

    /**
     * Instances come only from create(). The cache gets one eighth of the maximum heap in
     * kilobytes: a 256 MB heap is 262144 KB, giving a 32768 KB cache. The application context is
     * stored rather than the one passed in.
     */
    private ImageLoader(Context context) {

        this.context = context.getApplicationContext();
        int availableSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = availableSize / 8;
        memoryCache = new BitmapMemoryCache(this, cacheSize);
    }

    private Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = lookupMemoryCache(hashKey(url));
        return bitmap;
    }
    private Bitmap lookupMemoryCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Returns 32 lowercase hex characters of the MD5 digest of the key's default-charset bytes; if
     * MD5 is unavailable it falls back to the decimal String.hashCode.
     */
    private String hashKey(String key) {
        String k = "";
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(key.getBytes());
            byte[] digst = algorithm.digest();
            k = bytesToHex(digst);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            k = String.valueOf(key.hashCode());
        }
        return k;
    }

    /**
     * Treats url as a local file path. Any failure returns null, or the decoded bitmap if the
     * failure came after decoding. A bitmap cached here is stored under the url alone, so a later
     * display of the same path gets it whatever size that call requests.
     */
    public Bitmap decodeSampledBitmap(String url, int reqWidth, int reqHeight) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "load bitmap from UI Thread, it's not recommended!");
        }
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            FileInputStream stream = new FileInputStream(url);
            FileDescriptor fileDescriptor = stream.getFD();
            bitmap = BitmapDecoder.decodeSampledFile(fileDescriptor, reqWidth, reqHeight);
            if (bitmap != null) {
                try {
                    cacheBitmap(key, bitmap);
                } catch (Exception ignored) {
                }
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return bitmap;
    }

    /**
     * Each call makes a new instance with its own cache and handler; only the thread pool is
     * shared.
     */
    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Masks each signed byte to 0..255 and pads single digits: byte -1 becomes ff and 10 becomes
     * 0a.
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * An existing entry for the key is kept, not replaced.
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        if (lookupMemoryCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * The tag must be set before the cache check and the queued load, since ImageLoadHandler
     * compares against it to drop stale results. A cache hit sets the image directly on the
     * calling thread, so this is called from the main thread.
     */
    public void display(String url,ImageView imageView, int w, int h){
        imageView.setTag(R.raw.dif_counter,url);
        Bitmap bitmap=getCachedBitmap(url);
        if (bitmap != null){
            imageView.setImageBitmap(bitmap);
            return;
        }
        execute.execute(new LoadTask(this, url, w, h, imageView));
    }
}
