package com.zentero.qcoinpay.user;

/**
 * The signed-in user's cookies, set by the SDK's login.
 */
public class UserCookies {
    public static String tCookie;
    public static String qCookie;
    public static String qid;
}
