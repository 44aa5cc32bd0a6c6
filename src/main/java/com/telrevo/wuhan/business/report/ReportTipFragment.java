/*
 * Shows the reporting notice screen and moves on to the report submission screen only after the
 * user ticks the checkbox. This screen closes once the next one starts. Layout inflation is
 * delegated to BaseFragment with fragment_report_tip, and both init hooks are left empty.
 */
package com.telrevo.wuhan.business.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;

public class ReportTipFragment extends BaseFragment {

	@Bind(R.id.checkbox)
	CheckBox checkBox;

	@Bind(R.id.button_report)
	Button buttonReport;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_report_tip);
	}

	@Override
	public void initViewProperty() {

	}

	@Override
	public void initData() {

	}

	@OnClick(R.id.button_report)
	void actionReport() {
		// Guard: while the box is unchecked, the user gets a toast asking them to read the
		// reporting notice first and stays on this screen.
		if (!checkBox.isChecked()) {
			showToast("请先阅读举报须知");
			return;
		}
		// The submit screen is started before this activity finishes, so pressing back there does
		// not return to the notice.
		SharedFragmentActivity.startFragmentActivity(getActivity(), ReportSubmitFragment.class, null);
		getActivity().finish();
	}
}
