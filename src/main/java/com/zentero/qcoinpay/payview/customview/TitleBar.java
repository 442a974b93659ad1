/*
 * Gives every title bar an opaque light-grey background and equal padding on all four sides, the
 * pixel count MessageUtils.dip2px returns for 8.
 */
package com.zentero.qcoinpay.payview.customview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zentero.qcoinpay.utils.MessageUtils;

/**
 * The bar across the top of a page.
 */
public class TitleBar extends RelativeLayout {
    public TitleBar(Context context) {
        super(context);
        setBackgroundColor(0xFFF2F2F2);
        int padding = MessageUtils.dip2px(context, 8F);
        setPadding(padding, padding, padding, padding);
    }
}
