/*
 * Query screen for a report. The user types a report number into textSearch and taps the query
 * button. actionQuery either shows a toast asking for the number or opens
 * ReportQueryResultFragment in a new SharedFragmentActivity with the number in its Bundle. The
 * views and the click handler are bound by ReportQueryFragment$$ViewBinder.
 */
package com.telrevo.wuhan.business.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.support.util.StringUtil;
import com.telrevo.wuhan.support.widget.slidebar.CustomEditText;

public class ReportQueryFragment extends BaseFragment {
    @Bind(R.id.text_search)
    CustomEditText textSearch;
    @Bind(R.id.button_report_query)
    TextView textQuery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout
                .fragment_report_query);
    }

    @Override
    public void initViewProperty() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.button_report_query)
    void actionQuery() {
        // The text is taken as typed, without trimming.
        String reportId = textSearch.getText().toString();
        // An empty entry only shows the prompt, and no screen opens.
        if (StringUtil.isEmpty(reportId)) {
            showToast("请输入举报编号");
        } else {
            //跳转到结果

            Bundle bundle = new Bundle();
            // The result screen gets the number under the bundle key intent_key_id, so both sides
            // must use the same key.
            bundle.putString("intent_key_id", reportId);
            SharedFragmentActivity.startFragmentActivity(getActivity(), ReportQueryResultFragment.class, bundle);
        }
    }
}
