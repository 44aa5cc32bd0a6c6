/*
 * Connects the report query result fragment's view fields to views in a layout by id, and later
 * releases them. bind looks up each required view in source through the Finder, casts it to the
 * field's declared type and assigns it to the target. unbind sets the same ten fields back to
 * null, so the fragment's view references exist only between a bind call and the matching unbind
 * call.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class ReportQueryResultFragment$$ViewBinder<T extends ReportQueryResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted field name identifies the missing view in that failure.
    view = finder.findRequiredView(source, R.id.text_report_status, "field 'textReportStatus'");
    target.textReportStatus = finder.castView(view, R.id.text_report_status, "field 'textReportStatus'");
    view = finder.findRequiredView(source, R.id.text_report_type, "field 'textReportType'");
    target.textReportType = finder.castView(view, R.id.text_report_type, "field 'textReportType'");
    view = finder.findRequiredView(source, R.id.text_report_person, "field 'textReportGoalPerson'");
    target.textReportGoalPerson = finder.castView(view, R.id.text_report_person, "field 'textReportGoalPerson'");
    view = finder.findRequiredView(source, R.id.text_report_person_level, "field 'textReportGoalPersonLevel'");
    target.textReportGoalPersonLevel = finder.castView(view, R.id.text_report_person_level, "field 'textReportGoalPersonLevel'");
    view = finder.findRequiredView(source, R.id.text_report_content, "field 'textReportContent'");
    target.textReportContent = finder.castView(view, R.id.text_report_content, "field 'textReportContent'");
    // viewRealInfo is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.view_real_info, "field 'viewRealInfo'");
    target.viewRealInfo = view;
    view = finder.findRequiredView(source, R.id.text_report_real_name, "field 'textRealName'");
    target.textRealName = finder.castView(view, R.id.text_report_real_name, "field 'textRealName'");
    view = finder.findRequiredView(source, R.id.text_report_real_tel, "field 'textRealTel'");
    target.textRealTel = finder.castView(view, R.id.text_report_real_tel, "field 'textRealTel'");
    view = finder.findRequiredView(source, R.id.text_report_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_report_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind set is cleared here, so the fragment stops holding views from a layout
    // that is no longer used.
    target.textReportStatus = null;
    target.textReportType = null;
    target.textReportGoalPerson = null;
    target.textReportGoalPersonLevel = null;
    target.textReportContent = null;
    target.viewRealInfo = null;
    target.textRealName = null;
    target.textRealTel = null;
    target.textAddress = null;
    target.mGridView = null;
  }
}
