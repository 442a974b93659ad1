/*
 * Exercises each game-centre call of SdkUserBaseActivity through the Cocos2dxActivity that owns
 * it, with Matrix stubbed. setAnswer sets the reply for a request code, and getLastIntent shows
 * the intent a call built. Before each test the statics are reset, both token-valid flags are set
 * true and the static user is cleared, so a test sets mQihooUserInfo itself when it needs a
 * signed-in user. Replies are handled on the main looper, so idle() follows each call that waits
 * for an answer; calls checked only by their outgoing intent need no idle.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.king86.qsgwmb.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import payment.QihooPayInfo;
import utils.QihooUserInfo;

/** Sign-in, each game centre call, and the pay answers, as the native game drives them. */
@RunWith(RobolectricTestRunner.class)
public class SdkUserBaseActivityTest {
    Cocos2dxActivity activity;
    SdkUserBaseActivity sdk;
    /**
     * Passed explicitly to calls that take a user; this is separate from the static
     * mQihooUserInfo.
     */
    QihooUserInfo user;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        sdk = activity.mSdkUser;
        SdkUserBaseActivity.resetGetDataBoolValue();
        SdkUserBaseActivity.isAccessTokenValid = true;
        SdkUserBaseActivity.isQTValid = true;
        user = QihooUserInfo.parseUserInfo(new JSONObject("{\"id\":\"1001\",\"name\":\"xiaoming\"}"));
        SdkUserBaseActivity.mQihooUserInfo = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills an EditText in the activity's own layout, from which several calls read their
     * parameters.
     */
    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Formats a string resource with arguments, for comparing against toasts built from the same
     * resource.
     */
    String string(int id, Object... args) {
        return activity.getString(id, args);
    }

    @Test
    public void offlineSignInLetsLaterCallsPass() {
        ((CheckBox) activity.findViewById(R.id.isSupportOffline)).setChecked(true);
        // With the offline box checked, the login intent carries support_offline. The offline-mode
        // reply then lets logout send its 265 intent.
        Matrix.setAnswer(257, "{\"errno\":0,\"data\":{\"mode\":\"offline\"}}");
        sdk.doSdkLogin(false);
        idle();
        assertTrue(Matrix.getLastIntent(257).getBooleanExtra("support_offline", false));
        Intent before = Matrix.getLastIntent(265);
        sdk.doSdkLogout(null);
        // A new 265 intent shows that logout was not refused.
        assertNotSame(before, Matrix.getLastIntent(265));
    }

    @Test
    public void cancelledSignInFailsAndCallsWithoutUserAreRefused() {
        // A null reply is handled as a failed sign-in: the flag becomes 2.
        Matrix.setAnswer(257, null);
        sdk.doSdkLogin(false);
        idle();
        assertEquals(2, SdkUserBaseActivity.GetUserDataIsSuccse());

        Intent before = Matrix.getLastIntent(516);
        // A null user is refused with a toast, and no 516 intent is sent.
        sdk.doSdkUploadScore(null, SdkUserBaseActivity.getQihooUserInterger(1, 2, 3));
        assertEquals("需要登录才能执行此操作", ShadowToast.getTextOfLatestToast());
        assertSame(before, Matrix.getLastIntent(516));
    }

    @Test
    public void eachCallBuildsItsIntent() {
        // The statically set rank id is sent as topnid by both the score upload and the rank-list
        // call.
        SdkUserBaseActivity.setUserRankID("rank9");
        sdk.doSdkUploadScore(user, SdkUserBaseActivity.getQihooUserInterger(1500, 100, 80));
        // The three numbers are joined with underscores, so 1500, 100 and 80 become 1500_100_80.
        assertEquals("1500_100_80", Matrix.getLastIntent(516).getStringExtra("score"));
        assertEquals("rank9", Matrix.getLastIntent(516).getStringExtra("topnid"));

        Matrix.setAnswer(521, "{\"data\":[]}");
        sdk.doSdkGetGlobalRankList(user);
        idle();
        assertEquals("rank9", Matrix.getLastIntent(521).getStringExtra("topnid"));
        // The raw reply text is kept and returned by getMessageData.
        assertEquals("{\"data\":[]}", SdkUserBaseActivity.getMessageData());

        type(R.id.edit_invite_phone, "13800000000");
        type(R.id.edit_invite_qid, "2002");
        type(R.id.edit_invite_sms, "来玩");
        type(R.id.edit_invite_nick, "小红");
        // The invite takes phone, qid, sms and nick from the layout fields, and the boolean
        // argument as screen_orientation.
        sdk.doSdkInviteFriend(user, true);
        Intent invite = Matrix.getLastIntent(517);
        assertEquals("13800000000|2002|来玩|小红|true", invite.getStringExtra("phone") + "|"
                + invite.getStringExtra("qid") + "|" + invite.getStringExtra("sms") + "|"
                + invite.getStringExtra("nick_name") + "|" + invite.getBooleanExtra("screen_orientation", false));

        sdk.doSdkInviteFriendBySdk(user, true);
        assertTrue(Matrix.getLastIntent(526).getBooleanExtra("screen_orientation", false));

        // Reset so that the assertion below reflects only the friend-rank display call.
        SdkUserBaseActivity.resetGetDataBoolValue();
        sdk.doSdkDisplayGameFriendRank(user, false);
        idle();
        assertEquals(1, SdkUserBaseActivity.GetUserDataIsSuccse());

        type(R.id.edit_getcontact_start, "0");
        type(R.id.edit_getcontact_count, "10");
        sdk.doSdkGetContactContent(user, false);
        assertEquals("10", Matrix.getLastIntent(518).getStringExtra("count"));

        sdk.doSdkRealNameRegister(user, false);
        // Real-name registration sends the passed user's id, 1001, as qihoo_user_id.
        assertEquals("1001", Matrix.getLastIntent(260).getStringExtra("qihoo_user_id"));

        type(R.id.et_get_user_info, "3003");
        // The qid sent comes from the layout field, 3003, not from the passed user's id.
        sdk.doSdkGetUserInfo(user);
        assertEquals("3003", Matrix.getLastIntent(515).getStringExtra("qid"));
    }

    @Test
    public void friendRankIsParsedAndKept() {
        String rank = "{\"data\":{\"self\":{\"qid\":\"1001\",\"nick\":\"me\",\"avatar\":\"a\",\"score\":\"90\","
                + "\"rank\":\"2\"},\"count\":\"1\",\"all\":[{\"qid\":\"2002\",\"nick\":\"f\",\"avatar\":\"b\","
                + "\"score\":\"95\",\"rank\":\"1\",\"is_played_this_game\":\"1\"}]}}";
        Matrix.setAnswer(522, rank);
        sdk.doSdkGetRankFriend(user);
        idle();
        assertEquals(rank, SdkUserBaseActivity.getMessageData());
        assertEquals(1, SdkUserBaseActivity.GetUserDataIsSuccse());
        // The reply is parsed into mQihooUserRank: the self entry gives the nick and count gives
        // the friend count. getMyFriendInfo(0, 1, null) returns f, the nick of the only entry in
        // all.
        assertEquals("me", SdkUserBaseActivity.mQihooUserRank.getMyNick());
        assertEquals("1", SdkUserBaseActivity.mQihooUserRank.getMyFriendCout());
        assertEquals("f", SdkUserBaseActivity.mQihooUserRank.getMyFriendInfo(0, 1, null));
    }

    @Test
    public void shareFromDialogAndFromShareObject() {
        // Given a user, the share opens a dialog. Its fields and positive button build the 2069
        // intent, including the background picture.
        sdk.doSdkShare(user, false);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_share_title)).setText("标题");
        ((EditText) dialog.findViewById(R.id.edit_share_ui_bg)).setText("/sdcard/bg.png");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("标题", Matrix.getLastIntent(2069).getStringExtra("share_title"));
        assertEquals("/sdcard/bg.png", Matrix.getLastIntent(2069).getStringExtra("ui_background_pictrue"));

        SdkUserBaseActivity.mQihooUserInfo = user;
        // Given a share object, the intent is built without a dialog: share_pic comes from the
        // object, and no background extra is added.
        sdk.doSdkShare(SdkUserBaseActivity.getQihooUserShare("t", "c", "p.png", "i.png"), true);
        assertEquals("p.png", Matrix.getLastIntent(2069).getStringExtra("share_pic"));
        assertFalse(Matrix.getLastIntent(2069).hasExtra("ui_background_pictrue"));
    }

    @Test
    public void bbsNeedsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both reported disconnected, so the call stops with a toast before
        // building any 2049 intent.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Intent before = Matrix.getLastIntent(2049);
        sdk.doSdkBBS(user, false);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertSame(before, Matrix.getLastIntent(2049));
    }

    @Test
    public void quitKeepsTheGameOnlyForZero() {
        // A quit reply with which 0 keeps the activity running; which 1 finishes it.
        Matrix.setAnswer(2050, "{\"which\":0}");
        sdk.doSdkQuit(false);
        idle();
        assertFalse(activity.isFinishing());
        Matrix.setAnswer(2050, "{\"which\":1}");
        sdk.doSdkQuit(false);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antiAddictionQueryShowsItsResult() {
        int[] texts = {R.string.anti_addiction_query_result_0, R.string.anti_addiction_query_result_1,
                R.string.anti_addiction_query_result_2};
        // Statuses 0, 1 and 2 map in order to the three result strings.
        for (int status = 0; status < 3; status++) {
            Matrix.setAnswer(2052, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + status + "}]}}");
            sdk.doSdkAntiAddictionQuery("token", user);
            idle();
            assertEquals(string(texts[status]), ShadowToast.getTextOfLatestToast());
        }
        // A non-zero error code shows error_msg as given; error 0 with no content shows the
        // exception string instead.
        Matrix.setAnswer(2052, "{\"error_code\":4010201,\"error_msg\":\"token过期\"}");
        sdk.doSdkAntiAddictionQuery("token", user);
        idle();
        assertEquals("token过期", ShadowToast.getTextOfLatestToast());
        Matrix.setAnswer(2052, "{\"error_code\":0}");
        sdk.doSdkAntiAddictionQuery("token", user);
        idle();
        assertEquals(string(R.string.anti_addiction_query_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersAreHandled() {
        // Error -2 shows pay_callback_toast formatted with the code and the message.
        Matrix.setAnswer(1025, "{\"error_code\":-2,\"error_msg\":\"用户取消\"}");
        sdk.doSdkPay(user, false);
        idle();
        assertEquals(string(R.string.pay_callback_toast, -2, "用户取消"), ShadowToast.getTextOfLatestToast());

        // After 4009911 the next pay is refused with qt_invalid, so isQTValid is set true again
        // before the following case. 4010201 works the same way with the access-token flag.
        Matrix.setAnswer(1025, "{\"error_code\":4009911}");
        sdk.doSdkPay(user, false);
        idle();
        sdk.doSdkPay(user, false);
        assertEquals(string(R.string.qt_invalid), ShadowToast.getTextOfLatestToast());

        SdkUserBaseActivity.isQTValid = true;
        Matrix.setAnswer(1025, "{\"error_code\":4010201}");
        sdk.doSdkPay(user, false);
        idle();
        sdk.doSdkPay(user, false);
        assertEquals(string(R.string.access_token_invalid), ShadowToast.getTextOfLatestToast());

        SdkUserBaseActivity.isAccessTokenValid = true;
        // A reply that is not JSON gives data_format_error.
        Matrix.setAnswer(1025, "not json");
        sdk.doSdkPay(user, false);
        idle();
        assertEquals(string(R.string.data_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoPayAmountFollowsTheFixedBox() {
        // With the fixed box unchecked the demo pay sends amount 0; once it is checked, it sends
        // 100.
        sdk.doSdkPay(user, false);
        assertEquals("0", Matrix.getLastIntent(1025).getStringExtra("amount"));
        ((CheckBox) activity.findViewById(R.id.isPayFixed)).setChecked(true);
        sdk.doSdkPay(user, false);
        assertEquals("100", Matrix.getLastIntent(1025).getStringExtra("amount"));
    }

    @Test
    public void payInfoTakesTheProductAndTheUser() {
        SdkUserBaseActivity.mQihooUserInfo = user;
        // Product 2 gives amount 800, product id 3 and exchange rate 120; the user id and name
        // come from the static user.
        QihooPayInfo info = SdkUserBaseActivity.getQihooPayInfo(2);
        assertEquals("800|3|120|1001|xiaoming", info.getMoneyAmount() + "|" + info.getProductId() + "|"
                + info.getExchangeRate() + "|" + info.getAppUserId() + "|" + info.getAppUserName());
    }
}
