package com.zentero.qcoinpay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, and sizes scaled to the screen: a size given for a screen whose shorter side is 360 dp
 * grows or shrinks with the real one.
 */
public class ViewUtils {
    private static final float BASE_WIDTH_DP = 360F;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Returns the text size in dp. */
    public static float scaleTextSize(Context context, float sizeDp) {
        return sizeDp * scale(context);
    }

    /** Returns the size in pixels. */
    public static int scaleSize(Context context, float sizeDp) {
        return MessageUtils.dip2px(context, sizeDp * scale(context));
    }

    private static float scale(Context context) {
        int shorter = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        return shorter / ScreenUtils.getDensity(context) / BASE_WIDTH_DP;
    }
}
