/*
 * Wires GuideActivity's views: finds the required view_pager and text_guide views, stores them in
 * the target's fields, and sends clicks on text_guide to actionGuide through a debouncing
 * listener. unbind sets both fields back to null.
 */
package com.telrevo.wuhan.business;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text_guide, "field 'textGuide' and method 'actionGuide'");
    target.textGuide = finder.castView(view, R.id.text_guide, "field 'textGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionGuide();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.textGuide = null;
  }
}
