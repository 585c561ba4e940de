/*
 * Handles a storage permission result for a web bridge request: a grant calls select with 1 and 1
 * and hands the callback to SelectResultListener18, and a denial shows a dialog with
 * SettingsAction18.
 */
package com.xh.school.modle_home.ui.fragment.controller

import com.blankj.utilcode.util.PermissionUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage

class SelectPermissionCallback18(private val fragment: WebViewFragment,private val function: CallBackFunction?):PermissionUtils.SimpleCallback {
    override fun onGranted() {
        fragment.select(1,1,SelectResultListener18(function))
    }

    override fun onDenied() {
        fragment.showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示", action = SettingsAction18(fragment))
    }

}
