/*
 * Shows a payment QR code for the user and school passed in the fragment arguments. initView fills
 * in the header and requests the first code. A repeating 60-second countdown then requests a new
 * one each time it ends. Each code the view model emits is drawn as a QR bitmap in
 * onRequestSuccess. A manual refresh restarts the countdown, and onDestroy stops it.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.dp2px
import com.xh.library.common.ext.getScreenWidth
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.MoneyViewModel
import com.xuexiang.xqrcode.XQRCode
import kotlinx.android.synthetic.main.fragment_me_teacher_code.*

/**
 * 付款码
 */
class MeTeacherCodeFragment:BaseVmFragment<MoneyViewModel>() {
    // If the "schoolId" argument is missing, calling toString on the null result gives the text
    // "null".
    var schoolId :String =""
    // Given in seconds and multiplied by 1000, because CountDownTimer takes milliseconds.
    private val countTime = 60L//1分钟
    private var countDownTimer: CountDownTimer? = null



    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            tv_name.text = getString("userName")
            tv_school.text = getString("schoolName")
            val headPic = getString("userHead")
            this@MeTeacherCodeFragment.schoolId = getString("schoolId").toString()
            Glide.with(this@MeTeacherCodeFragment).load(headPic)
                .error(com.xh.library.common.R.drawable.bg_head).into(iv_head)
        }
        mViewModel.getTeacherCode(schoolId)

        // Ticks every 1000 ms, and the label shows the whole seconds left, for example 59000 ms
        // shown as 59s.
        countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_time.text = "每分钟自动刷新一次(${millisUntilFinished/1000}s)"
            }

            // Fetches a new code and restarts this same timer, so refreshes repeat every 60 s
            // until the timer is cancelled.
            override fun onFinish() {
                mViewModel.getTeacherCode(schoolId)
                countDownTimer?.start()
            }
        }
        countDownTimer?.start()

    }

    //转透明度
    fun getTransparentBitmap(sourceImg: Bitmap, number: Int): Bitmap {
        var sourceImg = sourceImg
        val argb = IntArray(sourceImg.width * sourceImg.height)
        sourceImg.getPixels(
            argb, 0, sourceImg.width, 0, 0,
            sourceImg.width, sourceImg.height
        )
        // number is read as a percentage, for example 50 gives 50*255/100 = 127.
        val alpha = number * 255 / 100
        for (i in argb.indices) {
            // Replaces each pixel's alpha byte with the new alpha and keeps its RGB bits.
            argb[i] = alpha shl 24 or (argb[i] and 0x00FFFFFF)
        }
        sourceImg =
            Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
        return sourceImg
    }



    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.teacherCode.observe(this,{
            // Encodes the code as a 600x600 QR image with no logo. The view height is set to the
            // screen width minus 120dp.
            iv_code.setImageBitmap(XQRCode.createQRCodeWithLogo(it, 600, 600, null))
            iv_code.layoutParams.height = getScreenWidth() - dp2px(120f)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_teacher_code
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(tv_refresh) {
            if (it.id == R.id.tv_refresh) {
                // Cancelling and then starting resets the countdown to a full 60 s, so no
                // automatic refresh comes right after a manual one.
                countDownTimer?.cancel()
                mViewModel.getTeacherCode(schoolId)
                countDownTimer?.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks and refetches after the view is destroyed. Setting the field to null
        // drops the reference to the timer.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("付款码")
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
            init()
        }
    }
}
