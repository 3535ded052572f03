/*
 * Singleton entry point that passes a bitmap and a result listener to ColorImageActivity through
 * static fields and then starts that activity; it also stores a colour string in shared
 * preferences.
 */
package com.lin.xhscutouticon.DrawImg.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lin.xhscutouticon.DrawImg.Activity.ColorImageActivity;

public class ColorImageViewSDK {

    /**
     * Static, so each startDraw call replaces the listener and bitmap left by the previous call.
     */
    public static OnBitmapListener mOnBitmapListener;
    public static Bitmap mBitmap;

    public static ColorImageViewSDK getInstance() {
        return ourInstance;
    }
    private ColorImageViewSDK() {
    }

    private static final ColorImageViewSDK ourInstance = new ColorImageViewSDK();

    public void startDraw(Context context, Bitmap bitmap, OnBitmapListener onBitmapListener){
        ColorImageViewSDK.mOnBitmapListener = onBitmapListener;
        ColorImageViewSDK.mBitmap = bitmap;
        context.startActivity(new Intent(context, ColorImageActivity.class));
    }

    public static void setColor(Context context, String value){
        // commit() writes synchronously; the file and key match DrawViewSDK, so a colour set
        // through either class is read by both.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setColor01", value).commit();
    }

    public static  String getColor(Context context){
        //读取SharedPreferences里的颜色
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setColor01", "#FF0000");
    }

    public interface OnBitmapListener{
        void result(boolean result, Bitmap bitmap);
    }
}
