/*
 * Handles a storage permission result for a counted pick: a grant calls selectNumPic with the
 * parsed count and type, and a denial shows a dialog with SettingsAction19.
 */
package com.xh.school.modle_home.ui.fragment.controller

import com.blankj.utilcode.util.PermissionUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage

class SelectPermissionCallback19(private val fragment: WebViewFragment, private val count: String, private val type: Int, private val function: CallBackFunction?): PermissionUtils.SimpleCallback {
    override fun onGranted() {
        // count must be a decimal integer string, so "3" gives 3; any other text makes toInt throw
        // here.
        fragment.selectNumPic(count.toInt(),type,SelectResultListener19(function))
    }

    override fun onDenied() {
        fragment.showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示", action = SettingsAction19(fragment))
    }

}
