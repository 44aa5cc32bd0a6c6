/*
 * Robolectric tests for the top-news list. setUp adds a TopNewsFragment to a bare activity and
 * takes the NewsAdapter out of the ListView's HeaderViewListAdapter. It then waits until the test
 * server's data fills more than two rows. The tests check the row order, tab switching that leaves
 * a second hidden channel alone, opening a vote article, carousel paging, and recovery after
 * failed page and ad requests. articleIds keeps only adapter items of type 0, so article lists can
 * be compared apart from the other rows, and tearDown destroys the shared activity after each
 * test.
 */
package com.telrevo.wuhan.business.news.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baoyz.widget.PullRefreshLayout;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.CategoryDataModel;
import com.telrevo.wuhan.business.RukouActivity;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.news.NewsFragmentTest;
import com.telrevo.wuhan.business.news.TopNewsFragment;
import com.telrevo.wuhan.support.widget.autoscrollviewpager.AutoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopNewsViewsTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private ActivityController<Activity> controller;
    private ListView listView;
    private NewsAdapter adapter;

    @Before
    public void setUp() {
        CategoryDataModel.handleNoNetData();
        TopNewsFragment fragment = new TopNewsFragment();
        fragment.setTypeId("19");
        // 用户点过屏幕后处于触摸模式, 列表不会为了选中的底部视图而滚动
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() takes the activity through create, start and resume, so the fragment transaction
        // below can run at once with commitNow.
        controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listView = fragment.getView().findViewById(R.id.list_view);
        // The list's adapter is a HeaderViewListAdapter wrapper, so the NewsAdapter that holds the
        // items has to be unwrapped to read them.
        adapter = (NewsAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Loading is asynchronous; without this wait, getChildAt(2) in the tests could be null or
        // the adapter still empty.
        TestSupport.waitUntil(() -> adapter.getCount() > 2 && listView.getChildCount() > 2);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private List<String> articleIds() {
        return articleIds(adapter);
    }

    /**
     * Static overload taking an adapter, so the hidden second fragment's list can be read the same
     * way.
     */
    private static List<String> articleIds(NewsAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).type == 0) {
                ids.add(adapter.getItem(i).id);
            }
        }
        return ids;
    }

    @Test
    public void showsCarouselTabsAndArticles_aTabReloadsTheList() {
        assertEquals(NewsCarouselView.class, listView.getChildAt(0).getClass());
        NewsTabViewHolder tabs = (NewsTabViewHolder) listView.getChildAt(1);
        assertEquals(ViewHolderNewsItem.class, listView.getChildAt(2).getClass());
        assertEquals(List.of("101", "102", "103", "104"), articleIds());

        // 另一频道（专题）已打开但隐藏，如 MainActivity 所做：要闻的子标签不改它的列表
        TopNewsFragment topic = new TopNewsFragment();
        topic.setTypeId("7");
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, topic).hide(topic).commitNow();
        ListView topicList = topic.getView().findViewById(R.id.list_view);
        NewsAdapter topicAdapter = (NewsAdapter) ((HeaderViewListAdapter) topicList.getAdapter()).getWrappedAdapter();
        // The hidden channel must finish its own load first; only then does its unchanged list
        // after the tab click prove the click left it alone.
        TestSupport.waitUntil(() -> articleIds(topicAdapter).equals(List.of("139")));

        ViewGroup tabRow = tabs.findViewById(R.id.layout_tab);
        assertEquals("湖北", ((TextView) tabRow.getChildAt(1)).getText().toString());
        // Clicking the second tab in the row reloads the main list with that tab's articles.
        tabRow.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> articleIds().equals(List.of("105", "106"))
                && !(Boolean) ReflectionHelpers.getField(topic, "isLoading"));
        assertEquals(List.of("139"), articleIds(topicAdapter));
        assertEquals(1, adapter.getItem(0).type);
    }

    @Test
    public void aVoteArticleOpensTheVotingEntry() {
        User.getInsstance().userBean = new UserBean();
        // Adapter positions 0 and 1 hold the carousel and tab rows, so the article at index 0 of
        // articleIds, "101", sits at position 0 + 2 = 2.
        int position = articleIds().indexOf("101") + 2;
        assertEquals(1, adapter.getItem(position).function_type);
        listView.performItemClick(listView.getChildAt(position), position, position);
        assertEquals(RukouActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carouselPagesByItselfAndATapOpensTheArticle() {
        AutoScrollViewPager pager = listView.getChildAt(0).findViewById(R.id.viewpager_carousel);
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper's clock by 4 seconds lets the pager's auto-scroll fire once,
        // moving it from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the page now shown, which
        // is page 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("105", intent.getBundleExtra("intent_key_fragment_args").getString("intent_key_id"));
    }

    @Test
    public void aFailedPageIsAskedAgain_aFailedAdListDoesNotDoubleTheRefresh() {
        // The first top tab's id is changed before the new fragment is created, so the fragment
        // reads the changed id when it loads.
        CategoryDataModel.getTopTabdata().get(0).id = 2; // 子栏目有 23 篇：两页
        TopNewsFragment news = new TopNewsFragment();
        news.setTypeId("19");
        controller.get().getFragmentManager().beginTransaction().replace(android.R.id.content, news).commitNow();
        ListView list = news.getView().findViewById(R.id.list_view);
        NewsAdapter items = (NewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A first page yields 20 articles, leaving 3 for page 2.
        TestSupport.waitUntil(() -> articleIds(items).size() == 20);
        // The original address is kept so it can be put back after each failing request.
        String server = System.getProperty("wuhan.server");

        System.setProperty("wuhan.server", "http://127.0.0.1:9/"); // 第 2 页遇上网络错误
        NewsFragmentTest.scrollToEnd(list);
        // The address is put back right after the scroll that sends the page-2 request, so the
        // second scroll below reaches the test server again.
        System.setProperty("wuhan.server", server);
        // The failed load has to clear isLoading before the next scroll can ask for page 2 again.
        TestSupport.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(news, "isLoading"));
        NewsFragmentTest.scrollToEnd(list);
        // The retried page 2 adds its 3 articles: 20 + 3 = 23.
        TestSupport.waitUntil(() -> articleIds(items).size() == 23);

        System.setProperty("wuhan.server", "http://127.0.0.1:9/"); // 下拉刷新时广告请求失败
        // The PullRefreshLayout's private listener is called through reflection, which runs the
        // same refresh a pull gesture starts.
        ReflectionHelpers.<PullRefreshLayout.OnRefreshListener>getField(news.getView().findViewById(R.id.swipeRefreshLayout), "listener").onRefresh();
        System.setProperty("wuhan.server", server);
        TestSupport.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(news, "isRefresh"));
        // After the refresh the list holds exactly the 20 first-page articles, not twice that,
        // with one type-2 row ahead of them.
        assertEquals(20, articleIds(items).size());
        assertEquals(2, items.getItem(0).type);
        assertEquals(0, items.getItem(1).type);
    }
}
