/*
 * Renders a list of categories as tappable pill-shaped text tabs inside a container from an
 * inflated layout. Each tab's look follows the category's checked state. A tap posts a sort-change
 * event carrying the category id on the default EventBus, so subscribers rather than this view
 * react to the choice. setTabContents rebuilds all tabs each time.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.category.bean.CategoryPo;
import com.telrevo.wuhan.framework.event.SortChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewsTabViewHolder extends LinearLayout {

    private LinearLayout layoutTab;

    public NewsTabViewHolder(Context context) {
        super(context);
        // Every constructor inflates before initView, because initView looks up the tab container
        // in that layout.
        inflate(context, R.layout.view_holder_news_tab, this);
        initView(context);
    }

    public NewsTabViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_holder_news_tab, this);
        initView(context);
    }

    public NewsTabViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_holder_news_tab, this);
        initView(context);
    }

    /**
     * The holder itself stacks vertically; the tabs go into layoutTab.
     */
    private void initView(Context context) {
        layoutTab = (LinearLayout) findViewById(R.id.layout_tab);
        setOrientation(VERTICAL);
    }

    /**
     * Builds one tab but does not add it; the caller places it.
     */
    public TextView addTabView(final CategoryPo categoryPo) {
        TextView mTitle = new TextView(getContext());
        mTitle.setText(categoryPo.name);

        float fontSize = 13;
        mTitle.setTextSize(fontSize);

        mTitle.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        mTitle.setPadding(24, 4, 24, 4);
        mTitle.setClickable(true);
        // A checked category gets the selected drawable and white text; others get the normal
        // drawable and gray text.
        if(categoryPo.isChecked()){
            mTitle.setBackgroundResource(R.drawable.round_border_btn_gray_bg_6radius_selected);
            mTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            mTitle.setBackgroundColor(getContext().getResources().getColor(R.color.colorTranslucent));
            mTitle.setBackgroundResource(R.drawable.round_border_btn_gray_bg_6radius_normal);
            mTitle.setTextColor(getContext().getResources().getColor(R.color.gray_mmm));
        }

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string, e.g. id 5 becomes "5".
                EventBus.getDefault().post(new SortChangeEvent(String.valueOf(categoryPo.id)));
            }
        });
        return mTitle;
    }

    public void setTabContents(List<CategoryPo> data){
        // Old tabs are removed before the empty check, so a null or empty list leaves no tabs.
        layoutTab.removeAllViews();
        if(data == null || data.size() <= 0) return;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(2 , 3 , 2 , 3);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(8,8,2,8);


        // Tabs are added in list order with 8 px margins on the left, top and bottom and 2 px on
        // the right.
        for(int i = 0; i < data.size();i++){
            TextView textView = addTabView(data.get(i));
            layoutTab.addView(textView, textParams);
        }
    }
}
