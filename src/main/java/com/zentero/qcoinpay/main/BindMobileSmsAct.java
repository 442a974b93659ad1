package com.zentero.qcoinpay.main;

import com.zentero.qcoinpay.RootActivity;

/**
 * The screen that checks the bound phone "phone_num" by an SMS code; the same screen as BindMobileAct.
 */
public class BindMobileSmsAct extends BindMobileAct {
    public BindMobileSmsAct(RootActivity context) {
        super(context);
    }
}
