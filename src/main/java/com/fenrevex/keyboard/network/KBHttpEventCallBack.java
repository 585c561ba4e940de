package com.fenrevex.keyboard.network;

/**
 * 数字键盘 http 通信回调
 */
public interface KBHttpEventCallBack {

	/** 请求失败类型 */
	enum HttpRetId {
		ERROR_UPLOAD, ERROR_TIMEOUT
	}

	/** 请求成功，result 为应答内容 */
	void onHttpSuccess(int aRequestID, Object result);

	/** 请求失败 */
	void onHttpFail(int aRequestID, HttpRetId code, String mesg);

	/** 请求进度，见 Constants.CallBackTypeId */
	void OnHttpReceived(int aRequestID, int mDataTotalLen, int mReceivedLen);
}
