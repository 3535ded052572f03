package com.lin.xhscutouticon.DrawImg.ChangeColor.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the ImageView is
 * tapped with a single tap outside the rectangle of the displayed image
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * A callback to receive where the user taps on a photo. You will only
	 * receive a callback if the user taps on the area outside the photo.
	 *
	 * @param imageView - ImageView mPhotoTapListener occurred on
	 */
	void onOutsidePhotoTap(ImageView imageView);
}
