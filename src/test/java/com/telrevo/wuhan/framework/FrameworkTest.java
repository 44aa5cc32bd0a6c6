/*
 * Robolectric tests of the screen-wide swipe gesture. swipe sends a down, a move and an up through
 * the activity over 100 ms at a height of about 200 pixels. A left-to-right swipe finishes an
 * ordinary screen, a right-to-left one does not, and the guide screen ignores the swipe.
 */
package com.telrevo.wuhan.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telrevo.wuhan.business.GuideActivity;
import com.telrevo.wuhan.business.menu.MenuLeftFragment;
import com.telrevo.wuhan.business.news.NewsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    private static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // The move goes to the midpoint, e.g. 135 for a swipe from 20 to 250, with y drifting only
        // a few pixels so the gesture stays horizontal.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 202, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 205, 0));
    }

    @Test
    public void swipeRightClosesTheScreen() {
        Activity activity = NewsFragmentTest.open(MenuLeftFragment.class, null);
        // A right-to-left swipe must leave the screen open; only the opposite direction closes it.
        swipe(activity, 250, 20);
        assertFalse(activity.isFinishing());
        swipe(activity, 20, 250);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideForbidsTheSwipe() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        swipe(guide, 20, 250);
        assertFalse(guide.isFinishing());
    }
}
