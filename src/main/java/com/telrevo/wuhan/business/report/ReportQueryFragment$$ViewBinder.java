/*
 * Binds ReportQueryFragment's search field and query button, and makes a debounced click on that
 * button call actionQuery. The same view fills textQuery and carries the click handler. unbind
 * nulls both fields so the fragment holds no destroyed views.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class ReportQueryFragment$$ViewBinder<T extends com.telrevo.wuhan.business.report.ReportQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    // The quoted text names both the field and the method, so an error for a missing id names
    // both.
    view = finder.findRequiredView(source, R.id.button_report_query, "field 'textQuery' and method 'actionQuery'");
    target.textQuery = finder.castView(view, R.id.button_report_query, "field 'textQuery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.actionQuery();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.textSearch = null;
    target.textQuery = null;
  }
}
