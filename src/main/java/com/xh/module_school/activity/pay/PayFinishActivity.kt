/*
 * Shows a payment outcome from the launching intent's "type" extra. "1" shows success with a green
 * image. Any other value, or a missing extra, shows failure with an error image and the
 * "errorInfo" text in a dialog. The finish button always returns RESULT_OK and closes the screen.
 */
package com.xh.module_school.activity.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.xh.module.base.BackActivity
import com.xh.module_school.R

import kotlinx.android.synthetic.main.activity_pay_finish.*

class PayFinishActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_finish)
        val type = intent.getStringExtra("type")
        val errorInfo = intent.getStringExtra("errorInfo")
        // With the literal on the left, a null type simply fails the comparison and falls into the
        // failure branch.
        if ("1" == type) {
            payFinishUnused.text = "支付成功"
            Glide.with(this).load(R.mipmap.success_green).into(imgUnused)
        } else {
            payFinishUnused.text = "支付失败"
            Glide.with(this).load(R.mipmap.error).into(imgUnused)
            showFailDialogAndDismiss(errorInfo)
        }
        payFinishBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The intent that started this screen is reused as the result, so the caller gets
                // back its original extras plus the added bundle.
                val intent: Intent = getIntent()
                val bundle = Bundle()
                //bundle.putString 类似MAP  通过key value键值对的形式存值
                bundle.putString("second", "hello world from secondActivity!")
                //将存入值的bundle 放入intent中
                intent.putExtras(bundle)
                //电泳setResult 传入数据intent
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
