/*
 * Shows a swipeable intro of two guide images and, once the last page is selected, a button that
 * opens MainActivity and closes this screen. Its fields are filled by the generated ViewBinder.
 * initViewProperty builds the page views, hands that same list to the inner PageAdapter, and hooks
 * a page listener that toggles the button. The adapter adds and removes those exact View objects
 * from the ViewPager rather than creating new ones.
 */
package com.telrevo.wuhan.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @topic 引导页
 */
public class GuideActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.text_guide)
    TextView textGuide;

    private PageAdapter mPageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState,R.layout.activity_guide);

        setForbidFinishActivityGesture(true);

    }

    @Override
    public void initViewProperty() {
        // The adapter starts with an empty list, so getCount is 0 until setViewLists and
        // notifyDataSetChanged run at the end of this method.
        mPageAdapter = new PageAdapter();
        mViewPager.setAdapter(mPageAdapter);
        // A limit of 3 is more than the two pages, so both pages stay attached while swiping.
        mViewPager.setOffscreenPageLimit(3);

        viewLists = new ArrayList<View>();
        View viewGuide1 = View.inflate(this, R.layout.activity_guide_view, null);
        View viewGuide2 = View.inflate(this, R.layout.activity_guide_view, null);
        ImageView imageView1 = (ImageView) viewGuide1.findViewById(R.id.image_guide);
        ImageView imageView2 = (ImageView) viewGuide2.findViewById(R.id.image_guide);
        imageView1.setImageResource(R.drawable.guide_1);
        imageView2.setImageResource(R.drawable.guide_2);

        viewLists.add(viewGuide1);
        viewLists.add(viewGuide2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the button only on the last page: with two views, position 1 makes it
                // visible and position 0 hides it.
                if (viewLists.size() == position + 1) {
                    textGuide.setVisibility(View.VISIBLE);
                } else {
                    textGuide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter keeps this very list object, so both fields point at the same pages.
        mPageAdapter.setViewLists(viewLists);
        mPageAdapter.notifyDataSetChanged();

    }

    /**
     * Reached through the ViewBinder's debouncing click listener; finish keeps the guide off the
     * back stack.
     */
    @OnClick(R.id.text_guide)
    void actionGuide() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {

    }

    /**
     * Assigned in initViewProperty; read by the page listener to find the last position.
     */
    private List<View> viewLists;

    class PageAdapter extends PagerAdapter {


        private List<View> viewLists = new ArrayList<View>();

        public PageAdapter() {
        }

        public void setViewLists(List<View> viewLists) {
            this.viewLists = viewLists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page View itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewLists.get(position), 0);
            // Returns the view as the page key, matching what isViewFromObject compares.
            return viewLists.get(position);
        }
    }
}
