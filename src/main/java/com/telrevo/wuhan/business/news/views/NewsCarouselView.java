/*
 * A news carousel that pages poster images in an auto-scrolling pager with a circle indicator and
 * a caption line. initView inflates and binds the layout and installs a click handler and a
 * page-change handler. setCarouselData must be called before pages change: it stores the list,
 * attaches a fresh adapter and starts scrolling. A tap opens the item's url in a web fragment, and
 * each page change updates the caption and tells an optional listener.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.NewsWebFragment;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.StringUtil;
import com.telrevo.wuhan.support.widget.autoscrollviewpager.AutoScrollViewPager;
import com.telrevo.wuhan.support.widget.autoscrollviewpager.CirclePageIndicator;

import java.util.List;

public class NewsCarouselView extends RelativeLayout {

    /**
     * The constructor's context, used for the adapter and for starting the detail activity.
     */
    private Context mContext;

    @Bind(R.id.viewpager_carousel)
    AutoScrollViewPager                   mViewPager;
    @Bind(R.id.circleIndicator)
    CirclePageIndicator                   mIndicator;
    @Bind(R.id.view_tips)
    LinearLayout viewTips;
    @Bind(R.id.text_news_tip)
    TextView textTips;

    private NewsCarouselViewPagerAdapter  mPageAdapter;
    /**
     * The same list given to the adapter; the page-change handler indexes it by position.
     */
    private List<NewsDataPo.NewsPo>           data;

    /**
     * Auto-scroll interval in milliseconds (4 * 1000 = 4000).
     */
    private final static int TIME = 4 * 1000;

    private OnPageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public NewsCarouselView(Context context) {
        super(context);
        initView(context);
    }

    public NewsCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCarouselData(List<NewsDataPo.NewsPo> data) {
        this.data = data;
        // Replaces the adapter made in initView, so the click handler, which reads mPageAdapter at
        // click time, looks up items in this list.
        mPageAdapter = new NewsCarouselViewPagerAdapter(mContext);
        mPageAdapter.setData(data);
        mViewPager.setAdapter(mPageAdapter);
        // The indicator is bound to the pager only here, so it does not track pages until data is
        // set.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSnap(true);
        mViewPager.setScrollFactgor(5);
        mViewPager.setOffscreenPageLimit(2);
        // Scrolling restarts at the 4000 ms interval on every data set.
        mViewPager.startAutoScroll(TIME);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, or the bound fields
     * cannot be found.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.homepage_news_carousel_view, this);
        ButterKnife.bind(this);
        // Placeholder adapter with no data; setCarouselData swaps in the real one.
        mPageAdapter = new NewsCarouselViewPagerAdapter(getContext());
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollViewPager, int position) {
                NewsDataPo.NewsPo tNewsPo = mPageAdapter.getItemObject(position);
                // Items with an empty url ignore the tap.
                if(!StringUtil.isEmpty(tNewsPo.url)){
                    String tApiSecret = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
                    Bundle bundle = new Bundle();
                    // These keys are read by the web fragment to load the page and show its title,
                    // cover and like and collect state.
                    bundle.putString("load_url", tNewsPo.url);
                    bundle.putString("intent_key_id", tNewsPo.id);
                    bundle.putBoolean("is_like", tNewsPo.is_like);
                    bundle.putBoolean("is_collect", tNewsPo.is_collect);
                    bundle.putString("intent_key_avatar", tNewsPo.cover);
                    bundle.putString("intent_key_title", tNewsPo.title);
                    SharedFragmentActivity.startFragmentActivity(mContext, NewsWebFragment.class, bundle);
                }
            }
        });
        // Page changes are observed through the indicator, which is attached to the pager in
        // setCarouselData.
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The caption below is set even when no listener is registered.
                if (onPageChangeListener != null && data.get(position) != null) {
                    onPageChangeListener.onPageChange(position, data.get(position).text);
                }
                textTips.setText(data.get(position).short_title);
            }
        });
    }

    /**
     * Stopping first keeps repeated calls from starting the timer twice.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        mViewPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        mViewPager.stopAutoScroll();
    }

    public interface OnPageChangeListener {
        void onPageChange(int position, String value);
    }
}
