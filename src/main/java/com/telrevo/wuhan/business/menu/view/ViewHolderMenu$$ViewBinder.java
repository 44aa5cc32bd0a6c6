/*
 * Connects ViewHolderMenu's icon and title fields to the views with the matching ids in the
 * holder's layout, and clears them again in unbind. bind must run before the fields are used,
 * because findRequiredView fails when an id is missing from source and puts the field name in its
 * message.
 */
package com.telrevo.wuhan.business.menu.view;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class ViewHolderMenu$$ViewBinder<T extends ViewHolderMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_menu, "field 'iconMenu'");
    target.iconMenu = finder.castView(view, R.id.icon_menu, "field 'iconMenu'");
    view = finder.findRequiredView(source, R.id.menu_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.menu_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.iconMenu = null;
    target.textTitle = null;
  }
}
