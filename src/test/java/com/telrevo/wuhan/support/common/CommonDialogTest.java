/*
 * Robolectric tests of how CommonDialog lays itself out once shown. With both buttons set, the
 * title and content show their text, the left button and the divider between the buttons are
 * visible, and a click on the right button reaches its listener. With only the right button and an
 * empty title, the title line, the left button and the divider are all gone. Each test builds its
 * own dialog on the test instance's activity.
 */
package com.telrevo.wuhan.support.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telrevo.wuhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * setup() creates and resumes a real activity, so the dialog has a window to attach to; JUnit
     * makes a new instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonsAreDividedAndClick() {
        // A one-element array lets the anonymous listener set a flag that the test reads after the
        // click.
        final boolean[] clicked = new boolean[1];
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContent("确定退出登录？");
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        dialog.show();

        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("确定退出登录？", text(dialog, R.id.tv_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_btn_div).getVisibility());
        // btn2 is the right button, as the text check in the second test also shows, so this click
        // must run the listener given to setRightButton.
        dialog.findViewById(R.id.btn2).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void oneButtonHasNoDividerAndNoTitleHidesTheLine() {
        CommonDialog dialog = new CommonDialog(activity);
        // The title is an empty string rather than never set; this is the case in which the test
        // expects the line view to be hidden.
        dialog.setTitle("");
        dialog.setContent("已是最新版本");
        dialog.setRightButton("知道了", null);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_btn_div).getVisibility());
        assertEquals("知道了", text(dialog, R.id.btn2));
    }
}
