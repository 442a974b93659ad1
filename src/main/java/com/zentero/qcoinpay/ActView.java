package com.zentero.qcoinpay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A screen of the pay SDK, hosted by QcoinActivity, which hands it every lifecycle call and key.
 */
public interface ActView {
    void onCreate(Bundle savedInstanceState);

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    /** True when the key is consumed. */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
