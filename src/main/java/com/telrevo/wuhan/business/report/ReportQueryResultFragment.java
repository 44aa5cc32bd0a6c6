/*
 * Fetches one report from the server by id and shows its details, including up to four pictures in
 * a grid. onCreateView inflates the layout through the base class. initViewProperty attaches a
 * photo adapter to the grid. initData reads the id from the arguments and sends a GET request, and
 * a successful response goes to updateViews, which fills the text fields and gives picture URLs to
 * the adapter. mPhotoAdapter and photoPos must both exist before updateViews runs, so both init
 * methods have to finish before a response can arrive.
 */
package com.telrevo.wuhan.business.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.report.data.ReportResultPo;
import com.telrevo.wuhan.business.report.view.PhotoShowViewHolder;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.data.UploadPhotoPo;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.util.StringUtil;
import com.telrevo.wuhan.support.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportQueryResultFragment extends BaseFragment {
    @Bind(R.id.text_report_status)
    TextView textReportStatus;
    @Bind(R.id.text_report_type)
    TextView textReportType;
    @Bind(R.id.text_report_person)
    TextView textReportGoalPerson;
    @Bind(R.id.text_report_person_level)
    TextView textReportGoalPersonLevel;
    @Bind(R.id.text_report_content)
    TextView textReportContent;
    @Bind(R.id.view_real_info)
    View viewRealInfo;
    @Bind(R.id.text_report_real_name)
    TextView textRealName;
    @Bind(R.id.text_report_real_tel)
    TextView textRealTel;
    @Bind(R.id.text_report_address)
    TextView textAddress;
    @Bind(R.id.gridView)
    GridView mGridView;
    /**
     * Photo entries shown in the grid. The list is created in initData, then appended to in
     * updateViews and handed to the adapter.
     */
    private List<UploadPhotoPo> photoPos;

    private HolderViewAdapter mPhotoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,
                R.layout.fragment_report_query_result);
    }

    @Override
    public void initViewProperty() {
        mPhotoAdapter = new HolderViewAdapter(getActivity());
        mPhotoAdapter.setHolderViews(PhotoShowViewHolder.class);
        mGridView.setAdapter(mPhotoAdapter);
    }

    @Override
    public void initData() {
        photoPos = new ArrayList<>();
        // The arguments must be set, because getArguments() is dereferenced. For an id of "42" the
        // request URL is the "report/query" address plus "?id=42", and a missing key concatenates
        // as "?id=null".
        String no = getArguments().getString("intent_key_id");
        String url = API.getRequestURL("report/query") + "?id=" + no;
        // onLoading shows the waiting dialog, and both onSuccess and onError dismiss it, so the
        // dialog closes whichever way the request ends.
        RequestListener<ReportResultPo> listener = new RequestListener<ReportResultPo>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(ReportResultPo response) {
                dismissWaitingDialog();
                // A null response closes the dialog but leaves every view as the layout defined
                // it.
                if (null != response) {
                    updateViews(response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissWaitingDialog();
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        };
        RequestManager.getInstance().get(url, ReportResultPo.class, listener);
    }

    private void updateViews(ReportResultPo resultPo) {
        // type and area are nested objects. When either is null, its TextView keeps its layout
        // text rather than causing a crash.
        if (resultPo.type != null) {
            textReportType.setText(resultPo.type.name);
        }
        textReportGoalPerson.setText(resultPo.reported);
        textReportGoalPersonLevel.setText(resultPo.reported_rank);
        textReportContent.setText(resultPo.content);
        // The name and phone are filled only when is_anonymous equals 1. Any other value hides the
        // block with GONE, so it takes up no space.
        if (resultPo.is_anonymous == 1) {
            viewRealInfo.setVisibility(View.VISIBLE);
            textRealName.setText(resultPo.reporter_name);
            textRealTel.setText(resultPo.reporter_phone);
        } else {
            viewRealInfo.setVisibility(View.GONE);
        }
        if (resultPo.area != null) {
            textAddress.setText(resultPo.area.name);
        }
        textReportStatus.setText(resultPo.status);
        // picture1 to picture4 are checked in order, and each non-empty one becomes a grid cell.
        // For example, with only picture1 and picture3 set, the grid shows two cells in that
        // order. When pictures is null, the adapter is never given data.
        if (null != resultPo.pictures) {
            if (!StringUtil.isEmpty(resultPo.pictures.picture1)) {
                photoPos.add(getPhotoPo(resultPo.pictures.picture1));
            }
            if (!StringUtil.isEmpty(resultPo.pictures.picture2)) {
                photoPos.add(getPhotoPo(resultPo.pictures.picture2));
            }
            if (!StringUtil.isEmpty(resultPo.pictures.picture3)) {
                photoPos.add(getPhotoPo(resultPo.pictures.picture3));
            }
            if (!StringUtil.isEmpty(resultPo.pictures.picture4)) {
                photoPos.add(getPhotoPo(resultPo.pictures.picture4));
            }
            mPhotoAdapter.setData(photoPos);
            // Tells the grid to redraw from the list that was just passed to setData.
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a photo entry whose path holds the remote picture URL. Its other fields keep their
     * default values.
     */
    private UploadPhotoPo getPhotoPo(String url) {
        UploadPhotoPo uploadPhotoPo = new UploadPhotoPo();
        uploadPhotoPo.path = url;
        return uploadPhotoPo;
    }

}
