package com.lin.xhscutouticon.DrawImg.ChangeColor.photoview;

import android.graphics.RectF;

/**
 * The listener interface for getting the update rect event of the photo.
 */
public interface OnMatrixChangedListener {

	/**
	 * Callback for updating the rect of the photo .
	 */
	void onMatrixChanged(RectF rect);
}
