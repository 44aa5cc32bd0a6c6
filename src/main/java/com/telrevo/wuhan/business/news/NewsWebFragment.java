/*
 * Shows one news article in a WebView, with buttons to like it, collect it, change font size and
 * day/night mode, comment on it and share it. initViewProperty reads the page URL, the article id,
 * picture and title, and the initial like and collect state from the fragment arguments. It then
 * configures and loads the WebView, and 500 ms later applies the saved day/night preference. Page
 * state changes by running JavaScript functions in the loaded page (setfont, setNightMode,
 * setDayMode, addLike, plusLike, addComment), so the page has to define them. Like and collect
 * requests flip the local flag and button label only after the server reports success. Night mode
 * can turn off automatic brightness, and onDestroyView turns it back on.
 */
package com.telrevo.wuhan.business.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.share.SharePopWindow;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.Logger;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.PreferenceManager;
import com.telrevo.wuhan.support.util.ScreenUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class NewsWebFragment extends BaseFragment implements CustomActionBar.BackListener, CustomActionBar.MenuListener
{
    public final static String TAG = NewsWebFragment.class.getSimpleName();

    /**
     * Key of the fragment argument that holds the page URL to load.
     */
    public static final String LOAD_URL = "load_url";

    public String webUrl;

    @Bind(R.id.mCustomActionBar)
    CustomActionBar mCustomActionBar;

    @Bind(R.id.mWebView)
    WebView mWebView;

    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @Bind(R.id.button_praise)
    TextView textPraise;

    @Bind(R.id.button_collection)
    TextView textCollection;

    /**
     * These come from the arguments "intent_key_id", "intent_key_avatar" and "intent_key_title".
     * They feed the server requests, the comment dialog and the share popup.
     */
    private String articleId;
    private String articlePicUrl;
    private String articleTitle;

    /**
     * These pick which endpoint the next tap calls (like or delike, collect or decollect) and
     * which label the button shows. They are flipped only in the request success callbacks.
     */
    private boolean isPraised;
    private boolean isCollectioned;

    private HashMap<String, String> urlToTitleHash = new HashMap<>();
    /**
     * Every URL passed to onPageStarted is appended here in order. webViewGoBack pops entries from
     * the end.
     */
    private List<String> urls = new ArrayList<>();

    private String tempLoadUrl = "";

    // 停掉自动亮度前的系统亮度，离开文章时恢复（-1 为未改动）
    private int systemBrightness = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates fragment_news_web. The bound fields are used in
        // initViewProperty, so they must be set by then.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_news_web);
    }

    @Override
    public void initViewProperty()
    {
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setBackGroundResource(R.drawable.navbar_bg);

        mCustomActionBar.setMenuListener(this);

        // getArguments() must not be null here. Missing boolean keys default to not liked and not
        // collected.
        webUrl = getArguments().getString(LOAD_URL);

        articleId = getArguments().getString("intent_key_id");
        articlePicUrl = getArguments().getString("intent_key_avatar");
        articleTitle = getArguments().getString("intent_key_title");

        isPraised = getArguments().getBoolean("is_like", false);
        isCollectioned = getArguments().getBoolean("is_collect", false);

        initWebSettings(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress updates are skipped once the bound progress bar has been nulled.
                if (mProgressBar != null)
                {
                    // At 100 the bar is filled and hidden. Any lower value shows it again, so each
                    // new navigation brings the bar back.
                    if (newProgress == 100)
                    {
                        mProgressBar.setProgress(newProgress);
                        mProgressBar.setVisibility(View.GONE);
                    } else
                    {
                        if (mProgressBar.getVisibility() != View.VISIBLE)
                        {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new CommonWebClient());

        // The labels start from the initial flags: 取消收藏 / 取消点赞 when the article is already
        // collected or liked, 收藏 / 点赞 otherwise.
        textCollection.setText(isCollectioned ? "取消收藏" : "收藏");
        textPraise.setText(isPraised ? "取消点赞" : "点赞");

        Logger.e(TAG, "===>  load url is " + webUrl);

        mWebView.loadUrl(webUrl);

        // Reads "switch_eye" 500 ms after loadUrl, on a Handler bound to the calling thread. It
        // then calls setNightMode or setDayMode in the page and sets brightness to match. The null
        // check covers a WebView field that was cleared before the delay ran.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                boolean isSwitchEye = PreferenceManager.getBoolean("switch_eye", false);
                if (mWebView != null)
                {
                    if (isSwitchEye)
                    {
                        mWebView.loadUrl("javascript:setNightMode()");
                    } else
                    {
                        mWebView.loadUrl("javascript:setDayMode()");
                    }
                    switchEye(isSwitchEye);
                }
            }
        }, 500);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public boolean onBackPressed()
    {
        // Back steps through WebView history only while there is history and at least one recorded
        // URL. Otherwise the base class handles back.
        if (mWebView.canGoBack() && urls.size() > 0)
        {
            webViewGoBack();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Navigates back one page, then pops the last recorded URL. If that URL equals tempLoadUrl,
     * one more entry is dropped, but only when more than one would remain. Example: urls [a, b, c]
     * with tempLoadUrl c first becomes [a, b], then [a].
     */
    private void webViewGoBack()
    {
        mWebView.goBack();

        if (urls.size() > 0)
        {
            String url = urls.remove(urls.size() - 1);
            String title = urlToTitleHash.get(url);

            if (url.equals(tempLoadUrl) && urls.size() > 0)
            {
                String tempUrl = urls.get(urls.size() - 1);
                String tempTitle = urlToTitleHash.get(tempUrl);

                if (urls.size() > 1)
                {
                    urls.remove(urls.size() - 1);
                    urlToTitleHash.remove(tempUrl);
                }

            }
        }
    }

    /**
     * Records every page start into urls, applies the default font size after each load, and
     * refuses pages with SSL errors.
     */
    class CommonWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            urls.add(url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Every finished page gets setfont(13). This replaces any size picked earlier from the
            // font popup.
            view.loadUrl("javascript:setfont(13)");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // 证书无效时拒绝加载
            handler.cancel();
        }

    }

    /**
     * Turns on JavaScript, which the page-function calls depend on. It also enables DOM storage,
     * app cache, databases, file and content access, plugins, zoom with built-in controls, and
     * wide-viewport overview layout.
     */
    public void initWebSettings(WebView mWebView)
    {
        WebSettings settings = mWebView.getSettings();

        //支持js
        settings.setJavaScriptEnabled(true);

        //设置UA
        String UA = settings.getUserAgentString();
        mWebView.getSettings().setUserAgentString(UA);

        //设置滚动条
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // LOAD_DEFAULT uses cached resources according to their normal HTTP cache rules.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //自由缩放
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setDomStorageEnabled(true);//DOM Storage
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    public void back()
    {
        // The title-bar back button finishes the whole activity. It skips the WebView history that
        // onBackPressed walks.
        getActivity().finish();
    }

    /**
     * The popup is created on the first tap and reused after that, so both callbacks are
     * registered only once. The font callback passes the slider's scale to the page; for example
     * 0.8 becomes javascript:setfont(0.8).
     */
    @OnClick(R.id.button_font)
    void actionFont()
    {
        if (textFontPopwindow == null)
        {
            textFontPopwindow = new TextFontPopwindow(getActivity(), new TextFontPopwindow.SliderChangeCallBack()
            {
                @Override
                public void callBack(float value)
                {
                    mWebView.loadUrl("javascript:setfont(" + value + ")");
                }
            });

            textFontPopwindow.setNightModeChangeCallBack(new TextFontPopwindow.NightModeChangeCallBack()
            {
                @Override
                public void callBack(int value)
                {
                    // 1 means night and anything else means day. The choice is saved to
                    // "switch_eye", broadcast as an EyeEvent on the default EventBus, and applied
                    // to screen brightness.
                    if (value == 1)
                    {
                        mWebView.loadUrl("javascript:setNightMode()");
                    } else
                    {
                        mWebView.loadUrl("javascript:setDayMode()");
                    }

                    PreferenceManager.setBoolean("switch_eye", value == 1);
                    EventBus.getDefault().post(new EyeEvent(value == 1));
                    switchEye(value == 1);
                }
            });
        }
        // Anchored at the bottom centre of view_root inside this fragment's view, so getView()
        // must be non-null.
        textFontPopwindow.showAtLocation((View) getView().findViewById(R.id.view_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Night sets window brightness to 20 and day sets it to 220. If system auto brightness is on,
     * it first stores the current brightness in systemBrightness, then turns auto off and applies
     * the same 20 or 220 system-wide. Any Throwable is printed and swallowed, so a failure
     * part-way through keeps whatever changes were already made.
     */
    private void switchEye(boolean isSwitch)
    {
        try
        {
            int screenValue = ScreenUtil.getScreenBrightness(getActivity());
            Logger.e("screen is value is " + screenValue);

            ScreenUtil.setWindowBrightness(getActivity(), isSwitch ? 20 : 220);

            boolean isAutoBrightness = ScreenUtil.isAutoBrightness(getActivity());
            if (isAutoBrightness)
            {
                systemBrightness = screenValue;
                ScreenUtil.stopAutoBrightness(getActivity());
                ScreenUtil.setSystemScreenBrightness(getActivity(), isSwitch ? 20 : 220);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built for each tap. After a successful post, the page is told to add the
     * comment through addComment().
     */
    @OnClick(R.id.button_comment)
    void actionComment()
    {
        CommentDialog commentDialog = new CommentDialog(getActivity());
        commentDialog.setArticleId(articleId);
        commentDialog.setCommentResultCallBack(new CommentDialog.CommentResultCallBack()
        {
            @Override
            public void callBack(boolean success)
            {
                if (success)
                {
                    mWebView.loadUrl("javascript:addComment()");
                }
            }
        });
        commentDialog.show();
    }

    /**
     * Created lazily in actionFont and kept for the fragment's lifetime.
     */
    TextFontPopwindow textFontPopwindow;

    @Override
    public void clickMenuOne()
    {
        share();
    }

    @Override
    public void clickMenuTwo()
    {

    }

    /**
     * Title-bar menu one opens this popup. The share title is the app name, the content is the
     * article title, the link is webUrl and the image is the article picture.
     */
    private void share()
    {
        final SharePopWindow popWindow = new SharePopWindow(getActivity(), new SharePopWindow.ShareItemCallBack()
        {
            @Override
            public void callBack(int viewId, String imageUrl)
            {

            }
        });

        String title = getString(R.string.app_name);
        String content = articleTitle;
        String url = webUrl;
        String image = articlePicUrl;

        popWindow.init("0", title, image, content, url);
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.view_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Calls collect when the article is not collected and decollect when it is. The token is the
     * MD5 of PhoneUtil.getImeiId plus a fixed suffix. The same three values go both in the query
     * string and in the POST body. On error the flag and label stay unchanged.
     */
    @OnClick(R.id.button_collection)
    void actionCollection()
    {
        String tokenKey = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL("article/collect");

        if (isCollectioned)
            url = API.getRequestURL("article/decollect");

        String requestUrl = url + "?" + "article_id=" + articleId + "&mac=" + PhoneUtil.getImeiId(AppApplication.context) + "&token=" + MD5.md5(tokenKey);

        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("mac", PhoneUtil.getImeiId(AppApplication.context));
        params.put("token", MD5.md5(tokenKey));

        RequestManager.getInstance().post(requestUrl, params, BasePo.class, new RequestListener<BasePo>()
        {
            @Override
            public void onLoading()
            {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(BasePo response)
            {
                dismissWaitingDialog();
                showToast(response.msg);

                isCollectioned = !isCollectioned;
                textCollection.setText(isCollectioned ? "取消收藏" : "收藏");
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                showToast(errorMsg);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Works like actionCollection but with the like and delike endpoints. After the flag flips on
     * success, a newly liked article calls addLike() in the page and an unliked one calls
     * plusLike().
     */
    @OnClick(R.id.button_praise)
    void actionPraise()
    {
        String tokenKey = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL("article/like");

        if (isPraised)
            url = API.getRequestURL("article/delike");

        String requestUrl = url + "?" + "article_id=" + articleId + "&mac=" + PhoneUtil.getImeiId(AppApplication.context) + "&token=" + MD5.md5(tokenKey);

        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("mac", PhoneUtil.getImeiId(AppApplication.context));
        params.put("token", MD5.md5(tokenKey));

        RequestManager.getInstance().post(requestUrl, params, BasePo.class, new RequestListener<BasePo>()
        {
            @Override
            public void onLoading()
            {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(BasePo response)
            {
                dismissWaitingDialog();
                showToast(response.msg);
                isPraised = !isPraised;

                if (isPraised)
                    mWebView.loadUrl("javascript:addLike()");
                else
                    mWebView.loadUrl("javascript:plusLike()");

                textPraise.setText(isPraised ? "取消点赞" : "点赞");
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                showToast(errorMsg);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * The WebView is paused before the fragment pauses and resumed after it resumes.
     */
    @Override
    public void onPause()
    {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroyView()
    {
        // Auto brightness is restored only if switchEye recorded a value, that is, only when auto
        // brightness was on when night or day mode was applied.
        if (systemBrightness >= 0)
        {
            ScreenUtil.startAutoBrightness(getActivity(), systemBrightness);
        }
        super.onDestroyView();
    }
}
