/*
 * Lays out six equal-width bordered TextViews in a row and fills them with dots from the left to
 * show how many digits are typed; it shows a count only, never the digits themselves.
 */
package com.zentero.qcoinpay.safeboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.utils.MessageUtils;

/**
 * Six boxes for the phone pay password, each showing a dot once its digit is typed.
 */
public class MobileKeyBoardEditView extends LinearLayout {
    private static final int BOXES = 6;
    private static final String DOT = "●";

    public MobileKeyBoardEditView(Context context) {
        super(context);
        int gap = MessageUtils.dip2px(context, 4F);
        for (int i = 0; i < BOXES; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(MessageUtils.dip2px(context, 1F), 0xFFCCCCCC);
            box.setBackground(border);
            // Zero width with weight 1 gives the six boxes equal shares of the row, and each box
            // is as tall as the row.
            LayoutParams boxParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F);
            boxParams.setMargins(gap, 0, gap, 0);
            addView(box, boxParams);
        }
    }

    /** Shows a dot in each of the first length boxes. */
    public void setLength(int length) {
        // Relies on the six boxes being the only children; a length of 0 or less clears every box
        // and 6 or more fills all, so setLength(2) puts dots in boxes 0 and 1.
        for (int i = 0; i < BOXES; i++) {
            ((TextView) getChildAt(i)).setText(i < length ? DOT : "");
        }
    }

    public void clear() {
        setLength(0);
    }
}
