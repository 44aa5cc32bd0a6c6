/*
 * Callbacks for crop results (cropped or compressed URI, cancel, failure message), plus access to
 * crop parameters and incoming intents.
 */
package com.telrevo.wuhan.framework.photo;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
	void onPhotoCropped(Uri uri);

	void onCompressed(Uri uri);

	void onCancel();

	void onFailed(String message);

	CropParams getCropParams();

	void handleIntent(Intent intent, int requestCode);
}
