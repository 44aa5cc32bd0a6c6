/*
 * Binds the news list row's root, title and image views by resource id, and clears them on unbind.
 */
package com.telrevo.wuhan.business.news.views;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class ViewHolderNewsItem$$ViewBinder<T extends com.telrevo.wuhan.business.news.views.ViewHolderNewsItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    // The root is kept as a plain View, so no cast is needed.
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_news, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_news, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.textTitle = null;
    target.imageView = null;
  }
}
