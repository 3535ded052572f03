package com.lin.xhscutouticon.DrawImg.ChangeColor.photoview;

 /**
 * The listener interface for receiving drag view events.
  * */
public interface OnViewDragListener {

    /**
     * Callback for when a photo is dragged.
     *
     * @param dx The x value which the user has dragged in the current touch event
     * @param dy The y value which the user has dragged in the current touch event
     */
    void onDrag(float dx, float dy);
}
