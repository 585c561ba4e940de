/*
 * Saves one string into the private preferences file fenrevex_keyboard.
 */
package com.fenrevex.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数字键盘本地存储（SharedPreferences）
 */
public class KBSPUtil {
	private static final String FILE_NAME = "fenrevex_keyboard";

	/**
	 * 保存数据
	 */
	public static void putData(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// apply returns before the disk write finishes; a later put for the same key overwrites
		// this value.
		sp.edit().putString(key, value).apply();
	}
}
