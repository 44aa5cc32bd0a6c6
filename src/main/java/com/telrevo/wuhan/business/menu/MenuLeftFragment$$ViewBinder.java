/*
 * Wires a MenuLeftFragment to its inflated views: bind finds the title text, root view and
 * category list by id and stores them in the fragment's fields, casting the two typed ones, and
 * unbind clears all three fields.
 */
package com.telrevo.wuhan.business.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class MenuLeftFragment$$ViewBinder<T extends MenuLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is missing from the source, findRequiredView fails at once.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.id_listview_categories, "field 'mCategories'");
    target.mCategories = finder.castView(view, R.id.id_listview_categories, "field 'mCategories'");
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.viewRoot = null;
    target.mCategories = null;
  }
}
