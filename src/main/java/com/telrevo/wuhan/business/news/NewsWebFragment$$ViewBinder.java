/*
 * Wires a NewsWebFragment's views and click handlers to its layout, and releases them again. bind
 * looks up each required view by id through the Finder and casts it into the matching target
 * field. For the four buttons it also installs a debounced click listener that calls the target's
 * action method. unbind nulls the same five fields but leaves the listeners attached, so bind must
 * run before the fragment uses any of these fields.
 */
package com.telrevo.wuhan.business.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevo.wuhan.R;

public class NewsWebFragment$$ViewBinder<T extends NewsWebFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The last argument of each findRequiredView call is the description the Finder uses when that
     * id is missing from the source. It names the field and, where there is one, the method that
     * depends on it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mCustomActionBar, "field 'mCustomActionBar'");
        target.mCustomActionBar = finder.castView(view, R.id.mCustomActionBar, "field 'mCustomActionBar'");
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.mProgressBar, "field 'mProgressBar'");
        // One lookup serves both the textPraise field and the click handler. The same pattern is
        // used for the collection button.
        view = finder.findRequiredView(source, R.id.button_praise, "field 'textPraise' and method 'actionPraise'");
        target.textPraise = finder.castView(view, R.id.button_praise, "field 'textPraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.actionPraise();
            }
        });
        view = finder.findRequiredView(source, R.id.button_collection, "field 'textCollection' and method 'actionCollection'");
        target.textCollection = finder.castView(view, R.id.button_collection, "field 'textCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.actionCollection();
            }
        });
        // The font and comment buttons are only wired to handlers and are not stored in any field.
        view = finder.findRequiredView(source, R.id.button_font, "method 'actionFont'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.actionFont();
            }
        });
        view = finder.findRequiredView(source, R.id.button_comment, "method 'actionComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.actionComment();
            }
        });
    }

    /**
     * Only the five stored fields are cleared. The click listeners stay on the views and still
     * reference the target.
     */
    @Override public void unbind(T target) {
        target.mCustomActionBar = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.textPraise = null;
        target.textCollection = null;
    }
}
