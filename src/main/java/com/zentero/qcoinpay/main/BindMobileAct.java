package com.zentero.qcoinpay.main;

import android.os.Bundle;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;
import com.zentero.qcoinpay.payview.page.PayPage;

/**
 * The screen that binds a phone to the account, opened with the extras "if_reset" and "inner_call".
 */
public class BindMobileAct implements ActView {
    protected RootActivity mContainer;

    public BindMobileAct(RootActivity context) {
        mContainer = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContainer.setContentView(new PayPage(mContainer).rootView);
    }
}
