/*
 * Thread factory for the image-loading pool; it wraps each task in a plain Thread with Thread's
 * defaults.
 */
package com.ixtafen.magicdoodle.utils;

import java.util.concurrent.ThreadFactory;

final class DefaultThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r);
    }
}
