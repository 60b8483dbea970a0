/*
 * Resolves a picked image's URI to a file path string, or null when none is found. File URIs
 * return their path directly. External-storage document ids of the form "volume:path" map to a
 * storage path, and media document ids look up the DATA column by row id. Every other URI queries
 * its own DATA column.
 */
package com.zentalor.business.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image's URI into a file path: file URIs give their path, storage documents
 * ("primary:dir/name") resolve under external storage, and media URIs through their DATA column.
 */
public final class FilePaths {
    private FilePaths() {
    }

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // For example, the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg";
            // text after a second colon does not reach parts[1].
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && parts.length > 1) {
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                // Volumes other than primary go under /storage/<volume>/.
                return "/storage/" + parts[0] + "/" + parts[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length > 1) {
                // Media document ids are "type:id"; the type part is not checked, and the id
                // selects a row of the images table.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{parts[1]});
            }
        }
        // Also reached by document URIs from other providers, or by ids without a colon.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor and accepts a null one; query failures, such as a
        // missing DATA column, fall through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
