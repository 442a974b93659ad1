package com.zentero.qcoinpay.payview.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.zentero.qcoinpay.BasePage;
import com.zentero.qcoinpay.payview.customview.TitleBar;

/**
 * A blank page without a title bar, shown while its host loads.
 */
public class PayPage extends BasePage {
    public PayPage(Activity activity) {
        super(activity);
        initPage();
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected void initContentView(RelativeLayout contentLayout, Configuration configuration) {
    }

    /** Its host takes the back key itself. */
    @Override
    protected void handleBack() {
    }
}
