// Stand-in for the maker's permission SDK: true when the permissions are granted; otherwise it
// asks the system for them and answers false.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class YYPerUtils {
    public static void camera(Activity activity, String msg, OnPerListener listener) {
        check(activity, msg, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Activity activity, String msg, OnPerListener listener) {
        check(activity, msg, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void check(Activity activity, String msg, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1);
                listener.result(false, msg);
                return;
            }
        }
        listener.result(true, msg);
    }
}
