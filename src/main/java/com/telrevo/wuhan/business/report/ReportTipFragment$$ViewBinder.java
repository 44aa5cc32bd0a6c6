/*
 * Binds a ReportTipFragment's checkbox and report button, sends debounced button taps to
 * actionReport, and clears both fields on unbind.
 */
package com.telrevo.wuhan.business.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class ReportTipFragment$$ViewBinder<T extends com.telrevo.wuhan.business.report.ReportTipFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The same view becomes buttonReport and receives the listener, so the field and the click
		// target cannot diverge.
		view = finder.findRequiredView(source, R.id.button_report, "field 'buttonReport' and method 'actionReport'");
		target.buttonReport = finder.castView(view, R.id.button_report, "field 'buttonReport'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				target.actionReport();
			}
		});
		// A required lookup, so bind throws if the layout lacks this checkbox id.
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
		target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
	}

	@Override
	public void unbind(T target) {
		target.buttonReport = null;
		target.checkBox = null;
	}
}
