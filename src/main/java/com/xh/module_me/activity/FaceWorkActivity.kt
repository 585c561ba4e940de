/*
 * Manages the face photo of the current user or, for role id 3, of their first student. It shows
 * the stored face or a placeholder, and lets the user take a new photo, upload it to Qiniu storage
 * and register or replace it through the school API, or delete it. DataRepository.faceState steers
 * the flow: a delete sets it to 2 and initView then shows the placeholder; openCamera sends state
 * 1 to addUpdateFace and any other value to addFace, whose success sets 1. A reused agreement
 * dialog makes the user wait through a ten-second countdown before the agreement checkbox can be
 * ticked.
 */
package com.xh.module_me.activity

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.AlertDialogUtils
import com.xh.module.base.utils.PathUtils
import com.xh.module_me.R

import de.hdodenhof.circleimageview.CircleImageView

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.common.PictureConfig
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * 类描述:人脸管理
 */
class FaceWorkActivity : BackActivity() {

    /**
     * Root of the agreement dialog layout, inflated once in initClick; the title, content, confirm
     * button and scroll view fields below are looked up from it.
     */
    private var inflate: View? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvSure: Button? = null
    /**
     * One agreement dialog, built in initClick and shown again on each agreement request rather
     * than rebuilt.
     */
    private var dialog: Dialog? = null
    private var scrollView: ScrollView? = null
    private var dialogIsCard = true

    /**
     * Set only by the confirm button after the countdown has ended; the next checkbox tap clears
     * it instead of reopening the agreement.
     */
    private var isReadAgreePay = false //是否阅读免密支付协议

    /**
     * Created by the first showAgreeDialog and restarted on each later show.
     */
    private var agreeCountDownTimer: CountDownTimer? = null
    /**
     * Gates the confirm button: true once the countdown finishes, reset to false each time the
     * dialog opens.
     */
    private var isCountEnd: Boolean = false

    var isShowIdCard: Boolean = false

    var isShowStudentId: Boolean = false

    /**
     * Deletes the stored face; on code 1 the state becomes 2, so a later capture is submitted as a
     * new face.
     */
    private fun deleteFace() {
        // Role id 3 gives face type 2 and the first student's id; any other role gives type 1 and
        // the user's own uid. An empty studentList throws here, and the delete button handler
        // catches it.
        val faceType = if (DataRepository.role.id.toInt() == 3) 2 else 1
        val UID =
            if (DataRepository.role.id.toInt() == 3) DataRepository.studentList[0].id else DataRepository.userInfo.uid
        SchoolApiClient.getInstance().deleteFace(
            UID, faceType, object : ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(bean: SimpleResponse<*>) {
                    // Only code 1 counts as success; any other code shows the failure dialog.
                    if (bean.code == 1) {
                        showSuccessDialogAndFinish("删除成功")
                        DataRepository.faceState = 2
                    } else {
                        showFailDialogAndFinish("删除失败")
                    }
                }

                // Logged, and the user gets a failure dialog when the delete request itself fails.
                override fun onError(e: Throwable) {
                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", e)
                    showFailDialogAndDismiss("删除失败")
                }
            }
        )
    }

    /**
     * Wires the example, capture, delete and agreement controls, and builds the agreement dialog
     * once so that later shows reuse the same views.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.tv_cksl).setOnClickListener { v ->
            //查看示例
            val view =
                LayoutInflater.from(this@FaceWorkActivity).inflate(R.layout.dialog_cksl, null)
            // Shows the example layout in a plain dialog with no buttons.
            AlertDialog.Builder(this@FaceWorkActivity).setView(view).show()
        }
        findViewById<Button>(R.id.bt_add_update).setOnClickListener { v ->
            //添加修改人脸
            openCamera()
        }
        // Deleting asks for confirmation first; cancelling uses the shared dismiss listener, and
        // only the negative action calls deleteFace.
        findViewById<Button>(R.id.bt_delete).setOnClickListener { v ->
            //删除
            QMUIDialog.MessageDialogBuilder(this@FaceWorkActivity)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(this@FaceWorkActivity))
                .addAction(
                    "取消",
                    DismissDialogListener.instance
                )
                .addAction(
                    0,
                    "删除",
                    QMUIDialogAction.ACTION_PROP_NEGATIVE,
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(
                            dialog: QMUIDialog,
                            index: Int
                        ) {
                            dialog.dismiss()
                            // Exceptions raised while building the request, such as an empty
                            // studentList, are printed and shown as a failure.
                            try {
                                deleteFace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showFailDialogAndDismiss("删除失败")
                            }
                        }
                    }
                ).create(R.style.QMUI_Dialog).show()
        }

        val layoutInflater = LayoutInflater.from(this)
        // Inflated with no parent because the view is handed to the AlertDialog as its content.
        inflate = layoutInflater.inflate(R.layout.dialog_xieyi_pay, null)
        tvTitle = inflate?.findViewById<View>(R.id.tv_title) as TextView
        tvContent = inflate?.findViewById<View>(R.id.tv_content) as TextView
        tvSure = inflate?.findViewById<View>(R.id.tv_sure) as Button
        scrollView = inflate?.findViewById<View>(R.id.scrollView) as ScrollView
        // Created here but not shown; showAgreeDialog shows it.
        dialog = AlertDialog.Builder(this).setView(inflate).create()
        // A tap always unticks the box first. If the agreement was already accepted, the tap only
        // clears the flag; otherwise it loads the agreement text from assets and opens the
        // countdown dialog. Only the confirm button ticks the box.
        findViewById<View>(R.id.cb_agree_pay).setOnClickListener {
            val cbAgreePay =
                findViewById<View>(R.id.cb_agree_pay) as CheckBox
            cbAgreePay.isChecked = false
            if (isReadAgreePay) {
                isReadAgreePay = false
            } else {
                tvTitle?.text = "免密支付协议"
                // initAssets returns an empty string if the asset cannot be read, so the dialog
                // then opens with empty content.
                tvContent?.text = initAssets("mmzfxy.txt")
                dialogIsCard = false
                showAgreeDialog()
            }
        }
        tvSure?.setOnClickListener {
            // Presses during the countdown are ignored; once it ends, the checkbox is ticked, the
            // flag is set and the capture button is restyled.
            if (isCountEnd) {
                val cbAgreePay =
                    findViewById<View>(R.id.cb_agree_pay) as CheckBox
                cbAgreePay.isChecked = true
                isReadAgreePay = true
                findViewById<View>(R.id.bt_add_update).setBackgroundResource(R.drawable.btn_submit_blue)
                dialog?.dismiss()
            }
        }
        (inflate?.findViewById<View>(R.id.tv_cancle) as Button).setOnClickListener {
            // Cancel leaves the agreement flag untouched, so the box stays unticked.
            isCountEnd = false
            dialog?.dismiss()
        }
        // Every dismissal, whether from confirm, cancel or an outside touch, stops the timer and
        // runs its finish step so the label returns to its final text. It also scrolls the text
        // back to the top for the next show.
        dialog?.setOnDismissListener { dialog ->
            agreeCountDownTimer?.cancel()
            agreeCountDownTimer?.onFinish()
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    /**
     * Opens the agreement dialog over a transparent background, then starts a fresh ten-second
     * countdown during which the confirm button does nothing.
     */
    private fun showAgreeDialog() {
        //显示dialog
        dialog?.show()
        val windowManager = windowManager
        val defaultDisplay = windowManager.defaultDisplay
        val params = dialog?.window!!.attributes
        // For a 1080x1920 display this gives a window of 864 by 1344 pixels.
        params?.width = (defaultDisplay.width * 0.8).toInt()
        params?.height = (defaultDisplay.height * 0.7).toInt()
        dialog?.window!!.attributes = params
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The waiting style is applied on every show; onFinish switches the button to the active
        // style.
        tvSure?.setBackgroundResource(R.drawable.selector_btn_red1_26)
        isCountEnd = false
        if (agreeCountDownTimer == null) {
            // Runs for ten seconds with one-second ticks. The label rounds the remaining seconds
            // down and adds one, so 9990 ms left shows "同意(10s)" and 999 ms left shows "同意(1s)".
            agreeCountDownTimer = object : CountDownTimer(10 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvSure?.text =
                        String.format("同意(%ds)", (millisUntilFinished / 1000).toInt() + 1)
                }

                override fun onFinish() {
                    isCountEnd = true
                    tvSure?.text = "同意"
                    tvSure?.setBackgroundResource(R.drawable.selector_btn_red_26)
                }
            }
        }
        // start() runs the countdown from the full ten seconds again, even when the same timer ran
        // before.
        agreeCountDownTimer?.start()
    }

    /**
     * Registers an uploaded photo as a new face for the same subject as deleteFace. Success
     * records state 1 and shows the photo; a code other than 1 lets the user retake through
     * selectFace.
     */
    fun addFace(urlPath: String) {
        // Same role rule as deleteFace, but the face type is passed as a string here.
        val faceType = if (DataRepository.role.id.toInt() == 3) "2" else "1"
        val id =
            if (DataRepository.role.id.toInt() == 3) DataRepository.studentList[0].id else DataRepository.userInfo.uid
        SchoolApiClient.getInstance().addFace(
            id, urlPath, faceType,
            object : ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(bean: SimpleResponse<*>) {
                    // Closes the upload loading dialog on both paths before any result is shown.
                    dismissDialog()
                    if (bean.code == 1) {
                        showSuccessDialogAndFinish("认证成功")
                        Glide.with(this@FaceWorkActivity)
                            .load(PathUtils.composePath(urlPath))
                            .into((findViewById<View>(R.id.img_face) as CircleImageView))
                        // Hides the placeholder background now that a real face is displayed.
                        val ivFaceBg = findViewById<View>(R.id.iv_face_bg) as ImageView
                        ivFaceBg.visibility = View.GONE
                        // State 1 makes the next capture in openCamera go through addUpdateFace.
                        DataRepository.faceState = 1
                    } else {
                        selectFace(bean.message)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissDialog()
                    showFailDialogAndDismiss("添加失败")
                }
            }
        )
    }

    /**
     * Replaces the face identified by DataRepository.faceId with the new photo and leaves
     * faceState unchanged; both a rejected code and a request error offer a retake.
     */
    fun addUpdateFace(urlPath: String) {
        val id =
            if (DataRepository.role.id.toInt() == 3) DataRepository.studentList[0].id else DataRepository.userInfo.uid
        SchoolApiClient.getInstance().updateFace(
            DataRepository.faceId, id, urlPath,
            object : ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(bean: SimpleResponse<*>) {
                    dismissDialog()
                    if (bean.code == 1) {
                        showSuccessDialogAndFinish("修改成功")
                        Glide.with(this@FaceWorkActivity)
                            .load(PathUtils.composePath(urlPath))
                            .into((findViewById<View>(R.id.img_face) as CircleImageView))
                    } else {
                        selectFace(bean.message)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissDialog()
                    // On a request error, a fixed message asks the user to retake the photo
                    // following the capture requirements; the positive button reopens the camera.
                    val alertDialogUtils = AlertDialogUtils.getInstance()
                    AlertDialogUtils.showConfirmDialog(
                        this@FaceWorkActivity,
                        "认证失败",
                        "请参考人脸录入要求，重新拍摄"
                    )
                    alertDialogUtils
                        .setMonDialogButtonClickListener(object :
                            AlertDialogUtils.OnDialogButtonClickListener {
                            override fun onPositiveButtonClick(dialog: androidx.appcompat.app.AlertDialog) {
                                dialog.dismiss()
                                openCamera()
                            }

                            override fun onCloseButtonClick(dialog: androidx.appcompat.app.AlertDialog) {
                                dialog.dismiss()
                            }
                        })
                }
            }
        )
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, so "a\r\nb"
     * becomes "a\nb\n" and an empty stream gives an empty string. Read errors are printed, and the
     * text read so far is returned.
     */
    fun getString(inputStream: InputStream?): String {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(inputStream, "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        val reader1 = BufferedReader(reader)
        val sb = StringBuffer("")
        var line: String? = ""
        try {
            while (reader1.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * Returns the whole asset text, or an empty string when opening or reading fails; use closes
     * the stream afterwards. A null name throws at the !! and is not caught here.
     */
    fun initAssets(fileName: String?): String {
        var text = ""
        try {
            //Return an AssetManager instance for your application's package
            val `is` = assets.open(fileName!!)
            text = `is`.use { getString(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return text
    }

    /**
     * Styles the example link and the agreement checkbox text, shows the capture or modify layout
     * according to faceState, and attaches the click handlers last.
     */
    fun initView() {
        //添加下划线
        val cksl =
            findViewById<View>(R.id.tv_cksl) as TextView
        // Assigning flags replaces all existing paint flags with underline only, so anti-aliasing
        // is switched back on just below.
        cksl.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //抗锯齿
        val cksl1 =
            findViewById<View>(R.id.tv_cksl) as TextView
        cksl1.paint.isAntiAlias = true
        val style = SpannableStringBuilder()
        style.append("我已阅读并同意《人脸支付用户协议》")
        // The span starts at the first "《" and covers ten characters. In this 17-character text
        // that is index 7 up to 17, exactly the bracketed title with both brackets.
        val selNernameStart = style.indexOf("《")
        // The span only recolours the title grey on white without an underline; its click handler
        // is empty.
        val span: CharacterStyle = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@FaceWorkActivity, R.color.Gray3)
                ds.isUnderlineText = false
                ds.bgColor = ContextCompat.getColor(this@FaceWorkActivity, R.color.white)
            }

            override fun onClick(widget: View) {
            }
        }
        style.setSpan(
            span,
            selNernameStart, selNernameStart + 10,
            0
        ) // 设置指定位置textview的背景颜色
        val cbAgreePay =
            findViewById<View>(R.id.cb_agree_pay) as CheckBox
        cbAgreePay.setText(style, TextView.BufferType.SPANNABLE)
        style.clear()

        // State 2 shows the "开始拍摄" button with the placeholder. Any other value shows the stored
        // face from DataRepository.faceUrl, the "修改" label and the delete button.
        if (DataRepository.faceState == 2) {
            (findViewById<View>(R.id.bt_add_update) as Button).text = "开始拍摄"
            (findViewById<View>(R.id.iv_face_bg) as ImageView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.iv_face_bg) as ImageView).visibility = View.GONE
            (findViewById<View>(R.id.bt_add_update) as Button).text = "修改"
            findViewById<View>(R.id.bt_delete).visibility = View.VISIBLE
            Glide.with(this).load(DataRepository.faceUrl)
                .into((findViewById<View>(R.id.img_face) as CircleImageView))
        }
        initClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.activity_face)
        initView()
    }

    /**
     * Takes a compressed photo and uploads it to Qiniu with the stored token, then submits the
     * resulting URL as a new or updated face depending on faceState.
     */
    fun openCamera() {
        PictureSelector.create(this@FaceWorkActivity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(PictureConfig.getInstance())
            .minimumCompressSize(100)
            .isCompress(true)
            .compressQuality(60)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    if (result != null) {
                        // An empty result does nothing.
                        if (result.isNotEmpty()) {
                            try {
                                // Only the first captured item is used; the compressed file is
                                // uploaded when compression ran, otherwise the original.
                                val localMedia = result[0]
                                //上传文件
                                val file = if (localMedia.isCompressed) {
                                    File(localMedia.compressPath)
                                } else {
                                    File(localMedia.path)
                                }
                                // addFace, addUpdateFace and selectFace close this loading dialog
                                // once the API answers.
                                showLoadingDialog("图片上传中...")
                                // The storage key is "school_face/" followed by the file name; the
                                // final null passes no extra upload options.
                                QiniuTools.getUploadManager().put(
                                    file.path, "school_face/" + file.name, DataRepository.qiniuToken,
                                    object : UpCompletionHandler {
                                        override fun complete(
                                            key: String?,
                                            info: ResponseInfo,
                                            res: JSONObject
                                        ) {
                                            if (info.isOK()) {
                                                try {
                                                    // The photo URL is the fixed image host followed by
                                                    // the returned key, so a key of school_face/a.jpg
                                                    // gives that host plus school_face/a.jpg.
                                                    val key = res.getString("key")
                                                    val hash = res.getString("hash")
                                                    Log.i(TAG, "Qiniu response$res")
                                                    Log.i(
                                                        TAG,
                                                        "Qiniu info" + gson.toJson(info)
                                                    )
                                                    val baseUrl = "http://img.campus.example/"
                                                    val photoUrl = baseUrl + key
                                                    Log.d(
                                                        TAG,
                                                        "onResult: --------------->$photoUrl"
                                                    )

                                                    //上传成功 提交到后台
                                                    if (DataRepository.faceState == 1) {
                                                        //修改
                                                        addUpdateFace(photoUrl)
                                                    } else {
                                                        //添加
                                                        addFace(photoUrl)
                                                    }
                                                } catch (e: JSONException) {
                                                }
                                            } else {
                                                // An upload failure stops here, and no face request
                                                // is sent.
                                                showFailDialogAndDismiss("图片上传失败")
                                            }
                                        }
                                    }, null
                                )
                            } catch (e: Exception) {
                                // Errors while preparing or starting the upload are only logged.
                                Log.e("TAG", "del File: ", e)
                            }
                        }
                    } else {
                        throw NullPointerException()
                    }
                }

                // Cancelling the camera leaves the screen unchanged.
                override fun onCancel() {}
            })
    }

    /**
     * 人脸识别认证失败选择
     *
     * @param msg 原因
     */
    fun selectFace(msg: String) {
        // Closes the loading dialog, then shows the server's reason; the positive button reopens
        // the camera for another attempt and the close button only dismisses.
        dismissDialog()
        val alertDialogUtils = AlertDialogUtils.getInstance()
        AlertDialogUtils.showConfirmDialog(this, "认证失败", msg)
        alertDialogUtils
            .setMonDialogButtonClickListener(object :
                AlertDialogUtils.OnDialogButtonClickListener {
                override fun onPositiveButtonClick(dialog: androidx.appcompat.app.AlertDialog) {
                    dialog.dismiss()
                    openCamera()
                }

                override fun onCloseButtonClick(dialog: androidx.appcompat.app.AlertDialog) {
                    dialog.dismiss()
                }
            })
    }
}
