/*
 * A touch-driven slider for an integer from 0 to 100, drawn as a horizontal track with a round
 * thumb and an optional label above it. Every change, from code or from a touch, goes through the
 * private setValue, which clamps the value, ignores repeats, moves the thumb (at once or with an
 * animation) and then notifies the listener. The stored value and the drawn thumb position are
 * kept apart, so onDraw follows thumbPosition while getValue already reports the new target. Touch
 * x is converted to a value using the same padded track bounds that onDraw uses.
 */
package com.telrevo.wuhan.support.widget.slidebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrevo.wuhan.R;

/**
 * 离散滑块: 取值 0~100, 点击或拖动改变取值, 滑块上方显示取值描述
 */
public class Slider extends View {

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 100;

    private int value = 50;          // 默认居中(中号字体)
    /**
     * Fraction from 0 to 1 along the track where the thumb is drawn; the start value 0.5 matches
     * positionOf(50), and during an animation it trails the stored value.
     */
    private float thumbPosition = 0.5f;
    private float density;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueDescriptionProvider valueDescriptionProvider;
    private OnPositionChangeListener onPositionChangeListener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        setClickable(true);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value, boolean animate) {
        setValue(value, animate, false);
    }

    public void setValueDescriptionProvider(ValueDescriptionProvider valueDescriptionProvider) {
        this.valueDescriptionProvider = valueDescriptionProvider;
        invalidate();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    private float positionOf(int v) {
        // Maps a value to its track fraction, e.g. 25 gives 25 / 100 = 0.25.
        return (v - MIN_VALUE) / (float) (MAX_VALUE - MIN_VALUE);
    }

    private void setValue(int newValue, boolean animate, boolean fromUser) {
        // Out-of-range input is clamped, e.g. 130 becomes 100; an unchanged value then returns
        // early, so repeated moves over one value neither redraw nor call the listener.
        newValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        int oldValue = value;
        if (newValue == oldValue) {
            return;
        }
        value = newValue;
        float newPos = positionOf(newValue);
        if (animate) {
            // The animation starts from the thumb's current drawn position rather than from the
            // old value, so a move that begins mid-animation continues from where the thumb is.
            ValueAnimator animator = ValueAnimator.ofFloat(thumbPosition, newPos);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbPosition = newPos;
            invalidate();
        }
        // The listener runs right away, before any animation ends; newPos is the target fraction,
        // not the thumb's current place.
        if (onPositionChangeListener != null) {
            onPositionChangeListener.onPositionChanged(this, fromUser, positionOf(oldValue), newPos, oldValue, newValue);
        }
    }

    private float trackLeft() {
        // Both track ends are inset 12dp inside the padding, which leaves room for the thumb,
        // whose radius is at most 10dp.
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // 按下的位置即取值, 与拖动一样处理
            case MotionEvent.ACTION_MOVE:
                float width = trackRight() - trackLeft();
                // Example: track width 300px and a touch 75px right of trackLeft give 0.25, which
                // rounds to 25; touches past either end give a fraction outside 0 to 1, which
                // setValue clamps, and a zero width before layout gives 0.
                float position = width <= 0 ? 0 : (event.getX() - trackLeft()) / width;
                setValue(Math.round(MIN_VALUE + position * (MAX_VALUE - MIN_VALUE)), false, true);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Consuming every action while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 200dp wide and 56dp high plus vertical padding when the parent leaves the
        // size open.
        setMeasuredDimension(getDefaultSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight();
        // The track sits two thirds of the way down the content area, leaving the upper part for
        // the label; e.g. 56dp with no padding puts it at about 37.3dp.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 2 / 3f;
        float thumbX = left + (right - left) * thumbPosition;
        paint.setStrokeWidth(2 * density);
        paint.setColor(getResources().getColor(R.color.gray_mmmm));
        // Gray covers the part right of the thumb and red the part left of it; the thumb is then
        // drawn in the same red, 10dp across when pressed and 8dp otherwise.
        canvas.drawLine(thumbX, centerY, right, centerY, paint);
        paint.setColor(getResources().getColor(R.color.color_red_ff6161));
        canvas.drawLine(left, centerY, thumbX, centerY, paint);
        canvas.drawCircle(thumbX, centerY, (isPressed() ? 10 : 8) * density, paint);
        if (valueDescriptionProvider != null) {
            // The label comes from value rather than thumbPosition, so during an animation it
            // already shows the target; it is centred on the thumb, 16dp above the track.
            canvas.drawText(valueDescriptionProvider.getDescription(value), thumbX, centerY - 16 * density, paint);
        }
    }

    public interface ValueDescriptionProvider {
        String getDescription(int value);
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }
}
