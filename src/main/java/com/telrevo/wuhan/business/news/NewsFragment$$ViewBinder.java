/*
 * Looks up NewsFragment's root view, pull-to-refresh layout, list and empty-state view by id and
 * assigns them to its fields, casting all but the root. unbind sets all four to null. Since
 * findRequiredView fails on a missing id, each id must exist in the layout, and code that runs
 * after unbind must allow for null fields.
 */
package com.telrevo.wuhan.business.news;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'pullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.viewRoot = null;
    target.pullRefreshLayout = null;
    target.listView = null;
    target.mEmptyView = null;
  }
}
