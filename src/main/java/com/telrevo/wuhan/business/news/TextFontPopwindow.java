/*
 * Bottom popup for choosing article text size on a three-stop slider and for switching between day
 * and night mode. When a touch is released, the slider snaps to 1, 50 or 100. After a click it
 * snaps 300 ms later. Each position change reports a scale factor through SliderChangeCallBack.
 * The day and night icons report 0 or 1 through NightModeChangeCallBack, which is null-checked and
 * may be set after construction. Any clicked item then dismisses the popup, and so does a touch
 * released above pop_layout.
 */
package com.telrevo.wuhan.business.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.support.widget.slidebar.Slider;

public class TextFontPopwindow extends PopupWindow
{

    private View mMenuView;

    private ImageView imageDay, imageNight;
    private Slider slider;
    private TextView textOk;

    /**
     * Called on every slider position change, including the snaps made on touch release and after
     * a click.
     */
    public SliderChangeCallBack callBack;
    public NightModeChangeCallBack nightModeChangeCallBack;

    public void setNightModeChangeCallBack(NightModeChangeCallBack nightModeChangeCallBack)
    {
        this.nightModeChangeCallBack = nightModeChangeCallBack;
    }

    public TextFontPopwindow(Activity context, SliderChangeCallBack callBack)
    {
        super(context);

        this.callBack = callBack;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_text_font_popwindow, null);

        imageDay = (ImageView) mMenuView.findViewById(R.id.image_day);
        imageNight = (ImageView) mMenuView.findViewById(R.id.image_night);
        slider = (Slider) mMenuView.findViewById(R.id.slider_sl_discrete);
        textOk = (TextView) mMenuView.findViewById(R.id.text_ok);

        imageDay.setOnClickListener(itemsOnClick);
        imageNight.setOnClickListener(itemsOnClick);
        textOk.setOnClickListener(itemsOnClick);

        // The label comes from slider.getValue(), not from the argument. Values 0–25 show 小, 26–74
        // show 中 and 75 or more show 大. A negative value shows an empty label.
        slider.setValueDescriptionProvider(new Slider.ValueDescriptionProvider()
        {
            @Override
            public String getDescription(int i)
            {
                int value = slider.getValue();

                String result = "";
                if (value >= 0 && value <= 25)
                    result = "小";
                else if (value > 25 && value < 75)
                    result = "中";
                else if (value >= 75)
                    result = "大";

                return result;
            }
        });
        slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener()
        {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue)
            {
                // Only the snap targets have their own factor: 1 gives 0.8 and 100 gives 1.6.
                // Every other value, such as 50 or an intermediate 37 while dragging, gives 1.2.
                if (callBack != null)
                {
                    float newValueDetail = 1.2f;
                    if (newValue == 1)
                        newValueDetail = 0.8f;
                    if (newValue == 100)
                        newValueDetail = 1.6f;

                    callBack.callBack(newValueDetail);
                }
            }
        });
        slider.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // On release the value snaps to its bucket: 10 becomes 1, 30 becomes 50 and 80
                // becomes 100. Returning false lets the slider handle the touch itself as well.
                int action = motionEvent.getAction();
                if (android.view.MotionEvent.ACTION_UP == action)
                {
                    int value = slider.getValue();

                    if (value >= 0 && value <= 25)
                        slider.setValue(1, true);
                    else if (value > 25 && value < 75)
                        slider.setValue(50, true);
                    else if (value >= 75)
                        slider.setValue(100, true);
                }

                return false;
            }
        });
        slider.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Uses the same snapping as on touch release, delayed 300 ms.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int value = slider.getValue();

                        if (value >= 0 && value <= 25)
                            slider.setValue(1, true);
                        else if (value > 25 && value < 75)
                            slider.setValue(50, true);
                        else if (value >= 75)
                            slider.setValue(100, true);
                    }
                }, 300);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {

                // The top of pop_layout is in mMenuView's coordinates, the same space as
                // event.getY(). Releasing a touch above it dismisses the popup. Returning true
                // consumes every touch on the backdrop.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    // 为弹出窗口实现监听类
    View.OnClickListener itemsOnClick = new View.OnClickListener()
    {

        // This field is initialized before the constructor body runs, so it is already non-null
        // when the constructor registers it. The OK text falls to default, so every clicked item
        // ends with dismiss().
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.image_day:
                {
                    if (nightModeChangeCallBack != null)
                    {
                        nightModeChangeCallBack.callBack(0);
                    }

                    break;
                }
                case R.id.image_night:
                {
                    if (nightModeChangeCallBack != null)
                    {
                        nightModeChangeCallBack.callBack(1);
                    }
                    break;
                }
                default:
                    break;
            }

            dismiss();
        }

    };

    /**
     * 0 means day and 1 means night.
     */
    public interface NightModeChangeCallBack
    {
        void callBack(int value);
    }

    /**
     * Receives the text scale factor: 0.8, 1.2 or 1.6.
     */
    public interface SliderChangeCallBack
    {
        void callBack(float value);
    }
}
