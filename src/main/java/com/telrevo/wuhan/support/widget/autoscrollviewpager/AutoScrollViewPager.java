/*
 * ViewPager that moves forward one page on a timer and wraps back to the first page after the
 * last. A main-thread handler reposts scrollTask every interval. Touching the pager pauses the
 * timer and lifting the finger restarts it. A tap that barely moves reports the current page to
 * OnPageClickListener. setScrollFactgor changes how long the page animation takes by swapping in a
 * scroller that scales durations.
 */
package com.telrevo.wuhan.support.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动翻页的ViewPager: 每隔一段时间翻到下一页, 最后一页之后回到第一页; 手指按下时暂停; 点击某页时回调
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 1500;

    private int interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;
    /**
     * Set only when a touch paused a running auto-scroll, so lifting the finger resumes only what
     * the touch stopped.
     */
    private boolean stopByTouch = false;
    private float downX, downY;
    private int touchSlop;
    private DurationScroller scroller;
    private OnPageClickListener onPageClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, page 2 moves to
                // (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposted even when there are fewer than two pages, so the loop keeps running until
            // stopAutoScroll removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        isAutoScroll = true;
        // Removing the task first keeps only one pending task when start is called repeatedly.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 翻页动画时长的倍数, 大于1时翻页变慢
     */
    public void setScrollFactgor(double scrollFactor) {
        if (scroller == null) {
            scroller = new DurationScroller(getContext());
            try {
                // Replaces ViewPager's private scroller through reflection. If that fails, the
                // trace is printed and the pager keeps its own scroller.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scroller.factor = scrollFactor;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (isAutoScroll) {
                    stopByTouch = true;
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an UP within touchSlop of the DOWN point on both axes counts as a tap; a
                // CANCEL never does.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && onPageClickListener != null && getAdapter() != null
                        && getAdapter().getCount() > 0
                        && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                if (stopByTouch) {
                    stopByTouch = false;
                    startAutoScroll();
                }
                break;
        }
        // The event is always passed on, so swiping still works while the timer is paused.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager autoScrollViewPager, int position);
    }

    /**
     * 按倍数放大翻页动画时长的Scroller
     */
    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    // Quintic ease-out, (t - 1)^5 + 1: fast at the start, slow at the end. At t =
                    // 0.5 it is already 0.96875.
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // ViewPager chooses its own duration, which is scaled here: factor 2 turns a 400 ms
            // animation into 800 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
