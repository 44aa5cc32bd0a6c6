/*
 * Fills ReportListFragment's four annotated view fields from source and clears them again in
 * unbind. Each field is found with findRequiredView, which fails if the id is missing. castView
 * then converts it to the field's declared type, naming the field in the error if the type does
 * not match.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class ReportListFragment$$ViewBinder<T extends com.telrevo.wuhan.business.report.ReportListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mCustomActionBar, "field 'mCustomActionBar'");
    target.mCustomActionBar = finder.castView(view, R.id.mCustomActionBar, "field 'mCustomActionBar'");
    // The pullRefreshLayout field is bound to the swipeRefreshLayout id, so the layout and the
    // field keep different names.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'pullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment holds no destroyed views once unbind has run.
    target.mCustomActionBar = null;
    target.pullRefreshLayout = null;
    target.listView = null;
    target.mEmptyView = null;
  }
}
