// Stand-in for an analytics SDK, which can't be had here: each call logs its event.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String partnerId) {
        Log.i(TAG, "init " + appId + " " + partnerId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onEvent(String eventId, Map<String, Object> data) {
        Log.i(TAG, "onEvent " + eventId + " " + data);
    }
}
