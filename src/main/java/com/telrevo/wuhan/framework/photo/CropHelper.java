/*
 * Drives picking an image, optionally cropping it in the system crop activity and optionally
 * shrinking it to a JPEG, with each step's activity result fed back into handleResult. A pick with
 * params.enable set sends back a crop intent under REQUEST_CROP. Its result returns to
 * handleResult, which reads the image from params.uri, where the crop was told to write, and then
 * compresses it or reports it. Working files sit in a PhotoCropper folder under the app cache dir,
 * which generateUri adds to and clearCacheDir empties.
 */
package com.telrevo.wuhan.framework.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.telrevo.wuhan.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 选图、裁剪、压缩的流程：选图结果交给 handleResult，按 CropParams 裁剪或压缩后回调 CropHandler
 */
public class CropHelper {

    /** 选图请求码 */
    public static final int REQUEST_PICK = 129;

    /** 裁剪请求码 */
    public static final int REQUEST_CROP = 127;

    public static final String CROP_CACHE_FOLDER = "PhotoCropper";

    /**
     * 缓存目录下一个新的图片文件
     */
    public static Uri generateUri() {
        File cacheFolder = getCacheDir();
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        // The name comes from the current millisecond, so two calls in the same millisecond get
        // the same file.
        String name = "image-" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(cacheFolder, name));
    }

    /**
     * 从相册选一张 params.type 的图片
     */
    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(params.type);
        return intent;
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so a caller can pass every activity result
        // through here.
        if (handler == null || (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP)) {
            return;
        }
        // Cancel is checked before the params are read, so it reaches onCancel even when
        // getCropParams returns null.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        if (resultCode != Activity.RESULT_OK || params == null) {
            handler.onFailed("选图失败");
            return;
        }
        // After a crop the image is read from params.uri, the EXTRA_OUTPUT given to the crop
        // intent, not from the returned data.
        Uri uri = requestCode == REQUEST_CROP ? params.uri : (data == null ? null : data.getData());
        if (uri == null) {
            handler.onFailed("没有得到图片");
            return;
        }
        // Only a pick result can lead to a crop, so a crop result never loops back; with enable
        // off, a pick goes straight to compress or onPhotoCropped.
        if (requestCode == REQUEST_PICK && params.enable) {
            handler.handleIntent(buildCropIntent(params, uri), REQUEST_CROP);
        } else if (params.compress) {
            Uri compressed = compress(params, uri);
            if (compressed == null) {
                handler.onFailed("图片压缩失败");
            } else {
                handler.onCompressed(compressed);
            }
        } else {
            handler.onPhotoCropped(uri);
        }
    }

    /**
     * 清空缓存目录
     */
    public static void clearCacheDir() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File getCacheDir() {
        return new File(AppApplication.context.getCacheDir(), CROP_CACHE_FOLDER);
    }

    private static Intent buildCropIntent(CropParams params, Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, params.type);
        intent.putExtra("crop", params.crop);
        intent.putExtra("scale", params.scale);
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("return-data", params.returnData);
        intent.putExtra("outputFormat", params.outputFormat);
        intent.putExtra("noFaceDetection", params.noFaceDetection);
        intent.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    /**
     * 按 compressWidth / compressHeight 缩小、以 compressQuality 存成 JPEG 到 params.uri
     */
    private static Uri compress(CropParams params, Uri source) {
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(params.context, source);
        if (bitmap == null) {
            return null;
        }
        // The scale is capped at 1, so images are only shrunk: 2000x1000 with 800x800 limits gives
        // min(0.4, 0.8) = 0.4 and 800x400 pixels.
        float scale = Math.min(1f, Math.min((float) params.compressWidth / bitmap.getWidth(),
                (float) params.compressHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The JPEG is written to the file path of params.uri, so that URI must be a file URI; a
        // write error yields null.
        try (OutputStream out = new FileOutputStream(params.uri.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, out);
        } catch (IOException e) {
            return null;
        }
        return params.uri;
    }
}
