/*
 * Runs a page on which the user types a six-digit mobile password on a custom keyboard and passes
 * it on through a PayCallback. initContentView places a scroll container around rootLayout, and
 * updateByOrientation fills rootLayout with a form of title, hint, input view and next button,
 * sized for portrait or landscape. Tapping the input clears the entry, opens the keyboard at a
 * computed top position and, through updateSelfParam, scrolls the form up so the input clears it.
 * Keyboard callbacks store the entry in pwdText and pwdMd5 and enable the next button, which
 * checks the entry and calls clickSetMobilePwd. The shared fields pwdText, pwdMd5, keyBoardHeight
 * and screenHeight link these steps.
 */
package com.zentero.qcoinpay.payview.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zentero.framework.LogUtil;
import com.zentero.framework.listener.SingleClickListener;
import com.zentero.qcoinpay.BasePage;
import com.zentero.qcoinpay.callback.PayCallback;
import com.zentero.qcoinpay.common.PayMessages;
import com.zentero.qcoinpay.common.PayMessages.MessageKey;
import com.zentero.qcoinpay.payview.customview.PageView;
import com.zentero.qcoinpay.payview.customview.TitleBar;
import com.zentero.qcoinpay.payview.customview.TitleBarLayout;
import com.zentero.qcoinpay.safeboard.MobileKeyBoard;
import com.zentero.qcoinpay.safeboard.MobileKeyBoardEditView;
import com.zentero.qcoinpay.utils.MessageUtils;
import com.zentero.qcoinpay.utils.ViewUtils;

public final class MobilePwdSetConfirmPage extends BasePage {
    /**
     * Inner form holding the title, hint, input and next button; created once and reused on every
     * orientation rebuild, with its params and padding rewritten each time.
     */
    RelativeLayout   formLayout;
    PayCallback    payCallback;
    MobileKeyBoardEditView  pwdInput;
    /**
     * Created lazily on the first tap of the input view, so it is null until then; clearInputs
     * checks for that.
     */
    public MobileKeyBoard    keyBoard;
    TextView             nextButton;
    RelativeLayout   rootLayout;
    PageView  scrollContainer;
    /**
     * Starts at 0; showKeyBoard fills it from the display when still 0, but each input tap first
     * overwrites it with rootView's current height.
     */
    int                  screenHeight;
    /**
     * Keyboard height plus a 10dp gap, recomputed on each input tap before showKeyBoard reads it.
     */
    int                  keyBoardHeight;
    /**
     * Bottom paddings the form returns to once the keyboard's scroll offset is undone, one for
     * each orientation.
     */
    int                  portBottomPadding;
    int                  landBottomPadding;
    private TextView titleView;
    private TextView hintView;

    /**
     * Both paddings are set before initPage runs, so they exist before any form padding is applied
     * from them.
     */
    public MobilePwdSetConfirmPage(Activity act, PayCallback cb) {
        super(act);
        payCallback = cb;
        portBottomPadding = MessageUtils.dip2px(activity, 15F);
        landBottomPadding = MessageUtils.dip2px(activity, 15F);
        initPage();
    }

    /**
     * The completed entry and its digest as reported by the keyboard; both are empty strings
     * whenever the entry is not complete or has been cleared, which the next button treats as a
     * failed check.
     */
    String pwdText;
    String pwdMd5;

    /**
     * Keyboard callbacks that keep the input view's dot count, the stored entry and the next
     * button's enabled state in step with each other.
     */
    MobileKeyBoard.KeyChangedListenerWithTwo keyChangedListener = new MobileKeyBoard.KeyChangedListenerWithTwo () {
        @Override
        public void onTextChanged(String text, String textMd5, int length) {
            LogUtil.debug("MimaSetConfirmActPage", "onTextChanged length = " + length);
            // Updates the input view's display to the current length before the entry is accepted
            // or rejected.
            pwdInput.setLength(length);

            // Only exactly six characters count: at length 5 the stored values are wiped and next
            // is disabled, and at length 6 they are stored and next is enabled.
            if (length == 6) {
                pwdText = text;
                pwdMd5 = textMd5;
                setNextEnabled(true);
            }
            else {
                pwdText = "";
                pwdMd5 = "";
                setNextEnabled(false);
            }
        }

        @Override
        public void onStateChanged(String text, String textMd5, int state) {
            // On state 1 the values are stored and the next button is clicked for the user, so
            // this path goes through the same checks as a manual tap.
            if (state == 1) {
                LogUtil.debug("MimaSetConfirmActPage", "onStateChanged state = " + state);
                pwdText = text;
                pwdMd5 = textMd5;
                setNextEnabled(true);
                nextButton.performClick();
            }

            // Runs for every state, not only 1: the form scrolls back to the top and gets its
            // normal bottom padding again.
            Configuration config = MessageUtils.getConfiguration(activity);
            updatePaddingDelayed(config);

        }
    };

    /**
     * Opens the keyboard at top_position, or lifts it so its bottom stays on screen, and returns
     * the top actually used. Example: with screenHeight 1800 and keyBoardHeight 700, a top of 600
     * gives 1300 < 1800, so it opens at 600; a top of 1200 gives 1900, so it opens at 1100 and
     * 1100 is returned.
     */
    int showKeyBoard(int top_position){
        LogUtil.debug("MimaSetConfirmActPage", "showKeyBoard mKeyBoardHeight : " + keyBoardHeight);
        // Falls back to the display height minus the status bar only when no height has been
        // recorded yet.
        if (0 == screenHeight) {
            screenHeight = activity.getResources().getDisplayMetrics().heightPixels
                    - MessageUtils.getStatusBarHeight(activity);
        }

        // Strict comparison: a keyboard whose bottom would land exactly on screenHeight also takes
        // the clamped branch, which yields the same value.
        if (top_position + keyBoardHeight < screenHeight) {
            keyBoard.showKeyBoard(rootView, top_position);
        }
        else {
            keyBoard.showKeyBoard(rootView,
                                  screenHeight - keyBoardHeight);
            // The clamped value is returned so updateSelfParam scrolls against where the keyboard
            // really is.
            top_position = screenHeight - keyBoardHeight;
        }

        return top_position;
    }

    /**
     * Accepts only the two direction strings and logs any other value. It rebuilds only when the
     * direction differs from currentDirection, so repeated calls for the same orientation leave
     * the form and its contents untouched.
     */
    private void updateViewByDirection(String direction){
        if (!"IS_PORT".equals(direction) && !"IS_LAND".equals(direction)) {
            LogUtil.error("MimaSetConfirmActPage", "illegal param for updateViewByDirection!");
        }
        else if (!direction.equals(currentDirection)) {
            currentDirection = direction;
            // Views are detached and re-added rather than recreated, so the objects held in fields
            // carry over from one orientation to the other.
            rootLayout.removeAllViews();

            if ("IS_PORT".equals(currentDirection)) {
                //FormLayout
                if (null == formLayout) {
                    formLayout = new RelativeLayout(activity);
                    // Placeholder params are set once so the later cast of getLayoutParams always
                    // succeeds and width, height and rules can be overwritten on each rebuild.
                    formLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }
                // Children must be detached first; Android throws if a view that already has a
                // parent is added again.
                formLayout.removeAllViews();
                int top = MessageUtils.dip2px(activity, 15F);
                int side = MessageUtils.dip2px(activity, 15F);
                formLayout.setPadding(side, top, side, portBottomPadding);

                LayoutParams layoutParams = (LayoutParams) formLayout
                        .getLayoutParams();
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                          RelativeLayout.TRUE);

                rootLayout.addView(formLayout, layoutParams);

                //TitleView
                if (null == titleView) {
                    titleView = new TextView(activity);
                    // Ids are assigned at creation because the BELOW rules of the following views
                    // refer to them.
                    titleView.setId(MessageUtils.generateViewId());
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    titleView.setText(
                            PayMessages.getString(MessageKey.set_mobile_pwd));
                    titleView.setLayoutParams(
                            new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams titleParam = (LayoutParams) titleView.getLayoutParams();
                titleParam.width = LayoutParams.MATCH_PARENT;
                titleParam.height = LayoutParams.WRAP_CONTENT;
                titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                                   RelativeLayout.TRUE);
                formLayout.addView(titleView, titleParam);

                //MobilePwdHintView
                if (null == hintView) {
                    hintView = new TextView(activity);
                    hintView.setId(MessageUtils.generateViewId());
                    hintView.setTextColor(0xFF999999);//grey color
                    hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    hintView.setText(
                            PayMessages.getString(MessageKey.mobile_pwd_hint3));
                    hintView.setLayoutParams(
                            new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams hintParam = (LayoutParams) hintView.getLayoutParams();
                hintParam.width = LayoutParams.MATCH_PARENT;
                hintParam.height = LayoutParams.WRAP_CONTENT;
                hintParam.addRule(RelativeLayout.BELOW, titleView.getId());
                // Portrait leaves a 50dp gap under the title; landscape uses 24dp.
                hintParam.topMargin = MessageUtils.dip2px(activity, 50F);

                formLayout.addView(hintView, hintParam);

                //MobilePwdEditView
                if (null == pwdInput) {
                    pwdInput = new MobileKeyBoardEditView(activity);
                    pwdInput.setId(MessageUtils.generateViewId());
                    pwdInput.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }

                // The click handler is attached again on every rebuild so the keyboard target
                // matches the current orientation: 225dp here, 200dp in landscape.
                pwdInput.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        // The keyboard and its listener are set up only once, on the first tap.
                        if (null == keyBoard) {
                            keyBoard = new MobileKeyBoard(activity);
                            keyBoard
                                    .setOnChangedWithMD5(keyChangedListener);
                        }
                        // Each tap starts from an empty entry, and next stays disabled until six
                        // characters arrive through the listener.
                        clearInputs();
                        setNextEnabled(false);

                        keyBoardHeight = keyBoard.getHeight()
                                         + MessageUtils.dip2px(activity, 10F);
                        // Placement is measured against the page's own height at tap time rather
                        // than the full display.
                        screenHeight = rootView.getHeight();

                        LogUtil.debug("MimaSetConfirmActPage",
                             "enter scrollBy port");

                        int top_position = MessageUtils.dip2px(activity, 225F);

                        top_position = showKeyBoard(top_position);

                        // With the keyboard's real top known, the form is scrolled up if the input
                        // would sit below it.
                        updateSelfParam(top_position);
                    }
                });
                LayoutParams pwdParam = (LayoutParams) pwdInput.getLayoutParams();
                pwdParam.width = LayoutParams.MATCH_PARENT;
                pwdParam.height = MessageUtils.dip2px(activity, 44F);
                pwdParam.addRule(RelativeLayout.BELOW, hintView.getId());
                pwdParam.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                 RelativeLayout.TRUE);
                pwdParam.topMargin = MessageUtils.dip2px(activity, 10F);

                formLayout.addView(pwdInput, pwdParam);

                //NextButton
                if (null == nextButton) {
                    nextButton = new TextView(activity);
                    nextButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick() {
                            if (TextUtils.isEmpty(pwdText)) {
                                ViewUtils.showToast(activity, PayMessages
                                        .getString(MessageKey.mp_check_fail));
                                return;
                            }
                            if (!TextUtils.isEmpty(MessageUtils.checkMobilePwd(pwdText))) {
                                ViewUtils.showToast(activity,
                                                      MessageUtils
                                                              .checkMobilePwd(pwdText));
                                return;
                            }
                            payCallback.clickSetMobilePwd(pwdText, pwdMd5);
                        }
                    });
                    // Gives the button a state-dependent background from three drawableLoader
                    // resource ids.
                    drawableLoader.setStateBackground(nextButton, 0xC0000058,
                                                                  0xC0000059,
                                                                  0xC0000039);
                    // setNextEnabled dereferences nextButton, so it can only run after the button
                    // exists; it starts disabled and grey.
                    setNextEnabled(false);
                    nextButton.setId(MessageUtils.generateViewId());
                    nextButton.setGravity(Gravity.CENTER);
                    nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    nextButton.setTextColor(0xFF999999);//grey color
                    nextButton.setText(PayMessages.getString(MessageKey.next_step));
                    nextButton.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams nextParam = (LayoutParams) nextButton.getLayoutParams();
                nextParam.width = LayoutParams.MATCH_PARENT;
                nextParam.height = MessageUtils.dip2px(activity, 45F);
                nextParam.addRule(RelativeLayout.BELOW, pwdInput.getId());
                // Portrait puts 67dp between the input and the next button; landscape uses 90dp.
                nextParam.topMargin = MessageUtils.dip2px(activity, 67F);

                formLayout.addView(nextButton, nextParam);
            }
            //-----PORT LAYOUT END-----
            else {  //Land
                //FormLayout
                if (null == formLayout) {
                    // Landscape mirrors the portrait branch, but the form is a centred 330dp
                    // column with no side padding.
                    formLayout = new RelativeLayout(activity);
                    formLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }
                formLayout.removeAllViews();
                int top = MessageUtils.dip2px(activity, 15F);
                // Only top and bottom padding here; the fixed width does the horizontal framing.
                formLayout.setPadding(0, top, 0, landBottomPadding);

                LayoutParams layoutParams = (LayoutParams) formLayout
                        .getLayoutParams();
                layoutParams.width = MessageUtils.dip2px(activity, 330F);
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                          RelativeLayout.TRUE);

                rootLayout.addView(formLayout, layoutParams);

                //TitleView
                if (null == titleView) {
                    titleView = new TextView(activity);
                    titleView.setId(MessageUtils.generateViewId());
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    titleView.setText(
                            PayMessages.getString(MessageKey.set_mobile_pwd));
                    titleView.setLayoutParams(
                            new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams titleParam = (LayoutParams) titleView.getLayoutParams();
                titleParam.width = LayoutParams.MATCH_PARENT;
                titleParam.height = LayoutParams.WRAP_CONTENT;
                titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                                   RelativeLayout.TRUE);
                formLayout.addView(titleView, titleParam);

                //MobilePwdHintView
                if (null == hintView) {
                    hintView = new TextView(activity);
                    hintView.setId(MessageUtils.generateViewId());
                    hintView.setTextColor(0xFF999999);//grey color
                    hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    hintView.setText(
                            PayMessages.getString(MessageKey.mobile_pwd_hint3));
                    hintView.setLayoutParams(
                            new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams hintParam = (LayoutParams) hintView.getLayoutParams();
                hintParam.width = LayoutParams.MATCH_PARENT;
                hintParam.height = LayoutParams.WRAP_CONTENT;
                hintParam.addRule(RelativeLayout.BELOW, titleView.getId());
                hintParam.topMargin = MessageUtils.dip2px(activity, 24F);

                formLayout.addView(hintView, hintParam);

                //MobilePwdEditView
                if (null == pwdInput) {
                    pwdInput = new MobileKeyBoardEditView(activity);
                    pwdInput.setId(MessageUtils.generateViewId());
                    pwdInput.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }

                // Same flow as the portrait handler, except the keyboard's target top is 200dp.
                pwdInput.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (null == keyBoard) {
                            keyBoard = new MobileKeyBoard(activity);
                            keyBoard
                                    .setOnChangedWithMD5(keyChangedListener);
                        }
                        clearInputs();
                        setNextEnabled(false);

                        keyBoardHeight = keyBoard.getHeight()
                                               + MessageUtils.dip2px(activity,
                                                                              10F);
                        screenHeight = rootView.getHeight();

                        LogUtil.debug("MimaSetConfirmActPage",
                             "enter scrollBy land");

                        // The target may still be lowered by showKeyBoard if the keyboard would
                        // run off the bottom.
                        int top_position = MessageUtils.dip2px(activity, 200F);
                        top_position = showKeyBoard(top_position);
                        LogUtil.debug("MimaSetConfirmActPage",
                             "real_top_position is : " + top_position);
                        updateSelfParam(top_position);
                    }
                });
                LayoutParams pwdParam = (LayoutParams) pwdInput.getLayoutParams();
                pwdParam.width = LayoutParams.MATCH_PARENT;
                pwdParam.height = MessageUtils.dip2px(activity, 44F);
                pwdParam.addRule(RelativeLayout.BELOW, hintView.getId());
                pwdParam.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                 RelativeLayout.TRUE);
                pwdParam.topMargin = MessageUtils.dip2px(activity, 10F);

                formLayout.addView(pwdInput, pwdParam);

                //NextButton
                if (null == nextButton) {
                    nextButton = new TextView(activity);
                    nextButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick() {
                            if (TextUtils.isEmpty(pwdText)) {
                                ViewUtils.showToast(activity, PayMessages
                                        .getString(MessageKey.mp_check_fail));
                                return;
                            }
                            if (!TextUtils.isEmpty(MessageUtils.checkMobilePwd(pwdText))) {
                                ViewUtils.showToast(activity,
                                                      MessageUtils
                                                              .checkMobilePwd(pwdText));
                                return;
                            }
                            payCallback.clickSetMobilePwd(pwdText, pwdMd5);
                        }
                    });
                    drawableLoader.setStateBackground(nextButton, 0xC0000058,
                                                                  0xC0000059,
                                                                  0xC0000039);
                    setNextEnabled(false);
                    nextButton.setId(MessageUtils.generateViewId());
                    nextButton.setGravity(Gravity.CENTER);
                    nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                    nextButton.setTextColor(0xFF999999);//grey color
                    nextButton.setText(PayMessages.getString(MessageKey.next_step));
                    nextButton.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }

                LayoutParams nextParam = (LayoutParams) nextButton.getLayoutParams();
                nextParam.width = LayoutParams.MATCH_PARENT;
                nextParam.height = MessageUtils.dip2px(activity, 45F);
                nextParam.addRule(RelativeLayout.BELOW, pwdInput.getId());
                nextParam.topMargin = MessageUtils.dip2px(activity, 90F);

                formLayout.addView(nextButton, nextParam);

            }
        }
    }

    /**
     * Scrolls the form when the input's bottom plus 45dp of space falls below the keyboard's top.
     * Example: input bottom 900 and 45dp as 135 give 1035; with top_position 800 the form scrolls
     * up by 235 over 500ms. If the sum is at or above the top, nothing changes.
     */
    private void updateSelfParam(int top_position) {
        int mobBtnBottom = pwdInput.getBottom() + MessageUtils.dip2px(activity, 45F);

        LogUtil.debug("MimaSetConfirmActPage",
             "mMobilePwdView Bottom : " + mobBtnBottom);

        if (mobBtnBottom > top_position) {
            int up = mobBtnBottom - top_position;
            LogUtil.debug("MimaSetConfirmActPage",
                 "updateSelfParam up is : " + up);

            Configuration config = MessageUtils.getConfiguration(activity);

            // The usable display height is used as bottom padding, which makes the form tall
            // enough for the scroll container to move it up by the computed amount.
            int keyHeight = activity.getResources().getDisplayMetrics().heightPixels
                            - MessageUtils.getStatusBarHeight(activity);
            int top = MessageUtils.dip2px(activity, 15F);
            int side = MessageUtils.dip2px(activity, 15F);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(0, 0);
            param.height = LayoutParams.MATCH_PARENT;
            // Any orientation other than landscape is laid out as portrait, matching
            // updateByOrientation.
            if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                param.width = LayoutParams.MATCH_PARENT;
                formLayout.setPadding(side, top, side, keyHeight);
            }
            else {
                param.width = MessageUtils.dip2px(activity, 330F);
                formLayout.setPadding(0, top, 0, keyHeight);
            }

            param.addRule(RelativeLayout.CENTER_HORIZONTAL,
                          RelativeLayout.TRUE);
            // Re-adding the form with fresh params is what applies the new width and centring rule
            // alongside the enlarged padding.
            rootLayout.removeView(formLayout);
            rootLayout.addView(formLayout, param);

            MessageUtils
                    .smoothScrollTo(activity, scrollContainer, up, 500);
        }
    }

    @Override
    protected TitleBar initTitleBar() {

        LogUtil.debug("MimaSetConfirmActPage", "enter initTileBar.");

        TextView textView = new TextView(activity);
        // Background comes from three drawableLoader resource ids, and text size and view size are
        // scaled for the device.
        drawableLoader.setStateBackground(textView, 0xC0000027,
                                                      0xC0000028,
                                                      0xC0000027);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                             ViewUtils.scaleTextSize(activity, 14F));
        textView.setGravity(Gravity.CENTER);

        textView.setId(MessageUtils.generateViewId());
        textView.setText(PayMessages.getString(MessageKey.goback));
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils
                                                                         .scaleSize(activity, 52F),
                                                                 ViewUtils
                                                                         .scaleSize(activity, 30F)));

        TitleBarLayout titleBar = new TitleBarLayout(activity,
                                                              textView, null);
        titleBar.setId(MessageUtils.generateViewId());
        titleBar.setOnBackClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                MessageUtils.hideSoftInput(activity);
                payCallback.exit();
            }
        });

        return titleBar;
    }

    /**
     * Scrolls the form back to the top over 500ms, then after 500ms puts back the normal bottom
     * padding, so the extra padding added by updateSelfParam is removed only once the scroll has
     * finished. The Handler binds to the calling thread's Looper, so this must be called on a
     * thread that has one.
     */
    public void updatePaddingDelayed(final Configuration config) {
        MessageUtils.smoothScrollTo(activity, scrollContainer, 0, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int top = MessageUtils.dip2px(activity, 15F);
                int side = MessageUtils.dip2px(activity, 15F);
                if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    formLayout.setPadding(side, top, side,
                                               portBottomPadding);
                }
                else {
                    formLayout.setPadding(0, top, 0, landBottomPadding);
                }
            }
        }, 500);
    }

    @Override
    public void initContentView(RelativeLayout contentLayout, Configuration config) {
        scrollContainer = new PageView(activity);
        // The scroll container fills the content area and holds rootLayout, which is rebuilt on
        // each orientation switch.
        contentLayout.addView(scrollContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout = new RelativeLayout(activity);
        scrollContainer.addView(rootLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Builds the initial form, which also creates nextButton; setNextEnabled cannot run before
        // this.
        updateByOrientation(config);
    }

    /**
     * Enabled uses white text; disabled uses grey, matching the colour given at creation.
     */
    public void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.WHITE);
        }
        else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(0xFF999999);//grey color
        }
    }

    @Override
    protected void handleBack() {
        payCallback.handleExitSDK();
    }

    /**
     * Any orientation that is not landscape, including undefined, gets the portrait layout.
     */
    public void updateByOrientation(Configuration config) {
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            updateViewByDirection("IS_PORT");
        }
        else {
            updateViewByDirection("IS_LAND");
        }
    }

    /**
     * Safe to call before the input or keyboard exist; either is skipped when null, and the stored
     * entry and digest are always reset to empty.
     */
    public void clearInputs() {
        if (pwdInput != null) {
            pwdInput.clear();
        }
        if (keyBoard != null) {
            keyBoard.clear();
        }
        pwdText = "";
        pwdMd5 = "";
    }

    /**
     * Scrolls so the next button plus 45dp of space fits within the display below the status bar.
     * Example: next bottom 1500, 45dp as 135, usable height 1400 and button height 135 give 370,
     * so the container jumps to 370; a result of 0 or less leaves the scroll alone.
     */
    public void scrollToTop() {
        int height = activity.getResources()
                .getDisplayMetrics().heightPixels - MessageUtils.getStatusBarHeight(activity);
        int top = MessageUtils.dip2px(activity, 45F);
        int scrollTop = nextButton.getBottom() + top - height
                        + nextButton.getHeight();

        LogUtil.debug("MimaSetConfirmActPage", "scrollToTop up : " + scrollTop);
        LogUtil.debug("MimaSetConfirmActPage", "scrollToTop mNext.getBottom() : " + nextButton.getBottom());
        LogUtil.debug("MimaSetConfirmActPage", "scrollToTop mNext.getHeight() : " + nextButton.getHeight());

        if (scrollTop > 0) {
            // The container is enabled before scrolling, and the jump is immediate, not animated.
            scrollContainer.setEnabled(true);
            scrollContainer.scrollTo(0, scrollTop);
        }
    }

    /**
     * Simulates a tap on the input, which clears the entry and opens the keyboard. It does so only
     * when the input is on screen and overlayView is absent or hidden.
     */
    public void clickInputIfShown() {
        if (pwdInput != null && pwdInput.isShown()) {
            if (overlayView == null || !overlayView.isShown()) {
                pwdInput.performClick();
            }
        }
    }
}
