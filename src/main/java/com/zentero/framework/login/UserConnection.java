package com.zentero.framework.login;

import android.content.Context;

import com.zentero.framework.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Talks to the user centre for a signed-in user: gets an rd, and builds the URL that opens a
 * user centre page already signed in with that rd.
 */
public class UserConnection {
    private static final String RD_URL = "https://login.service.example/sec/getRd";
    private static final String JUMP_URL = "https://login.service.example/sec/jump";
    private final Context mContext;

    public interface LoginCallBack {
        void onSucess(LoginInfo info);

        void onError(int errorCode, String errorMsg);
    }

    public UserConnection(Context context) {
        mContext = context;
    }

    /**
     * Asks the user centre, with the user's Q and T cookies, for an rd. On success it is set in
     * info.rd and info goes to onSucess; else onError gets the user centre's errno and errmsg, or
     * the network error.
     */
    public void requestForUserRD(final LoginInfo info, final LoginCallBack callBack) {
        String cookie = "Q=" + nonNull(info.qCookie) + "; T=" + nonNull(info.tCookie);
        HttpManager.post(mContext, RD_URL, null, cookie, new HttpManager.Callback() {
            @Override
            public void onResponse(String body) {
                int errno;
                String rd;
                String errmsg;
                try {
                    JSONObject reply = new JSONObject(body);
                    errno = reply.optInt("errno", HttpManager.NO_REPLY);
                    rd = reply.optString("rd");
                    errmsg = reply.optString("errmsg");
                } catch (JSONException e) {
                    callBack.onError(HttpManager.NO_REPLY, "not JSON: " + body);
                    return;
                }
                if (errno == 0 && !rd.isEmpty()) {
                    info.rd = rd;
                    callBack.onSucess(info);
                } else {
                    callBack.onError(errno, errmsg);
                }
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    /** The user centre's jump URL that signs the page in with rd and then opens url. */
    public String getWapLoginJumpUrl(String url, String rd) {
        try {
            return JUMP_URL + "?rd=" + rd + "&url=" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // every JVM has UTF-8
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
