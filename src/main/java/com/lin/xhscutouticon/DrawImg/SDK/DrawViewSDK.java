/*
 * Singleton that stores a result listener in a static field and starts DrawPngActivity, and keeps
 * brush settings in the "DataUtil_1" shared preferences: draw mode, colour string and size. Each
 * setter commits synchronously, and each getter falls back to its default when the key is absent
 * (mode 1, "#FF0000", size 25).
 */
package com.lin.xhscutouticon.DrawImg.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lin.xhscutouticon.Activity.DrawPngActivity;

public class DrawViewSDK {

    /**
     * startDraw overwrites mOnBitmapListener on every call, so only the most recent caller's
     * listener is held.
     */
    public static OnBitmapListener mOnBitmapListener;
    public static OnDrawTextUpListener mOnDrawTextUpListener;

    public static DrawViewSDK getInstance() {
        return ourInstance;
    }
    private DrawViewSDK() {
    }

    private static final DrawViewSDK ourInstance = new DrawViewSDK();

    public void startDraw(Context context, OnBitmapListener onBitmapListener){
        DrawViewSDK.mOnBitmapListener = onBitmapListener;
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-Activity context such as
        // the application context.
        Intent intent = new Intent(context, DrawPngActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setDrawMode(Context context, int mode){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setDrawMode", mode).commit();
    }

    public static int getDrawMode(Context context){
        //读取SharedPreferences里的画笔模式
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setDrawMode", 1);
    }

    /**
     * Uses the same file and key as ColorImageViewSDK, so a colour set through either class is
     * read by both.
     */
    public static void setColor(Context context, String color){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setColor01", color).commit();
    }

    public static  String getColor(Context context){
        //读取SharedPreferences里的颜色
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setColor01", "#FF0000");
    }

    public static void setBig(Context context, int big){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setBig01", big).commit();
    }

    public static int getBig(Context context){
        //读取SharedPreferences里的画笔大小
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setBig01", 25);
    }

    public interface OnBitmapListener{
        void result(boolean result, Bitmap bitmap);
    }

    public interface OnDrawTextUpListener{
        void result(boolean result);
    }
}
