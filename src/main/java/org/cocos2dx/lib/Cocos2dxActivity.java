/*
 * Hosts the game screen, creating the SDK and analytics wrappers in onCreate and passing resume,
 * pause and destroy on to them. Static members serve native code: Instance points at the created
 * activity, sendState holds a pay result, and the main-looper Handler lets other threads post work
 * to the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.king86.qsgwmb.R;

/**
 * The game's activity: the native game runs in it and calls the SDK and analytics wrappers
 * through it.
 */
public class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity Instance = null;
	//钻石礼包名称及对应钻石数，与 SdkUserBaseActivity 的支付信息一致
	public static String[] payDimondName = new String[]{"钻石大礼包","钻石礼包","钻石小礼包","钻石兑换","钻石小小包"};
	public static int[] payDimondNum = new int[]{600,300,120,60,1};
	//最近一次支付结果（1 成功，2 失败），由 native 层读取
	public static int sendState = 0;
	private static Handler sHandler = new Handler(Looper.getMainLooper());

	SdkUserBaseActivity mSdkUser;
	private TalkingGame mTalkingGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;
		setContentView(R.layout.activity_main);
		mSdkUser = new SdkUserBaseActivity();
		mSdkUser.Init360Sdk();
		mTalkingGame = new TalkingGame();
		mTalkingGame.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTalkingGame.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTalkingGame.onPause();
	}

	@Override
	protected void onDestroy() {
		// Both wrappers are released before super.onDestroy runs.
		mTalkingGame.onDestory();
		mSdkUser.Destroy360Sdk();
		super.onDestroy();
	}

	public static Handler getHandler() {
		return sHandler;
	}

	public static void setSendStateJNI(int state) {
		sendState = state;
	}

	public static String getProvidersTypeJNI() {
		// Reads the static Instance, so it works only after onCreate has run; returns the SIM's
		// operator code from TelephonyManager.
		TelephonyManager tm = (TelephonyManager) Instance.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}
}
