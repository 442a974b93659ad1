package utils;

/**
 * 网络请求回调接口类
 */
public interface SdkHttpListener {
	/** 请求结束，response 为回复内容，网络错误时为 null */
	void onResponse(String response);

	/** 请求被取消 */
	void onCancelled();
}
