/*
 * createIntent stores a class name, onCreate turns it back into one instance after RootActivity
 * has registered the activity, and each later lifecycle, configuration and key call goes on to
 * that instance.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Hosts the ActView whose class name is the extra "pagetype".
 */
public class QcoinActivity extends RootActivity {
    private ActView actView;

    public static Intent createIntent(Context context, Class<?> actViewClass) {
        Intent intent = new Intent(context, QcoinActivity.class);
        intent.putExtra("pagetype", actViewClass.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The page class needs a public constructor taking exactly RootActivity, as
            // BindMobileAct, MimaSetAct and WapAct have; any reflective failure stops the
            // activity's start with IllegalArgumentException.
            actView = (ActView) Class.forName(getIntent().getStringExtra("pagetype"))
                    .getConstructor(RootActivity.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no page " + getIntent().getStringExtra("pagetype"), e);
        }
        actView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the page before the base class and resume reaches it after, so
        // on destroy the page runs before RootActivity drops the activity from its list.
        actView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        actView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actView.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees the key first; only a key it does not consume reaches Activity's own
        // handling.
        return actView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
