package com.telrevo.wuhan.support.widget.tagview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagGroupTest {

    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void showsTagsInRowsAndAClickReportsTheTag() {
        TagGroup tagGroup = new TagGroup(RuntimeEnvironment.getApplication(), null);
        String[] clicked = {null};
        tagGroup.setOnTagClickListener(tag -> clicked[0] = tag);
        tagGroup.setTags("反腐", "巡察", "扶贫");
        assertEquals(3, tagGroup.getChildCount());

        layout(tagGroup, 2000);
        assertEquals(tagGroup.getChildAt(0).getTop(), tagGroup.getChildAt(2).getTop());
        assertTrue(tagGroup.getChildAt(1).getLeft() > tagGroup.getChildAt(0).getRight());
        // 太窄时每个标签各占一行
        layout(tagGroup, 1);
        assertTrue(tagGroup.getChildAt(1).getTop() > tagGroup.getChildAt(0).getBottom());

        tagGroup.getChildAt(1).performClick();
        assertEquals("巡察", clicked[0]);
    }
}
