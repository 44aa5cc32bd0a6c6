package com.telrevo.wuhan.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.GuideActivity;
import com.telrevo.wuhan.business.common.CommonWebViewFragment;
import com.telrevo.wuhan.business.menu.MenuLeftFragment;
import com.telrevo.wuhan.business.menu.data.MenuInfoPo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** 返回键第一次由 Fragment 自己处理 */
    public static class BackFragment extends BaseFragment {
        int backs;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState, R.layout.dialog_common);
        }

        @Override
        public void initViewProperty() {
        }

        @Override
        public void initData() {
        }

        @Override
        public boolean onBackPressed() {
            return ++backs == 1;
        }
    }

    private static SharedFragmentActivity open(Class<?> fragmentClass, Bundle args) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedFragmentActivity.startFragmentActivity(host, fragmentClass, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SharedFragmentActivity.class, intent).setup().get();
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 202, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 205, 0));
    }

    @Test
    public void sharedFragmentActivityShowsTheWebPageAndItsBackCloses() {
        Bundle args = new Bundle();
        args.putString("intent_key_title", "关于我们");
        args.putString("load_url", "http://127.0.0.1/about");
        SharedFragmentActivity activity = open(CommonWebViewFragment.class, args);

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/about", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        activity.findViewById(R.id.icon_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughTheFragmentFirst() {
        Bundle args = new Bundle();
        args.putString("k", "v");
        SharedFragmentActivity activity = open(BackFragment.class, args);
        BackFragment fragment = (BackFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("v", fragment.getArguments().getString("k"));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(2, fragment.backs);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeRightClosesTheScreen() {
        SharedFragmentActivity activity = open(BackFragment.class, null);
        swipe(activity, 250, 20);
        assertFalse(activity.isFinishing());
        swipe(activity, 20, 250);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideForbidsTheSwipe() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        swipe(guide, 20, 250);
        assertFalse(guide.isFinishing());
    }

    @Test
    public void holderViewAdapterBindsEachRow() {
        SharedFragmentActivity activity = open(MenuLeftFragment.class, null);
        ListView list = (ListView) activity.findViewById(R.id.id_listview_categories);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("监督举报", ((MenuInfoPo) adapter.getItem(2)).title);

        View row = adapter.getView(1, null, list);
        assertEquals("党纪法规", ((TextView) row.findViewById(R.id.menu_title)).getText().toString());
        assertSame(row, adapter.getView(3, row, list));
        assertEquals("关于我们", ((TextView) row.findViewById(R.id.menu_title)).getText().toString());
    }
}
