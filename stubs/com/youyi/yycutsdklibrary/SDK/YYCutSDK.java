// Stand-in for the maker's crop SDK: centre-crops a picture file to the asked size and writes it
// into the app's pictures folder.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class YYCutSDK {
    private final Context mContext;

    private YYCutSDK(Context context) {
        mContext = context;
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    /**
     * fixed: the maker's option to lock the crop box; the box here is always width x height.
     */
    public void cutBySize(String path, boolean fixed, int width, int height, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null, null);
            return;
        }
        int cropW = src.getWidth();
        int cropH = cropW * height / width;
        if (cropH > src.getHeight()) {
            cropH = src.getHeight();
            cropW = cropH * width / height;
        }
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - cropW) / 2, (src.getHeight() - cropH) / 2, cropW, cropH);
        Bitmap result = Bitmap.createScaledBitmap(crop, width, height, true);
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            listener.result(false, null, null);
            return;
        }
        listener.result(true, file.getAbsolutePath(), result);
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String cutPath, Bitmap bitmap);
    }
}
