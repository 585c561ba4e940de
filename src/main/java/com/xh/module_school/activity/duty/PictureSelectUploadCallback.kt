/*
 * Handles the image picked for one clock-in photo. It resolves a local file path and uploads the
 * file to Qiniu storage with UploadCompletionCallback as the handler, which reads activity,
 * imageView and photoType back from this object.
 */
package com.xh.module_school.activity.duty

import android.os.Build
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.repository.DataRepository
import java.io.File
import java.util.ArrayList

/**
 * 图片选择后结果回调
 */
class PictureSelectUploadCallback(val activity: ClockInActivity,
                                  val imageView: ImageView,
                                  val photoType: Int) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        // Only the first item is used, since the picker is opened in single-selection mode.
        val localMedia = result[0]
        val selectMediaList: MutableList<File> = ArrayList<File>()
        // On Android 10 and above, the Android Q copy's path is preferred when non-empty. Otherwise
        // the path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !StringUtils.isNullOrEmpty(localMedia.androidQToPath)) {
            selectMediaList.add(File(localMedia.androidQToPath))
        } else {
            selectMediaList.add(File(localMedia.path))
        }
        val file = selectMediaList[0]
        val uploadManager = QiniuTools.getUploadManager()
        // The key prefixes the file name with the current millis, e.g. 12345 and photo.jpg give
        // 12345photo.jpg, and the token comes from DataRepository.
        uploadManager.put(
                file.path, System.currentTimeMillis().toString() + file.name, DataRepository.qiniuToken,
                UploadCompletionCallback(this), null)
    }

    /**
     * Cancelling leaves the photo URL and image unchanged.
     */
    override fun onCancel() {}

}
