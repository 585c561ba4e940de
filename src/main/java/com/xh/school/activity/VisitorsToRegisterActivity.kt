/*
 * Registers a visitor account through a form that needs a name, a gender, a phone number checked
 * by an SMS code, and a face photo. The photo is taken with the camera, cropped, and uploaded to
 * Qiniu, and the resulting URL is stored in imgPath. The submit button checks the fields in a
 * fixed order and only then calls registerVisitor. After a code is sent, a 60-second
 * CountDownTimer keeps the send button disabled, and onDestroy cancels that timer.
 */
package com.xh.school.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxRegTool
import com.xh.module.base.BackActivity
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.SharedPreferencesUtil
import com.xh.school.R
import com.bumptech.glide.Glide
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.FriendService
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.common.PictureConfig
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import java.io.File
import kotlinx.android.synthetic.main.activity_visitor_register.*
import org.json.JSONException
import org.json.JSONObject

class VisitorsToRegisterActivity:BackActivity() {

    /**
     * Stays null until a code has been sent; stopCount resets it to null.
     */
    private var countDownTimer: CountDownTimer? = null
    private var items: Array<String>? = arrayOf("男", "女")
    /**
     * -1 means no gender has been chosen yet. Otherwise the value is 1 for list index 0 and 0 for
     * list index 1.
     */
    private var gender: Int = -1
    /**
     * The resend cooldown in seconds; startCount multiplies it by 1000 to get milliseconds.
     */
    private val countTime = 60L
    /**
     * Stays empty until a Qiniu upload succeeds, and the submit button rejects an empty value.
     */
    private var imgPath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_register)
        initView()
    }

    override fun onDestroy() {
        stopCount()
        super.onDestroy()
    }

    private fun initView() {
        genderTv.setOnClickListener {
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("请选择性别")
                .setCheckedIndex(if (gender == -1) -1 else 1 - gender)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(items) { dialog, which ->
                    dialog.dismiss()
                    // This is the reverse of the mapping in setCheckedIndex, so choosing index 1
                    // stores 0.
                    gender = if (which == 0) 1 else 0
                    genderTv.text = items!![which] }
                .create(R.style.QMUI_Dialog).show()
        }

        tv_send.setOnClickListener {
            val mobile = mobileEt.text.toString()
            codeEt.requestFocus()
            if (!RxRegTool.isMobileSimple(mobile)) {
                showInfoDialogAndDismiss("请输入正确的手机号")
            }else {
                // The button is disabled before the request starts, so repeated taps cannot send
                // several codes. It comes back when the request fails or when the countdown ends.
                tv_send.isEnabled = false
                FriendService.getInstance().sendSmsCode(mobile, 5, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(response: SimpleResponse<*>) {
                        Log.e("TAG", "发送验证码" + response)
                        // A response code of 1 counts as success, and only then does the cooldown
                        // start.
                        if (response.code == 1) {
                            startCount()
                        } else {
                            showFailDialogAndDismiss(response.message)
                            tv_send.isEnabled = true
                        }
                    }
                    override fun onError(throwable: Throwable) {
                        showFailDialogAndDismiss("发送验证码失败,请稍后再试")
                        tv_send.isEnabled = true
                    }
                })
            }
        }

        img.setOnClickListener {
            PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .imageEngine(PictureConfig.getInstance())
                .showCropFrame(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(false)
                .cutOutQuality(90)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .scaleEnabled(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        // A cancelled or empty result leaves the image view and imgPath unchanged.
                        if (result.size > 0) {
                            val media = result[0]
                            Glide.with(this@VisitorsToRegisterActivity)
                                    .load(media.realPath)
                                    .into(img)

                            // The upload uses the cropped file when there is one. The key is the
                            // current millisecond time followed by the file name, for example
                            // "1700000000000face.jpg", so each capture gets its own key.
                            val file = File(QiniuTools.croppedOrRealPath(media))
                            //上传数据递增标识
                            QiniuTools.getUploadManager().put(file.path, "" + System.currentTimeMillis() + file.name, DataRepository.qiniuToken, object : UpCompletionHandler {
                                override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
                                    // imgPath is set only when the upload succeeds and the
                                    // response is not null. A missing "key" field raises
                                    // JSONException, which is swallowed, so imgPath keeps its old
                                    // value.
                                    if(info.isOK && response != null)
                                        try {
                                            val hashAndKey = response.getString("key")
                                            Log.i(TAG, "Qiniu response" + response)
                                            Log.i(TAG, "Qiniu info" + gson.toJson(info))
                                            imgPath = "http://img.campus.example/$hashAndKey"
                                        } catch (ignored: JSONException) {
                                        }
                                    else showFailDialogAndDismiss("图片上传失败")
                                }
                            }, null)

                        }
                    }
                    override fun onCancel() {

                    }
                })
        }

        commentBtn.setOnClickListener {
            // The checks run in this order and stop at the first one that fails: name, gender,
            // phone format, code, and uploaded photo.
            if (TextUtils.isEmpty(userNameEt.text.toString())) {
                showFailDialogAndDismiss("用户名不能为空")
            } else if (gender == -1) {
                showFailDialogAndDismiss("请选择性别")
            } else if (!RxRegTool.isMobileSimple(mobileEt.text.toString())) {
                showInfoDialogAndDismiss("手机号码不合法")
                // Puts focus back on the phone field so the user can correct it.
                mobileEt.requestFocus()
            } else if (TextUtils.isEmpty(codeEt.text.toString())) {
                showFailDialogAndDismiss("验证码不能为空")
            } else if (TextUtils.isEmpty(imgPath)) {
                showFailDialogAndDismiss("人脸图片不能为空")
            } else {
                // The text fields are read again at submit time, so any edits made after the code
                // was sent are included.
                FriendService.getInstance().registerVisitor(userNameEt.text.toString(), mobileEt.text.toString(), gender, codeEt.text.toString(),imgPath, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(response: SimpleResponse<*>) {
                        Log.d(TAG, "onSuccess: 用户注册成功")
                        if (response.code == 1) {
                            // On success the phone number is saved under the login username key
                            // before the activity finishes.
                            SharedPreferencesUtil.save(this@VisitorsToRegisterActivity, "SAVE_LOGIN_USERNAME", mobileEt.text.toString())
                            showSuccessDialogAndFinish("注册成功")
                        }else{
                            showFailDialogAndDismiss(response.message)
                        }
                    }
                    override fun onError(throwable: Throwable) {
                        Log.d(TAG, "onError: 用户注册失败")
                        showFailDialogAndDismiss("注册失败,请稍后再试")
                    }
                })
            }
        }
    }

    private fun startCount() {
        // The timer runs for 60000 ms and ticks every 1000 ms. onFinish restores the label and
        // enables the button again.
        countDownTimer = object : CountDownTimer(1000 * countTime, 1000) {
            override fun onFinish() {
                tv_send.text = "发送验证码"
                tv_send.isEnabled = true
            }
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 59400 ms remaining shows as 59.
                val second = (millisUntilFinished / 1000).toInt()
                tv_send.text=String.format("%d秒后重新发送", second)
            }
        }
        if (countDownTimer != null) {
            countDownTimer!!.start()
        }
    }

    private fun stopCount() {
        // Cancelling the timer stops further onTick and onFinish calls from updating tv_send after
        // the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }
}
