/*
 * Drives QcoinActivity under Robolectric with the stub server's users and, in some tests, a local
 * HttpServer that answers every request after 0.3 s. A receiver registered in start() collects
 * each result broadcast into results. The static helpers open a page with its if_reset and
 * inner_call extras, poll the main looper until something happens, walk the view tree, and click
 * keys on the latest popup pad. Tests then compare the next page's type and extras, or the
 * broadcast's status and code with the activity's result code.
 */
package com.zentero.qcoinpay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpServer;
import com.zentero.qcoinpay.QcoinActivity;
import com.zentero.qcoinpay.safeboard.MobileKeyBoardEditView;
import com.zentero.qcoinpay.user.UserCookies;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Servers;

/** Opening and setting the phone pay password, as the SDK starts its pages. */
@RunWith(RobolectricTestRunner.class)
public class PhonePwdTest {
    /**
     * Broadcasts are delivered on the main looper, so entries appear as the helpers idle it; tests
     * expecting several results clear it between cases because result() reads only the first.
     */
    final List<Intent> results = new ArrayList<>();
    /**
     * The zentero.server property as read at start, restored in stop so that a replies() redirect
     * does not carry into the next test.
     */
    String stubServer;
    HttpServer other;

    @Before
    public void start() throws Exception {
        Servers.get();
        stubServer = System.getProperty("zentero.server");
        user("10001");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.zentero.qcoinpay.RESULT"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stop() {
        System.setProperty("zentero.server", stubServer);
        if (other != null) other.stop(0);
    }

    /**
     * Fills all three cookies from one id, so 10002 gives q-10002 and t-10002; tests choose a case
     * by choosing the id.
     */
    static void user(String qid) {
        UserCookies.qid = qid;
        UserCookies.qCookie = "q-" + qid;
        UserCookies.tCookie = "t-" + qid;
    }

    /** Points the pay server and the user centre at a server giving these replies, 0.3 s late. */
    void replies(String openPhonePwd, String getRd) throws Exception {
        // Port 0 lets the system choose a free port, which is then written into zentero.server.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            try {
                // The delay keeps a page loading long enough for backWhileLoadingCancels to press
                // back first; an interrupt returns without answering.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            // Paths starting with /sec get the getRd reply, and every other path gets the
            // openPhonePwd reply.
            byte[] body = (ex.getRequestURI().getPath().startsWith("/sec") ? getRd : openPhonePwd)
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        System.setProperty("zentero.server", "http://127.0.0.1:" + other.getAddress().getPort());
    }

    static QcoinActivity open(Intent intent, String reset, String inner) {
        intent.putExtra("if_reset", reset).putExtra("inner_call", inner);
        return Robolectric.buildActivity(QcoinActivity.class, intent).setup().get();
    }

    static QcoinActivity open(Class<?> page, String reset, String inner) {
        return open(QcoinActivity.createIntent(RuntimeEnvironment.getApplication(), page), reset, inner);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, about three seconds,
        // before failing; the idling lets callbacks posted from background threads run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail();
    }

    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String page(Intent intent) {
        // Drops the package from pagetype, so a page reads like BindMobileAct N Y.
        return intent.getStringExtra("pagetype").replace("com.zentero.qcoinpay.main.", "") + " "
                + intent.getStringExtra("if_reset") + " " + intent.getStringExtra("inner_call");
    }

    /** The broadcast's status and code (-1: none), and how every page finished. */
    String result(Activity activity) throws InterruptedException {
        // Waits for both a broadcast and the finish, then reads only the first broadcast.
        await(() -> !results.isEmpty() && activity.isFinishing());
        Intent r = results.get(0);
        return r.getIntExtra("status", 0) + " " + r.getIntExtra("code", -1) + " " + shadowOf(activity).getResultCode();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order: returns the first view of the type, the starting view
        // included, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    static void press(String... keys) {
        // Only the most recently shown popup is searched, so keys go to the pad shown last;
        // findViewsWithText matches views whose text contains the key, and the first match is
        // clicked, which the one-character digit labels keep unique.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String key : keys) {
            ArrayList<View> found = new ArrayList<>();
            pad.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    @Test
    public void mobileAndBindCasesOpenTheirPages() throws Exception {
        // User 10001 with reset Y leads to SMS binding carrying a phone number; user 10003 leads
        // to plain binding, and both keep the reset and inner flags they were given.
        Intent sms = next(open(BlankAct.class, "Y", "N"));
        assertEquals("BindMobileSmsAct Y N 13800000001", page(sms) + " " + sms.getStringExtra("phone_num"));

        user("10003");
        assertEquals("BindMobileAct N Y", page(next(open(BlankAct.class, "N", "Y"))));
    }

    @Test
    public void mailCaseOpensTheMailCheckThenSetting() throws Exception {
        user("10002");
        Intent wap = next(open(BlankAct.class, "Y", "Y"));
        assertEquals("WapAct Y Y 手机支付密码 Client", page(wap) + " " + wap.getStringExtra("title") + " "
                + wap.getStringExtra("js_name"));
        // The mail address sits inside a url parameter that is itself percent-encoded, so its @
        // appears as %2540, and rd must be a run of word characters.
        assertTrue(wap.getStringExtra("url").matches("https://login\\.service\\.example/sec/jump\\?rd=\\w+&url="
                + "https%3A%2F%2Flogin\\.service\\.example%2Fmail%2Fcheck%3Fmail%3Dplayer2%2540mail\\.example"));

        QcoinActivity web = Robolectric.buildActivity(QcoinActivity.class, wap).setup().get();
        WebView view = find(content(web), WebView.class);
        // The WapAct page loads exactly that URL, and calling bindMobileSuccess on the Client
        // interface moves on to MimaSetAct with the same flags.
        assertEquals(wap.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        ((BlankAct.VerifyMailboxCallback) shadowOf(view).getJavascriptInterface("Client")).bindMobileSuccess();
        assertEquals("MimaSetAct Y Y", page(next(web)));
    }

    @Test
    public void mailWithoutPageOpensBinding() throws Exception {
        // A mail case with no uc_page in the reply falls back to plain binding.
        replies("{\"result_code\":\"0\",\"result_data\":{\"case\":\"mail\"}}", "");
        assertEquals("BindMobileAct N N", page(next(open(BlankAct.class, "N", "N"))));
    }

    @Test
    public void failuresBroadcastAndFinish() throws Exception {
        // Four failures, each finishing with result code 3: an unknown user gives status 600 and
        // code 1000, a non-zero result_code gives 500, a getRd reply with errno gives 600, and a
        // stopped server gives 500; results is cleared before each later case.
        user("nobody");
        assertEquals("600 1000 3", result(open(BlankAct.class, "Y", "N")));

        results.clear();
        replies("{\"result_code\":\"2001\",\"result_msg\":\"busy\"}", "");
        assertEquals("500 -1 3", result(open(BlankAct.class, "N", "N")));

        results.clear();
        replies("{\"result_code\":\"0\",\"result_data\":{\"case\":\"mail\",\"uc_page\":\"https://x\"}}",
                "{\"errno\":1008}");
        assertEquals("600 -1 3", result(open(BlankAct.class, "Y", "N")));

        results.clear();
        other.stop(0);
        assertEquals("500 -1 3", result(open(BlankAct.class, "N", "N")));
    }

    @Test
    public void backWhileLoadingCancels() throws Exception {
        // The delayed bind reply lets back arrive while the page is still loading.
        replies("{\"result_code\":\"0\",\"result_data\":{\"case\":\"bind\"}}", "");
        QcoinActivity blank = open(BlankAct.class, "N", "N");
        ViewGroup root = (ViewGroup) ((ViewGroup) content(blank)).getChildAt(0);
        // While loading, the last child of the page's root view is visible.
        assertEquals(View.VISIBLE, root.getChildAt(root.getChildCount() - 1).getVisibility());
        assertTrue(blank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("500 -1 3", result(blank));
        // Sleeping past the 0.3 s delay and idling lets the late reply arrive; no page may start
        // from it after the cancel.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(blank).getNextStartedActivity());
    }

    @Test
    public void settingStoresTheSameDigitsTwice() throws Exception {
        user("10002");
        // With inner_call Y the broadcast carries inner_call true, status 600, code 0 and
        // RESULT_OK, and the stub server then holds the expected stored value for user 10002.
        QcoinActivity set = open(MimaSetAct.class, "Y", "Y");
        find(content(set), MobileKeyBoardEditView.class).performClick();
        press("2", "5", "8", "0", "3", "6", "完成");
        // The confirm page opens its keyboard itself.
        press("2", "5", "8", "0", "3", "6", "完成");
        assertEquals("600 0 " + Activity.RESULT_OK, result(set));
        assertTrue(results.get(0).getBooleanExtra("inner_call", false));
        assertEquals("bb5955f8fb69dc5ad4a7437ddd159adf", Servers.get().getStoredPwd("10002"));
    }

    @Test
    public void wrongEntriesStayOnTheirPages() throws Exception {
        QcoinActivity set = open(MimaSetAct.class, "N", "N");
        MobileKeyBoardEditView first = find(content(set), MobileKeyBoardEditView.class);
        // Six equal digits, a rising run and a short entry each raise their own toast and leave
        // the first entry box in place.
        String[][] weak = {{"1", "1", "1", "1", "1", "1"}, {"1", "2", "3", "4", "5", "6"}, {"1", "2", "3"}};
        String[] toasts = {"密码不能是同一个数字", "密码不能是连续的数字", "请输入6位数字密码"};
        for (int i = 0; i < weak.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            first.performClick();
            press(weak[i]);
            press("完成");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(first, find(content(set), MobileKeyBoardEditView.class));
        }

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        first.performClick();
        press("2", "5", "8", "0", "3", "6", "完成");
        // A confirm that differs only in its last digit shows the mismatch toast and returns to
        // the first box.
        press("2", "5", "8", "0", "3", "7", "完成");
        assertEquals("两次输入的密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals(first, find(content(set), MobileKeyBoardEditView.class));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        first.performClick();
        press("2", "5", "8", "0", "3", "6", "完成");
        // After a good first entry the confirm pad is showing; the page's back text hides it and
        // returns to the first box.
        PopupWindow confirmPad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirmPad.isShowing());
        ArrayList<View> back = new ArrayList<>();
        content(set).findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertEquals(first, find(content(set), MobileKeyBoardEditView.class));
        assertFalse(confirmPad.isShowing());

        // The hardware back key on the setting page is consumed and ends the page with status 500.
        assertTrue(set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("500 -1 3", result(set));
    }
}
