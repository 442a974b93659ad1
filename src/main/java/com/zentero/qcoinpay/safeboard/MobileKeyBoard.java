/*
 * Shows a three-by-four digit pad in a PopupWindow and keeps the typed text in one StringBuilder
 * shared by three click handlers. Digit and delete clicks edit the text and then report it to both
 * optional listeners, the second also getting its MD5 in hex. The done click dismisses the popup
 * and reports the final text with state 1. The text survives dismissal, so a caller reusing the
 * pad calls clear() before showing it again.
 */
package com.zentero.qcoinpay.safeboard;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.common.PayMessages.MessageKey;
import com.zentero.qcoinpay.utils.MessageUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A digit pad for the six-digit phone pay password, shown in a popup: 1 to 9, then delete, 0 and
 * done. Each key is a TextView showing its label. A digit or delete reports the text to the
 * listeners' onTextChanged; done hides the pad and reports onStateChanged with state 1.
 */
public class MobileKeyBoard extends PopupWindow {
    /**
     * onStateChanged gets the text as key and 1 as code when done is clicked; onTextChanged gets
     * the text after every digit or delete click.
     */
    public interface KeyChangedListener {
        void onStateChanged(String key, int code);

        void onTextChanged(String text, int length);
    }

    /** The same calls, each with the text's MD5 in lower-case hex. */
    public interface KeyChangedListenerWithTwo {
        void onTextChanged(String text, String textMd5, int length);

        void onStateChanged(String text, String textMd5, int state);
    }

    /**
     * Upper bound on the text length: at six, onDigit leaves the text alone but still calls
     * reportText with the unchanged text.
     */
    private static final int MAX_LENGTH = 6;
    private static final int STATE_DONE = 1;

    private final StringBuilder text = new StringBuilder();
    private KeyChangedListener listener;
    private KeyChangedListenerWithTwo md5Listener;

    public MobileKeyBoard(Activity activity) {
        super(activity);
        int keyHeight = MessageUtils.dip2px(activity, 50F);
        int gap = MessageUtils.dip2px(activity, 3F);
        LinearLayout pad = new LinearLayout(activity);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(0xFFD2D5DB);

        View.OnClickListener onDigit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.length() < MAX_LENGTH) {
                    text.append(((TextView) v).getText());
                }
                reportText();
            }
        };
        View.OnClickListener onDelete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on empty text changes nothing but still reports the empty text.
                if (text.length() > 0) {
                    text.setLength(text.length() - 1);
                }
                reportText();
            }
        };
        View.OnClickListener onDone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listeners run, and the text is left as it is.
                dismiss();
                String s = text.toString();
                if (listener != null) {
                    listener.onStateChanged(s, STATE_DONE);
                }
                if (md5Listener != null) {
                    md5Listener.onStateChanged(s, md5(s), STATE_DONE);
                }
            }
        };

        String delete = PayMessages.getString(MessageKey.key_delete);
        String done = PayMessages.getString(MessageKey.key_done);
        // Twelve labels in row order: every index divisible by three starts a new row, giving four
        // rows of three, which the height set below assumes.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", delete, "0", done};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                pad.addView(row);
            }
            // Keys are told apart by comparing labels with the delete and done texts, so those
            // texts must differ from every digit.
            View.OnClickListener onKey = labels[i].equals(done) ? onDone
                    : labels[i].equals(delete) ? onDelete : onDigit;
            TextView key = new TextView(activity);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F);
            key.setBackgroundColor(onKey == onDigit ? Color.WHITE : 0xFFB8BEC7);
            key.setText(labels[i]);
            key.setOnClickListener(onKey);
            // Zero width with weight 1 splits each row into three equal keys.
            LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1F);
            keyParams.setMargins(gap, gap, gap, gap);
            row.addView(key, keyParams);
        }
        setContentView(pad);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Four rows, each a key plus its top and bottom margins; at density 2 dip2px turns 50 dp
        // into 100 and 3 dp into 6, so the height is 4 × (100 + 2 × 6) = 448 pixels.
        setHeight(4 * (keyHeight + 2 * gap));
    }

    public void setOnTextChangeListener(KeyChangedListener listener) {
        this.listener = listener;
    }

    public void setOnChangedWithMD5(KeyChangedListenerWithTwo listener) {
        md5Listener = listener;
    }

    /** Shows the pad across the window, its top edge top pixels below the window's top. */
    public void showKeyBoard(View parent, int top) {
        showAtLocation(parent, Gravity.TOP | Gravity.START, 0, top);
    }

    /** Empties the text without reporting it. */
    public void clear() {
        text.setLength(0);
    }

    private void reportText() {
        String s = text.toString();
        if (listener != null) {
            listener.onTextChanged(s, s.length());
        }
        if (md5Listener != null) {
            md5Listener.onTextChanged(s, md5(s), s.length());
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x left-pads with
            // zeros, so the hex is always 32 characters even when the digest starts with a zero
            // byte.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
