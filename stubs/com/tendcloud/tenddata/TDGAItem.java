// Stand-in for an analytics SDK's item events, which can't be had here: each call logs its event.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int number, double price) {
        Log.i(TalkingDataGA.TAG, "onPurchase " + item + " " + number + " " + price);
    }

    public static void onUse(String item, int number) {
        Log.i(TalkingDataGA.TAG, "onUse " + item + " " + number);
    }
}
