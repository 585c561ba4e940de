/*
 * Binds a bank card to the current user, then signs it with an SMS code. On creation, initView
 * builds one agreement dialog that both agreements share, styles the two agreement checkboxes, and
 * requests the user's real-name status. That status either fills the name and ID fields or closes
 * the screen. initView must run before initOnClick, because the listeners attach to the dialog
 * views that initView creates. The send button requests a code and starts a 60-second resend
 * countdown. An agreement checkbox ticks only through the dialog's confirm button, which unlocks
 * after a 10-second countdown. Submit checks every field and both boxes, then calls signBankCard.
 */
package com.xh.module_me.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.xh.module.base.BackActivity
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.entity.pay.UserRealauth
import com.xh.module_me.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.model.ApiResponse
import com.xh.module.base.utils.ToastUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

class PayBankInfoActivity: BackActivity() {
    /**
     * Ten-second timer that locks the dialog's confirm button. It is created on the first
     * showAgreeDialog call and restarted on each later one.
     */
    private var agreeCountDownTimer: CountDownTimer? = null
    /**
     * Resend timer. It is created on the first successful code send and restarted on each later
     * success.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Length in seconds; sendCodeSuccess multiplies it by 1000, so 60 gives 60 000 ms.
     */
    private val countTime = 60L
    /**
     * Set when a code request goes out. Cleared when the request fails, the server rejects it, or
     * the resend countdown finishes. While it is set, the send button ignores taps.
     */
    private var isSend: Boolean = false //是否发送

    private var scrollView: ScrollView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvSure: Button? = null
    private var dialog: Dialog? = null
    /**
     * Root of the dialog layout; the title, content, confirm, scroll and cancel views are all
     * found from it.
     */
    private var inflate: View? = null
    private var isReadAgreeCard: Boolean = false //是否已阅读用户绑卡协议
    private var isReadAgreePay: Boolean = false//是否已阅读免密支付协议
    /**
     * Set by the checkbox listeners before the dialog is shown, so the confirm button knows which
     * box to tick.
     */
    private var dialogIsCard: Boolean = true//1、弹框为用户绑卡协议，否则为免密支付协议
    /**
     * The confirm button does nothing while this is false; showAgreeDialog clears it and the
     * countdown's onFinish sets it.
     */
    private var isCountEnd:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_bank_info)
        // Must run before initOnClick, which attaches listeners to dialog, tvSure and the inflated
        // cancel button.
        initView()
        initOnClick()
    }

    override fun onDestroy() {
        // Stops both timers so their callbacks don't update views after the screen is gone.
        countDownTimer?.cancel()
        agreeCountDownTimer?.cancel()
        super.onDestroy()
    }



    /**
     * 发送短信验证码
     */
    private fun getCode() {
        // Sends the uid and the raw card and phone text; the send listener has already rejected
        // empty fields.
        LoginRepository.getInstance().sendBankCode("${DataRepository.userInfo.uid}", findViewById<EditText>(R.id.et_card).text
            .toString(), findViewById<EditText>(R.id.et_phone).text.toString(), object :
            ResponseCallback<ApiResponse>() {
            override fun onSuccess(response: ApiResponse) {
                Log.e("PAY", gson.toJson(response))
                // Code 1 starts the countdown, which clears isSend when it ends. Any other code
                // clears isSend at once so the user can retry.
                if (response.code == 1) {
                    ToastUtil.show(this@PayBankInfoActivity, response.msg)
                    sendCodeSuccess()
                } else {
                    ToastUtil.show(this@PayBankInfoActivity, response.msg)
                    isSend = false
                }
            }

            override fun onError(throwable: Throwable) {
                // Errors are only logged; clearing isSend lets the next tap send again.
                isSend = false
                Log.e("PAY", "发送短信验证码异常:$throwable")
            }
        })
    }

    private fun initOnClick() {
        findViewById<TextView>(R.id.tv_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_card).text)) {
                    ToastUtil.show(this@PayBankInfoActivity, "银行卡号不能为空!")
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text)) {
                    ToastUtil.show(this@PayBankInfoActivity, "手机号不能为空!")
                    return
                }

                // A tap while a request is pending or the countdown is running does nothing.
                if (!isSend) {
                    isSend = true
                    getCode()
                }


            }
        })

        // Checks run in a fixed order: card, phone, code, card agreement, then payment agreement.
        // The first failure shows a toast and stops the submit.
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_card).text)) {
                    ToastUtil.show(this@PayBankInfoActivity, "银行卡号不能为空!")
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text)) {
                    ToastUtil.show(this@PayBankInfoActivity, "手机号不能为空!")
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_code).text)) {
                    ToastUtil.show(this@PayBankInfoActivity, "验证码不能为空!")
                    return
                }

                // A box can only be checked by the dialog's confirm button, so this requires each
                // agreement to have been opened and waited through.
                if (!findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked) {
                    ToastUtil.show(this@PayBankInfoActivity, "请先阅读并同意签署协议!")
                    return
                }

                if (!findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked) {
                    ToastUtil.show(this@PayBankInfoActivity, "请先阅读并同意签署协议!")
                    return
                }
                sendSign()
            }
        })

        tvSure?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              // Taps before the 10-second countdown ends are ignored.
              if (isCountEnd){
                  if (dialogIsCard) { // 1、弹框为用户绑卡协议 2、否则为免密支付协议
                      findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked = true
                      isReadAgreeCard = true
                  }else{
                      findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked = true
                      isReadAgreePay = true
                  }
                  dialog?.dismiss()
              }
            }
        })

        (inflate?.findViewById<View>(R.id.tv_cancle) as Button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                isCountEnd = false
                dialog?.dismiss()
            }
        })

        // Runs on every dismissal: confirm, cancel, or a tap outside. It stops the countdown and
        // calls onFinish directly, which resets the button label. It also scrolls the text back to
        // the top for the next opening.
        dialog?.setOnDismissListener(object :DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                agreeCountDownTimer?.cancel()
                // This sets isCountEnd to true; showAgreeDialog sets it back to false the next
                // time the dialog opens.
                agreeCountDownTimer?.onFinish()
                scrollView?.smoothScrollTo(0,0)
            }
        })

        findViewById<AppCompatCheckBox>(R.id.cb_agree_card).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The tap has already toggled the box; forcing it off means a tap never checks the
                // box itself. If the agreement was read, this tap only clears the read flag, and
                // the next tap opens the dialog again.
                findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked = false
                if (isReadAgreeCard){
                    isReadAgreeCard = false
                }else{
                    // The dialog is shared, so its title, its text and dialogIsCard are rewritten
                    // before each show.
                    tvTitle?.text = "用户绑卡协议"
                    tvContent?.text = initAssets("yhbkxy.txt")//绑卡协议
                    dialogIsCard = true
                    showAgreeDialog()
                }
            }
        })

        findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked = false
                if (isReadAgreePay){
                    isReadAgreePay = false
                }else{
                    tvTitle?.text = "免密支付协议"
                    tvContent?.text = initAssets("mmzfxy.txt")
                    dialogIsCard = false
                    showAgreeDialog()
                }
            }
        })

    }
    private fun initView() {
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_pay, null)
        tvTitle = inflate?.findViewById<View>(R.id.tv_title) as TextView
        tvContent = inflate?.findViewById<View>(R.id.tv_content) as TextView
        tvSure = inflate?.findViewById<View>(R.id.tv_sure) as Button
        scrollView = inflate?.findViewById<View>(R.id.scrollView) as ScrollView
        // Created once here and reused for both agreements.
        dialog = AlertDialog.Builder(PayBankInfoActivity@this).setView(inflate).create()

        //用户绑卡协议
        val builder1  = SpannableStringBuilder()
        builder1.append("请先阅读并同意签署《用户绑卡协议》")
        // The prefix before 《 is 9 characters long, so start1 = 9. The span length is 8: 《, six
        // title characters and 》. That gives end1 = 17, the full text length.
        val start1 = builder1.indexOf("《",0,false)
        val end1 = start1 + 8
        builder1.setSpan(object :ClickableSpan(){
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@PayBankInfoActivity,R.color.text_color_red66)
                ds.isUnderlineText = false
                ds.bgColor = ContextCompat.getColor(this@PayBankInfoActivity,R.color.bgColor)
            }
            // Empty handler; the span only colours the title and sets its background.
            override fun onClick(widget: View) {

            }
        },start1,end1,0)
        findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatCheckBox>(R.id.cb_agree_card).setText(builder1,TextView.BufferType.SPANNABLE)

        //免密支付协议
        val builder2  = SpannableStringBuilder()
        builder2.clear()
        builder2.append("请先阅读并同意签署《免密支付协议》")
        // Reuses start1 and end1; the prefix and title lengths match the first text, so the span
        // again covers 9 to 17.
        builder2.setSpan(object :ClickableSpan(){
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@PayBankInfoActivity,R.color.text_color_red66)
                ds.isUnderlineText = false
                ds.bgColor = ContextCompat.getColor(this@PayBankInfoActivity,R.color.bgColor)
            }
            override fun onClick(widget: View) {

            }
        },start1,end1,0)
        findViewById<AppCompatCheckBox>(R.id.cb_agree_card).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).setText(builder2,TextView.BufferType.SPANNABLE)

        // Starts the real-name check once the views exist.
        requestUserRealAuthStatus()
    }

    private fun requestUserRealAuthStatus() {
        LoginRepository.getInstance().getRealAuthStatus(DataRepository.userInfo.uid, object : ResponseCallback<SimpleResponse<UserRealauth>>() {
            override fun onSuccess(response: SimpleResponse<UserRealauth>) {
                dismissDialog()
                Log.e("TAG", "用户实名认证："+gson.toJson(response))
                if (response.code == 1){
                    // State 1 fills the name and ID fields from the response, and state 0 fills
                    // them with placeholder text. Any other state, including null, shows a toast
                    // and closes the screen. So does a code other than 1.
                    if (response.data.state != null && response.data.state == 1){//已认证  0:审核中,1:已认证
                        findViewById<EditText>(R.id.et_name).setText(response.data.realName.toString())
                        findViewById<EditText>(R.id.et_sfzh).setText(response.data.identityCard.toString())
                    }else if (response.data.state != null && response.data.state == 0){//审核中
                        findViewById<EditText>(R.id.et_name).setText("实名认证审核中，请等待")
                        findViewById<EditText>(R.id.et_sfzh).setText("暂无")
                    }else{//未认证
                        ToastUtil.show(this@PayBankInfoActivity, "请先进行实名认证")
                        finish()
                    }

                }else{
                    ToastUtil.show(this@PayBankInfoActivity, "请先进行实名认证")
                    finish()
                }

            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                // A request error shows a failure dialog but leaves the screen open.
                showFailDialogAndDismiss("用户实名认证请求异常")
                Log.e("TAG", "用户实名认证请求异常：$throwable")
            }
        })
    }

    /**
     * 发送短信成功
     */
    private fun sendCodeSuccess() {
        // The background stays white while counting; onFinish restores the drawable, the label and
        // isSend.
        findViewById<TextView>(R.id.tv_send).setBackgroundResource(R.color.white)
        if (countDownTimer == null) {
            // 60 000 ms with 1 000 ms ticks; onTick shows whole seconds left, for example 59 500
            // ms displays 59.
            countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_send).text = "点击发送"
                    findViewById<TextView>(R.id.tv_send).setBackgroundResource(R.drawable.shape_line)
                    isSend = false
                }

                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tv_send).text = String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt())
                }
            }
        }
        // Restarts the same timer on every successful send.
        countDownTimer?.start()
    }

    /**
     * 签约银行卡
     */
    private fun sendSign(){
        LoginRepository.getInstance().signBankCard("${DataRepository.userInfo.uid}", findViewById<EditText>(R.id.et_card).text.toString(),
            findViewById<EditText>(R.id.et_phone).text.toString(), findViewById<EditText>(R.id.et_code).text.toString(), object : ResponseCallback<ApiResponse>() {
                override fun onSuccess(response: ApiResponse) {
                    Log.e("PAY", gson.toJson(response))
                    // Code 1 shows the success dialog. Other codes and request errors show a
                    // failure dialog with the server message or the exception message.
                    if (response.code == 1){
                        showSuccessDialogAndFinish(response.msg)
                        finishActivity(0)
                    }else{
                        showFailDialogAndDismiss(response.msg)
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e("PAY", "签约银行卡异常:$throwable")
                    showFailDialogAndDismiss(throwable.message)
                }
            })
    }
    /**
     * 显示用户协议
     */
   private fun showAgreeDialog(){
       // The window is shown first and then sized to 80% of the display width and 70% of its
       // height. For example, a 1080x1920 display gives 864x1344.
       dialog?.show()
       val windowManager = windowManager
       val defaultDisplay = windowManager.defaultDisplay
       val attributes = dialog?.window!!.attributes
       attributes?.width = (defaultDisplay.width * 0.8).toInt()
       attributes?.height = (defaultDisplay.height * 0.7).toInt()

       dialog?.window!!.attributes = attributes
       dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)

       // Each opening resets the button to its locked background and clears isCountEnd. The
       // timer's onFinish switches to the active background and the plain label.
       tvSure?.setBackgroundResource(R.drawable.selector_btn_red1_26)
       isCountEnd = false
       if (agreeCountDownTimer == null) {
           // 10 000 ms with 1 000 ms ticks, so the label counts down in seconds before unlocking.
           agreeCountDownTimer = object : CountDownTimer(10000, 1000) {
               override fun onFinish() {
                   isCountEnd = true
                   tvSure?.text = "同意"
                   tvSure?.setBackgroundResource(R.drawable.selector_btn_red_26)

               }

               override fun onTick(millisUntilFinished: Long) {
                   tvSure?.run {
                       text = String.format("同意(%ds)", (millisUntilFinished / 1000).toInt())
                   }
               }
           }
       }
       // Restarts from ten seconds on each opening; the dismiss listener has already cancelled the
       // previous run.
       agreeCountDownTimer?.start()
   }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, so the result
     * always ends with one when any line was read. A read error prints the stack trace and returns
     * the text read so far.
     */
    fun getString(inputStream: InputStream?): String {
        var reader: InputStreamReader? = null
        reader = try {
            InputStreamReader(inputStream, "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
            null
        }
        val bufferedReader = BufferedReader(reader)
        var line: String? = null
        val result = StringBuffer("")
        try {
            while (bufferedReader.readLine().also { line = it } != null) {
                result.append(line)
                result.append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result.toString()
    }

    //通过这个方法，将asset中的文件读取出来
    fun initAssets(fileName: String?): String {
        var str = ""
        try {
            // The use block closes the asset stream. If the file can't be opened, the method
            // returns an empty string.
            assets.open(fileName!!).use { iS ->
                //把流传进去读取出来
                str = getString(iS)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return str
    }
}
