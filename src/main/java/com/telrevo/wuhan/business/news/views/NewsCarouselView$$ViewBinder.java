/*
 * Wires the carousel's four child views to its fields by resource id. On unbind it clears them
 * again so the views can be released.
 */
package com.telrevo.wuhan.business.news.views;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class NewsCarouselView$$ViewBinder<T extends com.telrevo.wuhan.business.news.views.NewsCarouselView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist in the inflated layout, or the lookup fails with the quoted
   * field name; the cast then checks it matches the field type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_carousel, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_carousel, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.circleIndicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.view_tips, "field 'viewTips'");
    target.viewTips = finder.castView(view, R.id.view_tips, "field 'viewTips'");
    view = finder.findRequiredView(source, R.id.text_news_tip, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.text_news_tip, "field 'textTips'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.viewTips = null;
    target.textTips = null;
  }
}
