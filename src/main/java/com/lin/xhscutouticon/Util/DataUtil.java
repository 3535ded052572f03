/*
 * Reads and writes one first-launch boolean in private shared preferences; commit() writes it
 * before returning.
 */
package com.lin.xhscutouticon.Util;

import android.content.Context;

public class DataUtil {
    /**
     * true until the first launch clears it.
     */
    public static boolean getFirstData(Context context) {
        // Defaults to true when the key has never been written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("FisrtData", true);
    }

    public static void setFirstData(Context context, boolean value) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("FisrtData", value).commit();
    }
}
