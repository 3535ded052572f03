package com.lin.xhscutouticon.DrawImg.ChangeColor.photoview;

/**
 * The interface for listening on-gesture events.
 */
interface OnGestureListener {
	/**
	 * Callback for on drag(move) event.
	 *
	 * @param dx The change of the coordinates in the direction of x.(new-old)
	 * @param dy The change of the coordinates in the direction of y.(new-old)
	 */
	void onDrag(float dx, float dy);

	/**
	 * Callback for on fling event
	 *
	 * @param startX  The x of the coordinate of start position.
	 * @param startY  The y of the coordinate of start position.
	 * @param velocityX The velocity on the x coordinate.
	 * @param velocityY The velocity on the y coordinate.
	 */
	void onFling(float startX, float startY, float velocityX,
							 float velocityY);

	/**
	 * Callback for on scale event
	 *
	 * @param scaleFactor The factor of scaling.
	 * @param focusX      The x of the coordinate of focus position.
	 * @param focusY      The y of the coordinate of focus position.
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
}
