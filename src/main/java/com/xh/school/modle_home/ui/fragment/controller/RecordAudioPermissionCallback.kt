/*
 * Handles a microphone permission result: a grant starts recording through the fragment, and a
 * denial shows a dialog whose action opens this app's page in system settings.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils
import com.xh.library.common.ext.showDialogMessage

class RecordAudioPermissionCallback(private val fragment: WebViewFragment):PermissionUtils.SimpleCallback {
    override fun onGranted() {
        fragment.startRecordAudio()
    }

    override fun onDenied() {
        // The settings intent targets this app through a package URI built from the activity's
        // package name.
        fragment.showDialogMessage(
            "当前应用缺少录音权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
            "提示",
            action = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:${fragment.lifecycleActivity?.packageName}")
                fragment.startActivity(intent)
            })
    }

}
