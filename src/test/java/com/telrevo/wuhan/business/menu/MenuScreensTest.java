/*
 * Covers the left menu, the right menu and eye mode, with no test server. The test class
 * subscribes itself to the default EventBus to capture the EyeEvent posted by the eye toggle.
 * Other steps read results from preferences, toasts, started activities and the system brightness
 * settings. Screens are opened through the helpers in NewsFragmentTest. The right menu is opened
 * again after the user is saved, so it reads that login state.
 */
package com.telrevo.wuhan.business.menu;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.LoginActivity;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.search.SearchFragment;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.support.util.PreferenceManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telrevo.wuhan.business.news.NewsFragmentTest.next;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.open;

/** 左侧菜单与右侧菜单、护眼模式 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The last EyeEvent received; it stays null until one is posted while the test is registered.
     */
    private EyeEvent eyeEvent;

    /**
     * EventBus finds this public method by its onEventMainThread name and calls it on the main
     * thread.
     */
    public void onEventMainThread(EyeEvent event) {
        eyeEvent = event;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void leftMenuItemOpensItsPage() {
        ListView items = (ListView) open(MenuLeftFragment.class, null).findViewById(R.id.id_listview_categories);
        // Waits until all four category rows exist, then opens the one at position 2.
        waitUntil(() -> items.getChildCount() == 4);
        items.performItemClick(items.getChildAt(2), 2, 2);
        Activity page = next();
        assertEquals("监督举报", text(page, R.id.tv_title));
        // The page loads the address of the chosen menu entry in its WebView.
        assertEquals("http://www.portal.example/jb/", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.icon_back).performClick();
        waitUntil(page::isFinishing); // 也让点击防抖复位
    }

    @Test
    public void rightMenuTogglesLoginAndSearch() {
        // Registered before the toggle so the posted EyeEvent reaches the eyeEvent field;
        // unregistered once it has been checked.
        EventBus.getDefault().register(this);
        Activity menu = open(MenuRightFragment.class, null);
        menu.findViewById(R.id.toggle_eye).performClick();
        assertTrue(PreferenceManager.getBoolean("switch_eye", false));
        assertTrue(eyeEvent.isSwitchEye);
        // Eye mode also changes the root background to the eye color.
        assertEquals(menu.getResources().getColor(R.color.color_eye), ((ColorDrawable) menu.findViewById(R.id.view_root).getBackground()).getColor());
        menu.findViewById(R.id.toggle_music).performClick();
        assertTrue(PreferenceManager.getBoolean("switch_music", false));
        EventBus.getDefault().unregister(this);

        // 未登录：“登录”打开登录页
        assertEquals("登录", text(menu, R.id.exituser));
        menu.findViewById(R.id.exituser).performClick();
        // With no saved user, the button starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // 已保存用户：“退出登录”
        User.getInsstance().saveUserSettings(RuntimeEnvironment.getApplication(), new UserBean());
        // The menu is opened again so it reads the saved user.
        menu = open(MenuRightFragment.class, null);
        assertEquals("已登录", text(menu, R.id.loginstate));
        // Lets the click debounce reset before the next click, as below.
        waitUntil(() -> true);
        menu.findViewById(R.id.exituser).performClick();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(menu, R.id.loginstate));
        // Logging out clears the saved user bean.
        assertNull(User.getInsstance().userBean);
        waitUntil(() -> true); // 点击防抖，等下一轮

        menu.findViewById(R.id.view_search).performClick();
        // The search entry opens a shared fragment screen that holds the SearchFragment.
        assertTrue(next().getFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);
    }

    @Test
    public void eyeModeOffRestoresAutoBrightness() {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Automatic brightness mode at level 100 is the system state that must come back after eye
        // mode is switched off.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        PreferenceManager.setBoolean("APP_INITED_MENU_RIGHT", true); // 不是第一次打开
        Activity menu = open(MenuRightFragment.class, null); // 护眼关
        // Opening the menu with eye mode off leaves the automatic mode unchanged.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        menu.findViewById(R.id.toggle_eye).performClick();
        // Switching eye mode on sets brightness to 20.
        assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        menu.findViewById(R.id.toggle_eye).performClick();
        // Switching it off again restores both the automatic mode and the level 100.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
    }
}
