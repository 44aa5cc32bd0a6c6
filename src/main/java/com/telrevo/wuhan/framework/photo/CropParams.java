package com.telrevo.wuhan.framework.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {

	public static final int DEFAULT_ASPECT = 1;

	public static final int DEFAULT_OUTPUT = 300;

	public static final int DEFAULT_COMPRESS_QUALITY = 90;

	public static final int DEFAULT_COMPRESS_WIDTH = 640;

	public static final int DEFAULT_COMPRESS_HEIGHT = 854;

	public static final String CROP_TYPE = "image/*";

	/**
	 * Enum toString gives the constant name, JPEG here.
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

	/**
	 * Intent extra parameters
	 */

	public Context context;

	public Uri uri;

	public String type;

	public String crop;

	public boolean scale;

	public boolean returnData;

	public boolean noFaceDetection;

	public String outputFormat;

	public boolean scaleUpIfNeeded;

	public boolean enable;

	public boolean rotateToCorrectDirection;

	public int aspectX;

	public int aspectY;

	public int outputX;

	public int outputY;

	/**
	 * Compress parameters
	 */

	public boolean compress; // if true:compress the image

	public int compressQuality;

	public int compressWidth;

	public int compressHeight;

	public CropParams(Context context) {
		this.context = context;

		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;

		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;
		scaleUpIfNeeded = true;
		enable = true;
		rotateToCorrectDirection = false;

		compress = false;
		compressQuality = DEFAULT_COMPRESS_QUALITY;
		compressWidth = DEFAULT_COMPRESS_WIDTH;
		compressHeight = DEFAULT_COMPRESS_HEIGHT;

		aspectX = DEFAULT_ASPECT;
		aspectY = DEFAULT_ASPECT;

		outputX = DEFAULT_OUTPUT;
		outputY = DEFAULT_OUTPUT;

		// Each instance starts with a URI from CropHelper.generateUri; refreshUri swaps it for a
		// newly generated one, so call it before reusing the same params for another crop.
		refreshUri();
	}

	public void refreshUri() {
		uri = CropHelper.generateUri();
	}
}
