/*
 * Finds the image and delete-icon views of a PhotoShowViewHolder by id, casts them into its two
 * fields, and nulls both on unbind. If either id is missing from the layout, bind throws.
 */
package com.telrevo.wuhan.business.report.view;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class PhotoShowViewHolder$$ViewBinder<T extends com.telrevo.wuhan.business.report.view.PhotoShowViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.image_view, "field 'netImageView'");
		target.netImageView = finder.castView(view, R.id.image_view, "field 'netImageView'");
		view = finder.findRequiredView(source, R.id.icon_delete, "field 'iconDelete'");
		target.iconDelete = finder.castView(view, R.id.icon_delete, "field 'iconDelete'");
	}

	@Override
	public void unbind(T target) {
		target.netImageView = null;
		target.iconDelete = null;
	}
}
