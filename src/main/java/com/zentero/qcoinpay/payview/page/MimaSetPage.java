/*
 * Builds and drives the screen where the user enters a new six-digit password on a custom
 * on-screen keyboard, then hands a validated entry to PayCallback.gotoConfirmMobilePwd. The views
 * sit in a PageView holding pageLayout, which holds contentLayout with the title, hint and edit
 * box; updateViewByDirection lays them out as a full-width portrait form or a 330dp centred
 * landscape column. Tapping the edit box shows the MobileKeyBoard, and if the keyboard would cover
 * the box, it enlarges contentLayout's bottom padding and scrolls the form up. Key events arrive
 * in keyChangedListener, which tracks pwd, validates on the keyboard's submit code, and then
 * scrolls back and restores the padding.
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
import com.zentero.qcoinpay.payview.customview.PageView;
import com.zentero.qcoinpay.payview.customview.TitleBar;
import com.zentero.qcoinpay.payview.customview.TitleBarLayout;
import com.zentero.qcoinpay.safeboard.MobileKeyBoard;
import com.zentero.qcoinpay.safeboard.MobileKeyBoardEditView;
import com.zentero.qcoinpay.utils.MessageUtils;
import com.zentero.qcoinpay.utils.ViewUtils;

/**
 * 类描述：密码设置页面
 */
public final class MimaSetPage extends BasePage {

	private final String TAG = "MimaSetActPage";
	// 支付接口回调句柄
	PayCallback pageCallback;

	// 视图
	public MobileKeyBoard keyBoard;

	/**
	 * Scroll container that the tap handlers scroll up and updatePaddingByOrientation scrolls back
	 * to 0.
	 */
	PageView scrollView;
	/**
	 * Created once and reused: each layout pass empties it and adds the same child views back.
	 */
	RelativeLayout contentLayout;    //竖屏或横屏界面
	RelativeLayout pageLayout;
	/**
	 * Created lazily in updateViewByDirection and kept across orientation switches, so its id and
	 * listener survive a relayout.
	 */
	public MobileKeyBoardEditView mobilePwdView;

	private TextView titleView; //提醒标题
	private TextView hintView;  //提醒文字

	/**
	 * Holds the entry only once it is exactly 6 characters long; otherwise it is "".
	 */
	String pwd;   // 密码
	//软键盘的适配所设置的变量
	int keyBoardHeight;
	/**
	 * Height the keyboard must fit into, taken from rootView at tap time, or the screen height
	 * minus the status bar if rootView is not yet measured.
	 */
	int visibleHeight;

	/**
	 * Resting bottom padding of contentLayout, which updatePaddingByOrientation restores after the
	 * scroll-up padding was enlarged.
	 */
	int portPadding;
	int landPadding;

	/**
	 * Shared by every MobileKeyBoard this page creates; it is attached when the keyboard is first
	 * built in a tap handler.
	 */
	MobileKeyBoard.KeyChangedListener keyChangedListener = new MobileKeyBoard.KeyChangedListener() {
		@Override
		public void onStateChanged(String key, int code) {
			// Only code 1 submits the entry; any other code skips validation but still runs the
			// padding reset below.
			if (code == 1) {
				LogUtil.debug(TAG, "onStateChanged code = " + code);
				pwd = key;
				// An empty submit shows the generic failure toast; a non-empty one is checked by
				// MessageUtils.checkMobilePwd, whose non-empty result is shown as the reason for
				// rejection.
				if (TextUtils.isEmpty(pwd)) {
					ViewUtils.showToast(activity,
							PayMessages.getString(PayMessages.MessageKey.mp_check_fail));
				} else {
					String msg = MessageUtils.checkMobilePwd(pwd);
					if (!TextUtils.isEmpty(msg)) {
						ViewUtils.showToast(activity, msg);
					} else {
						//进入密码确认环节
						pageCallback.gotoConfirmMobilePwd(pwd);
					}
				}
			}
			// Runs after every state change, so the form scrolls back down and its padding shrinks
			// whether or not the entry was accepted.
			Configuration configuration = MessageUtils.getConfiguration(activity);
			updatePaddingByOrientation(configuration);
		}

		@Override
		public void onTextChanged(String text, int length) {
			LogUtil.debug(TAG, "onTextChanged length = " + length);
			// Keeps the filled-in count shown by the edit box in step with the keyboard; for
			// example, 4 typed keys give length 4 and clear pwd.
			mobilePwdView.setLength(length);
			if (length == 6) {
				pwd = text;
			} else {
				pwd = "";
			}
		}
	};

	/**
	 * Stores the callback and sets both resting paddings to 15dp before initPage() runs.
	 */
	public MimaSetPage(Activity activity, PayCallback paycb) {
		super(activity);
		pageCallback = paycb;
		portPadding = MessageUtils.dip2px(this.activity, 15.0F);
		landPadding = MessageUtils.dip2px(this.activity, 15.0F);
		initPage();
	}

	@Override
	public final void initContentView(RelativeLayout pageContainer,
						Configuration configuration) {
		// Wraps the page in a full-size PageView holding one RelativeLayout, so the content can be
		// scrolled when the keyboard covers it; the orientation-specific children are added by
		// switchDirection.
		scrollView = new PageView(
				activity);
		pageContainer.addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		pageLayout = new RelativeLayout(activity);
		scrollView.addView(pageLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		switchDirection(configuration);
	}

	@Override
	protected final TitleBar initTitleBar() {
		LogUtil.debug(TAG, "enter initTileBar.");
		// The back button is a plain TextView given state backgrounds and a scaled 52x30 size,
		// passed to TitleBarLayout as its back view.
		TextView btngoback = new TextView(activity);
		drawableLoader.setStateBackground(btngoback, 0xC0000027, 0xC0000028, 0xC0000027);
		btngoback.setTextColor(Color.WHITE);
		btngoback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.scaleTextSize(
				activity, 14.0F));
		btngoback.setGravity(Gravity.CENTER);
		btngoback.setId(MessageUtils.generateViewId());
		btngoback.setText(PayMessages.getString(PayMessages.MessageKey.goback));
		btngoback.setLayoutParams(new LayoutParams(
				ViewUtils.scaleSize(activity, 52.0F), ViewUtils.scaleSize(
				activity, 30.0F)));
		TitleBarLayout titleBar = new TitleBarLayout(
				activity, btngoback, null);
		titleBar.setId(MessageUtils.generateViewId());
		// Hides any system soft input before calling exit, so no keyboard is left on screen after
		// the page goes away.
		titleBar.setOnBackClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick() {
				MessageUtils.hideSoftInput(activity);
				pageCallback.exit();
			}
		});
		return titleBar;
	}

	@Override
	protected final void handleBack() {
		// The system back key exits through handleExitSDK, not the exit() used by the title bar
		// button.
		pageCallback.handleExitSDK();
	}

	public final void switchDirection(Configuration configuration) {
		// Any orientation other than landscape, including undefined, gets the portrait layout.
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			updateViewByDirection("IS_PORT");
		} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateViewByDirection("IS_LAND");
		} else {
			updateViewByDirection("IS_PORT");
		}
	}

	private void updateViewByDirection(final String direction) {
		// Only the two direction strings are accepted; anything else is logged and the layout is
		// left unchanged.
		if (!("IS_PORT".equals(direction) || "IS_LAND".equals(direction))) {
			LogUtil.error(TAG, "illegal param for updateViewByDirection!");
			return;
		}
		// currentDirection remembers the last layout built, so repeated calls with the same
		// orientation do nothing.
		if (direction.equals(currentDirection)) {
			//相同的界面就不进行重复布局了
			return;
		}
		currentDirection = direction;
		// Clears the page before rebuilding, which lets contentLayout be re-added without already
		// having a parent.
		pageLayout.removeAllViews();
		if ("IS_PORT".equals(currentDirection)) {
			//设置竖屏显示 的内容界面
			if (contentLayout == null) {
				contentLayout = new RelativeLayout(activity);
				// A placeholder LayoutParams is set at creation so the getLayoutParams casts below
				// always find a RelativeLayout.LayoutParams to change and reuse.
				contentLayout.setLayoutParams(new LayoutParams(0, 0));
			}
			contentLayout.removeAllViews();
			//设置padding
			int paddingTB = MessageUtils.dip2px(activity, 15.0F);
			int paddingLR = MessageUtils.dip2px(activity, 15.0F);
			// Portrait uses 15dp on top and at the sides, and portPadding at the bottom so
			// updatePaddingByOrientation can restore the same value.
			contentLayout.setPadding(paddingLR, paddingTB, paddingLR,
					portPadding);
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// 添加内容界面
			pageLayout.addView(contentLayout, layoutParams);

			//设置标题
			if (titleView == null) {
				titleView = new TextView(activity);
				titleView.setId(MessageUtils.generateViewId());
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextColor(Color.BLACK);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				titleView.setText(PayMessages.getString(PayMessages.MessageKey.set_mobile_pwd));
				titleView.setLayoutParams(new LayoutParams(0, 0));
			}
			RelativeLayout.LayoutParams titleViewParams = (LayoutParams) titleView.getLayoutParams();
			titleViewParams.width = LayoutParams.MATCH_PARENT;
			titleViewParams.height = LayoutParams.WRAP_CONTENT;
			titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			contentLayout.addView(titleView, titleViewParams);

			//设置标题提醒
			if (hintView == null) {
				hintView = new TextView(activity);
				hintView.setId(MessageUtils.generateViewId());
				hintView.setTextColor(0xFF999999);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				hintView.setText(PayMessages.getString(PayMessages.MessageKey.mobile_pwd_hint1));
				hintView.setLayoutParams(new LayoutParams(0, 0));
			}
			RelativeLayout.LayoutParams hintViewParams = (LayoutParams) hintView.getLayoutParams();
			hintViewParams.width = LayoutParams.MATCH_PARENT;
			hintViewParams.height = LayoutParams.WRAP_CONTENT;
			hintViewParams.addRule(RelativeLayout.BELOW, titleView.getId());
			// In portrait the hint sits 50dp below the title; landscape uses 24dp to save height.
			hintViewParams.topMargin = MessageUtils.dip2px(activity, 50.0F);
			contentLayout.addView(hintView, hintViewParams);

			//设置密码编辑框
			if (mobilePwdView == null) {
				mobilePwdView = new MobileKeyBoardEditView(
						activity);
				mobilePwdView.setId(MessageUtils.generateViewId());
				mobilePwdView.setLayoutParams(new LayoutParams(0, 0));
			}
			// The listener is set again on every layout pass so the tap uses this branch's
			// keyboard top position, 225dp here against 200dp in landscape.
			mobilePwdView.setOnClickListener(new SingleClickListener() {

				@Override
				public void onSingleClick() {
					// The keyboard is built on first tap and then reused, with keyChangedListener
					// attached once.
					if (keyBoard == null) {
						keyBoard = new MobileKeyBoard(activity);
						keyBoard.setOnTextChangeListener(keyChangedListener);
					}
					// Each tap starts a fresh entry: the edit box, the keyboard buffer and pwd are
					// all cleared.
					clearInput();
					// 10dp is added to the keyboard's own height as a margin when testing whether
					// it fits.
					keyBoardHeight = keyBoard.getHeight() + MessageUtils.dip2px(activity, 10.0F);
					visibleHeight = rootView.getHeight();
					LogUtil.debug(TAG, "enter scrollBy port");
					int real_top_position = MessageUtils.dip2px(activity, 225.0F);//横竖屏切换时，可显示遮挡的边界高度（开始位置，状态栏/虚拟按键）
					LogUtil.debug(TAG, "showKeyBoard mKeyBoardHeight : " + keyBoardHeight);
					if (visibleHeight == 0) {
						visibleHeight = activity.getResources().getDisplayMetrics().heightPixels - MessageUtils.getStatusBarHeight(activity);
					}
					// Worked case in px: top 450, keyBoardHeight 520, visibleHeight 900; 970 is
					// not below 900, so the keyboard is placed at 900-520=380 and 380 becomes the
					// edge the edit box must clear.
					if (keyBoardHeight + real_top_position < visibleHeight) {
						keyBoard.showKeyBoard(rootView, real_top_position);
					} else//有虚拟键盘时，需要重定位距离顶部位置
					{
						int real_virtual_top_position = visibleHeight - keyBoardHeight;
						keyBoard.showKeyBoard(rootView,
								real_virtual_top_position);
						real_top_position = real_virtual_top_position;
					}

					// The box is treated as reaching 45dp below its bottom, so some space stays
					// between it and the keyboard.
					int mMobilePwdViewBottom = mobilePwdView.getBottom()
							+ MessageUtils.dip2px(activity, 45.0F);
					LogUtil.debug(TAG, "mMobilePwdView Bottom : "
							+ mMobilePwdViewBottom);

					// Continuing the example, a box bottom of 400 plus 90 for 45dp gives 490 >
					// 380, so up = 110 and the form scrolls by 110.
					if (mMobilePwdViewBottom > real_top_position) {
						int up = mMobilePwdViewBottom - real_top_position;
						LogUtil.debug(TAG, "updateSelfParam up is : " + up);
						Configuration configuration = MessageUtils.getConfiguration(activity);
						// This local height, the full screen minus the status bar, becomes the
						// bottom padding and gives the content enough height below the form for
						// the scroll by up.
						int visibleHeight = activity.getResources().getDisplayMetrics().heightPixels - MessageUtils.getStatusBarHeight(activity);
						int paddingTB = MessageUtils.dip2px(activity, 15.0F);
						int paddingLR = MessageUtils.dip2px(activity, 15.0F);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
						params.height = LayoutParams.MATCH_PARENT;

						if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
							params.width = LayoutParams.MATCH_PARENT;
							// Width and padding follow the orientation read now, not the branch
							// that set this listener, so after a rotation the padding matches the
							// screen.
							contentLayout.setPadding(paddingLR, paddingTB, paddingLR, visibleHeight);
						} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
							params.width = MessageUtils.dip2px(activity, 330.0F);
							contentLayout.setPadding(0, paddingTB, 0, visibleHeight);
						} else {
							params.width = LayoutParams.MATCH_PARENT;
							contentLayout.setPadding(paddingLR, paddingTB, paddingLR, visibleHeight);
						}
						params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						// contentLayout is removed and re-added with new params so the new width
						// and full height apply before scrolling.
						pageLayout.removeView(contentLayout);
						pageLayout.addView(contentLayout, params);
						MessageUtils.smoothScrollTo(activity, scrollView, up, 500);
					}
				}
			});
			RelativeLayout.LayoutParams mobilepwdViewParams = (LayoutParams) mobilePwdView.getLayoutParams();
			mobilepwdViewParams.width = LayoutParams.MATCH_PARENT;
			mobilepwdViewParams.height = MessageUtils.dip2px(activity, 44.0F);
			mobilepwdViewParams.addRule(RelativeLayout.BELOW, hintView.getId());
			mobilepwdViewParams.topMargin = MessageUtils.dip2px(activity, 10.0F);
			contentLayout.addView(mobilePwdView, mobilepwdViewParams);
		} else {
			//设置横屏显示 的内容界面
			if (contentLayout == null) {
				contentLayout = new RelativeLayout(activity);
				contentLayout.setLayoutParams(new LayoutParams(0, 0));
			}
			contentLayout.removeAllViews();
			//设置padding
			int paddingTB = MessageUtils.dip2px(activity, 15.0F);
			// Landscape has no side padding because the 330dp centred children set their own
			// width; landPadding is the resting bottom padding.
			contentLayout.setPadding(0, paddingTB, 0,
					landPadding);
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// 添加内容界面
			pageLayout.addView(contentLayout, layoutParams);

			//设置标题
			if (titleView == null) {
				titleView = new TextView(activity);
				titleView.setId(MessageUtils.generateViewId());
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextColor(Color.BLACK);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				titleView.setText(PayMessages.getString(PayMessages.MessageKey.set_mobile_pwd));
				titleView.setLayoutParams(new LayoutParams(0, 0));
			}
			RelativeLayout.LayoutParams titleViewParams = (LayoutParams) titleView.getLayoutParams();
			// In landscape each child is a 330dp column centred horizontally, rather than full
			// width as in portrait.
			titleViewParams.width = MessageUtils.dip2px(activity, 330.0F);
			titleViewParams.height = LayoutParams.WRAP_CONTENT;
			titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			contentLayout.addView(titleView, titleViewParams);

			//设置标题提醒
			if (hintView == null) {
				hintView = new TextView(activity);
				hintView.setId(MessageUtils.generateViewId());
				hintView.setTextColor(0xFF999999);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				hintView.setText(PayMessages.getString(PayMessages.MessageKey.mobile_pwd_hint1));
				hintView.setLayoutParams(new LayoutParams(0, 0));
			}
			RelativeLayout.LayoutParams hintViewParams = (LayoutParams) hintView.getLayoutParams();
			hintViewParams.width = MessageUtils.dip2px(activity, 330.0F);
			hintViewParams.height = LayoutParams.WRAP_CONTENT;
			hintViewParams.addRule(RelativeLayout.BELOW, titleView.getId());
			hintViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			hintViewParams.topMargin = MessageUtils.dip2px(activity, 24.0F);
			contentLayout.addView(hintView, hintViewParams);

			//设置密码编辑框
			if (mobilePwdView == null) {
				mobilePwdView = new MobileKeyBoardEditView(
						activity);
				mobilePwdView.setId(MessageUtils.generateViewId());
				mobilePwdView.setLayoutParams(new LayoutParams(0, 0));
			}
			mobilePwdView.setOnClickListener(new SingleClickListener() {

				@Override
				public void onSingleClick() {
					if (keyBoard == null) {
						keyBoard = new MobileKeyBoard(activity);
						keyBoard.setOnTextChangeListener(keyChangedListener);
					}
					clearInput();
					keyBoardHeight = keyBoard.getHeight() + MessageUtils.dip2px(activity, 10.0F);
					visibleHeight = rootView.getHeight();
					LogUtil.debug(TAG, "enter scrollBy land");
					// Same fit-and-scroll steps as the portrait handler, but with a 200dp keyboard
					// top, since a landscape screen is shorter.
					int real_top_position = MessageUtils.dip2px(activity, 200.0F);//横竖屏切换时，可显示遮挡的边界高度（开始位置，状态栏/虚拟按键）
					LogUtil.debug(TAG, "showKeyBoard mKeyBoardHeight : " + keyBoardHeight);
					if (visibleHeight == 0) {
						visibleHeight = activity.getResources().getDisplayMetrics().heightPixels - MessageUtils.getStatusBarHeight(activity);
					}
					if (keyBoardHeight + real_top_position < visibleHeight) {
						keyBoard.showKeyBoard(rootView, real_top_position);
					} else//有虚拟键盘时，需要重定位距离顶部位置
					{
						int real_virtual_top_position = visibleHeight - keyBoardHeight;
						keyBoard.showKeyBoard(rootView,
								real_virtual_top_position);
						real_top_position = real_virtual_top_position;
					}
					LogUtil.debug(TAG, "real_top_position is : " + real_top_position);

					int mMobilePwdViewBottom = mobilePwdView.getBottom()
							+ MessageUtils.dip2px(activity, 45.0F);
					LogUtil.debug(TAG, "mMobilePwdView Bottom : "
							+ mMobilePwdViewBottom);

					if (mMobilePwdViewBottom > real_top_position) {
						int up = mMobilePwdViewBottom - real_top_position;
						LogUtil.debug(TAG, "updateSelfParam up is : " + up);
						Configuration configuration = MessageUtils.getConfiguration(activity);
						int visibleHeight = activity.getResources().getDisplayMetrics().heightPixels - MessageUtils.getStatusBarHeight(activity);
						int paddingTB = MessageUtils.dip2px(activity, 15.0F);
						int paddingLR = MessageUtils.dip2px(activity, 15.0F);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
						params.height = LayoutParams.MATCH_PARENT;

						if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
							params.width = LayoutParams.MATCH_PARENT;
							contentLayout.setPadding(paddingLR, paddingTB, paddingLR, visibleHeight);
						} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
							params.width = MessageUtils.dip2px(activity, 330.0F);
							contentLayout.setPadding(0, paddingTB, 0, visibleHeight);
						} else {
							params.width = LayoutParams.MATCH_PARENT;
							contentLayout.setPadding(paddingLR, paddingTB, paddingLR, visibleHeight);
						}
						params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						pageLayout.removeView(contentLayout);
						pageLayout.addView(contentLayout, params);
						MessageUtils.smoothScrollTo(activity, scrollView, up, 500);
					}
				}
			});
			RelativeLayout.LayoutParams mobilepwdViewParams = (LayoutParams) mobilePwdView.getLayoutParams();
			mobilepwdViewParams.width = MessageUtils.dip2px(activity, 330.0F);
			mobilepwdViewParams.height = MessageUtils.dip2px(activity, 44.0F);
			mobilepwdViewParams.addRule(RelativeLayout.BELOW, hintView.getId());
			mobilepwdViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			mobilepwdViewParams.topMargin = MessageUtils.dip2px(activity, 10.0F);
			contentLayout.addView(mobilePwdView, mobilepwdViewParams);
			// Asks for a redraw after the children are re-added.
			contentLayout.invalidate();
		}
	}

	public final void updatePaddingByOrientation(final Configuration configuration) {
		// Scrolls back to the top first; the padding is shrunk only after the delay, so the scroll
		// has its content height while it runs.
		MessageUtils.smoothScrollTo(activity, scrollView, 0, 500);
		// The no-argument Handler uses the calling thread's Looper, so this must be called on a
		// thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int paddingTB = MessageUtils.dip2px(activity, 15.0F);
				int paddingLR = MessageUtils.dip2px(activity, 15.0F);

				// Restores the same resting padding that updateViewByDirection gives each
				// orientation, undoing the full-screen bottom padding set by a tap.
				if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					contentLayout.setPadding(paddingLR, paddingTB, paddingLR, portPadding);
				} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					contentLayout.setPadding(0, paddingTB, 0, landPadding);
				} else {
					contentLayout.setPadding(paddingLR, paddingTB, paddingLR, portPadding);
				}
			}
		}, 500L);
	}

	public final void clearInput() {
		// Both views are created lazily, so either may still be null before the first layout or
		// first tap.
		if (mobilePwdView != null) {
			mobilePwdView.clear();
		}
		if (keyBoard != null) {
			keyBoard.clear();
		}
		// pwd is reset here too, so a stale six-digit entry cannot outlive a cleared edit box.
		pwd = "";
	}
}
