/*
 * Reads points, device, commodity and enterprise extras, shows two of them, and submits an order
 * as soon as the screen is created, storing the returned order id. Pressing commit opens a
 * password pad in a bottom sheet, and a full password sends that order id and the password to
 * payOrder. Success opens PayFinishActivity, code 100 toasts and closes, and other failures show a
 * fail dialog. orderId is state shared between the two callbacks: the submit callback writes it
 * and the password callback reads it, so a payment tried before the submit returns closes the
 * screen.
 */
package com.xh.module_school.activity.payorcode

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.view.PasswordEditText
import com.xh.module.base.view.PayPasswordView
import com.xh.module_school.R
import com.xh.module_school.activity.pay.PayFinishActivity

import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class PayOrCodeActivity : BackActivity() {
    var pwd = ""

    var integral: String = ""
    var imei: String = ""
    var enterprise: String = ""
    var commodityId: String = ""
    /**
     * Stays empty until submitOrder answers with code 1; openPayPasswordDialog refuses to pay
     * while it is still empty.
     */
    var orderId: String = ""

    private fun initClick() {
        findViewById<Button>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openPayPasswordDialog()
            }
        })
    }

    /**
     * Submits the order using the fields filled by initView, so it must run after initView. Every
     * response closes the loading dialog opened in onCreate. A non-1 code or an error closes the
     * screen, so there is no payment without an order.
     */
    private fun initData() {
        SchoolApiClient.getInstance()
            .submitOrder(
                commodityId,
                imei,
                integral,
                object : ResponseCallback<SimpleResponse<String>>() {
                    override fun onSuccess(response: SimpleResponse<String>) {
                        dismissDialog()
                        response.run {
                            if (code == 1) {
                                orderId = this.data
                            } else {
                                showFailDialogAndFinish(message)
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                        throwable.printStackTrace()
                        Toast.makeText(this@PayOrCodeActivity, throwable.message, Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                })
    }

    private fun initView() {
        // Each !! throws if the launching Intent lacks that extra, so callers must supply all four
        // as strings.
        integral = intent.getStringExtra("integral")!!
        imei = intent.getStringExtra("imei")!!
        commodityId = intent.getStringExtra("commodityId")!!
        enterprise = intent.getStringExtra("enterprise")!!

        val text4 = findViewById<AppCompatTextView>(R.id.text4)
        // The points value gets the points suffix appended, so "50" shows as "50积分".
        text4.text = integral + "积分"

        val text2 = findViewById<AppCompatTextView>(R.id.text1122)
        text2.text = enterprise
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_code)
        // The loading dialog stays up until the submitOrder callback dismisses it.
        showLoadingDialog("加载中...")
        initView()
        initData()
        initClick()
    }

    private fun initPwd() {
    }

    /**
     * Each press builds a new password pad and sheet. Touching outside does not close the sheet;
     * only cancel or a finished payment attempt does.
     */
    fun openPayPasswordDialog() {
        val view = PayPasswordView(this)
        val sheetDialog = BottomSheetDialog(this)
        view.setListener(object : PasswordEditText.PasswordFullListener {
            override fun onPassword(password: String) {
                // Guards against paying before submitOrder has stored an order id; the screen
                // closes instead of waiting for it.
                if (StringUtils.isNullOrEmpty(orderId)) {
                    Toast.makeText(this@PayOrCodeActivity,
                                   "获取订单号失败, 请重新扫描二维码",
                                   Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }

                //用于提交订单
                showLoadingDialog("加载中...")
                SchoolApiClient.getInstance()
                    .payOrder(orderId, password, object : ResponseCallback<SimpleResponse<*>>() {
                        // Every outcome closes the loading dialog and the sheet first. The general
                        // failure branch keeps the activity open, so commit can reopen the pad for
                        // another attempt.
                        override fun onSuccess(response: SimpleResponse<*>) {
                            dismissDialog()
                            sheetDialog.dismiss()
                            response.run {
                                if (code == 1) {
                                    val intent = Intent(this@PayOrCodeActivity,
                                                        PayFinishActivity::class.java)
                                    intent.putExtra("type", "1")
                                    startActivity(intent)
                                    finish()
                                } else if (code == 100) {
                                    sheetDialog.dismiss()
                                    Toast.makeText(this@PayOrCodeActivity,
                                                   message,
                                                   Toast.LENGTH_SHORT).show()
                                    finish()
                                } else {
                                    sheetDialog.dismiss()
                                    showFailDialogAndDismiss(message)
                                }
                            }
                        }

                        // Unlike a submit error, this path does not call finish itself.
                        override fun onError(throwable: Throwable) {
                            dismissDialog()
                            sheetDialog.dismiss()
                            showFailDialogAndDismiss("支付异常")
                            throwable.printStackTrace()
                        }
                    })
            }
        })
        // Cancel only closes the sheet; the order id is kept, so commit can reopen the pad.
        view.setOnCancelClickListener(DismissClickListener(sheetDialog))
        sheetDialog.setContentView(view)
        sheetDialog.setCanceledOnTouchOutside(false)
        sheetDialog.show()
    }

}
