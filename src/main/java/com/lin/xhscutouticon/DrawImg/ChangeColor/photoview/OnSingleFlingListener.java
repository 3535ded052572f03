/*
 * Callback for a fling between two motion events, given x and y velocities, returning a boolean.
 */
package com.lin.xhscutouticon.DrawImg.ChangeColor.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
	 /**
     * Notified of a fling event
     */
    boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY);
}
