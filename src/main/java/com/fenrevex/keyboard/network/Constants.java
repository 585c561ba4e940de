/*
 * Fixed values for the keypad's network code: offsets into a response, the two request types,
 * progress types for OnHttpReceived, and failure types with their user messages for onHttpFail.
 */
package com.fenrevex.keyboard.network;

/**
 * 数字键盘通信常量
 */
public class Constants {

	/** 应答报文："000" + 长度字节 + 请求类型字节 + 密文 */
	public static final int RESPONSE_CODE_LEN_INDEX = 3;
	/**
	 * After the three "0" characters, byte 3 holds the length and byte 4 the request type, so the
	 * ciphertext starts at index 5.
	 */
	public static final int RESPONSE_CODE_INDEX = 4;

	/** 请求类型：DES3 / SSL */
	public static final int REQUESTID_DES3 = 0;
	public static final int REQUESTID_SSL = 1;

	/** OnHttpReceived 的进度类型 */
	public static class CallBackTypeId {
		public static final int START_PROCESS = 1;
		public static final int DECRYPT_PROCESS = 2;
		public static final int ON_URL_RESPONSE_COLOSED = 3;
	}

	/** onHttpFail 的失败类型及提示 */
	public static class ErrorTypes {
		public static final KBHttpEventCallBack.HttpRetId ERROR_UPLOAD = KBHttpEventCallBack.HttpRetId.ERROR_UPLOAD;
		public static final KBHttpEventCallBack.HttpRetId ERROR_TIMEOUT = KBHttpEventCallBack.HttpRetId.ERROR_TIMEOUT;
		public static final String ERROR_NETWORK_UNKOWN_MSG = "网络异常，请稍后再试";
		public static final String HTTP_NET_REQUEST_TIMEOUT_MSG = "网络请求超时";
	}
}
