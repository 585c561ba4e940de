/*
 * Tells a tablet from a phone by the configuration's screen size class.
 */
package com.fenrevex.keyboard.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型判断
 */
public class KBPlistWriteUtil {

	/**
	 * 是否为平板：屏幕尺寸类别为 large 及以上
	 */
	public static boolean isPad(Context context) {
		// The mask keeps only the size bits; large and xlarge pass.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
