package com.zentero.qcoinpay.callback;

/**
 * What the phone password pages ask of the screen that hosts them.
 */
public interface PayCallback {
    /** The first entry passed the rules; show the confirm page. */
    void gotoConfirmMobilePwd(String pwd);

    /** The confirm page's entry, with its MD5, is ready to be set. */
    void clickSetMobilePwd(String pwd, String md5);

    /** The title bar's back button. */
    void exit();

    /** The back key: leave the pay pages. */
    void handleExitSDK();
}
