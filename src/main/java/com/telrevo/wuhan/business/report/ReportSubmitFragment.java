/*
 * Shows a report form that loads report types and a two-level area list from the server, lets the
 * user attach photos, and posts everything as one multipart request. The spinner listeners write
 * the chosen ids into paramsTypeId, paramsAreaMainId and paramsAreaSubId, and actionSubmit reads
 * them when it builds the form. A photo pick goes from actionCamera through the permission check
 * to a gallery intent. Its result comes back through onActivityResult and CropHelper into
 * handleImage, which checks the file size and calls uploadPic. Each upload that returns a URL
 * appends to photos and photoPos together, and the photo button is hidden once four are attached.
 */
package com.telrevo.wuhan.business.report;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.report.data.ReportReadyDataPo;
import com.telrevo.wuhan.business.report.data.ReportReadyPo;
import com.telrevo.wuhan.business.report.view.PhotoViewHolder;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.data.UploadPhotoPo;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.photo.BitmapUtil;
import com.telrevo.wuhan.framework.photo.CropFileUtils;
import com.telrevo.wuhan.framework.photo.CropHandler;
import com.telrevo.wuhan.framework.photo.CropHelper;
import com.telrevo.wuhan.framework.photo.CropParams;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.util.AndroidUtil;
import com.telrevo.wuhan.support.util.Logger;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.StringUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as its own CropHandler: it exposes its CropParams through getCropParams, starts
 * CropHelper's intents itself, and sends both the crop and the compress result to handleImage.
 */
public class ReportSubmitFragment extends BaseFragment implements CropHandler {

    @Bind(R.id.text_report_person)
    EditText textReportGoalPerson;
    @Bind(R.id.text_report_person_level)
    EditText textReportGoalPersonLevel;
    @Bind(R.id.radio_group_name)
    RadioGroup radioGroupName;
    @Bind(R.id.text_report_real_name)
    EditText textRealName;
    @Bind(R.id.text_report_real_tel)
    EditText textRealTel;
    @Bind(R.id.view_real_info)
    View viewRealInfo;
    @Bind(R.id.spinner)
    MaterialSpinner spinnerType;
    @Bind(R.id.spinner_area_main)
    MaterialSpinner spinnerAreaMain;
    @Bind(R.id.spinner_area_sub)
    MaterialSpinner spinnerAreaSub;
    @Bind(R.id.text_report_content)
    EditText textReportContent;

    @Bind(R.id.gridView)
    GridView mGridView;

    @Bind(R.id.button_camera)
    TextView buttonCamera;

    /**
     * typeData and typeStrings are parallel lists. typeStrings holds the names given to the type
     * spinner, so a spinner position indexes straight into typeData to get the id. The area pairs
     * below follow the same pattern.
     */
    private List<ReportReadyPo> typeData;
    private List<String> typeStrings;
    private List<ReportReadyPo> areaMainData;
    private List<String> areaMainStrings;
    /**
     * areaSubData is the subData list of the main area currently selected and is replaced on every
     * main selection, so sub-spinner positions index into it.
     */
    private List<ReportReadyPo> areaSubData;
    private List<String> areaSubStrings;

    /**
     * photoPos drives the grid with local file paths, while photos holds the server URLs returned
     * by uploads. Both grow together in uploadPic and shrink together on a grid tap, so index i in
     * one matches index i in the other.
     */
    private List<UploadPhotoPo> photoPos;
    private List<String> photos;
    /**
     * True when the real-name radio button is checked. It controls whether the reporter fields are
     * shown, and whether their values are validated and sent.
     */
    private boolean isRealBool = false;

    private HolderViewAdapter mPhotoAdapter;

    public ReportSubmitFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes the layout id to BaseFragment's inflating overload instead of inflating here.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_report_submit);
    }

    @Override
    public void initViewProperty() {
        // The CropParams must exist before actionCamera calls refreshUri on it and before
        // startCarmera changes its flags.
        mCropParams = new CropParams(getActivity());
        mPhotoAdapter = new HolderViewAdapter(getActivity());
        mPhotoAdapter.setHolderViews(PhotoViewHolder.class);
        mGridView.setAdapter(mPhotoAdapter);
        mGridView.setOnItemClickListener(itemClickListener);


        radioGroupName.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any state other than the real-name button being checked, including a cleared
                // group, hides the reporter fields with GONE, so they take no space.
                isRealBool = (radioGroup.getCheckedRadioButtonId() == R.id.radio_real_name);
                viewRealInfo.setVisibility(isRealBool == false ? View.GONE : View.VISIBLE);
            }
        });


        spinnerType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Positions match typeData because typeStrings was built from it in the same order
                // in loadReadData.
                paramsTypeId = String.valueOf(typeData.get(position).id);
            }
        });

        spinnerAreaMain.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Selecting a main area resets the sub-area. The old sub id is cleared first, so a
                // main area with no sub-spinner shown submits its own id.
                ReportReadyPo areaMainPo = areaMainData.get(position);
                paramsAreaMainId = String.valueOf(areaMainPo.id);
                List<ReportReadyPo> readySubPos = areaMainPo.subData;
                areaSubData = readySubPos;
                paramsAreaSubId = null;

                areaSubStrings = new ArrayList<>();
                ReportReadyPo readySubPo;
                if (readySubPos.size() > 0) {
                    for (int m = 0; m < readySubPos.size(); m++) {
                        readySubPo = readySubPos.get(m);
                        areaSubStrings.add(readySubPo.name);
                    }
                }


                // Only main areas whose name contains 武汉 show the sub-spinner, preset to its first
                // entry. Other areas hide it with INVISIBLE, which keeps its layout space, and
                // leave paramsAreaSubId null. A matching area with no sub-areas leaves the
                // spinner's visibility and items unchanged, but the sub id stays null.
                if (areaMainPo.name.contains("武汉")) {
                    if (areaSubStrings.size() > 0) {
                        spinnerAreaSub.setItems(areaSubStrings);
                        spinnerAreaSub.setVisibility(View.VISIBLE);
                        paramsAreaSubId = String.valueOf(readySubPos.get(0).id);
                    }
                } else {
                    spinnerAreaSub.setVisibility(View.INVISIBLE);
                }
            }
        });


        spinnerAreaSub.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // areaSubData was switched to the current main area's subData when that area was
                // picked, so this position maps to the sub-spinner's current items.
                paramsAreaSubId = String.valueOf(areaSubData.get(position).id);
            }
        });
    }


    /**
     * Tapping a photo in the grid removes it. The same position is removed from both photoPos and
     * photos so the local and uploaded lists stay aligned. The camera button is then shown
     * unconditionally.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            photoPos.remove(position);
            photos.remove(position);
            buttonCamera.setVisibility(View.VISIBLE);
            mPhotoAdapter.setData(photoPos);
            mPhotoAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Ids chosen in the spinners, stored as strings ready for the form. paramsAreaSubId is null
     * whenever no sub-area applies, and actionSubmit then falls back to paramsAreaMainId.
     */
    private String paramsTypeId;
    private String paramsAreaMainId;
    private String paramsAreaSubId;

    @Override
    public void initData() {
        // The photo lists are created here, before any photo can be added or removed.
        photoPos = new ArrayList<>();
        photos = new ArrayList<>();
        loadReadData();
    }

    /**
     * Starts two independent GET requests, one for types and one for areas, whose replies may
     * arrive in either order. Each reply fills only its own spinner and ids. The waiting dialog is
     * opened by the areas request's onLoading and closed on its success or on either request's
     * error.
     */
    private void loadReadData() {
        RequestManager.getInstance()
                .get(API.getRequestURL("report/types"),
                        ReportReadyDataPo.class,
                        new RequestListener<ReportReadyDataPo>() {
                            @Override
                            public void onLoading() {
                            }

                            @Override
                            public void onSuccess(ReportReadyDataPo response) {
                                // Skips all view work if the fragment is no longer attached to an
                                // activity when the reply arrives.
                                if (getActivity() == null) {
                                    return;
                                }
                                typeData = response.data;
                                typeStrings = new ArrayList<>();
                                for (int i = 0; i < typeData.size(); i++) {
                                    typeStrings.add(typeData.get(i).name);
                                }
                                spinnerType.setItems(typeStrings);
                                // Defaults the type id to the first entry, so a submit without
                                // touching the spinner still sends a type.
                                paramsTypeId = String.valueOf(typeData.get(0).id);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                dismissWaitingDialog();
                                ToastUtil.showToast(AppApplication.context, errorMsg);
                            }
                        });
        RequestManager.getInstance()
                .get(API.getRequestURL("report/areas"),
                        ReportReadyDataPo.class,
                        new RequestListener<ReportReadyDataPo>() {
                            @Override
                            public void onLoading() {
                                showWaitingDialog();
                            }

                            @Override
                            public void onSuccess(ReportReadyDataPo response) {
                                if (getActivity() == null) {
                                    return;
                                }
                                dismissWaitingDialog();
                                //整合区域数据
                                areaMainData = new ArrayList<>();
                                areaMainStrings = new ArrayList<>();
                                // Builds the area tree from a flat list. An entry whose parent_id
                                // is null or below 1 is a main area, and its subData collects
                                // every entry whose parent_id equals its id. For example, entries
                                // id 1 (parent null), id 5 (parent 1), id 6 (parent 1) and id 2
                                // (parent 0) give main areas [1, 2], where 1 has subs [5, 6] and 2
                                // has none.
                                for (int i = 0; i < response.data.size(); i++) {
                                    ReportReadyPo areaPo = response.data.get(i);
                                    areaPo.subData = new ArrayList<>();
                                    if (areaPo.parent_id == null || areaPo.parent_id < 1) {//是主目录
                                        for (int m = 0; m < response.data.size(); m++) {
                                            ReportReadyPo areaSubPo = response.data.get(m);
                                            if (areaSubPo.parent_id != null && areaPo.id == areaSubPo.parent_id) {
                                                areaPo.subData.add(areaSubPo);
                                            }
                                        }
                                        areaMainData.add(areaPo);
                                        areaMainStrings.add(areaPo.name);
                                        // This is reassigned for every main entry, but always to
                                        // the first main area's id, so the default is the first
                                        // main area in server order.
                                        paramsAreaMainId = String.valueOf(areaMainData.get(0).id);
                                    }
                                }
                                spinnerAreaMain.setItems(areaMainStrings);

                                // Preloads the first main area's sub-areas into the sub-spinner
                                // and defaults the sub id to the first of them. Unlike the
                                // selection listener, this step does not check the area name or
                                // change the spinner's visibility.
                                List<ReportReadyPo> readySubPos = areaMainData.get(0).subData;
                                areaSubData = readySubPos;

                                areaSubStrings = new ArrayList<>();
                                ReportReadyPo readySubPo;
                                if (readySubPos.size() > 0) {
                                    for (int m = 0; m < readySubPos.size(); m++) {
                                        readySubPo = readySubPos.get(m);
                                        areaSubStrings.add(readySubPo.name);
                                    }
                                    spinnerAreaSub.setItems(areaSubStrings);
                                    paramsAreaSubId = String.valueOf(readySubPos.get(0).id);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                dismissWaitingDialog();
                                ToastUtil.showToast(AppApplication.context, errorMsg);
                            }
                        });
    }

    @OnClick(R.id.button_camera)
    void actionCamera() {
        // CropParams.refreshUri is called before each pick. The permission check then decides
        // whether the picker opens now or after the permission prompt.
        mCropParams.refreshUri();
        adjustPermission();
    }


    @OnClick(R.id.button_report_submit)
    void actionSubmit() {
        String reportPersonObject = textReportGoalPerson.getText().toString();
        String reportPersonLevel = textReportGoalPersonLevel.getText().toString();
        String reportContent = textReportContent.getText().toString();

        // Required fields are checked in this order, and the first empty one stops the submit with
        // its own toast.
        if (StringUtil.isEmpty(reportPersonObject)) {
            showToast("请输入举报对象");
            return;
        }

        if (StringUtil.isEmpty(reportPersonLevel)) {
            showToast("请输入举报职务");
            return;
        }

        if (StringUtil.isEmpty(reportContent)) {
            showToast("请输入举报内容");
            return;
        }


        // When the form is not real-name, the reporter's name and phone stay null and are neither
        // checked nor sent.
        String reportRealName = null;
        String reportRealTel = null;
        if (isRealBool) {
            reportRealName = textRealName.getText().toString();
            reportRealTel = textRealTel.getText().toString();

            if (StringUtil.isEmpty(reportRealName)) {
                showToast("请输入举报人姓名");
                return;
            }

            if (StringUtil.isEmpty(reportRealTel)) {
                showToast("请输入举报人电话");
                return;
            }
        }


        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        // Each uploaded photo URL is sent as picture1, picture2 and so on, numbered from one in
        // the order the uploads succeeded. With three photos the parts are picture1 to picture3.
        for (int i = 0; i < photos.size(); i++) {
            requestBody.addFormDataPart("picture" + (i + 1), photos.get(i));
        }

        requestBody.addFormDataPart("type_id", paramsTypeId);
        requestBody.addFormDataPart("reported", reportPersonObject);
        requestBody.addFormDataPart("reported_rank", reportPersonLevel);
        requestBody.addFormDataPart("content", reportContent);
        requestBody.addFormDataPart("is_anonymous", isRealBool ? "1" : "0");
        // Sends the sub-area id when one is set, otherwise the main area id.
        requestBody.addFormDataPart("area_id", paramsAreaSubId != null ? paramsAreaSubId : paramsAreaMainId);
        if (isRealBool) {
            requestBody.addFormDataPart("reporter_name", reportRealName);
            requestBody.addFormDataPart("reporter_phone", reportRealTel);
        }

        requestBody.addFormDataPart("device", "android");
        requestBody.addFormDataPart("mac", PhoneUtil.getImeiId(getActivity()));
        requestBody.addFormDataPart("device-os-version", AndroidUtil.getDeviceInfo());
        // The signature is the MD5 of a string that joins the fixed secret, this millisecond
        // timestamp and the token, which is the device id plus the same secret. The server
        // receives the timestamp, the signature and the hashed token, and gets the signature again
        // in a sign cookie.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        requestBody.addFormDataPart("timestamp", timeStamp);
        String token = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
        String sign = "secret=" + "YOUR_API_SECRET" + "&timestamp=" + timeStamp + "&token=" + token;
        requestBody.addFormDataPart("signature", MD5.md5(sign));
        requestBody.addFormDataPart("token", MD5.md5(token));


        Request request = new Request.Builder()
                .addHeader("Cookie", "sign=" + MD5.md5(sign))
                .url(API.getRequestURL("report/create"))
                .post(requestBody.build()).tag(getActivity())
                .build();

        // The activity is captured now because the callbacks run on an OkHttp worker thread,
        // possibly after the fragment has detached. UI work is posted back through runOnUiThread.
        final Activity activity = getActivity();
        showWaitingDialog();
        // Derives a client with a 5000 ms read timeout for this single call.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("onFailure");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        showToast("提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissWaitingDialog();
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    Logger.e(response.message() + " , body " + responseStr);
                    Gson gson = new Gson();
                    // On a 2xx reply the server's message is shown and the hosting activity is
                    // closed, whatever the parsed result contains.
                    final BasePo result = gson.fromJson(responseStr, BasePo.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            showToast(result.msg);
                            activity.finish();
                        }
                    });
                } else {
                    showToast(response.message());
                    Logger.e(response.message() + " error , body " + response.body().string());
                }
            }
        });

    }


    private CropParams mCropParams;

    /**
     * Both crop and compress results go through the same handleImage path.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        handleImage(uri);
    }

    @Override
    public void onCompressed(Uri uri) {
        handleImage(uri);
    }

    /**
     * Cancelling the picker leaves the photo lists unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {
        Logger.e("------->>>> " + "  " + message);
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Starts CropHelper's intents from the fragment, so their results come back to this
        // fragment's onActivityResult.
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CropHelper gets the result first, with this fragment as its handler. super still runs
        // afterwards for every result.
        CropHelper.handleResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void adjustPermission() {
        // Runtime permissions exist only from API 23; on older versions the picker opens directly.
        // Only CAMERA is checked, although three permissions are requested together under code
        // 1111.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1111);
            } else {
                startCarmera();
            }
        } else {
            startCarmera();
        }
    }

    private void startCarmera() {
        // Turns off cropping and compression on the shared CropParams, then opens the gallery
        // picker with request code CropHelper.REQUEST_PICK.
        mCropParams.enable = false;
        mCropParams.compress = false;
        Intent intent = CropHelper.buildGalleryIntent(mCropParams);
        this.startActivityForResult(intent, CropHelper.REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1111:
                // Only the first result, CAMERA in the order requested, decides whether the picker
                // opens. An empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)// Permission granted
                {
                    startCarmera();
                } else // Permission denied
                {
                    showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    private void handleImage(Uri uri) {
        try {
            // Resolves the URI to a file path and rejects files over 5 MB before uploading. A file
            // of 6,291,456 bytes gives 6.0 and is refused, while exactly 5,242,880 bytes gives 5.0
            // and passes because the test is strictly greater than 5. Any exception along the way,
            // including a null path, ends in a read-failure toast and nothing is uploaded.
            String path = CropFileUtils.getPath(getActivity(), uri);
            File imageFile = new File(path);
            if (imageFile != null) {
                double sizeM = imageFile.length()/1024.0/1024;
                if (sizeM > 5) {
                    showToast("附件大于5M，请重新上传");
                    return;
                }
            }

            BitmapUtil.decodeUriAsBitmap(getActivity(), uri);
            uploadPic(path);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片读取失败，请重新选择");
        }
    }

    private void addPhotoPath(String path) {
        // In the shown code this is called only after an upload succeeds. The local path is kept
        // for the grid.
        UploadPhotoPo po = new UploadPhotoPo();
        po.tag = 1;
        po.path = path;
        photoPos.add(po);

        // At four or more photos the camera button is hidden, which stops further picks until a
        // photo is removed.
        if (photoPos.size() >= 4) {
            buttonCamera.setVisibility(View.INVISIBLE);
        } else {
            buttonCamera.setVisibility(View.VISIBLE);
        }
        mPhotoAdapter.setData(photoPos);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears CropHelper's cache directory when the view is destroyed.
        CropHelper.clearCacheDir();
    }


    /**
     * Uploads one file as the multipart field named file, with the same device, timestamp and
     * signature fields as the report submit. The URL the server returns is what the final report
     * sends, not the local path.
     */
    private void uploadPic(final String path) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File uploadFile = new File(path);
        if (uploadFile != null) {//构造上传请求，类似web表单
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
            String filename = uploadFile.getName();
            requestBody.addFormDataPart("file", filename, fileBody);
        }

        requestBody.addFormDataPart("device", "android");
        requestBody.addFormDataPart("mac", PhoneUtil.getImeiId(getActivity()));
        requestBody.addFormDataPart("device-os-version", AndroidUtil.getDeviceInfo());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        requestBody.addFormDataPart("timestamp", timeStamp);
        String token = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
        String sign = "secret=" + "YOUR_API_SECRET" + "&timestamp=" + timeStamp + "&token=" + token;
        requestBody.addFormDataPart("signature", MD5.md5(sign));
        requestBody.addFormDataPart("token", MD5.md5(token));


        Request request = new Request.Builder()
                .addHeader("Cookie", "sign=" + MD5.md5(sign))
                .url(API.getUploadURL())
                .post(requestBody.build()).tag(getActivity())
                .build();

        final Activity activity = getActivity();
        showWaitingDialog();
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("onFailure");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        showToast("提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    Logger.e(response.message() + " , body " + responseStr);
                    Gson gson = new Gson();
                    final UploadPhotoPo result = gson.fromJson(responseStr, UploadPhotoPo.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            showToast(result.msg);
                            // The URL and the path are recorded only if the view still exists and
                            // the server returned a non-empty URL. Otherwise neither list changes,
                            // so they stay aligned.
                            if (getView() != null && result.data != null && !StringUtil.isEmpty(result.data.url)) {
                                photos.add(result.data.url);
                                addPhotoPath(path);
                            }
                        }
                    });
                } else {
                    dismissWaitingDialog();
                    showToast("提交失败");
                    Logger.e(response.message() + " error , body " + response.body().string());
                }
            }
        });
    }
}
