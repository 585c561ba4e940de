/*
 * Handles the result of one Qiniu photo upload. On success it builds the image URL from the
 * returned key, shows it in the owner's image view and stores it on the activity; on failure it
 * shows an error dialog.
 */
package com.xh.module_school.activity.duty

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.bumptech.glide.Glide
import com.xh.module.base.utils.PathUtils
import org.json.JSONException
import org.json.JSONObject

class UploadCompletionCallback(private val owner: PictureSelectUploadCallback) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo, response: JSONObject) {
        if (info.isOK) {
            try {
                // If the response has no "key" string, the exception is swallowed, so no image is
                // shown and no URL is stored.
                val imgUrl = PathUtils.composePath(response.getString("key"))
                Glide.with(owner.activity).load(imgUrl).into(owner.imageView)
                if (owner.photoType == 1) {
                    owner.activity.personalPhotoUrl = imgUrl
                } else {
                    owner.activity.scenePhotoUrl = imgUrl
                }
            } catch (ignored: JSONException) {
            }
        } else {
            owner.activity.showFailDialogAndDismiss("图片上传失败")
        }
    }
}
