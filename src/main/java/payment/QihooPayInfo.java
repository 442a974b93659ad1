/*
 * Holds the fields for one payment request, set one by one through setters, plus two results read
 * from app-server JSON replies. Each static parse method builds a fresh instance with just one
 * field filled, the order id or the pay result, through parseField; every other field stays at its
 * default.
 */
package payment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息：发给支付页面的参数，以及应用服务器返回的订单号和支付结果
 */
public class QihooPayInfo {
	/**
	 * Returned by the instance getters so callers can compare getPayResult() with them; a reply
	 * {"pay_result":"success"} gives a payResult equal to getPayResultSuccess().
	 */
	private static final String PAY_RESULT_SUCCESS = "success";
	private static final String PAY_RESULT_FAILED = "failed";

	private int payId;
	private String qihooUserId;
	private String moneyAmount;
	private String productName;
	private String productId;
	private String exchangeRate;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String notifyUri;
	private String appExt1;
	private String appExt2;
	/**
	 * These two start as "" rather than null, so an instance not filled by a parse method still
	 * gives ""; the other strings stay null until set.
	 */
	private String appOrderId = "";
	private String payResult = "";

	/** 解析应用服务器返回的订单号，失败时订单号为 "" */
	public static QihooPayInfo parseJsonForAppOrderId(String response) {
		QihooPayInfo info = new QihooPayInfo();
		info.appOrderId = parseField(response, "app_order_id");
		return info;
	}

	/** 解析应用服务器返回的支付结果，失败时结果为 "" */
	public static QihooPayInfo parseJsonForPayResult(String response) {
		// payResult has no setter, so this is the only place it gets a value.
		QihooPayInfo info = new QihooPayInfo();
		info.payResult = parseField(response, "pay_result");
		return info;
	}

	/**
	 * Gives "" for a null or empty reply and for text that is not a JSON object; optString also
	 * gives "" when the key is missing, so {"app_order_id":"A1"} yields A1 and {} yields "".
	 */
	private static String parseField(String response, String key) {
		if (TextUtils.isEmpty(response)) {
			return "";
		}
		try {
			return new JSONObject(response).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	public String getPayResultSuccess() {
		return PAY_RESULT_SUCCESS;
	}

	public String getPayResultFailed() {
		return PAY_RESULT_FAILED;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getPayResult() {
		return payResult;
	}
}
