package com.zentero.qcoinpay.payview.customview;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scrolling frame of a page's content.
 */
public class PageView extends ScrollView {
    public PageView(Context context) {
        super(context);
    }
}
