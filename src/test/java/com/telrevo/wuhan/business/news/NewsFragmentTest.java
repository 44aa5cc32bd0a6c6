/*
 * Covers a channel's article list: paging, pull-to-refresh, the empty and no-network states, the
 * carousel channel, and opening an article. The public static helpers are also used by the
 * collection, menu and article tests. They drive screens the way the app does: open starts a
 * fragment through SharedFragmentActivity and next builds the screen it started. channel opens a
 * channel by id, scrollToEnd reaches the bottom and triggers the next page, and drag fakes a pull
 * gesture. The adapter count always includes one load-more row after the articles.
 */
package com.telrevo.wuhan.business.news;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.views.NewsCarouselView;
import com.telrevo.wuhan.business.news.views.NewsCarouselViewPagerAdapter;
import com.telrevo.wuhan.framework.SharedFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 栏目文章列表：分页、下拉刷新、无网络 / 空栏目、点开文章 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** 像应用那样经 SharedFragmentActivity 打开一个 fragment */
    public static Activity open(Class<?> fragment, Bundle args) {
        // The launching activity is only built, not set up, because it is needed only to start the
        // intent that next picks up.
        SharedFragmentActivity.startFragmentActivity(Robolectric.buildActivity(Activity.class).get(), fragment, args);
        return next();
    }

    /** 建起刚刚启动的页面 */
    public static Activity next() {
        // Takes the most recently started intent and builds the SharedFragmentActivity for it
        // through its full setup lifecycle.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SharedFragmentActivity.class, intent).setup().get();
    }

    public static ListView channel(int id) {
        Bundle args = new Bundle();
        // The channel id is passed to NewsFragment under intent_key_id.
        args.putInt("intent_key_id", id);
        return (ListView) open(NewsFragment.class, args).findViewById(R.id.list_view);
    }

    /** 滚到列表底部并停下：列表据此加载下一页 */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // Waits until the last row is actually laid out and visible before reporting the scroll as
        // finished.
        waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // setSelection does not report a scroll state, so the list's private scroll listener is
        // fetched and sent the idle state by hand; that idle state is what starts the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    public static void drag(View view, float fromY, float toY) {
        // All four events share down time t and are 100 ms apart, at x 50. For a drag from 10 to
        // 400, the moves pass through 205 and end at 400 before the finger lifts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pagesRefreshesAndOpensArticle() {
        final ListView list = channel(2);
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1); // 20 篇 + 加载更多
        scrollToEnd(list); // 第 2 页
        // Channel 2 has 23 articles, so page 2 adds 3.
        waitUntil(() -> list.getAdapter().getCount() == 23 + 1);
        // 下拉刷新：回到第 1 页
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        // The drag goes to the list's parent, the pull layout, and the refresh drops the second
        // page.
        drag((View) list.getParent(), 10, 400);
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity article = next();
        TextView collect = (TextView) article.findViewById(R.id.button_collection);
        assertEquals("收藏", collect.getText().toString());
        String url = article.getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        // Row 0 of channel 2 is article 109, which is not collected, so the button offers to
        // collect it.
        assertTrue(url, url.endsWith("article/detail?article_id=109"));
    }

    @Test
    public void emptyChannelAndNoNetworkShowTheirStates() {
        ListView list = channel(34);
        // The empty view sits under the list's grandparent, not under the list itself.
        final View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_view);
        final TextView top = (TextView) empty.findViewById(R.id.empty_text_top);
        waitUntil(() -> "没有找到相应的信息".equals(top.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, channel 2 shows the network error text instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        list = channel(2);
        TextView failed = (TextView) ((View) list.getParent().getParent()).findViewById(R.id.empty_text_top);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error_top_empty_notice), failed.getText().toString());
        // Only the load-more row is in the adapter, with no articles.
        assertEquals(0, list.getAdapter().getCount() - 1);
    }

    @Test
    public void aFailedPageIsAskedAgainAndTheLoadMoreRowOpensNothing() {
        final ListView list = channel(2);
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
        String server = System.getProperty("wuhan.server");
        System.setProperty("wuhan.server", "http://127.0.0.1:1/"); // 第 2 页失败
        scrollToEnd(list);
        final View more = list.getChildAt(list.getChildCount() - 1);
        // After the failed request the load-more row is hidden.
        waitUntil(() -> more.getVisibility() != View.VISIBLE);
        System.setProperty("wuhan.server", server);
        scrollToEnd(list); // 再次加载第 2 页
        // Checked without waiting: the retry shows the load-more row again at once.
        assertEquals(View.VISIBLE, more.getVisibility());
        // Clicking the load-more row while it is loading must start no activity.
        list.performItemClick(more, list.getCount() - 1, 0); // 点正在加载的那一行
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> list.getAdapter().getCount() == 23 + 1);
    }

    @Test
    public void carouselChannelShowsItsCarouselAboveTheArticles() {
        final ListView list = channel(19);
        waitUntil(() -> list.getAdapter().getCount() == 1 + 8 + 1); // 轮播 + 8 篇 + 加载更多
        // Row 0 is the carousel view; it has three pages, and the first page is article 102.
        ViewPager pager = ((NewsCarouselView) list.getChildAt(0)).findViewById(R.id.viewpager_carousel);
        NewsCarouselViewPagerAdapter pages = (NewsCarouselViewPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals("102", pages.getItemObject(0).id);

        // Because of the carousel, the first article is at position 1, and it is article 101.
        list.performItemClick(list.getChildAt(1), 1, 1);
        String url = next().getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        assertTrue(url, url.endsWith("article/detail?article_id=101"));
    }
}
