/*
 * Runs sign-in, account switching, score upload and payment through SdkUserBaseActivity with the
 * game centre's Matrix stubbed. Matrix.setAnswer fixes the reply for a request code, and
 * getLastIntent returns the last intent sent with that code. The stub app server from Servers
 * resolves tokens to users, issues orders and receives pay notifications. Results are read from
 * static state on SdkUserBaseActivity and Cocos2dxActivity, which start() resets before each test.
 * Replies reach the main looper from other threads, so await steps the looper until a condition
 * holds.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import payment.QihooPayInfo;
import stubserver.Servers;
import utils.QihooUserInfo;

/** Sign-in and pay through the game's app server (the stub server). */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    /**
     * The SdkUserBaseActivity owned by the Cocos2dxActivity built freshly in start().
     */
    SdkUserBaseActivity sdk;

    @Before
    public void start() throws Exception {
        Servers.get();
        sdk = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get().mSdkUser;
        // These statics outlive a single test in the same JVM. The tests wait for the flag and
        // sendState to leave 0 and check mQihooUserInfo, so all three are cleared here.
        SdkUserBaseActivity.resetGetDataBoolValue();
        SdkUserBaseActivity.mQihooUserInfo = null;
        Cocos2dxActivity.sendState = 0;
    }

    /** Runs the main looper one task at a time until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds: a queued task runs when there is one, otherwise the thread sleeps 10
        // ms to let other threads post work. The assertion afterwards turns an exhausted wait into
        // a failure instead of a hang.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a sign-in reply with errno 0, the given access token and a nested user whose id is
     * sdk-id. The tests expect the id from the app server instead, so token-10001 yields user
     * 10001.
     */
    static String login(String token) {
        return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\",\"user_login_res\":{\"data\":"
                + "{\"accessinfo\":{\"user_me\":{\"id\":\"sdk-id\",\"name\":\"测试玩家甲\"}}}}}}";
    }

    @Test
    public void onlineSignInTakesTheServersUser() throws Exception {
        Matrix.setAnswer(257, login("token-10001"));
        sdk.doSdkLogin(false);
        // As the assertions here use it, GetUserDataIsSuccse is 0 while pending, 1 on success and
        // 2 on failure.
        await(() -> SdkUserBaseActivity.GetUserDataIsSuccse() != 0);
        assertEquals(1, SdkUserBaseActivity.GetUserDataIsSuccse());
        QihooUserInfo user = SdkUserBaseActivity.getQihooUserInfo();
        assertEquals("10001", user.getId());
        assertTrue(SdkUserBaseActivity.getUserIsLanded() && SdkUserBaseActivity.getActivityIsStarted());
        // This banner text does not appear in the sign-in reply above.
        assertEquals("新春活动进行中", SdkUserBaseActivity.getActivityAdversting());
        sdk.doSdkUploadScore(user, SdkUserBaseActivity.getQihooUserInterger(1, 2, 3));
        assertEquals("3", Matrix.getLastIntent(516).getStringExtra("topnid"));

        // Without this reset the await below would return at once on the 1 left by the first
        // sign-in.
        SdkUserBaseActivity.resetGetDataBoolValue();
        Matrix.setAnswer(257, login("no-such-token"));
        sdk.doSdkLogin(false);
        await(() -> SdkUserBaseActivity.GetUserDataIsSuccse() != 0);
        // A token the stub server does not know gives 2 and the failure toast.
        assertEquals(2, SdkUserBaseActivity.GetUserDataIsSuccse());
        assertEquals("从应用服务器获取用户信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountTakesTheServersUser() throws Exception {
        Matrix.setAnswer(258, login("token-10002"));
        sdk.doSdkSwitchAccount(false);
        await(() -> SdkUserBaseActivity.GetUserDataIsSuccse() != 0);
        assertEquals("10002", SdkUserBaseActivity.getQihooUserInfo().getId());
    }

    /** Pays product 1 with an order from the server; notify: the billing service's call first. */
    void pay(String answer, boolean notify) throws Exception {
        // The static user is set directly instead of signing in. The await watches for a different
        // 1025 intent object than the one recorded before the call, because a new intent is sent
        // for each pay request.
        SdkUserBaseActivity.mQihooUserInfo = QihooUserInfo.parseJson("{\"id\":\"10001\",\"name\":\"甲\"}");
        Matrix.setAnswer(1025, answer);
        Intent before = Matrix.getLastIntent(1025);
        sdk.doSdkRequsetPay(SdkUserBaseActivity.mQihooUserInfo, SdkUserBaseActivity.getQihooPayInfo(1), false);
        await(() -> Matrix.getLastIntent(1025) != before);
        Intent pay = Matrix.getLastIntent(1025);
        // Product 1 is sent as amount 1700 with product id 2, and the notify URI is the app.server
        // property followed by PayCallback.
        assertEquals("1700|2|" + System.getProperty("app.server") + "PayCallback", pay.getStringExtra("amount")
                + "|" + pay.getStringExtra("product_id") + "|" + pay.getStringExtra("notify_uri"));
        String order = pay.getStringExtra("app_order_id");
        assertEquals(order, SdkUserBaseActivity.mQihooPayInfo.getAppOrderId());
        if (notify) {
            Servers.call(System.getProperty("app.server") + "PayCallback?app_order_id=" + order);
        }
    }

    @Test
    public void paidAndNotifiedSucceeds() throws Exception {
        pay("{\"error_code\":0}", true);
        // sendState 1: success was reported to the game after the server saw the notification.
        await(() -> Cocos2dxActivity.sendState != 0);
        assertEquals(1, Cocos2dxActivity.sendState);
    }

    @Test
    public void paidButNotNotifiedFails() throws Exception {
        pay("{\"error_code\":0}", false);
        await(() -> Cocos2dxActivity.sendState != 0);
        // The billing reply alone is not enough; without the server's notification sendState
        // becomes 2.
        assertEquals(2, Cocos2dxActivity.sendState);
    }

    @Test
    public void unpaidSendsNoResult() throws Exception {
        // There is no condition to await when nothing is sent. Instead the looper is drained,
        // other threads get 200 ms, and the looper is drained again before checking that sendState
        // is still 0.
        pay(null, false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Cocos2dxActivity.sendState);
    }

    @Test
    public void noOrderNoPayIntent() throws Exception {
        QihooUserInfo user = QihooUserInfo.parseJson("{\"id\":\"10001\"}");
        Intent before = Matrix.getLastIntent(1025);
        QihooPayInfo noUser = new QihooPayInfo();
        // An empty app user id fails before any pay intent is sent, with the same toast as a
        // failed sign-in.
        noUser.setAppUserId("");
        sdk.doSdkRequsetPay(user, noUser, false);
        await(() -> SdkUserBaseActivity.GetUserDataIsSuccse() != 0);
        assertEquals(2, SdkUserBaseActivity.GetUserDataIsSuccse());
        assertEquals("从应用服务器获取用户信息失败", ShadowToast.getTextOfLatestToast());
        assertSame(before, Matrix.getLastIntent(1025));

        // Cancelling the wait for the order id before the server answers stops that request.
        PausedExecutorService server = new PausedExecutorService();
        // AsyncTask work is held in a paused executor, so the dialog can be cancelled before the
        // order request runs.
        ShadowPausedAsyncTask.overrideExecutor(server);
        SdkUserBaseActivity.resetGetDataBoolValue();
        SdkUserBaseActivity.mQihooUserInfo = user;
        sdk.doSdkRequsetPay(user, SdkUserBaseActivity.getQihooPayInfo(1), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the wait for the order id, shown once the looper has run.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The held request runs only after the cancel, and even then no new 1025 intent may
        // appear.
        server.runAll();
        await(() -> SdkUserBaseActivity.GetUserDataIsSuccse() != 0);
        assertSame(before, Matrix.getLastIntent(1025));
    }
}
