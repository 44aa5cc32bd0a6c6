/*
 * A news list row that shows a title and a cover image. It takes its colours from an
 * eye-protection preference. The base holder's positional bindData forwards to the public
 * bindData, which sets the text and then loads the cover through the shared Volley image loader.
 * Missing or non-http covers, load errors and empty responses show a default drawable.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.BaseHolderView;
import com.telrevo.wuhan.support.util.PreferenceManager;
import com.telrevo.wuhan.support.util.StringUtil;

public class ViewHolderNewsItem extends BaseHolderView {

    @Bind(R.id.view_root)
    View viewRoot;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.image_news)
    ImageView imageView;

    public ViewHolderNewsItem(Context context) {
        super(context, R.layout.view_holder_news_item);
    }

    /**
     * Position is ignored; the row depends only on the item.
     */
    @Override
    protected void bindData(BasePo po, int position) {
        bindData(po);
    }

    /**
     * The argument must be a NewsPo, or the cast fails.
     */
    public void bindData(BasePo po){
        NewsDataPo.NewsPo news = (NewsDataPo.NewsPo) po;
        textTitle.setText(news.title);
        // An item with an empty title shows its name instead.
        if(StringUtil.isEmpty(news.title)){
            textTitle.setText(news.name);
        }
        String url = news.cover;
        // Only urls starting with "http" are fetched, e.g. "/img/a.png" goes straight to the
        // default image.
        if(url!=null && url.length()>0&&url.startsWith("http")) {
            RequestManager.getImageLoader().get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can call this with a null bitmap before the image arrives, so the
                    // default shows until a later call brings the bitmap.
                    if (response.getBitmap() != null) {
                        imageView.setImageBitmap(response.getBitmap());
                    } else {
                        imageView.setImageResource(R.drawable.report_default);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    imageView.setImageResource(R.drawable.report_default);
                }
            });
        } else {
            imageView.setImageResource(R.drawable.report_default);
        }

        /*是否开启护眼*/
        boolean isSwitchEye  = PreferenceManager.getBoolean("switch_eye", false);
        // Eye mode gives the eye background and white title; otherwise a white-toned background
        // with gray title.
        viewRoot.setBackgroundColor(isSwitchEye? getResources().getColor(R.color.color_eye): getResources().getColor(R.color.color_eye_white));
        textTitle.setTextColor(isSwitchEye? getResources().getColor(R.color.white): getResources().getColor(R.color.gray_mm));
    }

}
