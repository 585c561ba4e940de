/*
 * Handles a storage permission result for a web bridge request. A grant calls select with 1 and 2
 * and passes the selection to the bridge callback as a string. A denial shows a dialog that leads
 * to the app's settings page.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage
import org.json.JSONObject

class SelectPermissionCallback17(private val fragment: WebViewFragment,private val function: CallBackFunction?):PermissionUtils.SimpleCallback {
    override fun onGranted() {
        fragment.select(1,2,object : WebViewFragment.OnSelectListener{
            override fun onSelect(obj: JSONObject?) {
                // A null obj is sent as the text "null". With no callback function, the result is
                // dropped.
                function?.onCallBack(obj.toString())
            }
        })
    }

    override fun onDenied() {
        fragment.showDialogMessage(
            "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
            "提示",
            action = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:${fragment.lifecycleActivity?.packageName}")
                fragment.startActivity(intent)
            })
    }

}
