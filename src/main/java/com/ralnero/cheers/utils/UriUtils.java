/*
 * Turns a file or content Uri into a filesystem path, returning null for any other scheme or when
 * no path is found.
 */
package com.ralnero.cheers.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由Uri得到文件路径
 */
public class UriUtils {

    /**
     * file:// 直接取路径，content:// 从媒体库的_data列读取；取不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Queries only the DATA column of the content provider.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // A null or empty cursor leaves the method to return null.
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                    // such column.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } finally {
                // The finally block closes the cursor on every path, including the return above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
