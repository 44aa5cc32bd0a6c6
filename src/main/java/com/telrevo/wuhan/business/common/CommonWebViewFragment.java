/*
 * Shows one web page with JavaScript enabled. The arguments bundle must be set, because both init
 * methods read it without a check. Back finishes the host activity, and the web view is destroyed
 * together with the fragment's view.
 */
package com.telrevo.wuhan.business.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.support.widget.CustomActionBar;
import com.telrevo.wuhan.support.widget.FastWebView;

/**
 * 通用网页：标题取 intent_key_title，加载 load_url
 */
public class CommonWebViewFragment extends BaseFragment implements CustomActionBar.BackListener {

    private FastWebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_common_web);
    }

    @Override
    public void initViewProperty() {
        // getView() is non-null here, because BaseFragment calls this method from onViewCreated.
        CustomActionBar actionBar = (CustomActionBar) getView().findViewById(R.id.mCustomActionBar);
        actionBar.setTitle(getArguments().getString("intent_key_title"));
        actionBar.setBackListener(this);
        mWebView = (FastWebView) getView().findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getArguments().getString("load_url"));
    }

    @Override
    public void back() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super tears down the view.
        mWebView.destroy();
        super.onDestroyView();
    }
}
