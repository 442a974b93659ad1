package com.zentero.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a form, sent in the order they were put.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /** A null value is sent as an empty one. */
    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /** The form as an application/x-www-form-urlencoded body, UTF-8. */
    public String toFormBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return body.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // every JVM has UTF-8
        }
    }
}
