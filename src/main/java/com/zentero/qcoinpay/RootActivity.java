package com.zentero.qcoinpay;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pay SDK's activities; keeps the open ones so that the SDK can close them all at once.
 */
public class RootActivity extends Activity {
    private static final List<RootActivity> openActivities = new ArrayList<RootActivity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        openActivities.remove(this);
        super.onDestroy();
    }

    /** Sets resultCode on every open RootActivity and finishes them. */
    public static void finishWithResult(int resultCode) {
        for (RootActivity activity : new ArrayList<RootActivity>(openActivities)) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
