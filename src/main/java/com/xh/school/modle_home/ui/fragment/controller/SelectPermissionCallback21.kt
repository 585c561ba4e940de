/*
 * Once storage permission is granted, lets the web page pick one file, uploads it through
 * QiniuTools and answers the bridge callback with JSON. The request data must be JSON whose
 * comma-separated "type" field becomes the allowed extensions. Picking a file shows the loading
 * dialog and starts the upload. The upload callback then sends either a path with status true or
 * status false, and hides the dialog. Setup failures also answer with status false, and a denial
 * shows a dialog with SettingsAction21.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.os.Environment
import android.util.Log
import com.blankj.utilcode.util.PermissionUtils
import com.github.gzuliyujiang.filepicker.ExplorerConfig
import com.github.gzuliyujiang.filepicker.FilePicker
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import org.json.JSONException
import org.json.JSONObject

class SelectPermissionCallback21(private val data: String,private val fragment: WebViewFragment,private val function: CallBackFunction?):PermissionUtils.SimpleCallback {
    override fun onGranted() {
        try {
            // Invalid JSON here, or a missing "type" key below, throws and falls through to the
            // catch that reports status false.
            val obj = JSONObject(data)
            val config = ExplorerConfig(fragment.mActivity)
            config.setRootDir(Environment.getExternalStorageDirectory())
            config.setLoadAsync(false)
            config.setShowHideDir(false)
            val  result: Array<String> = obj.getString("type").split(",").toTypedArray()
            if (result.isNotEmpty()) {
                // For example, "pdf,doc" allows pdf and doc files.
                config.setAllowExtensions(obj.getString("type").split(",").toTypedArray())//设置允许选择的文件类型
            }
            config.setExplorerMode(1)//设置是单选还是多选文件
            config.setOnFilePickedListener { file ->
                fragment.mMiniLoadingDialog.show()
                QiniuTools.uploadFileOfPath(
                    file.path,
                    file.name
                ) { key, info, result ->

                    if (info.isOK) {
                        try {
                            // The path is a fixed base address plus the key returned by the
                            // upload; a missing key throws JSONException.
                            val path =
                                "https://img.school.example/" + result.getString("key")
                            val rep = JSONObject()
                            rep.put("path", path)
                            rep.put("status", true)
                            function?.onCallBack(rep.toString())
                            Log.d("TAG", "上传文件结果:$path")
                        } catch (e: JSONException) {
                            Log.e("TAG", "onResult: ", e)
                            val rep = JSONObject()
                            rep.put("status", false)
                            function?.onCallBack(rep.toString())
                        }
                    } else {
                        toast("上传文件失败")
                        val rep = JSONObject()
                        rep.put("status", false)
                        function?.onCallBack(rep.toString())
                    }
                    // Runs after every branch above, so the dialog closes on success and on
                    // failure alike.
                    fragment.mMiniLoadingDialog.dismiss()
                }
            }
            val picker = FilePicker(fragment.mActivity)
            picker.setExplorerConfig(config)
            picker.show()
        } catch (e: Exception) {
            val rep = JSONObject()
            rep.put("status", false)
            function?.onCallBack(rep.toString())
        }
    }

    override fun onDenied() {
        fragment.showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示", action =  SettingsAction21(fragment))
    }

}
