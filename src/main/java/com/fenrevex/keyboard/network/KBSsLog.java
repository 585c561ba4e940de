/*
 * Writes info-level log lines under the single tag KBSsLog.
 */
package com.fenrevex.keyboard.network;

import android.util.Log;

/**
 * 数字键盘通信日志
 */
public class KBSsLog {
	private static final String TAG = "KBSsLog";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
