/*
 * Shows an AlertDialog with a sure button and an optional cancel button and passes the choice to a
 * one-method listener.
 */
package com.lin.xhscutouticon.Util;

import android.app.AlertDialog;
import android.content.Context;

public class LayoutDialogUtil {
    /**
     * The sure button answers true, the cancel button (shown only with showCancel) false.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, (dialog, which) -> listener.result(true));
        if (showCancel) {
            builder.setNegativeButton(cancelText, (dialog, which) -> listener.result(false));
        }
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean b);
    }
}
