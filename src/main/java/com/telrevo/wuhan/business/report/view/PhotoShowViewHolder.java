/*
 * Display-only photo cell. The constructor sizes the image view as a square and hides the delete
 * icon. bindData then shows an UploadPhotoPo in one of two ways: a URL goes through the shared
 * Volley ImageLoader, and any other path is loaded as a local file through PhotoUtil. For remote
 * images, report_default is shown whenever no bitmap is available or the request fails.
 */
package com.telrevo.wuhan.business.report.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.data.UploadPhotoPo;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.BaseHolderView;
import com.telrevo.wuhan.support.util.AndroidUtil;
import com.telrevo.wuhan.support.util.PhotoUtil;

public class PhotoShowViewHolder extends BaseHolderView {
	@Bind(R.id.image_view)
	ImageView	netImageView;
	@Bind(R.id.icon_delete)
	ImageView	iconDelete;

	public PhotoShowViewHolder(Context context) {
		super(context, R.layout.view_holder_photo_imageview);

		// Integer arithmetic with screenWidth from BaseHolderView. For example, with screenWidth
		// 1080 and 10dp equal to 30px: (1080 - 60) / 3 - 80 = 340 - 80 = 260px per side.
		int imgWidth = (screenWidth - 2 * AndroidUtil.dp2px(context, 10)) / 3 - 80;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgWidth);
		netImageView.setLayoutParams(layoutParams);
        // Hidden so this cell never offers removal, unlike PhotoViewHolder.
        iconDelete.setVisibility(View.GONE);
	}

	@Override
	protected void bindData(BasePo po, int position) {
		final UploadPhotoPo photoPo = (UploadPhotoPo) po;

		// Any path beginning with "http", including "https", is fetched over the network;
		// everything else is treated as a local file path.
		if (photoPo.path.startsWith("http")) {
			RequestManager.getImageLoader().get(photoPo.path, new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley calls onResponse immediately with a null bitmap when the image is not
                    // cached, then again once it loads. The placeholder therefore shows first and
                    // is replaced by the real image.
                    if (response.getBitmap() != null) {
                        netImageView.setImageBitmap(response.getBitmap());
                    } else {
                        netImageView.setImageResource(R.drawable.report_default);
                    }
				}

				@Override
				public void onErrorResponse(VolleyError error) {
                    // On failure the placeholder stays, so the cell never keeps a stale image from
                    // an earlier bind.
                    netImageView.setImageResource(R.drawable.report_default);
				}
			});
		} else {
			// Local files are loaded through PhotoUtil and set directly, with no placeholder
			// fallback.
			Bitmap bitmap = PhotoUtil.compressImageFromFile(photoPo.path);
			netImageView.setImageBitmap(bitmap);
		}
	}
}
