/*
 * Runs the two-step password flow inside QcoinActivity: onCreate reads the extras and shows the
 * entry page, gotoConfirmMobilePwd keeps the first entry and shows the confirm page, and
 * clickSetMobilePwd compares the two before posting the MD5 through HttpRequester. mShownPage
 * tracks which page is the content view, and onConfigurationChanged, onKeyDown and exit branch on
 * it. Both pages are built once and reused, cleared on each return. Success or leaving closes
 * every open RootActivity through finishWithResult.
 */
package com.zentero.qcoinpay.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.zentero.framework.LogUtil;
import com.zentero.framework.http.RequestParams;
import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.BasePage;
import com.zentero.qcoinpay.HttpRequester;
import com.zentero.qcoinpay.QcoinBaseResponseHandler;
import com.zentero.qcoinpay.RootActivity;
import com.zentero.qcoinpay.callback.PayCallback;
import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.payview.page.MimaSetPage;
import com.zentero.qcoinpay.payview.page.MobilePwdSetConfirmPage;
import com.zentero.qcoinpay.utils.MessageUtils;
import com.zentero.qcoinpay.utils.ScreenUtils;
import com.zentero.qcoinpay.utils.ViewUtils;

import org.json.JSONObject;

/**
 * Sets the phone pay password: MimaSetPage takes it, MobilePwdSetConfirmPage takes it again, and the
 * pay server stores its MD5. Reads the extras "if_reset" and "inner_call".
 */
public class MimaSetAct implements ActView, PayCallback {
    private static final String TAG = "MimaSetAct";
    private RootActivity mContainer;
    private MimaSetPage mSetPage;
    private MobilePwdSetConfirmPage mConfirmPage;
    /**
     * Set only by show(); it starts null, so onConfigurationChanged and onKeyDown rely on onCreate
     * having shown a page first.
     */
    private BasePage mShownPage;
    private String ifReset;
    private String ifInnerCall;
    /**
     * The entry page's password, kept until clickSetMobilePwd compares the confirm page's entry
     * against it.
     */
    private String firstPwd;

    public MimaSetAct(RootActivity context) {
        mContainer = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any setContentView, which show() calls later in
        // this method; Android throws when a window feature is requested after content is set.
        mContainer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtils.initDensity(mContainer);
        ScreenUtils.initScreenSize(mContainer);
        ifReset = mContainer.getIntent().getStringExtra("if_reset");
        ifInnerCall = mContainer.getIntent().getStringExtra("inner_call");
        showSetPage();
    }

    private void showSetPage() {
        if (mSetPage == null) {
            mSetPage = new MimaSetPage(mContainer, this);
        } else {
            mSetPage.clearInput();
            mSetPage.switchDirection(MessageUtils.getConfiguration(mContainer));
        }
        show(mSetPage);
    }

    private void show(BasePage page) {
        mShownPage = page;
        mContainer.setContentView(page.rootView);
    }

    @Override
    public void gotoConfirmMobilePwd(String pwd) {
        firstPwd = pwd;
        if (mConfirmPage == null) {
            mConfirmPage = new MobilePwdSetConfirmPage(mContainer, this);
        } else {
            // Reused the same way, so an earlier confirm entry never carries over.
            mConfirmPage.clearInputs();
            mConfirmPage.updateByOrientation(MessageUtils.getConfiguration(mContainer));
        }
        show(mConfirmPage);
        mConfirmPage.clickInputIfShown();
    }

    @Override
    public void clickSetMobilePwd(String pwd, String md5) {
        // A mismatch, for example "123456" then "123465", shows mp_not_same and returns to the
        // cleared entry page, so both entries are typed again and nothing is sent.
        if (!pwd.equals(firstPwd)) {
            ViewUtils.showToast(mContainer, PayMessages.getString(PayMessages.MessageKey.mp_not_same));
            showSetPage();
            return;
        }
        // Only the exact extra "Y" counts as a reset; a missing or other value sends reset_flag
        // "N" and reports 500 rather than 600.
        final boolean reset = "Y".equals(ifReset);
        RequestParams requestData = new RequestParams();
        // The server gets the confirm page's MD5, never pwd itself.
        requestData.put("pwd", md5);
        requestData.put("reset_flag", reset ? "Y" : "N");
        // BasePage's overlay blocks touches until a callback hides it; each of the three callbacks
        // below hides it first.
        mConfirmPage.showLoading();
        new HttpRequester(mContainer).request("https://pay.service.example/YaMobi/setPhonePwd", requestData,
                new QcoinBaseResponseHandler() {
                    @Override
                    public void onSuccessed(JSONObject record) {
                        mConfirmPage.hideLoading();
                        MessageUtils.sendResultWithCode(mContainer, "SET", reset ? 600 : 500, 0,
                                "Y".equals(ifInnerCall));
                        // Closes every open RootActivity with RESULT_OK, not only this screen.
                        RootActivity.finishWithResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailed(String result_code, String result_data, String result_msg) {
                        // On a server refusal, as on a network error, the flow stays on the
                        // confirm page and only the message is shown.
                        mConfirmPage.hideLoading();
                        LogUtil.info(TAG, "onFailed result_code " + result_code + " result_msg " + result_msg);
                        ViewUtils.showToast(mContainer, result_msg);
                    }

                    @Override
                    public void onNetWorkError(int errorCode, String errorMsg) {
                        mConfirmPage.hideLoading();
                        ViewUtils.showToast(mContainer, errorMsg);
                    }
                });
    }

    /** The title bar's back: from the confirm page back to the first one, else leaves as on back. */
    @Override
    public void exit() {
        // The confirm page's keyboard, when there is one, is dismissed before the content view is
        // swapped back.
        if (mShownPage == mConfirmPage) {
            if (mConfirmPage.keyBoard != null) {
                mConfirmPage.keyBoard.dismiss();
            }
            showSetPage();
        } else {
            handleExitSDK();
        }
    }

    /** Leaves unset: the same broadcast and result as BlankAct on back while loading. */
    @Override
    public void handleExitSDK() {
        MessageUtils.sendResult(mContainer, "SET", "Y".equals(ifReset) ? 600 : 500, "Y".equals(ifInnerCall));
        RootActivity.finishWithResult(3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any shown page other than the set page is treated as the confirm page.
        if (mShownPage == mSetPage) {
            mSetPage.switchDirection(newConfig);
        } else {
            mConfirmPage.updateByOrientation(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shown page's BasePage.onKeyDown sends the first back press to its handleBack and
        // returns false for other keys, leaving them to the Activity.
        return mShownPage.onKeyDown(keyCode, event);
    }
}
