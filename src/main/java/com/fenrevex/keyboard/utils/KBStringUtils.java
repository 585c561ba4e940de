package com.fenrevex.keyboard.utils;

/**
 * 字符串工具
 */
public class KBStringUtils {

	/**
	 * 是否为 null 或空串
	 */
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}
}
