/*
 * Builds GET URLs on the app server base address from Utils, sends them through an SdkHttpTask and
 * hands the parsed result to a listener. The three request methods share one task field: each
 * cancels the task in flight before starting its own. Each callback passes the parsed object on a
 * response, or null when the request is cancelled, and then clears the field. doCancel aborts
 * whatever task is current. For example, doPayAppOrderIDRequest with user "42" and name "gold"
 * requests the base address followed by TokenServlet?id=42&name=gold.
 */
package utils;

import android.content.Context;

import payment.QihooPayInfo;
import payment.QihooPayInfoListener;

/**
 * 从 DEMO 的 AppServer 请求用户信息和支付订单信息接口类。
 */
public class RequestLocalServer {
    
    /** 
     * 获取用户信息的接口地址，token 参数追加在末尾
     */
    private static final String DEMO_APP_SERVER_URL_GET_USER = Utils.getAppSereverIP()//调用 APP 服务器的接口，需替换成自己的接口
            + "User?act=get_user&scope=basic&token=";
    
    /**
     * DEMO 中配置的 AppServer，用于访问应用自己的服务器来获取360支付的订单ID和支付信息。
     * 需替换为自己的支付订单信息服务器接口。
     */
    private static final String DEMO_APP_SERVER_URL_PAY_REQUEST =
    		Utils.getAppSereverIP() + "TokenServlet?";
    /**
     * Notify address set on each pay info returned by the order request below.
     */
    private static final String DEMO_APP_SERVER_URL_360_REQUEST =
    		Utils.getAppSereverIP() + "PayCallback";
    /**
     * Payment result query; the user id and app order id are added as query parameters.
     */
    private static final String DEMO_APP_SERVER_URL_PAY_RESULT =
    		Utils.getAppSereverIP() + "FeeServlet?";
    
    
    /**
     * The one task of this instance; null when no request is pending.
     */
    private SdkHttpTask sSdkHttpTask;
    
    /**
     * Each call gives a separate instance with its own task field, so cancel-before-start only
     * applies to requests made through the same instance.
     */
    public static RequestLocalServer newInstance() {
        return new RequestLocalServer();
    }
    
    /**
     * 从 DEMO 中的 AppServer 上获取用户信息。
     *
     * @param context 应用上下文
     * @param token 用于进行用户信息校验的 access token
     * @param appkey 应用的appkey
     * @param listener 获取到用户信息的监听
     */
    public void doUserInfoRequest(final Context context, final String token, 
    		final String appkey, final QihooUserInfoListener listener) {
        //从应用服务器获取用户信息
        String request = new StringBuilder(DEMO_APP_SERVER_URL_GET_USER)
                .append(token).append("&appkey=").append(appkey).toString();
        
        //发送网络请求
        if (sSdkHttpTask != null) {
            // Cancels the earlier request so only one task per instance is in flight.
            sSdkHttpTask.cancel(true);
        }
        
        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                //解析结果
                QihooUserInfo userInfo = QihooUserInfo.parseJson(response);
                //调用回调接口传回用户信息
                listener.onGotUserInfo(userInfo);
                
                // Clearing the field marks the instance idle, so doCancel returns false
                // afterwards.
                sSdkHttpTask = null;
            }
            
            @Override
            public void onCancelled() {
                //请求被取消时调用回调接口传回用户信息为空
                listener.onGotUserInfo(null);
                
                sSdkHttpTask = null;
            }
        }, request);
    }
    
    /**
     * 从 DEMO 中的 AppServer 请求 360 支付订单的信息，实际应用中此操作需要由应用的服务器完成。
     * 
     * @param context 应用上下文
     * @param userId 登录用户的 id
     * @param payName 支付项 name
     * @param listener 获取到支付信息的监听
     */
    public void doPayAppOrderIDRequest(final Context context, final String userId, 
            final String payName, final QihooPayInfoListener listener) {
        //从应用服务器获取支付订单信息
        String request = new StringBuilder(DEMO_APP_SERVER_URL_PAY_REQUEST)
                .append("id=").append(userId).append("&").append("name=").append(payName).toString();
        
        //发送网络请求
        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }
        
        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
            	//解析结果
                QihooPayInfo payInfo = QihooPayInfo.parseJsonForAppOrderId(response);
                // The notify address is set on the parsed object here, before the listener sees
                // it.
                payInfo.setNotifyUri(DEMO_APP_SERVER_URL_360_REQUEST);
                //调用回调接口传回支付信息
                listener.onGotPayInfo(payInfo);
                
                sSdkHttpTask = null;
            }
            
            @Override
            public void onCancelled() {
                //请求被取消时调用回调接口传回支付信息为空
                listener.onGotPayInfo(null);
                
                sSdkHttpTask = null;
            }
            
            public void onGotPayResult(String response)
            {

            	sSdkHttpTask = null;
            }
        }, request);
    }
    
    /**
     * 从 DEMO 中的 AppServer 请求 360 支付结果，实际应用中此操作需要由应用的服务器完成。
     * 
     * @param context 应用上下文
     * @param userId 登录用户的 id
     * @param appOrderId 应用的订单 id
     * @param listener 获取到支付信息的监听
     */
    public void doPayResultRequest(final Context context, final String userId, 
            final String appOrderId, final QihooPayInfoListener listener) {
        //从应用服务器获取支付结果
        String request = new StringBuilder(DEMO_APP_SERVER_URL_PAY_RESULT)
                .append("id=").append(userId).append("&").append("app_order_id=").append(appOrderId).toString();
        
        //发送网络请求
        if (sSdkHttpTask != null) {
            // Same cancel-then-replace step as the other requests; a pending user or order request
            // is cancelled too.
            sSdkHttpTask.cancel(true);
        }
        
        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
            	//解析结果
            	QihooPayInfo payInfo = QihooPayInfo.parseJsonForPayResult(response);
                //调用回调接口传回支付信息
                listener.onGotPayInfo(payInfo);
                
                sSdkHttpTask = null;
            }
            
            @Override
            public void onCancelled() {
                //请求被取消时调用回调接口传回支付信息为空
                listener.onGotPayInfo(null);
                
                sSdkHttpTask = null;
            }
        }, request);
    }
    
    
    /**
     * 中断网络请求接口。
     * 
     * @return true 表示成功中断之前的请求；否则返回 false
     */
    public boolean doCancel() {
        // Returns what cancel(true) reports for the current task; false when no task is pending.
        if (sSdkHttpTask != null) {
            return sSdkHttpTask.cancel(true);
        }
        
        return false;
    }

}
