/*
 * Base for fragments. It inflates a given layout, binds views with ButterKnife, then calls
 * initViewProperty and initData once the view exists. The waiting-dialog and toast helpers can be
 * called from any thread, because each goes through runOnMainThread. That method runs the task
 * inline on the main thread and posts it to a shared main-looper handler otherwise. Views are
 * unbound and the dialog is dismissed when the view is destroyed.
 */
package com.telrevo.wuhan.framework;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.support.widget.DialogWaiting;

/**
 * Fragment 基类：加载布局、绑定视图、等待框与提示（可在网络线程中调用）
 */
public abstract class BaseFragment extends Fragment implements IUI {

    /**
     * Static, so every fragment posts to the same main-looper handler, and posted tasks run in the
     * order they were posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private DialogWaiting mDialogWaiting;

    /**
     * Subclasses return this from their onCreateView with a layout id. Binding here, before
     * onViewCreated, lets initViewProperty use the bound fields.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
        View view = inflater.inflate(layoutResId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already returned the view, so getView() is non-null in both init
        // methods.
        initViewProperty();
        initData();
    }

    @Override
    public void onDestroyView() {
        dismissWaitingDialog();
        super.onDestroyView();
        // Unbinding after super clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 返回键：已处理返回 true，否则交给 Activity
     */
    public boolean onBackPressed() {
        // The default handles nothing, so the host activity's normal back behaviour runs.
        return false;
    }

    public void showWaitingDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, since a posted task can run after the fragment is
                // detached or its activity starts finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mDialogWaiting == null) {
                    // Created once with the current activity and reused for later calls.
                    mDialogWaiting = new DialogWaiting(getActivity());
                }
                if (!mDialogWaiting.isShowing()) {
                    mDialogWaiting.show();
                }
            }
        });
    }

    public void dismissWaitingDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mDialogWaiting != null && mDialogWaiting.isShowing()) {
                    mDialogWaiting.dismiss();
                }
            }
        });
    }

    public void showToast(final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not depend on the fragment still
                // having an activity.
                Toast.makeText(AppApplication.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs before this method returns. From any other thread it
        // runs later, after earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
