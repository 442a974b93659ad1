/*
 * Bundles a main pay page's shared objects: a white root layout, a MainPageView and public fields
 * that callers fill in. It also checks whether the order can be paid from the balance.
 */
package com.zentero.qcoinpay.payview.mainpage;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.params.PayParams;
import com.zentero.qcoinpay.json.models.PayOrder;
import com.zentero.qcoinpay.payview.customview.PageView;

public final class PageHolder {
    public Activity activity;
    public PageView customView;
    private PayParams payParams;
    public RelativeLayout.LayoutParams layoutParams;
    public RelativeLayout layout;
    public PayOrder order;
    public TextView titleView;
    public String text;
    public MainPageView view;

    public PageHolder(Activity activity, PayParams payParams) {
        this.activity = activity;
        this.payParams = payParams;
        layout = new RelativeLayout(this.activity);
        layout.setBackgroundColor(Color.WHITE);
        view = new MainPageView(this.activity, this.payParams);
    }

    /**
     * Compares the order's string amount and balance as floats. For example "10.00" against "10"
     * gives true. A null order, or text that is null or not a number, throws.
     */
    public final boolean isBalanceEnough() {
        return Float.parseFloat(order.amount) <= Float.parseFloat(order.balance);
    }
}
