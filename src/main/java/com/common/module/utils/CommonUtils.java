package com.common.module.utils;

import android.content.Context;

import app.media.util.MediaUtils;

/**
 * Screen width for dialogs, and the store page of this app.
 */
public class CommonUtils {
    public static int SCREEN_WIDTH;

    public static void setWindowDimensions(Context context) {
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void rateApp(Context context) {
        MediaUtils.openPlayStorePage(context, context.getPackageName());
    }
}
