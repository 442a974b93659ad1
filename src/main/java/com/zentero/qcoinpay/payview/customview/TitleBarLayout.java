package com.zentero.qcoinpay.payview.customview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A title bar with a back button on the left and, where given, another view on the right. The
 * back button keeps the RelativeLayout.LayoutParams its caller gave it.
 */
public class TitleBarLayout extends TitleBar {
    private final View back;

    public TitleBarLayout(Activity activity, View back, View right) {
        super(activity);
        this.back = back;
        LayoutParams backParams = (LayoutParams) back.getLayoutParams();
        backParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        backParams.addRule(CENTER_VERTICAL, TRUE);
        addView(back, backParams);
        if (right != null) {
            LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rightParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            rightParams.addRule(CENTER_VERTICAL, TRUE);
            addView(right, rightParams);
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
