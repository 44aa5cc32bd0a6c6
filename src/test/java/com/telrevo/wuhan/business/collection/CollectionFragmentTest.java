package com.telrevo.wuhan.business.collection;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.next;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.open;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的收藏（job 9）：收藏过的文章，点开文章 */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void listsCollectedArticlesAndOpensOne() throws Exception {
        for (String id : new String[]{"102", "105"}) {
            URL url = new URL(System.getProperty("wuhan.server") + "article/collect?article_id=" + id);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            assertEquals(200, connection.getResponseCode());
        }
        final ListView list = (ListView) open(CollectionFragment.class, null).findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2 + 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        String url = next().getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        assertEquals(System.getProperty("wuhan.server") + "article/detail?article_id=102", url);
    }
}
