/*
 * Robolectric tests of the version check, which asks the server for its newest version, 2.0.0. The
 * app's own versionName is set through the shadow package manager to choose the case. The first
 * test lets MainActivity start the check and follows the dialog through download to the install
 * intent. The others run Update directly and wait for mUpdateInfo to be set, so a missing dialog
 * is judged only after the answer has been handled.
 */
package com.telrevo.wuhan.business.update;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** MainActivity's start checks version/check (the server has 2.0.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void olderAppShowsDialogDownloadsAndInstalls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the asynchronous answer, hence the wait.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(R.id.update_message)).getText().toString();
        assertTrue(message.startsWith("发现新版本：2.0.0\n1. 新增网上投票"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still returns it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        File apk = new File(main.getFilesDir(), "update_app.apk"); // 应用自己的目录，而非人人可写的外部存储
        // The saved file must be exactly 102400 bytes long, so the whole download was written.
        assertEquals(102400, apk.length());
        assertEquals("content://com.telrevo.wuhan.fileProvider" + apk.getAbsolutePath(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void upToDateAppShowsNoDialog() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.telrevo.wuhan").versionName = "2.0.0";
        // Update is built on a bare activity, so only its own check runs, without the rest of
        // MainActivity.
        Update update = new Update(Robolectric.buildActivity(Activity.class).setup().get());
        update.update(true); // 与 MainActivity 启动时相同
        waitUntil(() -> ReflectionHelpers.getField(update, "mUpdateInfo") != null); // 应答已处理
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionWithFewerDigitsShowsDialog() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.telrevo.wuhan").versionName = "1.2.10"; // 服务器的 2.0.0 更新
        Update update = new Update(Robolectric.buildActivity(Activity.class).setup().get());
        update.update(true);
        waitUntil(() -> ReflectionHelpers.getField(update, "mUpdateInfo") != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
