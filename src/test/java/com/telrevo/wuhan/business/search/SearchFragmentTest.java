package com.telrevo.wuhan.business.search;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static com.telrevo.wuhan.business.news.NewsFragmentTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 搜索（job 8）：空关键字被拒、结果、历史标签、点标签再搜 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void searchesKeepsHistoryAndSearchesATag() {
        Activity search = open(SearchFragment.class, null);
        EditText input = (EditText) search.findViewById(R.id.text_search);
        final ListView list = (ListView) search.findViewById(R.id.list_view);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.tag_group);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());

        input.setText("纪委");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getCount() == 6 + 1);
        input.setText("公开曝光");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("中央纪委公开曝光六起违纪问题", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());

        input.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_history).getVisibility());
        assertEquals("公开曝光", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("纪委", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("纪委", input.getText().toString());
        waitUntil(() -> list.getAdapter().getCount() == 6 + 1);
    }
}
