package com.zentero.qcoinpay.theme;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The pages' images. Each is named by a theme code and read from the assets as
 * theme/&lt;code in lower-case hex&gt;.png, for example 0xC0000058 from theme/c0000058.png.
 */
public class ThemeHelper {
    private static ThemeHelper instance;
    private final Context context;

    private ThemeHelper(Context context) {
        this.context = context;
    }

    public static synchronized ThemeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** An ImageView shows the image; any other view gets it as its background. */
    public void setDrawable(View view, int code) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(getDrawable(code));
        } else {
            view.setBackground(getDrawable(code));
        }
    }

    /** A background showing the disabled image while disabled, the pressed one while pressed. */
    public void setStateBackground(View view, int normal, int pressed, int disabled) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {-android.R.attr.state_enabled}, getDrawable(disabled));
        states.addState(new int[] {android.R.attr.state_pressed}, getDrawable(pressed));
        states.addState(new int[0], getDrawable(normal));
        view.setBackground(states);
    }

    private Drawable getDrawable(int code) {
        try (InputStream in = context.getAssets().open("theme/" + Integer.toHexString(code) + ".png")) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new IllegalStateException("no theme image for 0x" + Integer.toHexString(code), e);
        }
    }
}
