/*
 * Tool contract whose start, move and end each take a bitmap and point and return a ToolReport.
 */
package com.lin.xhscutouticon.DrawImg.ChangeColor.floodfill;

import android.graphics.Bitmap;
import android.graphics.PointF;

//基于命令模式
public interface Command {
	public ToolReport move(Bitmap bmp, PointF end);
	public ToolReport start(Bitmap bmp, PointF end);
	public ToolReport end(Bitmap bmp, PointF end);
	public void cancel();
}
