/*
 * Reads the whole image a Uri points to, through the content resolver, into a full-size Bitmap,
 * and closes the stream in every case. An IOException yields null.
 */
package com.telrevo.wuhan.framework.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * 读出 uri 指向的图片，读不到时为 null
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Nothing is scaled down, so a large photo decodes at full resolution.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
