/*
 * Sets up Glide's disk cache: applyOptions replaces the default with an LRU disk cache in a
 * directory that CachePathResolver resolves from the context, capped at diskCacheSize. Glide
 * modules declared in the manifest are not read.
 */
package com.zentalor.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import f5.CachePathResolver;

@GlideModule
public class ZentalorGlideModule extends AppGlideModule {
    /**
     * 缓存的大小 1GB
     */
    public static final long diskCacheSize = 1 * 1024 * 1024 * 1024L;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 缓存图片所在目录 glide_img_cache
        String diskCacheName = CachePathResolver.getPath(context, "glide_img_cache");
        // The cap is 1 × 1024 × 1024 × 1024 = 1,073,741,824 bytes. Once the cache goes over it,
        // the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(diskCacheName, diskCacheSize));
    }

    /**
     * 不解析 AndroidManifest 中声明的 GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
