// Stand-in for an analytics SDK, which can't be had here: each call logs its event.
package com.qihoo.stat;

import android.content.Context;
import android.util.Log;

public class QHStatDo {
    private static final String TAG = "QHStatDo";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void OnExit() {
        Log.i(TAG, "OnExit");
    }

    public static void pay(int amount, String currency, int count, String item, String provider) {
        Log.i(TAG, "pay " + amount + " " + currency + " " + count + " " + item + " " + provider);
    }

    public static void buy(String item, int number, int price) {
        Log.i(TAG, "buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, int diamonds) {
        Log.i(TAG, "use " + item + " " + number + " " + diamonds);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level, String cause) {
        Log.i(TAG, "failLevel " + level + " " + cause);
    }
}
