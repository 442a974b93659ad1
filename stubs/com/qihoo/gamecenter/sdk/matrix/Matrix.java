// Stand-in for the game centre SDK's entry point (sign-in, pay, ranks, share), which can't be had
// here. It keeps the last intent of each function_code and answers each call with the answer set
// for that code; unset, every code answers the cancel, so a payment stays unpaid.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {
    private static final String TAG = "Matrix";
    private static final String CANCEL = "{\"errno\":-1,\"error_code\":-2,\"error_msg\":\"cancelled\"}";
    private static final Map<Integer, String> answers = new HashMap<Integer, String>();
    private static final Map<Integer, Intent> lastIntents = new HashMap<Integer, Intent>();

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void destroy(Activity activity) {
        Log.i(TAG, "destroy");
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        dispatch(intent, callback);
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        dispatch(intent, callback);
    }

    public static String getAppKey(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("QHOPENSDK_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The answer that the user, or the service behind the SDK, gives for this function code; null: cancel. */
    public static void setAnswer(int functionCode, String json) {
        answers.put(functionCode, json);
    }

    public static Intent getLastIntent(int functionCode) {
        return lastIntents.get(functionCode);
    }

    private static void dispatch(Intent intent, final IDispatcherCallback callback) {
        int code = intent.getIntExtra("function_code", 0);
        lastIntents.put(code, intent);
        final String answer = answers.get(code) != null ? answers.get(code) : CANCEL;
        Log.i(TAG, "function_code " + code + " answers " + answer);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinished(answer);
                }
            });
        }
    }
}
