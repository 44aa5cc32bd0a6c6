/*
 * Wires a search fragment's annotated views from its inflated layout. bind looks up each required
 * view by resource id and assigns it to the matching field on the target, casting it where the
 * field has a specific type. unbind nulls the same seven fields, so the fragment holds no views
 * afterwards.
 */
package com.telrevo.wuhan.business.search;

import android.view.View;

import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.mCustomActionBar, "field 'customActionBar'");
    target.customActionBar = finder.castView(view, R.id.mCustomActionBar, "field 'customActionBar'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    view = finder.findRequiredView(source, R.id.view_history, "field 'viewHistory'");
    // Fields typed as plain View are assigned directly without a cast.
    target.viewHistory = view;
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.view_result_list, "field 'viewResultList'");
    target.viewResultList = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.customActionBar = null;
    target.textSearch = null;
    target.viewHistory = null;
    target.tagGroup = null;
    target.viewResultList = null;
    target.listView = null;
    target.mEmptyView = null;
  }
}
