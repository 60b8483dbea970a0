/*
 * Fluent builder for one image load. A package-private constructor sets exactly one source (URI,
 * resource id, file or path string), the setters add a size, bitmap steps, a cache key and a
 * listener, and into or load hands all of it to CacheAndBitmapLoader.loadBitmap.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * One load built by CacheAndBitmapLoader.createRequest: the source, an optional target size,
 * transformations, cache key and listener, then into(view) or load(view or null) starts it.
 */
public class ImageRequest {
    private final Context context;
    /**
     * Holds either an Integer resource id or a String path, depending on the constructor used.
     */
    private Object resource;
    private Uri uri;
    private File file;
    private final CacheAndBitmapLoader.SourceType sourceType;
    private Bitmap.Config config;
    /**
     * Stays 0 unless resize is called.
     */
    private int width;
    private int height;
    /**
     * Bitmap steps, kept in the order they were added.
     */
    private final ArrayList<BitmapTransformer> transforms = new ArrayList<>();
    private String cacheKey;
    private CacheAndBitmapLoader.OnImageLoadedListener listener;

    ImageRequest(Context context, Uri uri, CacheAndBitmapLoader.SourceType type) {
        this.context = context;
        this.uri = uri;
        this.sourceType = type;
    }

    ImageRequest(Context context, int resId, CacheAndBitmapLoader.SourceType type) {
        this.context = context;
        // The int is boxed to Integer because resource is typed Object.
        this.resource = resId;
        this.sourceType = type;
    }

    ImageRequest(Context context, File file, CacheAndBitmapLoader.SourceType type) {
        this.context = context;
        this.file = file;
        this.sourceType = type;
    }

    ImageRequest(Context context, String path, CacheAndBitmapLoader.SourceType type, Bitmap.Config config) {
        this.context = context;
        this.resource = path;
        this.sourceType = type;
        this.config = config;
    }

    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest transform(BitmapTransformer transformer) {
        transforms.add(transformer);
        return this;
    }

    public ImageRequest setListener(CacheAndBitmapLoader.OnImageLoadedListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public void into(ImageView target) {
        load(target);
    }

    public void load(ImageView target) {
        // Each call starts a fresh load with the request's current values, so the same request can
        // be loaded into several views.
        CacheAndBitmapLoader.loadBitmap(context, resource, uri, file, target, transforms, config,
                width, height, 0, false, true, cacheKey, sourceType, listener);
    }
}
