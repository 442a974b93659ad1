/*
 * Drives MimaSetPage and MobilePwdSetConfirmPage in a Robolectric activity. The test class itself
 * is the PayCallback, so every callback it receives is logged as a string in calls. One test
 * checks each page's texts and input width in portrait, switches both pages to landscape, and
 * checks again. The other types on each page's MobileKeyBoard by clicking keys found by their
 * labels, then checks the masked digit, the enabling of the next button and the callbacks
 * received, in order.
 */
package com.zentero.qcoinpay.payview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.qcoinpay.BasePage;
import com.zentero.qcoinpay.callback.PayCallback;
import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.common.PayMessages.MessageKey;
import com.zentero.qcoinpay.safeboard.MobileKeyBoard;
import com.zentero.qcoinpay.utils.MessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayPagesTest implements PayCallback {
    /**
     * Arrival-order log of callbacks; keyBoardTypesIntoBothPages compares it against an exact
     * list, so any extra callback fails that test.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pagesBuildPortraitAndLandscape() {
        MimaSetPage setPage = new MimaSetPage(activity, this);
        MobilePwdSetConfirmPage confirmPage = new MobilePwdSetConfirmPage(activity, this);
        Configuration land = new Configuration();
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        int landWidth = MessageUtils.dip2px(activity, 330F);
        // The first pass expects the portrait full width. The end of each pass switches both pages
        // to landscape, so the second pass expects 330 dp converted to pixels for this activity's
        // density.
        for (int width : new int[] {ViewGroup.LayoutParams.MATCH_PARENT, landWidth}) {
            assertShown(setPage, setPage.mobilePwdView, MessageKey.goback,
                    MessageKey.set_mobile_pwd, MessageKey.mobile_pwd_hint1);
            assertEquals(width, setPage.mobilePwdView.getLayoutParams().width);
            assertShown(confirmPage, confirmPage.pwdInput, MessageKey.goback,
                    MessageKey.set_mobile_pwd, MessageKey.mobile_pwd_hint3, MessageKey.next_step);
            assertEquals(width, confirmPage.formLayout.getLayoutParams().width);
            // Each page has its own orientation method, and both must run before the next pass
            // checks widths.
            setPage.switchDirection(land);
            confirmPage.updateByOrientation(land);
        }
    }

    @Test
    public void keyBoardTypesIntoBothPages() {
        MimaSetPage setPage = new MimaSetPage(activity, this);
        activity.setContentView(setPage.rootView);
        // Clicking the input is what the test uses to bring up the page's keyboard before pressing
        // keys on it.
        setPage.mobilePwdView.performClick();
        // The delete takes back the 4; the seventh digit, 0, is dropped.
        press(setPage.keyBoard, "1", "2", "4", "删除", "3", "5", "7", "9", "0");
        // After the typing above, the input's child at index 5 shows the mask character rather
        // than a digit.
        assertEquals("●", ((TextView) setPage.mobilePwdView.getChildAt(5)).getText().toString());
        press(setPage.keyBoard, "完成");
        // The done key also closes the keyboard on this page.
        assertFalse(setPage.keyBoard.isShowing());

        MobilePwdSetConfirmPage confirmPage = new MobilePwdSetConfirmPage(activity, this);
        activity.setContentView(confirmPage.rootView);
        confirmPage.pwdInput.performClick();
        press(confirmPage.keyBoard, "1", "2", "3", "5", "7");
        // Five digits leave next disabled; the sixth digit enables it.
        assertFalse(confirmPage.nextButton.isEnabled());
        press(confirmPage.keyBoard, "9");
        assertTrue(confirmPage.nextButton.isEnabled());
        press(confirmPage.keyBoard, "完成");
        // Exactly two callbacks in this order: the six digits through gotoConfirmMobilePwd, then
        // the same digits with a fixed string as clickSetMobilePwd's md5 argument.
        assertEquals(List.of("confirm 123579", "set 123579 c9e623e948525d1895422b6ae897c9d7"),
                calls);
    }

    /**
     * Sets the page as content again, so it is attached each time it is checked. Asserts that the
     * input is actually shown, and that each key's localized text equals the text of some
     * TextView; the key's name is the failure message.
     */
    private void assertShown(BasePage page, View input, MessageKey... keys) {
        activity.setContentView(page.rootView);
        assertTrue(input.isShown());
        List<String> texts = new ArrayList<>();
        collectTexts(page.rootView, texts);
        for (MessageKey key : keys) {
            assertTrue(key.name(), texts.contains(PayMessages.getString(key)));
        }
    }

    /**
     * Depth-first walk that collects text from every TextView, subclasses such as Button included,
     * and does not descend into them.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the keys with these labels. */
    private static void press(MobileKeyBoard keyBoard, String... labels) {
        // Labels are pressed one at a time in the given order, so a delete label acts on whatever
        // the earlier labels typed.
        for (String label : labels) {
            ArrayList<View> keys = new ArrayList<>();
            // findViewsWithText matches text that contains the label, ignoring case, and collects
            // views in traversal order; the first match is clicked. A label that no key contains
            // leaves the list empty, and get(0) then throws.
            keyBoard.getContentView().findViewsWithText(keys, label, View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    @Override
    public void gotoConfirmMobilePwd(String pwd) {
        calls.add("confirm " + pwd);
    }

    @Override
    public void clickSetMobilePwd(String pwd, String md5) {
        calls.add("set " + pwd + " " + md5);
    }

    /**
     * The two remaining PayCallback methods are required by the interface but not needed by these
     * tests, so they record nothing.
     */
    @Override
    public void exit() {
    }

    @Override
    public void handleExitSDK() {
    }
}
