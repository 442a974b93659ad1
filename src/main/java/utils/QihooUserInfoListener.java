package utils;

/**
 * 用户信息监听回调接口类
 */
public interface QihooUserInfoListener {
	/**
	 * @param userInfo 获取到的用户信息，失败时为 null
	 */
	void onGotUserInfo(QihooUserInfo userInfo);
}
