/*
 * Sizes ImageViews in a grid so that each fills one column's width and keeps an aspect ratio. The
 * column width is the screen width, minus the grid's left and right padding and the spacing
 * between columns, divided by the column count. The height is that width times a height-to-width
 * ratio. The source width and height are dimension resource ids, not pixels, and the result is
 * written into the view's existing layout params.
 */
package com.telrevo.wuhan.support.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevo.wuhan.R;

public class UtilFit{
	public static final int COLUMN_4 = 4;
	public static final int COLUMN_3 = 3;
	public static final int COLUMN_2 = 2;
	public static final int COLUMN_1 = 1;
	
	private Context mContext;
	public UtilFit(Context pContext){
		mContext = pContext;
	}
	
	public void setImageParams3Column(ImageView pImg,int pSrcWidth,int pSrcHeight){
		setImageParams(pImg,pSrcWidth, pSrcHeight, COLUMN_3);
	}
	
	public void setImageParams2Column(ImageView pImg,int pSrcWidth,int pSrcHeight){
		setImageParams(pImg,pSrcWidth, pSrcHeight, COLUMN_2);
	}
	
	public void setImageParams1Column(ImageView pImg,int pSrcWidth,int pSrcHeight){
		setImageParams(pImg, pSrcWidth, pSrcHeight, COLUMN_1);
	}
	
	public void setImageParams(ImageView pImg,int pSrcWidth,int pSrcHeight,int pColumn){
		int[] tInt = getImageWidthAndHeight(pSrcWidth, pSrcHeight, pColumn);
		setImageParams(pImg,tInt[0], tInt[1]);
	}

	public void setImageParams(ImageView pImg, int pSrcWidth, int pSrcHeight, int pColumn, int AddHeight) {
		int[] tInt = getImageWidthAndHeight(pSrcWidth, pSrcHeight, pColumn);
		// The extra height is added after scaling, so it does not grow with the column width.
		setImageParams(pImg,tInt[0], tInt[1]+AddHeight);
	}

	/**
	 * pColumn must be at least 1. Example: with a 1080 px screen, paddings of 20 and 20, spacing
	 * of 10 and 3 columns, (1080-20-20-10*2)/3 = 340 px wide.
	 */
	public int[] getImageWidthAndHeight(int pSrcWidth, int pSrcHeight,int pColumn){
		float tDstWidth = (mContext.getResources().getDisplayMetrics().widthPixels-
				mContext.getResources().getDimension(R.dimen.grid_padding_left)-
				mContext.getResources().getDimension(R.dimen.grid_padding_right)-
				mContext.getResources().getDimension(R.dimen.grid_horizontal_spacing)*(pColumn-1))/pColumn;
		return getWidthAndHeight(pSrcWidth,pSrcHeight,tDstWidth);
	}
	
	public int[] getWidthAndHeight(int pSrcWidth,int pSrcHeight,float pDstWidth){
		float tScale = getScale(pSrcWidth, pSrcHeight);
		float tDstHeight = pDstWidth*tScale;

		
		return new int[]{Math.round(pDstWidth),Math.round(tDstHeight)};
	}
	
	/**
	 * Here the target width is also a dimension resource id, not pixels; passing an int width
	 * selects this overload instead of the float one.
	 */
	public int[] getWidthAndHeight(int pSrcWidth,int pSrcHeight,int pDstWidth){
		float tScale = getScale(pSrcWidth, pSrcHeight);
		float tDstWidth = mContext.getResources().getDimension(pDstWidth);
		float tDstHeight = tDstWidth*tScale;
		
		return new int[]{Math.round(tDstWidth),Math.round(tDstHeight)};
	}
	
	/**
	 * Divides one dimension resource by the other; with ids of 100dp by 150dp it returns 1.5, so a
	 * 340 px column gets a 510 px height.
	 */
	private float getScale(int pWidth,int pHeight){
		float tWidth = mContext.getResources().getDimension(pWidth);
		float tHeight = mContext.getResources().getDimension(pHeight);
		return tHeight/tWidth;
	}
	
	/**
	 * The view must already have layout params, as it does when it was inflated inside a parent,
	 * or getLayoutParams returns null.
	 */
	private void setImageParams(ImageView pImg, int pWidth, int pHeight) {
		ViewGroup.LayoutParams tParams = pImg.getLayoutParams();
		tParams.width = pWidth;
		tParams.height = pHeight;
		pImg.setLayoutParams(tParams);
	}
}
