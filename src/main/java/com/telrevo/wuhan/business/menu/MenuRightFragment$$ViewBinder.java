/*
 * Wires a MenuRightFragment to its inflated views. bind finds each view by id and stores it in the
 * matching fragment field, casting it where the field is a typed widget. It also attaches click
 * listeners that call clickSearch, actionCollection and exitUser. unbind nulls all eleven fields
 * but leaves the listeners on the views.
 */
package com.telrevo.wuhan.business.menu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class MenuRightFragment$$ViewBinder<T extends MenuRightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'clickSearch'");
    target.viewSearch = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not open
    // the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so that the listener can still reach the fragment when a click comes
        // later.
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.view_collection, "field 'viewCollection' and method 'actionCollection'");
    target.viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_eye, "field 'toggleEye'");
    // castView checks that the found view has the field's type, here ToggleButton, before it is
    // assigned.
    target.toggleEye = finder.castView(view, R.id.toggle_eye, "field 'toggleEye'");
    view = finder.findRequiredView(source, R.id.toggle_music, "field 'toggleButtonMusic'");
    target.toggleButtonMusic = finder.castView(view, R.id.toggle_music, "field 'toggleButtonMusic'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    view = finder.findRequiredView(source, R.id.text_collection, "field 'textCollection'");
    target.textCollection = finder.castView(view, R.id.text_collection, "field 'textCollection'");
    view = finder.findRequiredView(source, R.id.text_eye, "field 'textEye'");
    target.textEye = finder.castView(view, R.id.text_eye, "field 'textEye'");
    view = finder.findRequiredView(source, R.id.text_voice, "field 'textVoice'");
    target.textVoice = finder.castView(view, R.id.text_voice, "field 'textVoice'");
    // This view is both stored in a field and given a listener, so that exitUser can later change
    // its text.
    view = finder.findRequiredView(source, R.id.exituser, "field 'exituser' and method 'exitUser'");
    target.exituser = finder.castView(view, R.id.exituser, "field 'exituser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exitUser();
      }
    });
    view = finder.findRequiredView(source, R.id.loginstate, "field 'loginstate'");
    target.loginstate = finder.castView(view, R.id.loginstate, "field 'loginstate'");
  }

  /**
   * The click listeners set in bind stay on the views, so they must not fire after this point.
   */
  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.viewSearch = null;
    target.viewCollection = null;
    target.toggleEye = null;
    target.toggleButtonMusic = null;
    target.textSearch = null;
    target.textCollection = null;
    target.textEye = null;
    target.textVoice = null;
    target.exituser = null;
    target.loginstate = null;
  }
}
