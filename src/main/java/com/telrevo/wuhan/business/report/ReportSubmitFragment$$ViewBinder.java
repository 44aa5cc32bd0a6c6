/*
 * Binds a ReportSubmitFragment's views to its fields and wires two click handlers, then clears
 * those fields on unbind. bind looks up each id through the Finder, casts the view to the field's
 * declared type, and stores it on the target. The camera and submit buttons get debounced
 * listeners that call actionCamera and actionSubmit. findRequiredView throws when an id is missing
 * from the layout, and the string argument names the field or method for that error message, so
 * every listed id must exist before the fragment can bind.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class ReportSubmitFragment$$ViewBinder<T extends com.telrevo.wuhan.business.report.ReportSubmitFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so its value only matters until the next
		// assignment.
		View view;
		view = finder.findRequiredView(source, R.id.spinner, "field 'spinnerType'");
		target.spinnerType = finder.castView(view, R.id.spinner, "field 'spinnerType'");
		view = finder.findRequiredView(source, R.id.spinner_area_main, "field 'spinnerAreaMain'");
		target.spinnerAreaMain = finder.castView(view, R.id.spinner_area_main, "field 'spinnerAreaMain'");
		view = finder.findRequiredView(source, R.id.spinner_area_sub, "field 'spinnerAreaSub'");
		target.spinnerAreaSub = finder.castView(view, R.id.spinner_area_sub, "field 'spinnerAreaSub'");
		view = finder.findRequiredView(source, R.id.text_report_person, "field 'textReportGoalPerson'");
		target.textReportGoalPerson = finder.castView(view, R.id.text_report_person, "field 'textReportGoalPerson'");
		view = finder.findRequiredView(source, R.id.text_report_person_level, "field 'textReportGoalPersonLevel'");
		target.textReportGoalPersonLevel = finder.castView(view, R.id.text_report_person_level, "field 'textReportGoalPersonLevel'");
		view = finder.findRequiredView(source, R.id.text_report_content, "field 'textReportContent'");
		target.textReportContent = finder.castView(view, R.id.text_report_content, "field 'textReportContent'");
		view = finder.findRequiredView(source, R.id.radio_group_name, "field 'radioGroupName'");
		target.radioGroupName = finder.castView(view, R.id.radio_group_name, "field 'radioGroupName'");
		// viewRealInfo is stored exactly as found, with no castView call, unlike the other fields.
		view = finder.findRequiredView(source, R.id.view_real_info, "field 'viewRealInfo'");
		target.viewRealInfo = view;
		view = finder.findRequiredView(source, R.id.text_report_real_name, "field 'textRealName'");
		target.textRealName = finder.castView(view, R.id.text_report_real_name, "field 'textRealName'");
		view = finder.findRequiredView(source, R.id.text_report_real_tel, "field 'textRealTel'");
		target.textRealTel = finder.castView(view, R.id.text_report_real_tel, "field 'textRealTel'");
		// This single lookup feeds both the buttonCamera field and the click listener, so both
		// always refer to the same view.
		view = finder.findRequiredView(source, R.id.button_camera, "field 'buttonCamera' and method 'actionCamera'");
		target.buttonCamera = finder.castView(view, R.id.button_camera, "field 'buttonCamera'");
		// ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a double tap
		// triggers actionCamera once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				target.actionCamera();
			}
		});
		view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
		target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
		// The submit button has no field; only its listener is attached, which is why unbind has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.button_report_submit, "method 'actionSubmit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				target.actionSubmit();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears the same twelve fields that bind assigned. The listeners stay attached to their
		// views and still hold the target.
		target.spinnerType = null;
		target.spinnerAreaMain = null;
		target.spinnerAreaSub = null;
		target.textReportGoalPerson = null;
		target.textReportGoalPersonLevel = null;
		target.textReportContent = null;
		target.radioGroupName = null;
		target.viewRealInfo = null;
		target.textRealName = null;
		target.textRealTel = null;
		target.buttonCamera = null;
		target.mGridView = null;
	}
}
