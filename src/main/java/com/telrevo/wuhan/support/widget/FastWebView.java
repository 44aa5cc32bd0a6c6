/*
 * A WebView that disables overscroll and keeps static counts of live instances and of instances
 * whose window is gone. WebView.pauseTimers affects every WebView in the process, so timers are
 * paused only when the paused count reaches the instance count. They are resumed whenever any
 * instance becomes visible.
 */
package com.telrevo.wuhan.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class FastWebView extends WebView {
	private static int sRefrenceCount = 0;
	private static int sRefrencePauseCount = 0;

	public FastWebView(Context context) {
		super(context);
		setOverScrollMode(OVER_SCROLL_NEVER);
		sRefrenceCount++;
	}

	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		sRefrenceCount++;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.GONE) {
			onPause();
			sRefrencePauseCount++;
			// With two instances, one hidden gives 1 < 2, so timers keep running. When both are
			// hidden, 2 >= 2 and timers pause.
			if (sRefrencePauseCount >= sRefrenceCount) {
				pauseTimers();
			}
		} else if (visibility == View.VISIBLE) {
			onResume();
			resumeTimers();
			// Decrements floor at zero here and in destroy, so an extra call cannot drive a count
			// negative.
			sRefrencePauseCount = sRefrencePauseCount == 0 ? 0 : sRefrencePauseCount - 1;
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		sRefrenceCount = sRefrenceCount == 0 ? 0 : sRefrenceCount - 1;
	}

}
