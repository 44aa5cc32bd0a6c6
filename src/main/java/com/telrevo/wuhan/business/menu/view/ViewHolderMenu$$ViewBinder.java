package com.telrevo.wuhan.business.menu.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class ViewHolderMenu$$ViewBinder<T extends ViewHolderMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon_menu, "field 'iconMenu'");
    target.iconMenu = (ImageView) finder.castView(view, R.id.icon_menu, "field 'iconMenu'");
    view = (View) finder.findRequiredView(source, R.id.menu_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.menu_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.iconMenu = null;
    target.textTitle = null;
  }
}
