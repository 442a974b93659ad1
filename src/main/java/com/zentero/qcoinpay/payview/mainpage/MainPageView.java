/*
 * A RelativeLayout for the main pay page; its constructor only passes the activity on and leaves
 * payParams unused.
 */
package com.zentero.qcoinpay.payview.mainpage;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.zentero.qcoinpay.params.PayParams;

/**
 * The main pay page's view.
 */
public class MainPageView extends RelativeLayout {
    public MainPageView(Activity activity, PayParams payParams) {
        super(activity);
    }
}
