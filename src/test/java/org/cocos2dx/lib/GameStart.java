/*
 * Makes no assertions. It builds Cocos2dxActivity under Robolectric, then signs in, uploads a
 * score and requests payment for product 2 against the stub server. After each step it prints the
 * latest toast and the values the game would read back. Each step goes through run, which calls it
 * and then drains the main looper 100 times with 20 ms sleeps, about two seconds, so replies from
 * other threads can land before printing.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Servers;
import utils.QihooUserInfo;

/**
 * The program's start (README): launches Cocos2dxActivity under Robolectric and does the native
 * game's part for a short run against the stub server, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Waits a fixed time instead of for a condition, so each step takes about two seconds whether
     * or not its reply came early.
     */
    static void run(String step, Runnable call) throws InterruptedException {
        call.run();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + step + "\n   toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void start() throws Exception {
        // The stub server's port is printed first.
        System.out.println("app server: " + Servers.get().getPort());
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SdkUserBaseActivity sdk = activity.mSdkUser;

        // What the user types into the game centre's sign-in page: user 10001 of the stub's data.
        Matrix.setAnswer(257, AppServerTest.login("token-10001"));
        run("sign in", () -> sdk.doSdkLogin(false));
        QihooUserInfo user = SdkUserBaseActivity.getQihooUserInfo();
        System.out.println("   user id " + user.getId() + ", name " + user.getName() + ", landed "
                + SdkUserBaseActivity.getUserIsLanded() + ", activity " + SdkUserBaseActivity.getActivityAdversting());

        // The three numbers become the score extra of the 516 intent, printed below with its rank
        // id.
        run("upload score", () -> sdk.doSdkUploadScore(user, SdkUserBaseActivity.getQihooUserInterger(1500, 100, 80)));
        Intent score = Matrix.getLastIntent(516);
        System.out.println("   score " + score.getStringExtra("score") + " to rank " + score.getStringExtra("topnid"));

        // No billing answer is set for 1025 in this run, and the printed legend reads sendState 0
        // as unpaid.
        run("pay request", () -> sdk.doSdkRequsetPay(user, SdkUserBaseActivity.getQihooPayInfo(2), false));
        Intent pay = Matrix.getLastIntent(1025);
        System.out.println("   order " + pay.getStringExtra("app_order_id") + ", amount " + pay.getStringExtra("amount")
                + ", result sent to the game: " + Cocos2dxActivity.sendState + " (0: none, unpaid)");
    }
}
