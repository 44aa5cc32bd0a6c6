/*
 * Lays out category tabs in a grid of three per row directly inside this vertical layout, with no
 * inflated layout. Each tab is a pill-styled text view coloured by the category's checked state. A
 * tap posts a sort-change event with the category id on the default EventBus. setTabContents
 * clears and rebuilds all rows each time it is called.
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
import com.telrevo.wuhan.support.widget.taggroup.TagBaseAdapter;
import com.telrevo.wuhan.support.widget.taggroup.TagCloudLayout;
import com.telrevo.wuhan.support.widget.tagview.TagGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewsTabViewHolder1 extends LinearLayout {

    private List<CategoryPo> categoryTabDatas;
    private TagGroup tagGroup;
    private TagCloudLayout tagCloudLayout;
    private TagBaseAdapter mAdapter;
    private List<String> tags;

    public NewsTabViewHolder1(Context context) {
        super(context);
        initView(context);
    }

    public NewsTabViewHolder1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsTabViewHolder1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Outer padding in raw pixels: 36 left, 20 top, 24 right, 20 bottom.
     */
    private void initView(Context context) {
        setPadding(36 , 20 ,24 , 20);

        setOrientation(VERTICAL);
    }

    /**
     * Same tab build as the single-row holder: the checked state picks the drawable and text
     * colour, and a tap posts the id as a string.
     */
    public TextView addTabView(final CategoryPo categoryPo) {
        TextView mTitle = new TextView(getContext());
        mTitle.setText(categoryPo.name);

        float fontSize = 13;
        mTitle.setTextSize(fontSize);

        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(24, 4, 24, 4);
        mTitle.setClickable(true);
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
                EventBus.getDefault().post(new SortChangeEvent(String.valueOf(categoryPo.id)));
            }
        });
        return mTitle;
    }

    public void setTabContents(List<CategoryPo> data){
        // Removes all rows before the empty check, so a null or empty list leaves the holder
        // blank.
        removeAllViews();
        if(data == null || data.size() <= 0) return;

        // Keeps the list only when it is non-empty; tags starts as a new empty list.
        this.categoryTabDatas = data;
        this.tags = new ArrayList<>();

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(2 , 3 , 2 , 3);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(8,8,2,8);

        // three tabs per row
        LinearLayout horizLL = null;
        for(int i = 0; i < data.size(); i++){
            // A new row starts at indexes 0, 3, 6 and so on. For example, 7 items give rows of 3,
            // 3 and 1.
            if(i % 3 == 0){
                horizLL = new LinearLayout(getContext());
                horizLL.setOrientation(HORIZONTAL);
                horizLL.setLayoutParams(layoutParams);
                addView(horizLL);
            }

            TextView textView = addTabView(data.get(i));
            // horizLL is never null here, because index 0 always creates the first row.
            horizLL.addView(textView, textParams);
        }
    }
}
