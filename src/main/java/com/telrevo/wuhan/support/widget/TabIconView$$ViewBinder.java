/*
 * Binds the two child views of a TabIconView: bind looks up each by id in the source and assigns
 * it to the target's field, and unbind clears both fields.
 */
package com.telrevo.wuhan.support.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class TabIconView$$ViewBinder<T extends TabIconView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is absent from source, findRequiredView fails, and the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.iv_operation_icon, "field 'iconOperate'");
    target.iconOperate = finder.castView(view, R.id.iv_operation_icon, "field 'iconOperate'");
    view = finder.findRequiredView(source, R.id.iv_operation_text, "field 'textOperate'");
    target.textOperate = finder.castView(view, R.id.iv_operation_text, "field 'textOperate'");
  }

  @Override public void unbind(T target) {
    target.iconOperate = null;
    target.textOperate = null;
  }
}
