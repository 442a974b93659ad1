/*
 * Robolectric tests that start Cocos2dxActivity and check which analytics calls TalkingGame makes
 * by counting matching log lines. Before each test, start() deletes the stored file in the temp
 * directory, resets TalkingGame's static flags and clears the log, so every test begins as a first
 * run and count() sees only lines logged since the last clear.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.king86.qsgwmb.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, and the analytics that TalkingGame sends. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Cocos2dxActivity activity;

    @Before
    public void start() throws Exception {
        new File(System.getProperty("java.io.tmpdir"), "rms-TalkingGameCutFruit").delete();
        // Static fields outlive a test in the same JVM, so the first-start and first-pay flags are
        // reset here by reflection.
        clearFlags("FirstStart", "FirstPay");
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    /** Clears TalkingGame's static flags, as a new process starts with them. */
    static void clearFlags(String... flags) throws Exception {
        for (String flag : flags) {
            // getDeclaredField and setAccessible reach the flags even when private; set(null,
            // false) works only because they are static, and a renamed flag fails with
            // NoSuchFieldException.
            Field f = TalkingGame.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.set(null, false);
        }
    }

    static int count(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Tag and message are joined with ": ", so a text like "Matrix: init" matches a line
            // with tag Matrix and message init.
            if ((item.tag + ": " + item.msg).contains(text)) n++;
        }
        return n;
    }

    @Test
    public void firstStartEventIsSentOnceAcrossStarts() throws Exception {
        assertNotNull(activity.findViewById(R.id.isPayFixed));
        assertEquals(1, count("Matrix: init"));
        assertEquals(1, count("onEvent 首次启动用户"));
        // The flag is read back from the record store: a fresh static state must still skip it.
        clearFlags("FirstStart");
        ShadowLog.clear();
        // Runs the whole lifecycle down to destroy, so the destroy and exit lines are logged too.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup().pause().stop().destroy();
        assertEquals(0, count("首次启动用户"));
        assertEquals(1, count("Matrix: destroy"));
        assertEquals(1, count("OnExit"));
    }

    @Test
    public void payAndPropsAndMissions() {
        TalkingGame.PayRequest("钻石礼包", 17, 300);
        TalkingGame.PaySuccess("钻石礼包", 17);
        TalkingGame.PaySuccess("钻石礼包", 17);
        // Two successes give two charge events but one payer event, so only the first success is
        // expected to send it.
        assertEquals(1, count("onChargeRequest "));
        assertEquals(1, count(" 钻石礼包 17.0 CNY 300.0 三网 SDK"));
        assertEquals(2, count("onChargeSuccess "));
        assertEquals(1, count("onEvent 付费用户"));
        assertEquals(2, count("pay 17 RMB 1 钻石礼包"));

        TalkingGame.FreePay("签到", 5);
        TalkingGame.BuyGameRes("钻石兑换", 2, 120);
        TalkingGame.UseGameRes("钻石兑换", 1);
        TalkingGame.UseGameRes("无名道具", 1);
        assertEquals(1, count("onReward 5.0 签到"));
        assertEquals(1, count("buy 钻石兑换 2 120"));
        // Buying 2 for 120 gives a unit price of 60 for that item; an item never bought is
        // expected at 600.
        assertEquals(1, count("use 钻石兑换 1 60"));
        assertEquals(1, count("use 无名道具 1 600"));

        TalkingGame.TaskBegin("3");
        TalkingGame.TaskEnd("3");
        TalkingGame.TaskFail("3", 1);
        TalkingGame.GateBegin("3");
        TalkingGame.GateEnd("3");
        TalkingGame.GateFail("3", 7);
        TalkingGame.setLevel(12);
        assertEquals(1, count("onBegin Task-3"));
        assertEquals(1, count("onCompleted Task-3"));
        assertEquals(1, count("onFailed Task-3 用户退出"));
        assertEquals(1, count("startLevel Gate-3"));
        assertEquals(1, count("finishLevel Gate-3"));
        assertEquals(1, count("failLevel Gate-3 未知"));
        assertEquals(1, count("setLevel"));
    }
}
