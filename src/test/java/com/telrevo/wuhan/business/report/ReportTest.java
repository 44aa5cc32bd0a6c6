/*
 * Robolectric tests of reporting, querying and the report list against the test server. open()
 * asks SharedFragmentActivity to show a fragment from a bare host activity, and next() builds
 * whatever activity a page has just started, so a test can walk from page to page. type, click and
 * pick drive fields, buttons and the gallery answer, and clicks idle the main looper so posted
 * work runs. The tests cover a full report with two photos that is later found by its number,
 * required-field checks, the camera permission and photo limits, the chosen sub-area, leaving a
 * page before the server answers, an empty query, and a paged list that opens an article.
 */
package com.telrevo.wuhan.business.report;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.data.UploadPhotoPo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

/** Report, query and list against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Under Robolectric, startFragmentActivity only records the intent; next() turns that intent
     * into a live SharedFragmentActivity.
     */
    private static Activity open(Class<?> fragment) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedFragmentActivity.startFragmentActivity(host, fragment, null);
        return next(host);
    }

    /** the page that activity just started through SharedFragmentActivity */
    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // consumed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SharedFragmentActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each file holds different bytes, "photo " plus its number, so the query test can match each
     * downloaded photo to the file it came from.
     */
    private static File photo(Activity a, int i) throws Exception {
        File photo = new File(a.getCacheDir(), "photo" + i + ".jpg");
        Files.write(photo.toPath(), ("photo " + i).getBytes());
        return photo;
    }

    /** the camera button, then the gallery answers with that file */
    private static void pick(Activity form, File photo) {
        click(form, R.id.button_camera);
        // The camera button must open a content picker (ACTION_GET_CONTENT). Its answer, a file
        // Uri, is then fed back through onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportWithTwoPhotosIsSentAndFoundByItsNumber() throws Exception {
        Activity report = open(ReportFragment.class);
        click(report, R.id.button_report_need);
        Activity tip = next(report);
        ((CheckBox) tip.findViewById(R.id.checkbox)).setChecked(true);
        click(tip, R.id.button_report);
        // The tip page finishes itself as it opens the form, which next() then builds.
        assertTrue(tip.isFinishing());
        Activity form = next(tip);
        MaterialSpinner areas = form.findViewById(R.id.spinner_area_main);
        // The area lists load asynchronously; getItems stays null until the server's answer
        // arrives.
        waitUntil(() -> areas.getItems() != null);
        assertEquals("违反政治纪律", text(form, R.id.spinner));
        assertEquals("武汉市", areas.getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.spinner_area_sub).getVisibility());
        // 下拉列表不列出已选的第一项，故第 k 项在位置 k - 1
        areas.getListView().performItemClick(null, areas.getItems().indexOf("宜昌市") - 1, 0);
        assertEquals("宜昌市", areas.getText().toString());

        // With the permission already granted, the camera button goes straight to the picker
        // instead of asking, as the permission test shows.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GridView grid = form.findViewById(R.id.gridView);
        for (int i = 1; i <= 2; i++) {
            pick(form, photo(form, i));
            final int count = i;
            // Each photo uploads asynchronously; waiting until the grid shows i photos keeps the
            // uploads in order.
            waitUntil(() -> grid.getAdapter().getCount() == count);
        }
        // the cookie carries the signature, not the signed string with the secret
        assertTrue(server.stub().lastCookie().matches("sign=[0-9a-f]{32}"));

        type(form, R.id.text_report_person, "张三");
        type(form, R.id.text_report_person_level, "科长");
        type(form, R.id.text_report_content, "收受礼金");
        ((RadioButton) form.findViewById(R.id.radio_real_name)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_real_info).getVisibility());
        type(form, R.id.text_report_real_name, "李四");
        type(form, R.id.text_report_real_tel, "13800000000");
        click(form, R.id.button_report_submit);
        // The form finishes itself once the server accepts the report.
        waitUntil(form::isFinishing);
        assertTrue(server.stub().lastCookie().matches("sign=[0-9a-f]{32}"));
        String answer = ShadowToast.getTextOfLatestToast();
        // The toast text is passed as the failure message, so a refused report shows the server's
        // answer.
        assertTrue(answer, answer.startsWith("举报成功"));

        click(report, R.id.button_report_query);
        Activity query = next(report);
        // Removing every non-digit leaves the report number from the toast, e.g. "举报成功，您的举报编号为1"
        // gives "1".
        type(query, R.id.text_search, answer.replaceAll("\\D", ""));
        click(query, R.id.button_report_query);
        Activity result = next(query);
        waitUntil(() -> text(result, R.id.text_report_person).length() > 0);
        assertEquals("张三", text(result, R.id.text_report_person));
        assertEquals("科长", text(result, R.id.text_report_person_level));
        assertEquals("收受礼金", text(result, R.id.text_report_content));
        assertEquals("违反政治纪律", text(result, R.id.text_report_type));
        assertEquals("宜昌市", text(result, R.id.text_report_address));
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_real_info).getVisibility());
        assertEquals("李四", text(result, R.id.text_report_real_name));
        assertEquals("13800000000", text(result, R.id.text_report_real_tel));
        GridView photos = result.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each stored photo's path is a URL on the server; grid item 0 must return the bytes
            // written as "photo 1", item 1 those of "photo 2".
            try (InputStream in = new URL(((UploadPhotoPo) photos.getAdapter().getItem(i)).path).openStream()) {
                assertArrayEquals(("photo " + (i + 1)).getBytes(), in.readAllBytes());
            }
        }
    }

    @Test
    public void emptyRequiredFieldIsRefused() {
        // Opening the form directly skips the report page and the tip page.
        Activity form = open(ReportSubmitFragment.class);
        waitUntil(() -> ((MaterialSpinner) form.findViewById(R.id.spinner_area_main)).getItems() != null);
        type(form, R.id.text_report_person, "张三");
        click(form, R.id.button_report_submit);
        // With only the person filled in, the job level is the first empty field the form reports.
        assertEquals("请输入举报职务", ShadowToast.getTextOfLatestToast());
        type(form, R.id.text_report_person_level, "科长");
        type(form, R.id.text_report_content, "收受礼金");
        ((RadioButton) form.findViewById(R.id.radio_real_name)).setChecked(true);
        click(form, R.id.button_report_submit);
        // Choosing real name makes the reporter's name a required field, checked after the other
        // fields are filled.
        assertEquals("请输入举报人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void cameraPermissionPhotoSizeLimitFourAtMostAndTapRemoves() throws Exception {
        Activity form = open(ReportSubmitFragment.class);
        click(form, R.id.button_camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denied answer is delivered straight to the activity, which then shows a toast about
        // the camera permission.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("相机权限"));
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GridView grid = form.findViewById(R.id.gridView);
        File big = new File(form.getCacheDir(), "big.jpg");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // At 6 MiB the file is over the 5M limit; the pick is refused and the grid stays
            // empty, so the loop below counts from 1.
            file.setLength(6 * 1024 * 1024);
        }
        pick(form, big);
        assertEquals("附件大于5M，请重新上传", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 4; i++) {
            pick(form, photo(form, i));
            final int count = i;
            waitUntil(() -> grid.getAdapter().getCount() == count);
        }
        // With four photos the camera button is hidden; INVISIBLE still keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.button_camera).getVisibility());
        // Tapping a photo removes it: the count goes from 4 to 3 and the button shows again.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.button_camera).getVisibility());
        // an upload answered with an error status closes the waiting dialog and says so
        System.setProperty("wuhan.upload", System.getProperty("wuhan.server") + "upload/none");
        pick(form, photo(form, 5));
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chosenSubAreaIsSent() throws Exception {
        Activity form = open(ReportSubmitFragment.class);
        MaterialSpinner subs = form.findViewById(R.id.spinner_area_sub);
        waitUntil(() -> subs.getItems() != null);
        // The sub-area list follows the same rule as the main area: the selected first entry is
        // left out, so entry k sits at position k - 1.
        subs.getListView().performItemClick(null, subs.getItems().indexOf("江汉区") - 1, 0);
        type(form, R.id.text_report_person, "张三");
        type(form, R.id.text_report_person_level, "科长");
        type(form, R.id.text_report_content, "收受礼金");
        click(form, R.id.button_report_submit);
        waitUntil(form::isFinishing);
        // The stored report is read back over HTTP as JSON, and its area must carry the chosen
        // sub-area's name.
        try (InputStream in = new URL(System.getProperty("wuhan.server") + "report/query?id=1").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"name\":\"江汉区\""));
        }
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause, stop and destroy
     * itself.
     */
    private static ActivityController<SharedFragmentActivity> submitPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedFragmentActivity.startFragmentActivity(host, ReportSubmitFragment.class, null);
        return Robolectric.buildActivity(SharedFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void leavingBeforeTheAnswerDoesNotCrash() throws Exception {
        // The first round lets the answers arrive after the page is gone; the second also stops
        // the server so the pending requests fail.
        for (boolean fails : new boolean[]{false, true}) {
            ActivityController<SharedFragmentActivity> page = submitPage();
            Activity form = page.get();
            waitUntil(() -> ((MaterialSpinner) form.findViewById(R.id.spinner_area_main)).getItems() != null);
            shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            type(form, R.id.text_report_person, "张三");
            type(form, R.id.text_report_person_level, "科长");
            type(form, R.id.text_report_content, "收受礼金");
            // the stand-in answers one request at a time: hold it until the page is gone
            synchronized (server.stub()) {
                pick(form, photo(form, 1));
                click(form, R.id.button_report_submit);
                // The page is torn down while the upload and submit requests are still held back
                // by the lock.
                page.pause().stop().destroy();
                if (fails) {
                    // A second form is opened and closed at once, so its own startup requests are
                    // pending when the server stops.
                    submitPage().pause().stop().destroy(); // left while its types and areas load
                    server.stop();
                }
            }
            // Toast counts add up over both rounds: 2 in the first round, then 4 more in the
            // failing one, 6 in all.
            waitUntil(() -> ShadowToast.shownToastCount() == (fails ? 6 : 2));
            assertTrue(fails ? ShadowToast.showedToast("提交失败") && ShadowToast.showedToast("网络连接失败")
                    : ShadowToast.showedToast("上传成功") && ShadowToast.showedToast("举报成功，您的举报编号为1"));
        }
    }

    @Test
    public void queryWithEmptyNumberIsRefused() {
        Activity query = open(ReportQueryFragment.class);
        click(query, R.id.button_report_query);
        assertEquals("请输入举报编号", ShadowToast.getTextOfLatestToast());
        // An empty number shows a toast and starts no result page.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void reportListPagesAndOpensArticleDetail() {
        Activity list = open(ReportListFragment.class);
        ListView listView = list.findViewById(R.id.list_view);
        waitUntil(() -> listView.getCount() == 21);
        // drag the list up to its end: the next page loads
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Moving from y 400 to y -5000 in 100-pixel steps drags well past the list's end, which
        // starts the next page's load.
        for (int y = 400; y >= -5000; y -= 100) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -5000, 0));
        // The second page adds three rows, raising getCount from 21 to 24.
        waitUntil(() -> listView.getCount() == 24);

        // The row's item is read before the click, so its id can be looked for in the URL the
        // WebView loads.
        NewsDataPo.NewsPo item = (NewsDataPo.NewsPo) listView.getItemAtPosition(1);
        listView.performItemClick(null, 1, 1);
        Activity web = next(list);
        WebView webView = web.findViewById(R.id.web_view);
        // The "&" after the id means the whole id must match; without it, an id of 1 would also
        // match a URL for 12.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("article/detail?article_id=" + item.id + "&"));
    }
}
