/*
 * Builds the notify address once, appending PayCallback to the app server address.
 */
package payment;

import utils.Utils;

public class Constants {
	/** 应用服务器接收支付结果通知的地址 */
	public static final String DEMO_APP_SERVER_NOTIFY_URI = Utils.getAppSereverIP() + "PayCallback";
}
