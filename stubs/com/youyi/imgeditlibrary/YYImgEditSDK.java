// Stand-in for the maker's picture editor SDK (an editor can't be had here): hands back the
// picture read from the path unchanged.
package com.youyi.imgeditlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYImgEditSDK {
    public static void Edit(Context context, String path, OnEditCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        callback.result(bitmap != null, bitmap);
    }

    public interface OnEditCallback {
        void result(boolean isSuccess, Bitmap bitmap);
    }
}
