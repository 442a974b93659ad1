// Stand-in for an analytics SDK's mission events, which can't be had here: each call logs its event.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
    public static void onBegin(String mission) {
        Log.i(TalkingDataGA.TAG, "onBegin " + mission);
    }

    public static void onCompleted(String mission) {
        Log.i(TalkingDataGA.TAG, "onCompleted " + mission);
    }

    public static void onFailed(String mission, String cause) {
        Log.i(TalkingDataGA.TAG, "onFailed " + mission + " " + cause);
    }
}
