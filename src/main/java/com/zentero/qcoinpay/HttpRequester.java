package com.zentero.qcoinpay;

import android.content.Context;

import com.zentero.framework.http.HttpManager;
import com.zentero.framework.http.RequestParams;
import com.zentero.qcoinpay.user.UserCookies;

/**
 * Posts a form to the pay server as the signed-in user (cookies Q and T).
 */
public class HttpRequester {
    private final Context mContext;

    public HttpRequester(Context context) {
        mContext = context;
    }

    public void request(String url, RequestParams params, QcoinBaseResponseHandler handler) {
        HttpManager.post(mContext, url, params, "Q=" + UserCookies.qCookie + "; T=" + UserCookies.tCookie, handler);
    }
}
