/*
 * Entry screen for reports, built on BaseFragment with the fragment_report layout. Its two buttons
 * open ReportTipFragment or ReportQueryFragment in a new SharedFragmentActivity.
 * ReportFragment$$ViewBinder calls the click methods directly, so their names and package-private
 * access must stay in step with it.
 */
package com.telrevo.wuhan.business.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;

public class ReportFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // BaseFragment's four-argument onCreateView receives the layout id to inflate.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout
                .fragment_report);
    }

    @Override
    public void initViewProperty() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.button_report_need)
    void actionReportNeed() {
        // No Bundle is passed, so the opened screen gets no arguments.
        SharedFragmentActivity.startFragmentActivity(getActivity(), ReportTipFragment.class, null);
    }

    @OnClick(R.id.button_report_query)
    void actionReportQuery() {
        SharedFragmentActivity.startFragmentActivity(getActivity(), ReportQueryFragment.class,
                null);
    }
}
