/*
 * Caches display density and screen pixels in static fields, with 0 meaning not yet read: each
 * getter reads the metrics on first use and returns the cached value after that, so later calls
 * ignore their context.
 */
package com.zentero.qcoinpay.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's density and size, read once from the context given first.
 */
public class ScreenUtils {
    private static float density;
    private static int screenWidth;
    private static int screenHeight;

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Width and height are read together, so whichever of the two getters runs first fills both.
     */
    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static float getDensity(Context context) {
        if (density == 0) {
            initDensity(context);
        }
        return density;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            initScreenSize(context);
        }
        return screenHeight;
    }
}
