// Stand-in for the maker's people matting SDK (a segmentation model can't be had here): the
// background is taken to be the pixels near the colour of the picture's top-left corner.
package com.youyi.peoplemattinglibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class YYPeopleMattingSDK {
    private static final YYPeopleMattingSDK ourInstance = new YYPeopleMattingSDK();
    private static final int TOLERANCE = 40;

    public static YYPeopleMattingSDK getInstance() {
        return ourInstance;
    }

    /**
     * Paints the background with the given colour.
     */
    public void startMattingByColor(Context context, Bitmap bitmap, int color, OnMattingResult listener) {
        if (bitmap == null) {
            listener.result(false, 0, null, "图片为空");
            return;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int corner = result.getPixel(0, 0);
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                if (isNear(result.getPixel(x, y), corner)) {
                    result.setPixel(x, y, color);
                }
            }
        }
        listener.result(true, 1, result, "");
    }

    /**
     * Puts the background picture's pixels where the foreground has its corner colour.
     */
    public void startMattingByBg(Context context, Bitmap foreground, Bitmap background, OnMattingResult listener) {
        if (foreground == null || background == null) {
            listener.result(false, 0, null, "图片为空");
            return;
        }
        Bitmap result = foreground.copy(Bitmap.Config.ARGB_8888, true);
        int corner = result.getPixel(0, 0);
        int w = Math.min(result.getWidth(), background.getWidth());
        int h = Math.min(result.getHeight(), background.getHeight());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isNear(result.getPixel(x, y), corner)) {
                    result.setPixel(x, y, background.getPixel(x, y));
                }
            }
        }
        listener.result(true, 1, result, "");
    }

    private static boolean isNear(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    public interface OnMattingResult {
        void result(boolean isSuccess, float score, Bitmap bitmap, String msg);
    }
}
