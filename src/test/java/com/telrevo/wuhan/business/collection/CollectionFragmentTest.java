package com.telrevo.wuhan.business.collection;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.next;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.open;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.data.NewsDataPo;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的收藏（job 9）：收藏过的文章，分页，点开文章（已收藏） */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void listsCollectedArticlesPagesAndOpensOne() throws Exception {
        for (int id = 102; id <= 122; id++) { // 21 篇：第 1 页 20 篇，第 2 页 1 篇
            URL url = new URL(System.getProperty("wuhan.server") + "article/collect?article_id=" + id);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            assertEquals(200, connection.getResponseCode());
        }
        final ListView list = (ListView) open(CollectionFragment.class, null).findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 21 + 1);
        assertEquals("102", ((NewsDataPo.NewsPo) list.getAdapter().getItem(20)).id);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity article = next();
        assertEquals("取消收藏", ((TextView) article.findViewById(R.id.button_collection)).getText().toString());
        String url = article.getFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("load_url");
        assertEquals(System.getProperty("wuhan.server") + "article/detail?article_id=122", url);
    }
}
