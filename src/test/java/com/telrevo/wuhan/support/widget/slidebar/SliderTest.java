/*
 * Robolectric test that feeds raw touch events to the font Slider inside TextFontPopwindow and
 * checks both the slider value and the scale the popup passes to its callback. The popup is never
 * shown, so the slider is measured and laid out at 400×100 by hand, which gives the touches a
 * width to map onto. The value starts at 50, a tap at the right edge gives 100, and a drag to the
 * left edge reads 0 while the finger is still down.
 */
package com.telrevo.wuhan.support.widget.slidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.TextFontPopwindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is fixed at 10, inside the 100-pixel height; the last argument is the meta state, here
        // none.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void tapAndDragChangeTheFontSize() {
        float[] font = {0};
        TextFontPopwindow popwindow = new TextFontPopwindow(Robolectric.setupActivity(Activity.class), value -> font[0] = value);
        Slider slider = popwindow.getContentView().findViewById(R.id.slider_sl_discrete);
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 100);
        assertEquals(50, slider.getValue());

        // 点击最右端: 大号字体
        touch(slider, MotionEvent.ACTION_DOWN, 399);
        touch(slider, MotionEvent.ACTION_UP, 399);
        assertEquals(100, slider.getValue());
        assertEquals(1.6f, font[0], 0.001f);

        // 拖到最左端后松手: 弹窗把取值落到1, 小号字体
        touch(slider, MotionEvent.ACTION_DOWN, 399);
        touch(slider, MotionEvent.ACTION_MOVE, 1);
        assertEquals(0, slider.getValue());
        touch(slider, MotionEvent.ACTION_UP, 1);
        assertEquals(1, slider.getValue());
        assertEquals(0.8f, font[0], 0.001f);
    }
}
