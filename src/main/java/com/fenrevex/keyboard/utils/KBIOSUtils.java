/*
 * Shared screen width and height in pixels; both read 0 until set.
 */
package com.fenrevex.keyboard.utils;

/**
 * 屏幕尺寸（像素），由宿主在取得显示区域后写入
 */
public class KBIOSUtils {
	public static int displayW;
	public static int displayH;
}
