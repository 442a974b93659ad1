package com.zentero.framework.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within 500 ms of the last one it let through.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    // Set back by a whole interval, so the first click always passes.
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick();
    }

    public abstract void onSingleClick();
}
