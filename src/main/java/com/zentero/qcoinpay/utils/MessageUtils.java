package com.zentero.qcoinpay.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.common.PayMessages.MessageKey;

public class MessageUtils {
    private static final String ACTION_RESULT = "com.zentero.qcoinpay.RESULT";

    /**
     * Broadcasts the outcome of a pay page to whoever opened it.
     */
    public static void sendResult(Context context, String type, int status, boolean innerCall) {
        context.sendBroadcast(resultIntent(type, status, innerCall));
    }

    /** The same broadcast, with a result code. */
    public static void sendResultWithCode(Context context, String type, int status, int code,
            boolean innerCall) {
        context.sendBroadcast(resultIntent(type, status, innerCall).putExtra("code", code));
    }

    private static Intent resultIntent(String type, int status, boolean innerCall) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("inner_call", innerCall);
        return intent;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * ScreenUtils.getDensity(context) + 0.5F);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static Configuration getConfiguration(Context context) {
        return context.getResources().getConfiguration();
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** 0 where the system has no status bar height. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Scrolls view to y over ms milliseconds, on the activity's UI thread. */
    public static void smoothScrollTo(Activity activity, final View view, final int y,
            final int ms) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofInt(view, "scrollY", y).setDuration(ms).start();
            }
        });
    }

    /**
     * Returns "" for a good phone pay password, else the text saying what is wrong: it must be
     * six digits, not all the same digit, and not a run up or down such as 123456 or 654321.
     */
    public static String checkMobilePwd(String pwd) {
        if (!pwd.matches("[0-9]{6}")) {
            return PayMessages.getString(MessageKey.mp_check_fail);
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int step = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        if (same) {
            return PayMessages.getString(MessageKey.mp_same_digits);
        }
        if (up || down) {
            return PayMessages.getString(MessageKey.mp_run_digits);
        }
        return "";
    }
}
