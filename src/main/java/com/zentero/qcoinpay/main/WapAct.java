/*
 * Builds a vertical layout of a centred title over a WebView from the extras that getIntent
 * writes, creates the bridge object from the "callback" class name by reflection, exposes it to
 * the page's JavaScript under "js_name", then loads "url". The WebView is kept only so onDestroy
 * can destroy it. JavaScriptCallback gives bridge classes the constructor that reflection looks
 * for, plus the activity and a main-thread handler.
 */
package com.zentero.qcoinpay.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;

/**
 * A web page under a title, with a JavaScript bridge object made from the given callback class.
 */
public class WapAct implements ActView {
    private RootActivity mContainer;
    private WebView mWebView;

    public WapAct(RootActivity context) {
        mContainer = context;
    }

    /**
     * Fills the given intent in place and returns it; callbackClass is stored by name, so
     * Class.forName must be able to find it again in onCreate.
     */
    public static Intent getIntent(Intent intent, String title, String url, Class<?> callbackClass,
            String jsName) {
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("callback", callbackClass.getName());
        intent.putExtra("js_name", jsName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = mContainer.getIntent();
        LinearLayout layout = new LinearLayout(mContainer);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContainer);
        title.setGravity(Gravity.CENTER);
        title.setText(intent.getStringExtra("title"));
        layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mWebView = new WebView(mContainer);
        mWebView.getSettings().setJavaScriptEnabled(true);
        try {
            // getConstructor finds only a public constructor taking exactly Activity; any
            // reflective failure is rethrown and ends onCreate.
            Object callback = Class.forName(intent.getStringExtra("callback"))
                    .getConstructor(Activity.class).newInstance(mContainer);
            mWebView.addJavascriptInterface(callback, intent.getStringExtra("js_name"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no callback " + intent.getStringExtra("callback"), e);
        }
        layout.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setContentView(layout);
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
    }

    /**
     * Base of the objects that a page's JavaScript calls.
     */
    public static class JavaScriptCallback {
        private final Activity mActivity;
        /**
         * Bridge methods are called on a WebView thread rather than the main one, so subclasses
         * post view work through this handler.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public JavaScriptCallback(Activity activity) {
            mActivity = activity;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public Handler getHandler() {
            return mHandler;
        }
    }
}
