/*
 * Bitmap helpers: saving a PNG into the app's external pictures folder and rotating a bitmap.
 */
package com.lin.xhscutouticon.Util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.lin.xhscutouticon.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    /**
     * Writes name.png into the app's own pictures folder and returns its path, or "" when it can't
     * be written.
     */
    public static String saveBitmapToAppFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including opening the stream, returns an empty string, which callers
            // test with isEmpty().
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated result into the new bounds, so a 40x30 bitmap rotated
        // 90° comes back as 30x40; filtering smooths angles that aren't multiples of 90°.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
