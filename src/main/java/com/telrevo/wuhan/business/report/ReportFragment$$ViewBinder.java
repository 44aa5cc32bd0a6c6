/*
 * Connects ReportFragment's layout to its click handlers. bind finds the two report buttons in
 * source and gives each a ButterKnife DebouncingOnClickListener, which drops rapid repeat taps and
 * then calls actionReportNeed or actionReportQuery on the target.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class ReportFragment$$ViewBinder<T extends com.telrevo.wuhan.business.report.ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // handler in that error.
    view = finder.findRequiredView(source, R.id.button_report_need, "method 'actionReportNeed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.actionReportNeed();
        }
      });
    view = finder.findRequiredView(source, R.id.button_report_query, "method 'actionReportQuery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.actionReportQuery();
        }
      });
  }

  /**
   * Left empty because bind stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
