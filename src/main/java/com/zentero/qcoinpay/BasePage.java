package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zentero.qcoinpay.payview.customview.TitleBar;
import com.zentero.qcoinpay.theme.ThemeHelper;
import com.zentero.qcoinpay.utils.MessageUtils;

/**
 * A page of the pay screens. initPage() builds rootView: the title bar, if any, over the content,
 * and over both the loading overlay. The host sets rootView as its content and hands its keys to
 * onKeyDown.
 */
public abstract class BasePage {
    protected Activity activity;
    public RelativeLayout rootView;
    /** "IS_PORT" or "IS_LAND" once the content is laid out. */
    protected String currentDirection;
    protected View overlayView;
    protected ThemeHelper drawableLoader;

    public BasePage(Activity activity) {
        this.activity = activity;
        drawableLoader = ThemeHelper.getInstance(activity);
    }

    /** May return null for a page without a title bar. */
    protected abstract TitleBar initTitleBar();

    protected abstract void initContentView(RelativeLayout contentLayout,
            Configuration configuration);

    /** The back key. */
    protected abstract void handleBack();

    protected void initPage() {
        rootView = new RelativeLayout(activity);
        rootView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TitleBar titleBar = initTitleBar();
        if (titleBar != null) {
            rootView.addView(titleBar, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        }
        RelativeLayout contentLayout = new RelativeLayout(activity);
        rootView.addView(contentLayout, contentParams);
        initContentView(contentLayout, MessageUtils.getConfiguration(activity));

        RelativeLayout overlay = new RelativeLayout(activity);
        // Clickable, so the page under it takes no touches while loading.
        overlay.setClickable(true);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        overlay.addView(new ProgressBar(activity), progressParams);
        overlay.setVisibility(View.GONE);
        rootView.addView(overlay, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = overlay;
    }

    /** Takes the back key (its first press, not the repeats of a held key) to handleBack(). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getRepeatCount() == 0) {
            handleBack();
        }
        return true;
    }

    public void showLoading() {
        overlayView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        overlayView.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return overlayView.getVisibility() == View.VISIBLE;
    }
}
