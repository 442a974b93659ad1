/*
 * Starts the flow that sets or resets a phone password: it shows a loading page and posts the
 * if_reset flag to the server with HttpRequester. The server's "case" answer chooses the next
 * screen: SMS verification, a mail-account web page in WapAct, or phone binding. Failures and a
 * back press during loading send a SET result through MessageUtils and finish with 3. ifReset and
 * ifInnerCall are static so the nested VerifyMailboxCallback, which has no BlankAct instance, can
 * forward both flags to the next screen. Each onCreate overwrites them.
 */
package com.zentero.qcoinpay.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;

import com.zentero.framework.LogUtil;
import com.zentero.framework.http.HttpManager;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.NoProGuard;
import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.HttpRequester;
import com.zentero.qcoinpay.QcoinActivity;
import com.zentero.qcoinpay.QcoinBaseResponseHandler;
import com.zentero.qcoinpay.RootActivity;
import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.user.UserCookies;
import com.zentero.qcoinpay.payview.page.PayPage;
import com.zentero.qcoinpay.utils.MessageUtils;
import com.zentero.qcoinpay.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen logic hosted inside RootActivity. Network callbacks and helpers reach back into mMainPage
 * and mContainer, so onCreate must run before any of them.
 */
public class BlankAct implements ActView {
    private static final String TAG = "BlankAct";
    private RootActivity mContainer;
    private PayPage mMainPage;
    private static String ifReset;
    /**
     * Holds the caller's "inner_call" extra. Only the exact value "Y" makes the result broadcasts
     * mark the call as inner.
     */
    private static String ifInnerCall;

    public BlankAct(RootActivity context) {
        mContainer = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
    }

    /**
     * Every first back press is consumed, so the user cannot leave while the check is idle. Only
     * while loading does it cancel this container's HTTP requests, report failure and finish.
     * Repeats and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((mMainPage != null) && mMainPage.isLoading()) {
                mMainPage.hideLoading();
                HttpManager.cancelAll(mContainer);
                handleBroadcast();
                RootActivity.finishWithResult(3);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        mContainer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screen metrics are set up before PayPage is built, since the page is created right after
        // and may lay out from them.
        ScreenUtils.initDensity(mContainer);
        ScreenUtils.initScreenSize(mContainer);
        LogUtil.debug(TAG,
                "Resolution: " + ScreenUtils.getScreenWidth(mContainer) + "*" + ScreenUtils.getScreenHeight(mContainer));
        mMainPage = new PayPage(mContainer);
        mContainer.setContentView(mMainPage.rootView);
        mMainPage.showLoading();

        // A missing extra gives null, which the "Y".equals checks treat as "not reset".
        ifReset = mContainer.getIntent().getStringExtra("if_reset");
        ifInnerCall = mContainer.getIntent().getStringExtra("inner_call");

        if ("Y".equals(ifReset)) {
            checkOnline(true);
        } else {
            checkOnline(false);
        }
    }

    /**
     * The reset_flag request parameter mirrors the boolean as "Y" or "N". Every outcome first
     * hides the loading view. Then it either opens a next screen or broadcasts a result and
     * finishes with 3.
     */
    private void checkOnline(boolean reset) {
        RequestParams requestData = new RequestParams();
        requestData.put("reset_flag", reset ? "Y" : "N");
        LogUtil.info(TAG, "checkonline " + (reset ? "Y" : "N"));
        HttpRequester requester = new HttpRequester(mContainer);
        requester.request("https://pay.service.example/YaMobi/openPhonePwd", requestData, new QcoinBaseResponseHandler() {

            @Override
            public void onFailed(String result_code, String result_data, String result_msg) {
                mMainPage.hideLoading();
                LogUtil.info(TAG, "onFailed result_code " + result_code + " result_msg " + result_msg);
                // Code "1008" alone gets the extra 1000 result code via
                // handleBroadcastByUserException. Any other failure code gets the plain broadcast.
                if ("1008".equals(result_code)) {
                    handleBroadcastByUserException();
                } else {
                    handleBroadcast();
                }
                RootActivity.finishWithResult(3);
            }

            @Override
            public void onNetWorkError(int errorCode, String errorMsg) {
                mMainPage.hideLoading();
                LogUtil.info(TAG, "onNetWorkError errorCode " + errorCode + " errorMsg " + errorMsg);
                handleBroadcast();
                RootActivity.finishWithResult(3);
            }

            @Override
            public void onSuccessed(JSONObject record) {

                LogUtil.info(TAG, "checkOnline succ record : " + record.toString());
                String sCase = null;
                String sMobile = null;
                String sUc = null;
                // getString throws when "case" is missing. The catch then leaves all three values
                // null, so the code falls to the final else and opens phone binding.
                try {
                    sCase = record.getString("case");
                    sMobile = record.optString("mobile");
                    sUc = record.optString("uc_page");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("mobile".equals(sCase)) {
                    gotoSendCode(sMobile);
                } else if ("mail".equals(sCase)) {
                    LoginInfo info = new LoginInfo();
                    info.tCookie = UserCookies.tCookie;
                    info.qCookie = UserCookies.qCookie;
                    info.qid = UserCookies.qid;
                    gotoBindPhone(info, sUc);
                } else {
                    gotoBindPhone();
                }
            }
        });
    }

    /**
     * Opens BindMobileAct in a new QcoinActivity and passes both flags on so later screens report
     * with the same reset and inner-call settings.
     */
    private void gotoBindPhone() {
        mMainPage.hideLoading();
        Intent intent = new Intent(mContainer, QcoinActivity.class);
        intent.putExtra("pagetype", BindMobileAct.class.getName());
        intent.putExtra("if_reset", ifReset);
        intent.putExtra("inner_call", ifInnerCall);
        mContainer.startActivity(intent);

    }

    /**
     * With a non-empty url it first asks UserConnection for a token. On success it opens WapAct at
     * a login jump URL built from url and that token, with VerifyMailboxCallback bound as the
     * page's "Client" JavaScript object. On error it reports failure and finishes with 3.
     */
    private void gotoBindPhone(LoginInfo info, final String url) {

        if (TextUtils.isEmpty(url)) {
            gotoBindPhone();
        } else {
            // uc login
            final UserConnection uc = new UserConnection(mContainer);
            uc.requestForUserRD(info, new UserConnection.LoginCallBack() {

                @Override
                public void onSucess(LoginInfo info) {
                    mMainPage.hideLoading();
                    // Logs only whether the token is present, masking its value.
                    LogUtil.warn(TAG, "CenApplication.getUserInfo().sRD = " + (info.rd == null ? "null" : "***"));
                    Intent intent = QcoinActivity.createIntent(mContainer, WapAct.class);
                    intent.putExtra("inner_call", ifInnerCall);
                    intent.putExtra("if_reset", ifReset);
                    intent = WapAct.getIntent(intent,
                            PayMessages.getString(PayMessages.MessageKey.mobile_pwd), uc.getWapLoginJumpUrl(url,
                                    info.rd),
                            VerifyMailboxCallback.class, "Client");
                    mContainer.startActivity(intent);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mMainPage.hideLoading();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = PayMessages.getString(PayMessages.MessageKey.user_login_error);
                    }
                    handleBroadcast();
                    RootActivity.finishWithResult(3);
                }
            });
        }

    }

    /**
     * Opens BindMobileSmsAct with the phone number from the server reply. That number may be
     * empty, since optString returns "" for a missing key.
     */
    private void gotoSendCode(String phoneNum) {
        mMainPage.hideLoading();
        Intent intent = new Intent(mContainer, QcoinActivity.class);
        intent.putExtra("pagetype", BindMobileSmsAct.class.getName());
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("if_reset", ifReset);
        intent.putExtra("inner_call", ifInnerCall);

        mContainer.startActivity(intent);
    }

    /**
     * The status is 600 for a reset and 500 otherwise. For example if_reset "Y" with inner_call
     * absent sends ("SET", 600, false).
     */
    private void handleBroadcast() {
        if ("Y".equals(ifReset)) {
            MessageUtils.sendResult(mContainer, "SET",
                    600, "Y".equals(ifInnerCall));
        } else {
            MessageUtils.sendResult(mContainer, "SET",
                    500, "Y".equals(ifInnerCall));
        }
    }

    /**
     * Same status choice as handleBroadcast, plus the extra code 1000. checkOnline calls it for
     * failure code "1008".
     */
    public void handleBroadcastByUserException() {
        if ("Y".equals(ifReset)) {
            MessageUtils.sendResultWithCode(mContainer, "SET",
                    600,
                    1000, "Y".equals(ifInnerCall));
        } else {
            MessageUtils.sendResultWithCode(mContainer, "SET",
                    500,
                    1000, "Y".equals(ifInnerCall));
        }
    }

    /**
     * Exposed to the WapAct page's JavaScript. It implements NoProGuard so its method names
     * survive shrinking and stay callable from the page.
     */
    public static class VerifyMailboxCallback extends WapAct.JavaScriptCallback implements
            NoProGuard {
        public VerifyMailboxCallback(Activity context) {
            super(context);
        }

        @JavascriptInterface
        public void bindMobileSuccess() {
            LogUtil.debug(TAG, "get method bindMobileSuccess()");
            // WebView calls JavaScript interface methods on a background thread, so the screen
            // change is posted through getHandler() instead of running inline.
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    gotoSetMobilePwd();
                }
            });
        }

        /**
         * Opens MimaSetAct with the static flags, which still hold the values from the last
         * BlankAct.onCreate.
         */
        protected void gotoSetMobilePwd() {
            Intent intent = new Intent(getActivity(), QcoinActivity.class);
            intent.putExtra("pagetype", MimaSetAct.class.getName());
            intent.putExtra("if_reset", ifReset);
            intent.putExtra("inner_call", ifInnerCall);
            getActivity().startActivity(intent);
        }
    }

}
