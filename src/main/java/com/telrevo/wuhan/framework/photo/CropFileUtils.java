/*
 * Turns a file or content Uri into a file-system path. A file Uri yields its own path, a content
 * Uri is looked up through the resolver, and any other scheme gives null.
 */
package com.telrevo.wuhan.framework.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CropFileUtils {

    /**
     * file: 或 content: Uri 对应的文件路径，取不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Only the DATA column is requested. The first row's value is the path, and the
            // finally block closes the cursor even if the column lookup throws.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty result makes the method fall through to null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
