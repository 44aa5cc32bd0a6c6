package com.telrevo.wuhan.framework.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** CropHelper.handleResult: cancel, failure, then crop / compress / plain as CropParams say. */
@RunWith(RobolectricTestRunner.class)
public class CropHelperTest {

    private final List<String> calls = new ArrayList<>();
    private final CropParams params = new CropParams(RuntimeEnvironment.getApplication());

    private final CropHandler handler = new CropHandler() {
        public void onPhotoCropped(Uri uri) { calls.add("cropped " + uri); }
        public void onCompressed(Uri uri) { calls.add("compressed " + uri); }
        public void onCancel() { calls.add("cancel"); }
        public void onFailed(String message) { calls.add("failed"); }
        public CropParams getCropParams() { return params; }
        public void handleIntent(Intent intent, int requestCode) {
            calls.add(requestCode + " " + intent.getData() + " -> " + intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        }
    };

    private String result(int requestCode, int resultCode, Uri picked) {
        calls.clear();
        CropHelper.handleResult(handler, requestCode, resultCode, picked == null ? null : new Intent().setData(picked));
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void resultBranches() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.fromFile(file);
        Uri missing = Uri.fromFile(new File(file.getParent(), "none.jpg"));

        assertEquals("cancel", result(129, Activity.RESULT_CANCELED, null));
        assertEquals("failed", result(129, Activity.RESULT_OK, null));
        assertEquals("127 " + picked + " -> " + params.uri, result(129, Activity.RESULT_OK, picked));
        assertEquals("cropped " + params.uri, result(127, Activity.RESULT_OK, null));

        params.enable = false;
        assertEquals("cropped " + picked, result(129, Activity.RESULT_OK, picked));
        params.compress = true;
        assertEquals("failed", result(129, Activity.RESULT_OK, missing));
        assertEquals("compressed " + params.uri, result(129, Activity.RESULT_OK, picked));
        File out = new File(params.uri.getPath());
        assertTrue(out.length() > 0);

        CropHelper.clearCacheDir();
        assertFalse(out.exists());
    }
}
