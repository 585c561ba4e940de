/*
 * Subclasses androidx FileProvider without adding any members.
 */
package com.xh.module.base.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
