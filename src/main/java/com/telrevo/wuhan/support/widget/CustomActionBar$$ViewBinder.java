/*
 * Generated ButterKnife binder for the custom action bar. bind looks up each required child of the
 * inflated layout by id, stores it in the matching package-private field of CustomActionBar, and
 * wires the back icon, menu text and both menu icons to the bar's click methods. unbind clears
 * those fields again. The click listeners set on the views stay in place after unbind.
 */
package com.telrevo.wuhan.support.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class CustomActionBar$$ViewBinder<T extends com.telrevo.wuhan.support.widget.CustomActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error, so a renamed id surfaces at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.rootView, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'clickBack'");
    target.iconBack = finder.castView(view, R.id.icon_back, "field 'iconBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the listener re-enables
    // itself, so one quick double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.view_menu, "field 'viewMenu'");
    target.viewMenu = view;
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'clickMenuTitle'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMenuTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_menu_one, "field 'iconMenuOne' and method 'clickMenuOne'");
    target.iconMenuOne = finder.castView(view, R.id.icon_menu_one, "field 'iconMenuOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMenuOne();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_menu_two, "field 'iconMenuTwo' and method 'clickMenuTwo'");
    target.iconMenuTwo = finder.castView(view, R.id.icon_menu_two, "field 'iconMenuTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMenuTwo();
      }
    });
  }

  /**
   * Only the view references are nulled. The listeners set in bind still hold the target until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.tvTitle = null;
    target.iconBack = null;
    target.viewMenu = null;
    target.tvMenu = null;
    target.iconMenuOne = null;
    target.iconMenuTwo = null;
  }
}
