/*
 * Covers the collection screen using the helpers in NewsFragmentTest. Before each test, collect21
 * collects 21 articles on the test server, so the list has two pages. The first test checks
 * paging, the newest-first order, and that an opened article shows it is already collected. The
 * second test forces failures in three ways: by pointing the wuhan.server property at an address
 * that cannot be reached, at a reply without data, or by removing the active network. After each
 * failure it checks that the load can be repeated. Each change to the property is undone before
 * the next step.
 */
package com.telrevo.wuhan.business.collection;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.drag;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.next;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.open;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.data.NewsDataPo;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 我的收藏：收藏过的文章，分页，点开文章（已收藏） */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** 收藏 21 篇：第 1 页 20 篇，第 2 页 1 篇 */
    private void collect21() throws Exception {
        // Ids 102 to 122 inclusive are 21 articles, one more than a page of 20. Every post must
        // answer with the success message.
        for (int id = 102; id <= 122; id++) {
            assertTrue(server.post("article/collect?article_id=" + id).contains("收藏成功"));
        }
    }

    @Test
    public void listsCollectedArticlesPagesAndOpensOne() throws Exception {
        collect21();
        final ListView list = (ListView) open(CollectionFragment.class, null).findViewById(R.id.list_view);
        // The extra row after the 20 articles is the load-more row.
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 21 + 1);
        // Position 20 holds id 102, the first article collected, so the list runs from the latest
        // collection backwards; position 0 is 122.
        assertEquals("102", ((NewsDataPo.NewsPo) list.getAdapter().getItem(20)).id);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity article = next();
        assertEquals("取消收藏", ((TextView) article.findViewById(R.id.button_collection)).getText().toString());
        String url = article.getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        // The article address is the wuhan.server property followed by the detail path with the id
        // of row 0.
        assertEquals(System.getProperty("wuhan.server") + "article/detail?article_id=122", url);
    }

    /** 第 2 页出错后再滚到底部重试；下拉刷新遇到无 data 的应答或无网络后，圆圈停下，可再下拉 */
    @Test
    public void failedPageAndFailedRefreshesCanBeRetried() throws Exception {
        collect21();
        Activity screen = open(CollectionFragment.class, null);
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The list's parent is the pull layout, and its private progressBar field is the refresh
        // spinner whose visibility is checked.
        PullRefreshLayout pull = (PullRefreshLayout) list.getParent();
        View spinner = ReflectionHelpers.getField(pull, "progressBar");
        // The fragment's private isLoading field shows when a failed request has been handled.
        Object fragment = screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
        // The server address is read back from the property before each change, so it can be
        // restored.
        String server = System.getProperty("wuhan.server");
        System.setProperty("wuhan.server", "http://127.0.0.1:1/"); // 连不上
        scrollToEnd(list);
        // After the failed page the count stays at 21.
        waitUntil(() -> !(Boolean) ReflectionHelpers.getField(fragment, "isLoading"));
        System.setProperty("wuhan.server", server);
        // A second scroll to the bottom asks for page 2 again, and this time it arrives.
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 21 + 1);

        list.setSelection(0);
        // The list must be at its top before a downward drag counts as a refresh.
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        System.setProperty("wuhan.server", server + "version/check?to="); // code 200 而没有 data 的应答
        drag(pull, 10, 400);
        waitUntil(() -> !(Boolean) ReflectionHelpers.getField(fragment, "isLoading"));
        // The spinner is hidden once the reply without data has been handled.
        assertEquals(View.GONE, spinner.getVisibility());
        System.setProperty("wuhan.server", server);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(pull, 10, 400);
        // Checked without waiting: with no active network the refresh stops at once.
        assertEquals(View.GONE, spinner.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        drag(pull, 10, 400);
        // With the network back, the refresh reloads only the first page, so the count is 20 plus
        // the load-more row.
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
    }
}
