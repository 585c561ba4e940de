package com.fenrevex.keyboard.network;

/**
 * 报文加解密，由本地库实现（本地库不在工程中）
 */
public class KBJniCommon {

	/**
	 * DES3 加解密
	 *
	 * @param data      报文
	 * @param requestId 请求类型，Constants.REQUESTID_DES3 或 REQUESTID_SSL
	 * @param random    加解密因子
	 * @param encrypt   true 加密，false 解密
	 */
	public native byte[] Des3(byte[] data, int requestId, byte[] random, boolean encrypt);
}
