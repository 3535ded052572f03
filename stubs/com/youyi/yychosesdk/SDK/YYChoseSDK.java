// Stand-in for the maker's picture chooser SDK: lists the image files of the public Pictures
// folder in a dialog; a tap answers with that picture.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * showCamera and maxCount are the maker's options; this stand-in picks one picture.
     */
    public void chosePic(boolean showCamera, int maxCount, final OnSelectListener listener) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File[] files = dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp)"));
        final String[] names = new String[files == null ? 0 : files.length];
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                names[i] = files[i].getName();
            }
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(names, (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(files[which].getAbsolutePath()));
                    listener.onResult(photos, false);
                })
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
