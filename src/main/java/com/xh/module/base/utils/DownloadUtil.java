/*
 * Declares an empty utility class with no fields or methods.
 */
package com.xh.module.base.utils;

public class DownloadUtil {
}
