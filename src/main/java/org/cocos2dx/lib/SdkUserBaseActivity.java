/*
 * Connects the game to the SDK's login, social, ranking, anti-addiction and payment screens, and
 * keeps the results in static fields that static getters expose. Most doSdk methods first check
 * login with checkLoginInfo, then build an Intent whose function_code extra selects the SDK
 * feature, and pass it to Matrix.execute or Matrix.invokeActivity with a callback. The login and
 * account-switch callbacks parse the access token and user from the returned JSON. getUserInfo
 * then asks the app server through RequestLocalServer for the full user record and sets the landed
 * flag, rank ID and activity fields. Asynchronous progress is kept in mIsGetDataSuccse (wait,
 * success, failed), and resetGetDataBoolValue returns it to wait. A payment runs doSdkRequsetPay,
 * then a server call for an order ID, then the SDK pay screen, then a server query whose outcome
 * is passed on through Cocos2dxActivity.setSendStateJNI.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.king86.qsgwmb.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payment.Constants;
import payment.QihooPayInfo;
import payment.QihooPayInfoListener;

import utils.ProgressUtil;
import utils.QihooUserInfo;
import utils.QihooUserInfoListener;
import utils.QihooUserInterger;
import utils.QihooUserRank;
import utils.QihooUserShare;
import utils.RequestLocalServer;
import utils.Utils;

/**
 * Not an Activity itself: every UI call goes through the static Cocos2dxActivity.Instance, and the
 * login, token, rank and pay state is static, so all instances share it. Only the offline flag,
 * the callbacks and the contact EditTexts belong to one instance.
 */
public class SdkUserBaseActivity {
	private static final String TAG = "SdkUserBaseActivity";  
	/**
	 * Set only by the offline-capable login callback when the SDK reports offline mode. While it
	 * is true, checkLoginInfo accepts any user info, even null. doSdkLogin and an online login
	 * result clear it again.
	 */
	private boolean mIsInOffline = false;
	private static final String app_id = "201410976";
	/**
	 * Copied into every pay info that getQihooPayInfo(int) builds.
	 */
	private static final String app_name = "切水果2-完美版";
	/**
	 * Sent as topnid by the score-upload and ranking intents. It stays empty until getUserInfo
	 * copies it from the app server's user record.
	 */
	private static String RankID = ""; //排行榜ID
	
	//定义用户基本信息 
	protected static QihooUserInfo mQihooUserInfo = null;
	//定义用户支付订单号信息 
	protected static QihooPayInfo mQihooPayInfo = null;
	//定义用户分享信息 
	protected static QihooUserShare mQihooUserShare = null;
	//定义用户各种内容信息
	protected static QihooUserInterger mQihooUserInterger = null;
	//定义用户排行相关信息 
	protected static QihooUserRank mQihooUserRank = null;
	//定义用户accessToken
	protected static String mAccessToken = null;
	//定义用户是否登录的信息
	protected static boolean mUserIsLanded = false;
	//定义活动是否开始了
	protected static boolean mActiviyIsStart = false;
	//定义活动描述
	protected static String mActiviyAdversting = "";
	
	protected boolean mIsLandscape;
	//定义取数据的状态
    private static final int getUserDataStateWait = 0;      //等待
    private static final int getUserDataStateSuccse = 1;   //成功
    private static final int getUserDataStateFaild = 2;    //失败
    /**
     * State of the most recent asynchronous request, holding one of the three values above. The
     * login, user-info, order-ID and ranking callbacks write it, and GetUserDataIsSuccse reads it.
     * It starts at 0 (wait).
     */
    private static int mIsGetDataSuccse = 0;
    
    private static int mIuserInterger = 0;          //用户游戏积分 
    /**
     * Receives the raw JSON from the friend or global ranking callbacks; resetGetDataBoolValue
     * sets it back to null.
     */
    private static String userData = null;      //获取的用户排行等信息
    
    /**
     * Passed to Cocos2dxActivity.setSendStateJNI by getPayForResult to report whether the payment
     * succeeded.
     */
    private static final int SEND_SUCCESS = 1;   //给JNI层返回信息
    private static final int SEND_FAIL = 2; 
    
	/**
	 * 支付相关信息
	 */
	private static String[] pay_info_name = new String[]{"钻石大礼包","钻石礼包","钻石小礼包","钻石兑换","钻石小小包"};
	/**
	 * Together with pay_info_name above, these four arrays are parallel and indexed by pay ID 0 to
	 * 4. For example, pay ID 2 gives price 800, product ID "3" and exchange rate "120";
	 * getQihooPayInfo(int) turns the price into the amount string "800".
	 */
	private static int[] pay_info_price = new int[]{2600,1700,800,500,100};
	private static String[] pay_info_productid = new String[]{"1","2","3","4","5"};
	private static String[] pay_info_exchangerate = new String[]{"600","300","120","60","1"};
	
    /**
     * Stores the user in the shared static field, so every instance and every static getter sees
     * the same login. getUserInfo calls it once the app server has confirmed the user.
     */
    public void onGotUserInfo(QihooUserInfo userInfo){
    	// 获得用户信息后的回调
    	mQihooUserInfo = userInfo;
    }
    
    /**
     * Returns the raw ranking JSON from the last friend or global ranking request. The value is
     * null until one finishes, and null again after resetGetDataBoolValue.
     */
    public static String getMessageData(){
    	
    	return userData;
    }
    
    public static QihooUserInfo getQihooUserInfo(){
    	return mQihooUserInfo;
    }
    
    public static void setUserInterger(int interger) {
    	mIuserInterger = interger;
    	
    }
	
    /**
     * Overwrites the topnid used by the ranking and score intents; getUserInfo calls it with the
     * value from the server record.
     */
    public static void setUserRankID(String id) {
    	RankID = id; 
    }
    
	public static void setQihooPayInfo(int PayID){
		
	}
	
    /**
     * Fills the one shared QihooPayInfo from the pay tables and the logged-in user. payID must be
     * 0 to 4 and mQihooUserInfo must be set, because both are used without checks. Example: payID
     * 0 sets amount "2600", product ID "1" and rate "600". The object is created on first use and
     * then reused, so each call overwrites the previous one; getPayForResult later reads the order
     * ID from this same object.
     */
    public static QihooPayInfo getQihooPayInfo(int payID){
    	if (mQihooPayInfo == null)mQihooPayInfo = new QihooPayInfo();
    	mQihooPayInfo.setPayId(payID);	//设置支付ID
    	mQihooPayInfo.setQihooUserId(mQihooUserInfo.getId()); //360用户ID
    	mQihooPayInfo.setMoneyAmount(pay_info_price[payID]+"");//支付金额
    	mQihooPayInfo.setProductName(pay_info_name[payID]);   //支付名字
    	mQihooPayInfo.setProductId(pay_info_productid[payID]);  //设置商品ID
    	mQihooPayInfo.setExchangeRate(pay_info_exchangerate[payID]); //比率
    	mQihooPayInfo.setAppName(app_name); //游戏名字
    	mQihooPayInfo.setAppUserName(mQihooUserInfo.getName()); 
    	mQihooPayInfo.setAppUserId(mQihooUserInfo.getId());       //设置用户ID
    	return mQihooPayInfo;
    }
    
    /**
     * Reuses one shared QihooUserShare and overwrites only title, content, image and icon. The
     * background image path read by getShareIntent is not touched here, so it keeps whatever value
     * it had before.
     */
    public static QihooUserShare getQihooUserShare(String title, String content, String imgPath, String iconPath){
    	if(mQihooUserShare == null)mQihooUserShare = new QihooUserShare();
		mQihooUserShare.setShareTitle(title);
		mQihooUserShare.setShareContent(content);
		mQihooUserShare.setShareImgPath(imgPath);
		mQihooUserShare.setShareIconPath(iconPath);
		return mQihooUserShare;
    }

    /**
     * Reuses one shared QihooUserInterger. getUploadScoreIntent reads its three values from this
     * static field, so this must be called before doSdkUploadScore for the intended score to be
     * sent.
     */
    public static QihooUserInterger getQihooUserInterger(int inter, int initMoney, int endMoney){
    	if(mQihooUserInterger == null)mQihooUserInterger = new QihooUserInterger();
    	mQihooUserInterger.setUserInter(inter);
    	mQihooUserInterger.setUserInitMoney(initMoney);
    	mQihooUserInterger.setUserEndMoney(endMoney);
    	return mQihooUserInterger;
    }
    
    public static void setActivityAdversting(String adv) {
    	mActiviyAdversting = adv;
    }
    
    public static String getActivityAdversting() {
    	System.out.println("QSG-------------------mActiviyAdversting = " + mActiviyAdversting);
    	return mActiviyAdversting;
    }
    
    /**
     * Treats "" and "0" as logged out and any other string as logged in. A null argument throws
     * NullPointerException from equals.
     */
    public static void setUserIsLanded(String IsLanded){
    	if(IsLanded.equals("") || IsLanded.equals("0")){
    		mUserIsLanded = false;
    	}else{
    		mUserIsLanded = true;
    	}
    }
    
    public static boolean getUserIsLanded(){
    	return mUserIsLanded;
    }
    /**
     * Same rule as setUserIsLanded: the server's activity flag counts as on unless it is "" or
     * "0".
     */
    public static void setActivityIsStarted(String IsStarted){
    	if(IsStarted.equals("") || IsStarted.equals("0")){
    		mActiviyIsStart = false;
    	}else{
    		mActiviyIsStart = true;
    	}
    }
    
    public static boolean getActivityIsStarted(){
    	return mActiviyIsStart;
    }
    
    /**
     * Clears only the user info; the access token, landed flag and rank ID keep their values.
     */
    public void clearLoginResult() {
    	mQihooUserInfo = null;
    }
    
    /**
     * Null until a login or account switch parses a token. A later result without a token sets it
     * back to null.
     */
    public static String getUserAccessToken() {
        return mAccessToken;
    }
    /**
     * mPayCallback sets one of these false for specific pay error codes. getUserInfo or a
     * cancelled payment (-2) sets both true again. While either is false, the pay entry points
     * stop with a toast.
     */
    protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;
	
	//重置是否成功获取到用户信息的bool值
	public static void resetGetDataBoolValue(){
		// Call this before starting a new request, so a success or failure left from an earlier
		// call is not read as this call's result. It also drops the previous ranking JSON.
		mIsGetDataSuccse = getUserDataStateWait;
		userData = null;
	}
	//设置是否成功获取到用户信息的bool值
	public static void setGetUserDataIsSuccse(int isSuccse){
		mIsGetDataSuccse = isSuccse;
	}
	//获取是否成功获取到用户信息的bool值
	public static int GetUserDataIsSuccse() {
		// Returns 0 while waiting, 1 on success and 2 on failure, as set by the callbacks.
		return mIsGetDataSuccse;
	}
    
    /**
     * Handles the online login result. A cancel marks the request failed. Otherwise the old user
     * is dropped and the user and access token are parsed from the JSON. With a token, getUserInfo
     * completes the login against the app server; without one, the request is marked failed.
     * mLoginCallbackSupportOffline forwards its non-offline results here as well.
     */
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            // 登陆结束的回调
        	if(isCancelLogin(data)){
        		setGetUserDataIsSuccse(getUserDataStateFaild);
        		return;
        	}
            // An online result ends any earlier offline session, so checkLoginInfo again needs a
            // valid user.
            mIsInOffline = false;
            // Cleared before parsing so that a stale user cannot pass checkLoginInfo while
            // getUserInfo is still waiting for the server.
            mQihooUserInfo = null;     
            QihooUserInfo info = parseUserInfoFromLoginResult(data);
            mAccessToken = parseAccessTokenFromLoginResult(data);
            if(!TextUtils.isEmpty(mAccessToken)) {
            	getUserInfo(info); 
            }else{
            	setGetUserDataIsSuccse(getUserDataStateFaild);
            }
        }
        
        
    };
    
    /**
     * Used when the offline checkbox is ticked. If data.mode equals "offline", the user logs in
     * locally with no token or server check and mIsInOffline is set; any other mode goes through
     * mLoginCallback. Unlike mLoginCallback, a cancel here returns without marking the request
     * failed. JSON errors are only logged and leave all state unchanged.
     */
    private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
        	if(isCancelLogin(data)){
        		return;
        	}
            Log.d(TAG, "mLoginCallbackSupportOffline finished");
            try {
                JSONObject joData = new JSONObject(data);
		                JSONObject joDataDetail = joData.getJSONObject("data");
		    			String mode = joDataDetail.optString("mode", "");
		    			//mode为offline时为离线登录
		    			if(!TextUtils.isEmpty(mode) && mode.equals("offline")) {
		    				Toast.makeText(Cocos2dxActivity.Instance, "login success in offline mode", 1000).show();
		    				mIsInOffline = true;
		                mQihooUserInfo = parseUserInfoFromLoginResult(data);
		                Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_LONG).show();
		    				return;
		    			}else {
		                mLoginCallback.onFinished(data);
		    			}
            }
            catch(Exception ex) {
                Log.e(TAG, "mLoginCallbackSupportOffline exception", ex);
            }
        }
    };
    
    /**
     * Account-switch result: it takes the same token and getUserInfo path as mLoginCallback. A
     * cancel or a missing token leaves mIsGetDataSuccse and the previous user as they were; a
     * missing token only shows a toast.
     */
    private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
        	if(isCancelLogin(data)){
        		return;
        	}
            QihooUserInfo info = parseUserInfoFromLoginResult(data);
            mAccessToken = parseAccessTokenFromLoginResult(data);
            if(!TextUtils.isEmpty(mAccessToken)) {
            	getUserInfo(info); 
            }else{
            	Toast.makeText(Cocos2dxActivity.Instance, "get access_token failed!", Toast.LENGTH_LONG).show();
            }
        }
    };
    
    /**
     * Offline-capable switch variant. Apart from toasting the raw result and logging, it behaves
     * like mAccountSwitchCallback and never checks for offline mode.
     */
    private IDispatcherCallback mAccountSwitchSupportOfflineCB = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
        	if(isCancelLogin(data)){
        		return;
        	}
            Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_LONG).show();
            
            Log.d(TAG, "mAccountSwitchSupportOfflineCB finished");
            
            QihooUserInfo info = parseUserInfoFromLoginResult(data);
            mAccessToken = parseAccessTokenFromLoginResult(data);
            if(!TextUtils.isEmpty(mAccessToken)) {
            	getUserInfo(info); 
            }else{
            	Toast.makeText(Cocos2dxActivity.Instance, "get access_token failed!", Toast.LENGTH_LONG).show();
            }
            
        }
    };
    /**
     * Start and count inputs for the contact query. doSdkGetContactContent looks them up just
     * before getGetContactContentIntent reads their text.
     */
    private EditText mEditGetcontactStart;
    private EditText mEditGetcontactCount;
    
    /**
     * Quit dialog result. A "which" of 0 keeps the game running. Any other value, including -1
     * when the key is missing, finishes Cocos2dxActivity.Instance. Data that cannot be parsed only
     * prints a stack trace and leaves the game running.
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
    	
        @Override
        public void onFinished(String data) { 
            Log.d(TAG, "mQuitCallback, data is " + data);
            try {
                JSONObject jsonRes = new JSONObject(data);
                int which = jsonRes.optInt("which", -1);
                switch(which) {
                case 0:
                    
                    break;
                default:
                	Cocos2dxActivity.Instance.finish();
                	break;
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    
    
    /**
     * Pay screen result. An empty response is ignored, and JSON that fails to parse shows the
     * data-format toast. error_code 0 starts getPayForResult; 4009911 clears isQTValid; 4010201
     * clears isAccessTokenValid; -2 resets both flags and toasts the code and message; other codes
     * do nothing. optInt returns 0 when error_code is missing, so such a response is handled like
     * code 0.
     */
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        
        @Override
        public void onFinished(String jsonRes) {
            if (!TextUtils.isEmpty(jsonRes)) {
                boolean isCallbackParseOk = false;
                try {
                    JSONObject json = new JSONObject(jsonRes);
                    int error_code = json.optInt("error_code");
                    // Set only after the JSON has parsed, so the toast below shows only when the
                    // constructor threw.
                    isCallbackParseOk = true;
                    switch(error_code) {
                        case 0:
                            // 支付成功, 请查询支付结果
                        	getPayForResult();
                            break;
                        case 4009911:
                            isQTValid = false;
                            break;
                        case 4010201:
                            isAccessTokenValid = false;
                            break;
                        case -2:
                            // 支付取消
                            isAccessTokenValid = true;
                            isQTValid = true;
                            String error_msg = json.optString("error_msg");
                            String pay_callback_toast = Cocos2dxActivity.Instance.getString(R.string.pay_callback_toast, error_code, error_msg);
                            Toast.makeText(Cocos2dxActivity.Instance, pay_callback_toast, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!isCallbackParseOk) {
                    Toast.makeText(Cocos2dxActivity.Instance, Cocos2dxActivity.Instance.getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
                }
            }
        }
    };
    //获取支付结果，
    private void getPayForResult() {
    	// 请求从服务器上查询支付结果
    	Cocos2dxActivity.getHandler().post(new Runnable() {
  	      @Override
  	      public void run() {
  	      	// Runs on Cocos2dxActivity's handler, so the progress dialog and the server query
  	      	// start there. Cancelling the dialog cancels the query task.
  	      	final RequestLocalServer mPaynfoTask = RequestLocalServer.newInstance();
  	    	ProgressDialog progress = ProgressUtil.show(Cocos2dxActivity.Instance, R.string.get_user_message,
  	      			new DialogInterface.OnCancelListener() {
  	      			      @Override
  	      			      public void onCancel(DialogInterface dialog) {
  	      			    		  if(mPaynfoTask != null){
  	      			    			mPaynfoTask.doCancel();
    	      			        }
  	      			      }
  	      			    });
  	    	// The order ID comes from the shared mQihooPayInfo, not from the object just paid. The
  	    	// two match only when the pay info passed to doSdkRequsetPay was the one returned by
  	    	// getQihooPayInfo(int).
  	    	mPaynfoTask.doPayResultRequest(Cocos2dxActivity.Instance, mQihooUserInfo.getId() , mQihooPayInfo.getAppOrderId(), new QihooPayInfoListener() {
  	        		@Override
  		    		public void onGotPayInfo(QihooPayInfo payInfo) {
  	        			progress.dismiss();
  	        		    // A null result or an empty pay result reports SEND_FAIL. A result equal
  	        		    // to neither the success value nor the failed value sends nothing, so
  	        		    // setSendStateJNI is not called for it.
  	        		    if(payInfo == null || payInfo.getPayResult().equals("")) {
  	  		    			Cocos2dxActivity.setSendStateJNI(SEND_FAIL);
  	  		    			return;
  	  		    		}
  	        		    if(payInfo.getPayResult().equals(payInfo.getPayResultSuccess())){
  		    				//支付成功
  		    				Cocos2dxActivity.setSendStateJNI(SEND_SUCCESS);
  	  		    		  }else if(payInfo.getPayResult().equals(payInfo.getPayResultFailed())){
  		    				//支付失败
  		    				Cocos2dxActivity.setSendStateJNI(SEND_FAIL);
  	  		    		  }
  	            		}
  	        	});
  	      }
  	    });
    }
    
    /**
     * Completes a login. On the handler it resets both pay validity flags, shows a progress
     * dialog, and asks the app server for the user behind mAccessToken, sending the SDK app key
     * with it. On success the user is stored; the landed flag, activity flag, rank ID and activity
     * description come from the server record before the state becomes success. A null or invalid
     * record marks the request failed. Cancelling the dialog cancels the request.
     */
    private void getUserInfo(QihooUserInfo info) {
    	// 此处请求从服务器上查询此access token对应的360用户信息
	    final QihooUserInfo mUserInfo = info;
	    Cocos2dxActivity.getHandler().post(new Runnable() {
	      @Override
	      public void run() {
	    	isAccessTokenValid = true;
			isQTValid = true;
	    	final RequestLocalServer mUserInfoTask = RequestLocalServer.newInstance();
	    	ProgressDialog progress = ProgressUtil.show(Cocos2dxActivity.Instance, R.string.get_user_message,
	      			new DialogInterface.OnCancelListener() {
	      			      @Override
	      			      public void onCancel(DialogInterface dialog) {
	      			    		  if(mUserInfoTask != null){
	      			        		mUserInfoTask.doCancel();
	      			        	}
	      			      }
	      			    });
	    	
	    	mUserInfoTask.doUserInfoRequest(Cocos2dxActivity.Instance, mAccessToken, Matrix.getAppKey(Cocos2dxActivity.Instance),  new QihooUserInfoListener() {
	    		@Override
	    		public void onGotUserInfo(QihooUserInfo userInfo) {
	    			progress.dismiss();
	    			// Validity is decided by QihooUserInfo.isValid. On failure mQihooUserInfo
	    			// stays as the calling callback left it, which is null after mLoginCallback.
	    			if(userInfo == null || !userInfo.isValid()) {
		    				Toast.makeText(Cocos2dxActivity.Instance, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG).show();
		    				setGetUserDataIsSuccse(getUserDataStateFaild);
		    				return;
		    			}
		    			
		    			// Only the ID is taken from the server record; the name and other fields
		    			// stay as parsed from the login JSON.
		    			mUserInfo.setId(userInfo.getId());
		    			// 保存登录状态
		    			SdkUserBaseActivity.this.onGotUserInfo(mUserInfo);
		    			setUserIsLanded("1");
		    			setActivityIsStarted(userInfo.getActiveIsStart());
		    			setUserRankID(userInfo.getUserRankID());
		    			setActivityAdversting(userInfo.getActiveDescription());
		    			
		    			//获取成功
		    			setGetUserDataIsSuccse(getUserDataStateSuccse);
	            	}
	    	});
	      }
	    });
	}
    
    /**
     * First step of a payment. It asks the app server for an order ID and notify URI for the pay
     * info's app user ID and name, copies both into that pay info, and opens the pay screen with
     * doSdkPay and isLandScape false. The task is created before posting so that the dialog's
     * cancel listener can reach it. A null result or an empty order ID shows a toast and marks the
     * shared request state failed instead of paying.
     */
    private void getPayForAppOrderId(QihooPayInfo info){
    	final RequestLocalServer mPaynfoTask = RequestLocalServer.newInstance();
    	final QihooPayInfo payinfo = info;
	    Cocos2dxActivity.getHandler().post(new Runnable() {
	      @Override
	      public void run() {
	    	  ProgressDialog progress = ProgressUtil.show(Cocos2dxActivity.Instance, R.string.get_user_message,
	      			new DialogInterface.OnCancelListener() {
	      			      @Override
	      			      public void onCancel(DialogInterface dialog) {
	      			    		  if(mPaynfoTask != null){
	      			        		mPaynfoTask.doCancel();
	      			        	}
	      			      }
	      			    });
	    		mPaynfoTask.doPayAppOrderIDRequest(Cocos2dxActivity.Instance, payinfo.getAppUserId(), payinfo.getAppUserName(),  new QihooPayInfoListener() {
	        		@Override
	    			public void onGotPayInfo(QihooPayInfo payInfo) {
	            		progress.dismiss();
	            		
	            		if(payInfo == null || payInfo.getAppOrderId().equals("")) {
			    			Toast.makeText(Cocos2dxActivity.Instance, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG).show();
			    			setGetUserDataIsSuccse(getUserDataStateFaild);
			    			return;
			    		}
	            		
	            		// The server's values overwrite the pay info's own, so getPayIntent puts
	            		// them into the bundle that the SDK receives.
	            		payinfo.setAppOrderId(payInfo.getAppOrderId());
	            		payinfo.setNotifyUri(payInfo.getNotifyUri());
	            		
	                 	doSdkPay(payinfo,false);           		
	            	}
	        	});
	      }
	    });
    }
    
    /**
     * 初始化SDK
     */
    public void Init360Sdk(){
    	Matrix.init(Cocos2dxActivity.Instance);
    }
    
    /**
     * 退出SDK
     */
    public void Destroy360Sdk(){ 
    	Matrix.destroy(Cocos2dxActivity.Instance);
    }

    /**
     * 登录入口，app需要登录时调用SDK的登录入口
     */
    protected void doSdkLogin(boolean isLandScape) {
    	// Cleared first so that an earlier offline session no longer keeps checkLoginInfo open if
    	// this login ends online or is cancelled.
    	mIsInOffline = false;
    	Intent intent = getLoginIntent(isLandScape);
    	IDispatcherCallback callback = mLoginCallback; 
    	// The callback is chosen from the same checkbox that sets support_offline in the intent,
    	// so the two stay consistent. If the layout has no such view, both are false.
    	if(getCheckBoxBoolean(R.id.isSupportOffline)) {
    		callback = mLoginCallbackSupportOffline;
    	}
    	Matrix.execute(Cocos2dxActivity.Instance, intent, callback);
    }

    protected void doSdkSwitchAccount(boolean isLandScape) {
    	Intent intent = getSwitchAccountIntent(isLandScape);
    	IDispatcherCallback callback = mAccountSwitchCallback;
    	if(getCheckBoxBoolean(R.id.isSupportOffline)) {
    		callback = mAccountSwitchSupportOfflineCB;
    	}
    	// Login uses execute while switching uses invokeActivity; the callback choice mirrors
    	// doSdkLogin. mIsInOffline is not reset here.
    	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, callback);
    }
    
    /**
     * Reads a checkbox from the current Cocos2dxActivity layout. It returns false when the view is
     * absent, so every login option defaults to off if the layout has no such boxes.
     */
    private boolean getCheckBoxBoolean(int id){
		CheckBox cb = ((CheckBox)Cocos2dxActivity.Instance.findViewById(id));
		return cb != null ? cb.isChecked() : false;
	}
    
    /**
     * Returns null, not an empty string, when the view is missing; getUiBackgroundPathInAssets
     * follows the same rule.
     */
    private String getUiBackgroundPicPath(){
		EditText et = ((EditText)Cocos2dxActivity.Instance.findViewById(R.id.bgPictruePath));
		return et != null ? et.getText().toString() : null;
	}
    
    private String getUiBackgroundPathInAssets(){
		EditText et = ((EditText)Cocos2dxActivity.Instance.findViewById(R.id.bgAssetsPicturePath));
		return et != null ? et.getText().toString() : null;
	}
    
    /**
     * Builds the login request for ContainerActivity: function_code 257 plus the orientation and
     * UI options read from the current layout. Each option is false or null when its view is
     * absent.
     */
    private Intent getLoginIntent(boolean isLandScape){
    	Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
    	intent.putExtra("screen_orientation", isLandScape);
    	intent.putExtra("function_code", 257);
    	intent.putExtra("login_show_close_icon", getCheckBoxBoolean(R.id.isShowClose));	//是否显示关闭按钮
    	intent.putExtra("support_offline", getCheckBoxBoolean(R.id.isSupportOffline));	//是否支持离线帐号
    	intent.putExtra("show_autologin_switch", getCheckBoxBoolean(R.id.isShowSwitchButton));	//是否显示切换按钮
    	intent.putExtra("hide_wellcom", getCheckBoxBoolean(R.id.isHideWellcome));	//是否隐藏欢迎文字
    	intent.putExtra("ui_background_pictrue", getUiBackgroundPicPath());
    	intent.putExtra("ui_background_picture_in_assets", getUiBackgroundPathInAssets());
    	intent.putExtra("autologin_noui", getCheckBoxBoolean(R.id.isAutoLoginHideUI));
    	intent.putExtra("show_dlg_on_failed_autologin", getCheckBoxBoolean(R.id.isShowDlgOnFailedAutoLogin));	//是否显示登陆失败消息
    	intent.putExtra("social_share_debug", getCheckBoxBoolean(R.id.isDebugSocialShare));
    	return intent;
    }
    
    /**
     * Account-switch request with function_code 258. It carries the same options as the login
     * intent except the auto-login switch, the no-UI auto-login and the failed-auto-login dialog
     * flags.
     */
    private Intent getSwitchAccountIntent(boolean isLandScape){
    	Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
    	intent.putExtra("function_code", 258);
    	intent.putExtra("login_show_close_icon", getCheckBoxBoolean(R.id.isShowClose));
    	intent.putExtra("support_offline", getCheckBoxBoolean(R.id.isSupportOffline));
    	intent.putExtra("hide_wellcom", getCheckBoxBoolean(R.id.isHideWellcome));	//是否隐藏欢迎文字
    	intent.putExtra("ui_background_pictrue", getUiBackgroundPicPath());
    	intent.putExtra("ui_background_picture_in_assets", getUiBackgroundPathInAssets());
    	intent.putExtra("social_share_debug", getCheckBoxBoolean(R.id.isDebugSocialShare));
    	return intent;
    }
    
    /**
     * 判断是否是取消登录
     * @param data 调用SDK登录或切换账号后返回的JSON字符串
     */
    private boolean isCancelLogin(String data){
    	// Starts true, so only a parsed errno other than -1 counts as not cancelled. A missing
    	// errno defaults to -1 and is treated as a cancel, and the raw JSON is toasted. Data that
    	// fails to parse counts as not cancelled, so the caller goes on and its own parsing yields
    	// a null user and token.
    	boolean isCancelLogin = true;
    	try {
    		JSONObject jsonObject = new JSONObject(data);
    		int errno = jsonObject.optInt("errno", -1);
    		if(-1 == errno){
    			Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_LONG).show();
    		}else{
    			isCancelLogin = false;
    		}
    	} catch (Exception e) {
    		isCancelLogin = false;
		}
    	return isCancelLogin;
    }

    /**
     * 上传分数到排行榜
     */
    protected void doSdkUploadScore(QihooUserInfo usrInfo,QihooUserInterger userinter){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	// The userinter argument is only null-checked. The intent reads the shared
    	// mQihooUserInterger, so the values sent are those last set through getQihooUserInterger.
    	if (userinter == null) {
    		return;
    	}

    	Intent intent = getUploadScoreIntent();
    	System.out.println("QSG-------doSdkUploadScore---------intent = " + intent);
    	
    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	
            }
        });
    	
    }
    
    /**
     * Joins the three score values with underscores into one score string; for example, 350, 10
     * and 25 become "350_10_25". It is sent with function_code 516 and the current RankID as
     * topnid.
     */
    private Intent getUploadScoreIntent() {
    	Intent intent = new Intent();

    	int inter = mQihooUserInterger.getUserInter();
    	int initMoney = mQihooUserInterger.getUserInitMoney();
    	int endMoney = mQihooUserInterger.getUserEndMoney();
    	
		intent.putExtra("function_code", 516);
		intent.putExtra("score", inter +"_"+initMoney+"_"+endMoney);
		intent.putExtra("topnid", RankID);
		
		return intent;
    }
    
    /**
     * 邀请好友入口
     * @param usrInfo
     */
    protected void doSdkInviteFriend(QihooUserInfo usrInfo,boolean bLandScape){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	
    	Intent intent = getInviteFriendIntent(bLandScape);

    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
			public void onFinished(String data) {
				Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_SHORT).show();
				System.out.println(data);
			}
        });
    	
    }
    
    /**
     * Reads the phone, QID, SMS and nickname from four EditTexts in the current layout. Each view
     * must exist, because its text is read without a null check.
     */
    private Intent getInviteFriendIntent(boolean bLandScape) {
    	Intent intent = new Intent();
		
		EditText etPhone = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_invite_phone);
		String strPhone = etPhone.getText().toString();
		EditText etQid = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_invite_qid);
		String strQid = etQid.getText().toString();
		EditText etSms = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_invite_sms);
		String strSMS = etSms.getText().toString();
		EditText etNick = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_invite_nick);
		String strNick = etNick.getText().toString();
		
		intent.putExtra("function_code", 517);
		intent.putExtra("nick_name", strNick);
		intent.putExtra("phone", strPhone);
		intent.putExtra("qid", strQid);
		intent.putExtra("sms", strSMS);
		intent.putExtra("screen_orientation", bLandScape);
		
		return intent;
    }
    
    /**
     * 查询好友资料
     * @param usrInfo
     * @param isLandScape
     */
    protected void doSdkGetContactContent(QihooUserInfo usrInfo, boolean isLandScape){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	
    	// Looked up right before the intent is built, because getGetContactContentIntent reads
    	// their text; both views must be in the current layout.
    	mEditGetcontactStart = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_getcontact_start);
    	mEditGetcontactCount = (EditText)Cocos2dxActivity.Instance.findViewById(R.id.edit_getcontact_count);
    	
    	Intent intent = getGetContactContentIntent(isLandScape);

    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_SHORT).show();
            	System.out.println(data);
            }
        });
    }
    
    private Intent getGetContactContentIntent(boolean isLandScape) {
    	Intent intent = new Intent();
    	intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 518);
		intent.putExtra("start", mEditGetcontactStart.getText().toString());
		intent.putExtra("count", mEditGetcontactCount.getText().toString());
		
		return intent;
    }
    
    /**
     * 分享入口
     * @param usrInfo
     */
    protected void doSdkShare(QihooUserInfo usrInfo,final boolean bLandScape){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	 
    	// The input dialog is built on Cocos2dxActivity's handler. The SDK share screen
    	// (function_code 2069 through getShareIntent) opens only when the user confirms, and its
    	// result is only printed.
    	Cocos2dxActivity.getHandler().post(new Runnable() {
  	      @Override
  	      public void run() {
	    	AlertDialog.Builder ab = new AlertDialog.Builder(Cocos2dxActivity.Instance);
			// share_weibo_layout supplies the five share fields; the UI background field becomes
			// the uibg argument of getShareIntent.
			LinearLayout llt = (LinearLayout)Cocos2dxActivity.Instance.getLayoutInflater().inflate(R.layout.share_weibo_layout, null);
			final EditText etTitle = (EditText)llt.findViewById(R.id.edit_share_title);
			final EditText etDesc = (EditText)llt.findViewById(R.id.edit_share_desc);
			final EditText etPic = (EditText)llt.findViewById(R.id.edit_share_pic);
			final EditText etUiBg = (EditText)llt.findViewById(R.id.edit_share_ui_bg);
			final EditText etIcon = (EditText)llt.findViewById(R.id.edit_share_icon);
			ab.setView(llt);
			
			ab.setTitle("输入分享内容");
			ab.setView(llt);
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	Intent intent = getShareIntent(etTitle.getText().toString(), etDesc.getText().toString(), etPic.getText().toString(), etIcon.getText().toString()
	    	    			, etUiBg.getText().toString(), bLandScape);
	    	    	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
	                    @Override
	                    public void onFinished(String data) {
	                        // 分享结束回调
	                    	if(data != null){
	                    		System.out.println("QSG-----------------分享" + data);
	                    	}
	                       
	                    }
	                });
	    	    }
	    	});
			
			ab.show();
  	      }
    	} );
    }
    
    /**
     * 分享入口
     * @param userShare
     */
    protected void doSdkShare(QihooUserShare userShare, final boolean bLandScape){
    	// Login is checked against the shared mQihooUserInfo, not a passed-in user. All share
    	// content comes from userShare, such as an object built by getQihooUserShare.
    	if(!checkLoginInfo(mQihooUserInfo)) {
    		return;
    	}
    	if(userShare == null){
    		return;
    	}
    	
    	Intent intent = getShareIntent(userShare, bLandScape);

    	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	if(data != null){
            		System.out.println("QSG-----------------分享" + data);
            	}
            }
        });
    }
    
    /**
     * The background extra is added only when non-empty, so an empty field sends no
     * ui_background_pictrue extra at all. Title, description, picture and icon are always sent,
     * even when empty.
     */
    private Intent getShareIntent(String title, String desc, String picture, String icon, String uibg, boolean isLandScape) {
    	Intent intent = new Intent();
    	
		intent.putExtra("function_code", 2069);
		intent.putExtra("screen_orientation", isLandScape);
		if(!TextUtils.isEmpty(uibg)) {
			intent.putExtra("ui_background_pictrue", uibg);				
		}
		
		intent.putExtra("share_title", title);
		intent.putExtra("share_desc", desc);
		intent.putExtra("share_pic", picture);
		intent.putExtra("share_icon", icon);
		
		return intent;
    	
    }
    
    //根据用户信息返回Intent
    private Intent getShareIntent(QihooUserShare userShare, boolean isLandScape) {
    	// Same extras as the string-based overload, read from userShare. The background comes from
    	// getShareBackImgPath, which getQihooUserShare does not set.
    	Intent intent = new Intent();
    	
		intent.putExtra("function_code", 2069);
		intent.putExtra("screen_orientation", isLandScape);
		if(!TextUtils.isEmpty(userShare.getShareBackImgPath())) {
			intent.putExtra("ui_background_pictrue", userShare.getShareBackImgPath());				
		}
		
		intent.putExtra("share_title", userShare.getShareTitle());
		intent.putExtra("share_desc", userShare.getShareContent());
		intent.putExtra("share_pic", userShare.getShareImgPath());
		intent.putExtra("share_icon", userShare.getShareIconPath());
		
		
		return intent;
    	
    }
    
    /**
     * 注销
     * @param usrInfo
     */
    protected void doSdkLogout(QihooUserInfo usrInfo){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	// Only the SDK is asked to log out with function_code 265. The stored user, token and
    	// landed flag here stay set; clearLoginResult and setUserIsLanded are the ways to change
    	// them.
    	Intent intent = getLogoutIntent();
    	
    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_SHORT).show();
            	System.out.println(data);
            }
        });
    }
    
    /**
     * 注销
     */
    private Intent getLogoutIntent() {
    	Intent intent = new Intent();
    	intent.putExtra("function_code", 265);
    	return intent;
    }
    
    /**
     * Passes when an offline login is active, or when the given user is non-null and valid;
     * otherwise it shows the login-required toast and returns false. Every entry point except
     * login, account switch, quit and the doSdkPay overload that takes a QihooPayInfo calls it
     * first.
     */
    private boolean checkLoginInfo(QihooUserInfo info){
    	if(!mIsInOffline && (info == null || !info.isValid())){
        	Toast.makeText(Cocos2dxActivity.Instance, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
        	return false;
        }
    	return true;
    }

    /**
     * 获取好友排行榜
     * @param usrInfo
     */
    protected void doSdkGetRankFriend(QihooUserInfo usrInfo){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	Intent intent = getGetGameTopFriendIntent();

    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	System.out.println("QSG----------doSdkGetRankFriend----------data = " + data);
            	// Every response, including an error, is stored raw in userData, parsed into
            	// mQihooUserRank, and marks the request successful. The state alone therefore does
            	// not show whether the rankings arrived.
            	mQihooUserRank = QihooUserRank.parseUserRankInfo(data);
            	userData = data;
            	setGetUserDataIsSuccse(getUserDataStateSuccse);
            }
        });
    }
    
    /**
     * 获取全球排行榜
     * @param usrInfo
     */
    protected void doSdkGetGlobalRankList(QihooUserInfo usrInfo){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	// Posted to the handler so the loading dialog is shown there. The callback stores the raw
    	// result and marks success before dismissing the dialog; unlike the friend ranking, the
    	// result is not parsed into mQihooUserRank.
    	Cocos2dxActivity.getHandler().post(new Runnable() {
    	      @Override
    	      public void run() {
    	    	    ProgressDialog progress = ProgressUtil.show(Cocos2dxActivity.Instance, "排行榜加载中...");
        	    	Intent intent = getGetGameGlobleRankListIntent();

    		    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
    		            @Override
    		            public void onFinished(String data) {
    		            	userData = data;
    		            	setGetUserDataIsSuccse(getUserDataStateSuccse);
    		            	progress.dismiss();
    		            }
    		        });
    	      }
    	});
    }
    
    /**
     * Uses function_code 521 with the current RankID; until getUserInfo has run, topnid is the
     * empty string.
     */
    private Intent getGetGameGlobleRankListIntent(){
    	Intent intent = new Intent();
		intent.putExtra("function_code", 521);
		intent.putExtra("topnid", RankID);
    	return intent;
    }
    
    /**
     * Requests with a fixed start "1", count "20" and orderby 0, sent with function_code 522; only
     * topnid varies between calls.
     */
    private Intent getGetGameTopFriendIntent(){
    	Intent intent = new Intent();
		intent.putExtra("function_code", 522);
		intent.putExtra("start", "1");
		intent.putExtra("count", "20");
		intent.putExtra("topnid", RankID);
		intent.putExtra("orderby", 0);
    	return intent;
    }
    
    /**
     * 邀请好友入口（用接入方式实现邀请好友列表）
     * @param usrinfo
     */
    protected void doSdkInviteFriendBySdk(QihooUserInfo usrinfo, boolean bLandScape){
    	if(!checkLoginInfo(usrinfo)) {
    		return;
    	}
    	
    	
    	Intent intent = getInviteFriendBySdkIntent(bLandScape);

    	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	System.out.println("result: " + data);
            	Toast.makeText(Cocos2dxActivity.Instance, "result: " +data, Toast.LENGTH_SHORT).show();
            }
        });
    	System.out.println("QSG-----3---------usrinfo = " + usrinfo);
    }
    /**
     * Unlike getInviteFriendIntent, this targets ContainerActivity explicitly and carries only
     * function_code 526 and the orientation.
     */
    private Intent getInviteFriendBySdkIntent(boolean bLandScape){
    	Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtra("function_code", 526);
		intent.putExtra("screen_orientation", bLandScape);
    	return intent;
    }
    
    /**
     * 显示好友排行榜
     * @param usrInfo
     */
    protected void doSdkDisplayGameFriendRank( QihooUserInfo usrInfo,boolean bLandScape){
    	if(!checkLoginInfo(usrInfo)) {
    		return;
    	}
    	
    	Intent intent = getDisplayGameFriendRankIntent(bLandScape);
    	
    	// Marks the request successful whenever the screen returns, whatever data contains.
    	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	setGetUserDataIsSuccse(getUserDataStateSuccse); 
            }
        });
    }
    
    private Intent getDisplayGameFriendRankIntent(boolean bLandScape) {
    	Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
    	intent.putExtra("function_code", 527);
    	intent.putExtra("screen_orientation", bLandScape);
    	return intent;
    }

    /**
     * Walks data.user_login_res.data.accessinfo.user_me in the login JSON and lets
     * QihooUserInfo.parseUserInfo build the user. A missing level or bad JSON returns null.
     */
    private QihooUserInfo parseUserInfoFromLoginResult(String loginRes){
        try {
            JSONObject joData = new JSONObject(loginRes);
            JSONObject joDataDetail = joData.getJSONObject("data");
            JSONObject joLoginRes = joDataDetail.getJSONObject("user_login_res");
            JSONObject joLoginResDetail = joLoginRes.getJSONObject("data");
            JSONObject joAccessInfo = joLoginResDetail.getJSONObject("accessinfo");
            JSONObject joUserMe = joAccessInfo.getJSONObject("user_me");
            return QihooUserInfo.parseUserInfo(joUserMe);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    private QihooUserRank parseUserRankInfoFromRankResult(String loginRes){
    	try {
            return QihooUserRank.parseUserRankInfo(loginRes);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads data.access_token and returns null when the JSON or the key is missing. The callbacks
     * treat that null as a failed login through TextUtils.isEmpty.
     */
    private String parseAccessTokenFromLoginResult(String loginRes){
        String accessTocken = null;
        try {
            JSONObject jsonRes = new JSONObject(loginRes);
            JSONObject data = jsonRes.getJSONObject("data");
            accessTocken = data.getString("access_token");
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return accessTocken;
    }

    protected void doSdkGetUserInfo(QihooUserInfo usrinfo) {
    	if(!checkLoginInfo(usrinfo)) {
    		return;
    	}
    	Intent intent = getUserInfoIntent();
    	
    	Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	System.out.println(data);
            	Toast.makeText(Cocos2dxActivity.Instance, data, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The QID comes from the et_get_user_info field, which must exist in the current layout.
     * function_code 515 requests that user's info, and the result is only shown as a toast and
     * printed.
     */
    private Intent getUserInfoIntent() {
    	EditText et = ((EditText)Cocos2dxActivity.Instance.findViewById(R.id.et_get_user_info));
    	String qid = et.getText().toString();
    	Intent intent = new Intent();
    	intent.putExtra("function_code", 515);
    	intent.putExtra("qid", qid);
    	return intent;
    }

    protected void doSdkBBS(QihooUserInfo usrinfo, boolean isLandScape){
		if(!checkLoginInfo(usrinfo)){
			return;
		}
    	// Checked after login so the BBS screen (function_code 2049) does not open without a
    	// network; no result callback is passed.
    	if( !Utils.isNetAvailable(Cocos2dxActivity.Instance) ) {
			Toast.makeText(Cocos2dxActivity.Instance, "网络不可用", Toast.LENGTH_SHORT).show();	
			return;
		}
    	Intent intent = getBBSIntent(isLandScape);
		Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, null);
    }
    
    private Intent getBBSIntent(boolean isLandScape) {
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2049);	//bbs入口
		Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
    }
    
    /**
     * Opens the quit dialog with function_code 2050 and no login check; mQuitCallback decides from
     * the result whether to finish the activity.
     */
    protected void doSdkQuit(boolean isLandScape){
  		Bundle bundle = new Bundle();
  		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);
		bundle.putString("ui_background_pictrue", "");
		Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, mQuitCallback);
    }
    
    protected void doSdkRealNameRegister(QihooUserInfo usrinfo, boolean isLandScape){
		if(!checkLoginInfo(usrinfo)){
			return;
		}
		// usrinfo is null-checked here because checkLoginInfo lets a null user through while
		// offline; the intent then carries a null user ID.
		Intent intent = getRealNameRegisterIntent(isLandScape, usrinfo != null ? usrinfo.getId() : null);
		Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				Log.d(TAG, "RealNameRegisterCallback, data is " + data);
			}
		});
    }
    
    private Intent getRealNameRegisterIntent(boolean isLandScape, String qihooUserId) {
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("screen_orientation", isLandScape);
    	bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putString("ui_background_pictrue", "");
    	bundle.putInt("function_code", 260);
		Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
    }
    
    protected void doSdkAntiAddictionQuery(String accessToken, QihooUserInfo userInfo){
		if(!checkLoginInfo(userInfo)){
			return;
		}
		// Same null rule as the real-name entry. The token passed in is sent as given, which need
		// not be mAccessToken.
		Intent intent = getAntAddictionIntent(accessToken, userInfo != null ? userInfo.getId() : null);
		// A non-zero error_code shows error_msg and stops. Otherwise content.ret[0].status of 0, 1
		// or 2 picks a result toast, and other statuses show nothing. A missing content or ret key
		// throws JSONException and an empty ret falls through; both end in the query-exception
		// toast. Empty data shows nothing.
		Matrix.execute(Cocos2dxActivity.Instance, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				if(!TextUtils.isEmpty(data)) {
					try {
						JSONObject resultJson = new JSONObject(data);
						int errorCode = resultJson.optInt("error_code");
						if(errorCode != 0) {
							Toast.makeText(Cocos2dxActivity.Instance, resultJson.optString("error_msg"), Toast.LENGTH_SHORT).show();
							return;
						}
						
						JSONObject contentData = resultJson.getJSONObject("content");
						if(contentData != null) {
							JSONArray retData = contentData.getJSONArray("ret");
							Log.d(TAG, "ret data = " + retData); 
							if(retData != null && retData.length() > 0) {
								int status = retData.getJSONObject(0).optInt("status");
								Log.d(TAG, "status = " + status);
								switch(status) {
								case 0:
									Toast.makeText(Cocos2dxActivity.Instance, Cocos2dxActivity.Instance.getString(R.string.anti_addiction_query_result_0), Toast.LENGTH_LONG).show();
									break;
								case 1:
									Toast.makeText(Cocos2dxActivity.Instance, Cocos2dxActivity.Instance.getString(R.string.anti_addiction_query_result_1), Toast.LENGTH_LONG).show();
									break;
								case 2:
									Toast.makeText(Cocos2dxActivity.Instance, Cocos2dxActivity.Instance.getString(R.string.anti_addiction_query_result_2), Toast.LENGTH_LONG).show();
									break;
								default:
									break;
								}
								return;
							} 
						} 
					} catch(JSONException e) {
						e.printStackTrace();
					} 
					Toast.makeText(Cocos2dxActivity.Instance, Cocos2dxActivity.Instance.getString(R.string.anti_addiction_query_exception), Toast.LENGTH_LONG).show();
				}
			}
		});
    }
    
    /**
     * Sends the given token and user ID with function_code 2052 to ContainerActivity.
     */
    private Intent getAntAddictionIntent(String token, String qid) {
    	Bundle bundle = new Bundle();
    	bundle.putString("access_token", token);
    	bundle.putString("qihoo_user_id", qid);
    	bundle.putInt("function_code", 2052);
		Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
    	
    }
    
    //构造支付的信息
    private QihooPayInfo getQihooPay(String moneyAmount) {
    	// Builds a fixed sample order from string resources and Constants: rate "1", product ID
    	// "100", app user ID "1888" and an empty order ID. Only the amount and the logged-in
    	// user's ID vary, and the ID is null when no user is stored.
    	String qihooUserId = mQihooUserInfo != null ? mQihooUserInfo.getId() : null;
		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setQihooUserId(qihooUserId);
		qihooPay.setMoneyAmount(moneyAmount);
		qihooPay.setExchangeRate("1");
		qihooPay.setProductName(Cocos2dxActivity.Instance.getString(R.string.demo_pay_product_name));
		qihooPay.setProductId("100");
		qihooPay.setNotifyUri(Constants.DEMO_APP_SERVER_NOTIFY_URI);
		qihooPay.setAppName(Cocos2dxActivity.Instance.getString(R.string.demo_pay_app_name));
		qihooPay.setAppUserName(Cocos2dxActivity.Instance.getString(R.string.demo_pay_app_user_name));
		qihooPay.setAppUserId("1888");
		qihooPay.setAppExt1(Cocos2dxActivity.Instance.getString(R.string.demo_pay_app_ext1));
		qihooPay.setAppExt2(Cocos2dxActivity.Instance.getString(R.string.demo_pay_app_ext2));
		qihooPay.setAppOrderId("");
		return qihooPay;
    }
    
    //根据是否固定金额构造QihooPay的信息
    protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
    	// isFixed selects amount "100", otherwise "0"; every other field comes from getQihooPay.
    	QihooPayInfo payInfo = null;
    	if(isFixed){
    		payInfo = getQihooPay("100");
    	} else{
    		payInfo = getQihooPay("0");
    	}
    	return payInfo;
    }
    
    //根据支付的信息，得到Intent
    private Intent getPayIntent(boolean isLandScape, QihooPayInfo pay){
    	// Copies every pay field into the bundle, together with the current shared mAccessToken
    	// and function_code 1025, and targets ContainerActivity.
    	Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		
		bundle.putString("access_token", mAccessToken);
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("rate", pay.getExchangeRate());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());							//app的名字
		bundle.putString("app_user_name", pay.getAppUserName());				//app需要的参数
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());						//app需要的参数
		bundle.putString("app_ext_2", pay.getAppExt2());						//app需要的参数
		bundle.putString("app_order_id", pay.getAppOrderId());					//app需要的参数
		
		bundle.putInt("function_code", 1025);
		Intent intent = new Intent(Cocos2dxActivity.Instance, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
    }

    protected void doSdkPay(QihooPayInfo payInfo ,boolean isLandScape) {
	// Opens the pay screen directly with no login or token-flag checks. getPayForAppOrderId calls
	// it once the order ID is known, and mPayCallback handles the result.
	Intent intent = getPayIntent(isLandScape, payInfo);
	intent.putExtra("function_code", 1025);
	System.out.println("QSG------doSdkPay--------payInfo" + payInfo);
	Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, mPayCallback);
    }
    
    /**
     * Sample pay path. After the login check and both validity flags, the amount depends on the
     * isPayFixed checkbox, which reads as false (amount "0") when the view is absent. The order ID
     * sent is empty.
     */
    protected void doSdkPay(QihooUserInfo usrinfo ,boolean isLandScape){
    	if(!checkLoginInfo(usrinfo)) return;
    	if (!isAccessTokenValid) {
			Toast.makeText(Cocos2dxActivity.Instance, R.string.access_token_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!isQTValid) {
			Toast.makeText(Cocos2dxActivity.Instance, R.string.qt_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
    	boolean isFixed = getCheckBoxBoolean(R.id.isPayFixed);
		QihooPayInfo payInfo = getQihooPayInfo(isFixed);
		Intent intent = getPayIntent(isLandScape, payInfo);
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(Cocos2dxActivity.Instance, intent, mPayCallback);
    }
    
    //先从应用服务器获取appOrderId，再调用支付
    protected void doSdkRequsetPay(QihooUserInfo usrinfo ,QihooPayInfo payInfo, boolean isLandScape){
    	// Same checks as the sample pay, followed by the order-ID request; a null payInfo does
    	// nothing. Later failures in the chain show up through mIsGetDataSuccse or
    	// setSendStateJNI, not through a return value.
    	if(!checkLoginInfo(usrinfo)) {
    		return;
    	}
    	if (!isAccessTokenValid) {
			Toast.makeText(Cocos2dxActivity.Instance, R.string.access_token_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!isQTValid) {
			Toast.makeText(Cocos2dxActivity.Instance, R.string.qt_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		if(payInfo != null){
			getPayForAppOrderId(payInfo);
		}
    }

	}
