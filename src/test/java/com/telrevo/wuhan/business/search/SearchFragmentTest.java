/*
 * Robolectric test of the search fragment, opened through NewsFragmentTest.open against the test
 * server. A single test enters keywords through the editor's search action and reads results from
 * the list adapter and the empty view. It then clears the field to show the history tags, whose
 * order assertTags checks.
 */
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

/** 搜索：空关键字被拒、结果、含空格的关键字、历史标签、点标签再搜 */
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

        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does; with no
        // text the search is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());

        input.setText("纪委");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter count is written as the expected matches plus one, so six matches give 7.
        waitUntil(() -> list.getAdapter().getCount() == 6 + 1);
        input.setText("公开曝光");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("中央纪委公开曝光六起违纪问题", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        // 无标题含“作风 整治”：整个关键字（含空格）到达服务器，而非只有“作风”
        final TextView notFound = (TextView) search.findViewById(R.id.empty_view).findViewById(R.id.empty_text_top);
        input.setText("作风 整治");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "没有找到相应的信息".equals(notFound.getText().toString()));

        input.setText("");
        // Clearing the field brings back the history view with its tags.
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_history).getVisibility());
        // The newest keyword comes first, and the spaced keyword is stored whole as one tag.
        assertTags(tags, "作风 整治", "公开曝光", "纪委");
        // Tag 2 is the oldest keyword; tapping it fills the field and searches again.
        tags.getChildAt(2).performClick();
        assertEquals("纪委", input.getText().toString());
        waitUntil(() -> list.getAdapter().getCount() == 6 + 1);
        // 再搜的关键字仍只一条，移到最前
        input.setText("");
        assertTags(tags, "纪委", "作风 整治", "公开曝光");
    }

    private static void assertTags(ViewGroup tags, String... expected) {
        // The count is checked first, so a missing or extra tag fails before the order is
        // compared.
        assertEquals(expected.length, tags.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) tags.getChildAt(i)).getText().toString());
        }
    }
}
