package com.zentero.framework.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentero.framework.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request in the background and answers on the main thread. The system property
 * {@code zentero.server} (for example {@code http://127.0.0.1:8080}), when set, replaces the
 * scheme and host of every URL.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    /** What onError gets for a request that got no HTTP reply at all. */
    public static final int NO_REPLY = -1;

    public interface Callback {
        /** The reply's body (never null) when the server answered 200. */
        void onResponse(String body);

        /** The HTTP status for any other answer, or NO_REPLY when the request failed. */
        void onError(int code, String message);
    }

    /** A request whose answer has not been handed over yet. */
    private static class Pending {
        final Context context;
        volatile boolean cancelled;

        Pending(Context context) {
            this.context = context;
        }
    }

    private static final List<Pending> PENDING = new ArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    /**
     * POSTs params as a form, or GETs the URL when params is null. cookie is the Cookie header
     * (for example "Q=...; T=..."), or null. cb answers on the main thread unless the request is
     * dropped by cancelAll for the same context first.
     */
    public static void post(Context context, final String url, final RequestParams params,
            final String cookie, final Callback cb) {
        final Pending pending = new Pending(context);
        synchronized (PENDING) {
            PENDING.add(pending);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int code = NO_REPLY;
            String text;
            try {
                HttpURLConnection conn = open(rewrite(url), params, cookie);
                code = conn.getResponseCode();
                text = code == HttpURLConnection.HTTP_OK ? read(conn.getInputStream())
                        : "HTTP " + code + " " + conn.getResponseMessage();
                conn.disconnect();
            } catch (IOException e) {
                LogUtil.warn(TAG, "request failed: " + e);
                code = NO_REPLY;
                text = String.valueOf(e.getMessage());
            }
            final int answerCode = code;
            final String answer = text;
            main.post(() -> {
                synchronized (PENDING) {
                    PENDING.remove(pending);
                }
                if (pending.cancelled) {
                    return;
                }
                if (answerCode == HttpURLConnection.HTTP_OK) {
                    cb.onResponse(answer);
                } else {
                    cb.onError(answerCode, answer);
                }
            });
        });
    }

    /** Drops the answers still to come of the requests made for this context. */
    public static void cancelAll(Context context) {
        synchronized (PENDING) {
            for (Pending p : PENDING) {
                if (p.context == context) {
                    p.cancelled = true;
                }
            }
        }
    }

    private static HttpURLConnection open(String url, RequestParams params, String cookie)
            throws IOException {
        LogUtil.debug(TAG, (params == null ? "GET " : "POST ") + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (params != null) {
            byte[] body = params.toFormBody().getBytes("UTF-8");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        return conn;
    }

    /** The URL with its scheme and host replaced by the zentero.server setting, when set. */
    static String rewrite(String url) {
        String server = System.getProperty("zentero.server");
        int host = url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        int end = host + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (InputStream is = in) {
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }
}
