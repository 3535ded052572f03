package com.lin.xhscutouticon.AD;

/**
 * Holds only a constant; HOST is a file URL base, so pages load locally.
 */
public class ADSDK {
    /**
     * Where the privacy and service pages are served: the app's own assets.
     */
    public static final String HOST = "file:///android_asset";
}
