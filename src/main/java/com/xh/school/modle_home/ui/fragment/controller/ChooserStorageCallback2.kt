/*
 * Handles a storage permission result: a grant calls the fragment's select with 0, 2 and no
 * listener, and a denial shows a dialog with SettingsAction2.
 */
package com.xh.school.modle_home.ui.fragment.controller

import com.blankj.utilcode.util.PermissionUtils
import com.xh.library.common.ext.showDialogMessage

class ChooserStorageCallback2(private val fragment: WebViewFragment):PermissionUtils.SimpleCallback{

    override fun onGranted() {
        fragment.select(0,2,null)

    }

    override fun onDenied() {
        fragment.showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示", action =  SettingsAction2(fragment))
    }


}
