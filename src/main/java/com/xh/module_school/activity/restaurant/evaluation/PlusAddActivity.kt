/*
 * Lets the user pick up to nine images, uploads them one at a time to Qiniu storage, then submits
 * the typed text, the joined image URLs and an anonymity flag through addPlus. The picked media
 * sit in selectList and the grid adapter. When the add button is pressed, the adapter data is
 * turned into a list of VideoVoice items. The recursive uploader works through that list from the
 * front, adding one HomeWorkFinishAnnex to pluses for each finished item. Only once the list is
 * empty does the success callback build urls and send the request, and any upload or request error
 * closes the loading dialog and shows a failure message.
 */
package com.xh.module_school.activity.restaurant.evaluation

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.GridImageAdapter
import com.xh.module.base.entity.HomeWorkFinishAnnex
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.entity.VideoVoice
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.common.PictureConfig
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class PlusAddActivity : BackActivity() {

    /**
     * Assigned in initView, which onCreate runs before initClick, so it is set before any button
     * press can read its data.
     */
    lateinit var adapter: GridImageAdapter
    /**
     * Holds the latest picker result; item clicks index into it for preview, so it must stay in
     * the same order as the adapter list.
     */
    var selectList = ArrayList<LocalMedia>()
    var urls = ""
    /**
     * One entry per finished attachment, in upload order; its URLs become urls once every upload
     * is done.
     */
    var pluses = mutableListOf<HomeWorkFinishAnnex>()

    private fun initClick(){

        findViewById<Button>(R.id.bt_add).setOnClickListener {

            showLoadingDialog("正在上传...")
            // Cleared on every press so a retry after a failure does not carry annexes from the
            // earlier attempt.
            pluses.clear()

            uploadPublishEnclosure(object : ResponseCallback<String>() {
                override fun onError(throwable: Throwable) {
                    publishFailed()
                }

                override fun onSuccess(t: String?) {
                    // Uploads run strictly one after another, so the joined URLs keep the
                    // adapter's order, e.g. two images give "url1,url2".
                    urls = StringUtils.join(pluses.map { it.url }, ",")

                    Log.e(TAG, "上传成功")

                    val api = BoredMeetApi.getInstance()
                    val realname = DataRepository.school.name
                    val content = findViewById<EditText>(R.id.contentEt).text.toString()
                    val picMode = 2
                    val schoolId = DataRepository.school.id
                    val userId = DataRepository.userInfo.uid
                    // Uses the first student's class, so studentList needs at least one entry
                    // here.
                    val classId =  DataRepository.studentList[0].clasId
                    // Sent as 1 when the box is checked and 0 otherwise.
                    val anonymous = if(findViewById<CheckBox>(R.id.anonymousCb).isChecked) 1 else 0
                    api.addPlus(realname,content,urls,picMode,schoolId,userId,classId,
                        anonymous,object : ResponseCallback<SimpleResponse<*>>() {
                            override fun onError(throwable: Throwable) {
                                publishFailed()
                            }
                            override fun onSuccess(t: SimpleResponse<*>) {

                                // The loading dialog is closed before either result dialog is
                                // shown.
                                dismissDialog()

                                // Only code 0 counts as a successful submission; any other code
                                // shows the failure message.
                                if(t.code ==0 ){
                                    showSuccessDialogAndFinish("提交成功")
                                }else{
                                   showFailDialogAndDismiss("提交过程中出错，请稍后再试")
                                }
                            }
                        })
                }
            })
        }

    }

    private fun initView(){
        val layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        adapter = GridImageAdapter(this, object : GridImageAdapter.OnAddPicClickListener{
            override fun onAddPicClick() {
                // The picker opens only when the request reports all three permissions as granted.
                rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.RECORD_AUDIO,android.Manifest.permission.CAMERA)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            // Opens an image-only gallery allowing up to nine picks; selectionData
                            // pre-checks the current adapter items, so reopening the picker edits
                            // the existing selection instead of adding to it.
                            PictureSelector.create(this@PlusAddActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(PictureConfig.getInstance())
                                .isWeChatStyle(true)
                                .isUseCustomCamera(false)
                                .isPageStrategy(true)
                                .maxSelectNum(9)
                                .minSelectNum(1)
                                .maxVideoSelectNum(1)
                                .imageSpanCount(4)
                                .isReturnEmpty(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isOriginalImageControl(true)
                                .selectionMode(2)
                                .isPreviewImage(true)
                                .isPreviewVideo(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .isEnableCrop(false)
                                .isCompress(true)
                                .synOrAsy(true)
                                .hideBottomControls(true)
                                .isGif(false)
                                .showCropFrame(true)
                                .showCropGrid(false)
                                .isOpenClickSound(false)
                                .selectionData(adapter.getData())
                                .cutOutQuality(90)
                                .minimumCompressSize(100)
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: List<LocalMedia>) {
                                        // An empty result leaves the earlier selection untouched;
                                        // otherwise the new result replaces it as a whole.
                                        if(result.size > 0){
                                            selectList.clear()
                                            selectList.addAll(result)
                                            adapter.setList(selectList)
                                            adapter.notifyDataSetChanged()
                                        }
                                    }

                                    // Cancelling keeps the current selection.
                                    override fun onCancel() {

                                    }
                                })
                        }
                    }
            }
        })

        // Only image entries are previewed, starting at the tapped position within selectList.
        adapter.setOnItemClickListener { v, position ->  //点击预览
            val media = selectList[position]
            val mimeType = media.mimeType
            if (PictureMimeType.isHasImage(mimeType)) { // 预览图片
                PictureSelector.create(this@PlusAddActivity)
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(position, selectList)
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_evaluation_plus_add)
        // initView must run first because the click handler reads the adapter it creates.
        initView()
        initClick()
    }

    /**
     * Shared by the upload step and the addPlus request, so both kinds of failure end the same
     * way.
     */
    fun publishFailed() {
        dismissDialog()
        showFailDialogAndDismiss("上传过程中出错，请稍后再试")
    }

    /**
     * Builds a new VideoVoice list from the adapter data, so removals made during the upload leave
     * the adapter's list intact.
     */
    fun uploadPublishEnclosure(callBack: ResponseCallback<String>) {
        val homeWorkEnclosure = adapter.data

        val videoVoices = mutableListOf<VideoVoice>()
        for (m in homeWorkEnclosure){
            val vv = VideoVoice()
            // Every item is labelled as an image, since the picker only offers images.
            vv.mimeType = "image"
            // On Android 10 and above androidQToPath is used when it is non-empty; otherwise
            // path is used.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !StringUtils.isNullOrEmpty(m.androidQToPath)){
                vv.path = m.androidQToPath
            }else{
                vv.path = m.path
            }
            videoVoices.add(vv)
        }
        uploadPublishEnclosure(videoVoices,callBack)
    }

    // 逐个上传附件到七牛云，已是网络地址的直接加入，全部完成后回调成功
    private fun uploadPublishEnclosure(c: MutableList<VideoVoice>?, d: ResponseCallback<String>?) {
        // A null list is reported as an error instead of being treated as empty.
        if(c == null){
            d?.onError(Throwable("传入上传列表为空"))
            return
        }

        // Each call handles one item and recurses on the rest. With three items, three uploads
        // chain through their callbacks, and a fourth call on the empty list reaches the success
        // branch.
        if(c.size>0)
            try {
                // The head is removed before it is handled, so the next call starts on the
                // remaining items; the passed list itself shrinks.
                val t = c!!.get(0)
                c!!.remove(t)

                if (t != null) {
                    // A path containing "http" is taken as already remote and is recorded as it
                    // is, with no upload.
                    if(t.path != null &&t.path.contains("http")){
                        val homeWorkFinishAnnex = HomeWorkFinishAnnex()
                        homeWorkFinishAnnex.type = t.itemType
                        homeWorkFinishAnnex.url = t.path
                        pluses.add(homeWorkFinishAnnex)
                        uploadPublishEnclosure(c, d)
                        return
                    }

                    // The File is used only for its name, which forms part of the storage key.
                    val file = File(t.path)

                    // These checks only write to the log; the upload is still attempted
                    // afterwards.
                    if (QiniuTools.getUploadManager() == null){
                        Log.e(TAG, "uploadHomeWorkImg: 千牛云初始化失败 QiniuTools为空")
                    }

                    if(t.path == null){
                        Log.e(TAG, "uploadHomeWorkImg: videoVoice.getPath() 为空")
                    }

                    if(file.name == null){
                        Log.e(TAG, "uploadHomeWorkImg: file.getName() 为空")
                    }

                    if(DataRepository.qiniuToken == null){
                        Log.e(TAG, "uploadHomeWorkImg: DataRepository.qiniuToken 为空")
                    }

                    // The key is the current milliseconds followed by the file name, e.g.
                    // "12345photo.jpg", so two files with the same name get different keys.
                    QiniuTools.getUploadManager()
                        .put(t.path, System.currentTimeMillis().toString() + file.name, DataRepository.qiniuToken,
                            object : UpCompletionHandler {
                                override fun complete(key: String?, info: ResponseInfo, res: JSONObject?) {
                                    // The next item is started only from this completion handler,
                                    // so at most one upload is in flight at a time.
                                    if (info.isOK) {
                                        try {
                                            val key = res!!.getString("key")
                                            val hash = res.getString("hash")

                                            Log.e(TAG, res.toString())
                                            Log.e(TAG, gson.toJson(info))

                                            val homeWorkFinishAnnex = HomeWorkFinishAnnex()
                                            homeWorkFinishAnnex.type = t.itemType
                                            // The returned key is added to a fixed base URL to
                                            // form the address stored in the annex.
                                            homeWorkFinishAnnex.url = "http://img.school.example/" + key
                                            pluses.add(homeWorkFinishAnnex)

                                            uploadPublishEnclosure(c, d)
                                        } catch (e: JSONException) {
                                        }
                                    } else {
                                        // A failed upload ends the chain, and the items still in
                                        // the list are not uploaded.
                                        d?.onError(Throwable("上传失败"))
                                    }
                                }
                            }, null)
                } else
                    uploadPublishEnclosure(c, d)

            } catch (e: Exception) {
                // Any exception thrown while starting this step goes to the caller's onError.
                d!!.onError(e)
            }
        else{
            // This branch is also reached when no images were picked, so the submission can go out
            // without any attachments.
            d?.onSuccess("success")
        }


        return
    }
}
