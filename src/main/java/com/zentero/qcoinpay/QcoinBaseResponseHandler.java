/*
 * Turns HttpManager's callbacks into three outcomes: onResponse, reached only for HTTP 200, parses
 * the body and branches on result_code, while onError passes any other status or NO_REPLY on to
 * onNetWorkError.
 */
package com.zentero.qcoinpay;

import com.zentero.framework.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits the pay server's reply {"result_code","result_msg","result_data"}: code "0" succeeds, another
 * code fails, and no reply is a network error.
 */
public abstract class QcoinBaseResponseHandler implements HttpManager.Callback {
    public abstract void onSuccessed(JSONObject resultData);

    public abstract void onFailed(String resultCode, String resultData, String resultMsg);

    public abstract void onNetWorkError(int errorCode, String errorMsg);

    @Override
    public void onResponse(String body) {
        JSONObject reply;
        try {
            reply = new JSONObject(body);
        } catch (JSONException e) {
            // A 200 reply that is not a JSON object counts as a network error with NO_REPLY, so
            // onFailed only ever sees a parsed reply.
            onNetWorkError(HttpManager.NO_REPLY, "not JSON: " + body);
            return;
        }
        // optString turns a numeric 0 into "0" as well, and gives "" for a missing code, which
        // goes to onFailed.
        String code = reply.optString("result_code");
        if ("0".equals(code)) {
            JSONObject data = reply.optJSONObject("result_data");
            // A missing or non-object result_data becomes an empty object, so onSuccessed never
            // gets null.
            onSuccessed(data != null ? data : new JSONObject());
        } else {
            onFailed(code, reply.optString("result_data"), reply.optString("result_msg"));
        }
    }

    @Override
    public void onError(int code, String message) {
        onNetWorkError(code, message);
    }
}
