package payment;

/**
 * 支付信息监听回调接口类
 */
public interface QihooPayInfoListener {
    /**
     * 获取到支付信息后调用，调用者需要实现该函数，在该函数中进一步校验订单信息
     *
     * @param jsonPayInfo 解析得到的支付信息，获取失败时为 null
     */
	void onGotPayInfo(QihooPayInfo jsonPayInfo);
}
