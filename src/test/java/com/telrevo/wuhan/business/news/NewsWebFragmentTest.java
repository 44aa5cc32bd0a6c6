/*
 * Covers reading an article. Before each test, setUp opens the first article of channel 2 (article
 * 109) and keeps the channel list, the article screen and its WebView in fields. Tests then press
 * toolbar buttons and popup or dialog controls. Results are read from the last JavaScript address
 * loaded into the WebView, toasts, button texts, the started share intent and the system
 * brightness settings. Two tests build a second article screen from the same intent to drive
 * pause, resume and destroy through an ActivityController.
 */
package com.telrevo.wuhan.business.news;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.support.util.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** 读文章：字体、日间 / 夜间、分享、评论、收藏与点赞 */
@RunWith(RobolectricTestRunner.class)
public class NewsWebFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * The channel list stays open behind the article, so its background can be checked after night
     * mode.
     */
    private ListView list;
    private Activity article;
    private WebView web;

    @Before
    public void setUp() {
        list = NewsFragmentTest.channel(2);
        // More than one row means at least one article is present besides the load-more row.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getChildAt(0), 0, 0); // 整治庸懒散作风问题专项行动（1）
        article = NewsFragmentTest.next();
        web = (WebView) article.findViewById(R.id.mWebView);
    }

    private void click(int id) {
        article.findViewById(id).performClick();
        // Runs one wait round after the click, so the work it posts and the click debounce settle
        // before the next step.
        waitUntil(() -> true);
    }

    private static View popup(int id) {
        // Uses the latest popup shown in the application, and fails at once if it is not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void fontDayNightAndShare() {
        click(R.id.button_font);
        View slider = popup(R.id.slider_sl_discrete);
        // A tap at x 0, y 10 on the discrete slider makes the page receive setfont(0.8).
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals("javascript:setfont(0.8)", shadowOf(web).getLastLoadedUrl());

        popup(R.id.image_night).performClick();
        // Night mode is sent to the page as a JavaScript call and is also stored as the switch_eye
        // preference.
        assertEquals("javascript:setNightMode()", shadowOf(web).getLastLoadedUrl());
        assertTrue(PreferenceManager.getBoolean("switch_eye", false));
        // 打开着的栏目列表收到 EyeEvent，换成护眼底色
        View listRoot = ((View) list.getParent().getParent());
        // The list root is the channel list's grandparent.
        assertEquals(article.getResources().getColor(R.color.color_eye), ((ColorDrawable) listRoot.getBackground()).getColor());

        click(R.id.icon_menu_one);
        popup(R.id.tv_wechat).performClick();
        // The share entry starts a chooser whose wrapped intent carries the title followed by the
        // article address as its text.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("整治庸懒散作风问题专项行动（1）") && text.endsWith("article/detail?article_id=109"));
    }

    @Test
    public void commentCollectAndLike() {
        click(R.id.button_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_submit).performClick();
        // An empty comment is refused before anything is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tv_content)).setText("说得好");
        // After three characters are typed the counter shows 137, so the limit is 140.
        assertEquals("可写137个字", ((TextView) dialog.findViewById(R.id.text_remain_count)).getText().toString());
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful comment closes the dialog and tells the page to add the comment.
        assertEquals("javascript:addComment()", shadowOf(web).getLastLoadedUrl());

        final TextView collect = (TextView) article.findViewById(R.id.button_collection);
        click(R.id.button_collection);
        // The first press collects the article and the second removes it, each waiting for the
        // button text to change.
        waitUntil(() -> "取消收藏".equals(collect.getText().toString()));
        click(R.id.button_collection);
        waitUntil(() -> "收藏".equals(collect.getText().toString()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        final TextView like = (TextView) article.findViewById(R.id.button_praise);
        click(R.id.button_praise);
        waitUntil(() -> "取消点赞".equals(like.getText().toString()));
        // A like is also sent to the page as a JavaScript call.
        assertEquals("javascript:addLike()", shadowOf(web).getLastLoadedUrl());
        // The comment dialog stays closed after the later actions.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backWalksTheLinksFollowedInThePage() {
        String page = article.getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        // The second address is the same page with article id 2, standing for a link followed
        // inside the article.
        String link = page.replace("article_id=109", "article_id=2");
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        for (String url : new String[]{page, link}) { // 如 WebView：打开文章，再点页面里的链接
            shadow.pushEntryToHistory(url);
            // Each address is pushed into the WebView history and reported through onPageStarted,
            // in the same order a real WebView would report them.
            client.onPageStarted(web, url, null);
        }
        article.onBackPressed();
        // The first back press steps back inside the WebView to the article, and the screen stays
        // open.
        assertFalse(article.isFinishing());
        assertEquals(page, web.getUrl());
        article.onBackPressed();
        // On the first page, back closes the screen.
        assertTrue(article.isFinishing());
    }

    @Test
    public void pauseAndResumeKeepThePage() {
        // A new screen built from the same intent gets its own WebView, so this test does not
        // depend on the one opened in setUp.
        ActivityController<SharedFragmentActivity> screen = Robolectric.buildActivity(SharedFragmentActivity.class, article.getIntent()).setup();
        WebView page = (WebView) screen.get().findViewById(R.id.mWebView);
        screen.pause().resume(); // 如切到别的应用再回来
        // Pausing and resuming must not reload the page, and both calls must be passed on to the
        // WebView.
        assertEquals(0, shadowOf(page).getReloadInvocations());
        assertTrue(shadowOf(page).wasOnPauseCalled() && shadowOf(page).wasOnResumeCalled());
    }

    @Test
    public void leavingTheArticleRestoresAutoBrightness() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // setUp 打开的文章（手动亮度时）
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Automatic mode at level 100 is the state that must come back when the article is left.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        ActivityController<SharedFragmentActivity> screen = Robolectric.buildActivity(SharedFragmentActivity.class, article.getIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 打开半秒后设日间亮度
        // The article sets its day brightness of 220.
        assertEquals(220, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        // Tearing the screen down fully must restore the automatic mode and the earlier level.
        screen.pause().stop().destroy();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
    }
}
