/*
 * Chains activities through PhonePwdTest's static helpers: each hop waits for the intent the
 * previous activity started and builds a fresh QcoinActivity from it. Each step's outcome is
 * printed rather than asserted.
 */
package com.zentero.qcoinpay.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zentero.qcoinpay.QcoinActivity;
import com.zentero.qcoinpay.safeboard.MobileKeyBoardEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Servers;

/**
 * The pay pages' start (README): the SDK opens QcoinActivity with BlankAct for user 10002 of the
 * stub server's data (a mail, no mobile), and the user goes through to a set password.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStart {
    @Test
    public void start() throws Exception {
        System.out.println("pay server and user centre: " + Servers.get().getPort());
        // Fills UserCookies for user 10002 before the first activity is built.
        PhonePwdTest.user("10002");
        QcoinActivity blank = PhonePwdTest.open(BlankAct.class, "N", "N");
        Intent next = PhonePwdTest.next(blank);
        System.out.println("== BlankAct opens " + PhonePwdTest.page(next) + "\n   " + next.getStringExtra("url"));

        // setup() drives the activity through create, start and resume before its WebView is
        // looked up.
        QcoinActivity web = Robolectric.buildActivity(QcoinActivity.class, next).setup().get();
        WebView view = PhonePwdTest.find(PhonePwdTest.content(web), WebView.class);
        ((BlankAct.VerifyMailboxCallback) shadowOf(view).getJavascriptInterface("Client")).bindMobileSuccess();
        next = PhonePwdTest.next(web);
        System.out.println("== the mail check page calls Client.bindMobileSuccess(): " + PhonePwdTest.page(next));

        QcoinActivity set = Robolectric.buildActivity(QcoinActivity.class, next).setup().get();
        // Clicking the boxes opens the digit pad; the first press sequence ends on the done key,
        // and the second types the same digits on the pad shown next.
        PhonePwdTest.find(PhonePwdTest.content(set), MobileKeyBoardEditView.class).performClick();
        PhonePwdTest.press("3", "6", "9", "2", "5", "8", "完成");
        PhonePwdTest.press("3", "6", "9", "2", "5", "8", "完成");
        // Polls the main looper for up to about three seconds until the activity is finishing.
        PhonePwdTest.await(set::isFinishing);
        System.out.println("== password 369258 typed twice: result " + shadowOf(set).getResultCode()
                + ", the pay server keeps " + Servers.get().getStoredPwd("10002"));
    }
}
