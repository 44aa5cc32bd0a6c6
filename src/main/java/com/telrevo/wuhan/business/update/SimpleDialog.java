/*
 * Thin wrapper over AlertDialog.Builder. Each setter forwards to it and returns this for chaining,
 * and create builds the dialog without showing it; the caller must call show().
 */
package com.telrevo.wuhan.business.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 带标题、内容视图和两个按钮的简单对话框
 */
public class SimpleDialog {

	public static class Builder {
		private AlertDialog.Builder mBuilder;

		public Builder(Context context) {
			mBuilder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(String title) {
			mBuilder.setTitle(title);
			return this;
		}

		public Builder setContentView(View view) {
			mBuilder.setView(view);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mBuilder.setPositiveButton(text, listener);
			return this;
		}

		/**
		 * Takes a string resource id, unlike the positive button, which takes text.
		 */
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mBuilder.setNegativeButton(textId, listener);
			return this;
		}

		public Dialog create() {
			return mBuilder.create();
		}
	}
}
