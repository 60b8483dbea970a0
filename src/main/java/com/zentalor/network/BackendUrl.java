/*
 * Rewrites a URL from a system property read on each call, so setting the property affects all
 * later calls.
 */
package com.zentalor.network;

/**
 * The one setting that points every base URL at another server: the system property
 * zentalor.backend (e.g. http://127.0.0.1:8080). Then https://HOST/PATH becomes
 * zentalor.backend/HOST/PATH; unset, a URL stays as written.
 */
public final class BackendUrl {

    private BackendUrl() {
    }

    public static String of(String url) {
        String backend = System.getProperty("zentalor.backend");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        return backend + "/" + url.substring(url.indexOf("://") + 3);
    }
}
