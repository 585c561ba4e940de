/*
 * Shows one order's details, passed in as Intent extras, and lets the user pay for it. onCreate
 * reads the extras, and initView fills the text views and wires the pay button. onStart calls
 * refreshView, which turns the shared isPay state into the status label and button look. A tap on
 * the button sends a pay request; on code 1 it parses the nested yanqian JSON into BankResult,
 * keeps paySerial, and passes tokenUrl and appChaId to PayManager. The pay callbacks set isPay to
 * 1 or 2 and report the result with updateOrderStatus, saving it through OrderUtils when that
 * report does not succeed.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import org.json.JSONObject

class RestaurantYanZhouInfoActivity : BackActivity() {
    /**
     * Never null after onCreate, because getLongExtra falls back to 0. The pay request sends it as
     * text, so a missing extra sends "0".
     */
    private var orderId: Long? = null
    private var amount: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var content: String? = null
    private var title: String? = null
    /**
     * Empty until a code-1 pay response arrives. While it is empty, refreshView in state 0 sends
     * no status update.
     */
    private var paySerial = ""
    private var isPay = 0     // 是否支付 0：未支付 1：成功 2 支付失败 3：支付中
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_yanzhou_info)
        orderId = intent.getLongExtra("orderId", 0)
        amount = intent.getStringExtra("amount")
        title = intent.getStringExtra("title")
        startTime = intent.getStringExtra("startTime")
        endTime = intent.getStringExtra("endTime")
        content = intent.getStringExtra("content")
        // A missing extra means 0, the unpaid state.
        isPay = intent.getIntExtra("isPay",0)
        initView()
    }

    /**
     * Runs after onCreate and each time the screen returns to the foreground, so the label and
     * button pick up any isPay change made by the pay callbacks.
     */
    override fun onStart() {
        super.onStart()
        refreshView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleTv).text = title
        // If the extra is missing, string concatenation on a null String? puts the text "null"
        // before the unit.
        findViewById<TextView>(R.id.amountTv).text = amount + "元"
        findViewById<TextView>(R.id.infoTv).text = content
        findViewById<TextView>(R.id.timeTv).text = startTime + " 至 " + endTime
        // States 0, 1 and 2 have their own labels; any other value, not only 3, shows the
        // in-progress label. refreshView repeats this mapping, so the two must be changed
        // together.
        findViewById<TextView>(R.id.stateTv).text =
            if (isPay == 0) "未支付" else if (isPay == 1) "支付成功 " else if (isPay == 2) "支付失败" else "支付中"

        findViewById<Button>(R.id.payBtn).setOnClickListener {
            // Each branch of the response callbacks below closes this loader with dismissDialog.
            showLoadingDialog("请求缴费中...")
            // Sends the platform name, device model, MAC address, two fixed strings, IMEI, the
            // user's uid and the order id as text.
            LoginRepository.getInstance()
                .requestPay("Android",Build.MODEL, RxDeviceTool.getMacAddress(), "119.521273,35.417427", DeviceTool.getIMEI(this), "192.168.1.1", DataRepository.userInfo.uid, orderId.toString(), object : ResponseCallback<SimpleResponse<BankMainResult>?>() {
                    override fun onSuccess(bankMainResult: SimpleResponse<BankMainResult>?) {
                        dismissDialog()
                        // Any response code other than 1 ends the flow with the server's message.
                        // Code 1 goes on to the bank step.
                        if (bankMainResult?.code != 1) {
                            showFailDialogAndDismiss(bankMainResult?.message ?: "支付异常")
                            return
                        }
                        Log.e("TAG","请求支付接口:${gson.toJson(bankMainResult)}")
                        dismissDialog()
                        refreshView()
                        // yanqian is a JSON string nested inside data, so Gson parses it a second
                        // time. A null yanqian makes Gson return null, and the flow falls into the
                        // failure else branch.
                        val bankResult = gson.fromJson(
                            bankMainResult?.data?.yanqian,
                            BankResult::class.java
                        )
                        // The earlier code check returned on a null response, so the !! holds
                        // here. paySerial is stored before the bank code is checked, so it is kept
                        // even when the bank step fails. The refreshView call above runs before
                        // this assignment.
                        paySerial = bankMainResult!!.data.paySerial
                        Log.e("TAG","请求支付接口toJson:${gson.toJson(bankResult)}")
                        // The payment page is opened only for the code "000000". With any other
                        // code a failure dialog is shown.
                        if (bankResult?.encryptedData?.code == "000000") {
                            val tokenUrl = bankResult.encryptedData!!.data.tokenUrl
                            // The outcome comes back only through the PayCallback below.
                            PayManager.getInstance().startPay(
                                this@RestaurantYanZhouInfoActivity,
                                tokenUrl,
                                bankResult.extra!!.appChaId,
                                object : PayCallback {
                                    override fun onSuccess(response: JSONObject) {
                                        try {
                                            Log.i(TAG, "success:支付成功回调 $response")
                                            // Set before parsing, so it stays 1 even if parsing
                                            // throws. The screen shows it on the next refreshView,
                                            // for example from onStart.
                                            isPay = 1
                                            val payResult = gson.fromJson(
                                                response.toString(),
                                                OrderPayResult::class.java
                                            )
                                            // If the server answers with any code other than 1, or
                                            // the call errors, the result gets the current time as
                                            // timeStamp and is saved locally.
                                            LoginRepository.getInstance().updateOrderStatus(payResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                                    Log.e("PAY","更新订单状态："+gson.toJson(simpleResponse))
                                                    if (simpleResponse.code != 1) {
                                                        payResult.timeStamp = System.currentTimeMillis()
                                                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                    }
                                                }

                                                override fun onError(throwable: Throwable) {
                                                    payResult.timeStamp = System.currentTimeMillis()
                                                    OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                }
                                            })
                                        } catch (e: Exception) {
                                            Log.e(TAG, "支付成功回调异常：", e)
                                        }
                                    }

                                    // Works like onSuccess, except isPay becomes 2. It is set
                                    // before the try, so it holds even if parsing fails.
                                    override fun onFail(error: JSONObject) {
                                        Log.i(TAG, "fail:失败回调 ${gson.toJson(error)}")
                                        isPay = 2
                                        try {
                                            val payResult = gson.fromJson(
                                                error.toString(),
                                                OrderPayResult::class.java
                                            )
                                            LoginRepository.getInstance()
                                                .updateOrderStatus(payResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                    override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                                        Log.e("PAY","更新订单状态结果："+gson.toJson(simpleResponse))
                                                        if (simpleResponse.code != 1) {
                                                        payResult.timeStamp = System.currentTimeMillis()
                                                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                    }
                                                    }

                                                    override fun onError(throwable: Throwable) {
                                                        payResult.timeStamp = System.currentTimeMillis()
                                                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                    }
                                                })
                                        } catch (e: Exception) {
                                            Log.e(TAG, "支付成功回调异常：", e)
                                        }
                                    }
                                })
                        } else {
                            showFailDialogAndDismiss("支付异常")
                        }
                    }

                    // A failed pay request leaves isPay and paySerial unchanged and shows the
                    // generic failure text.
                    override fun onError(throwable: Throwable) {
                        Log.e("TAG","支付异常:${throwable}")
                        dismissDialog()
                        showFailDialogAndDismiss("支付异常")
                    }
                })
        }

    }

    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态" + isPay)
        findViewById<TextView>(R.id.stateTv).text =
            if (isPay == 0) "未支付" else if (isPay == 1) "支付成功 " else if (isPay == 2) "支付失败" else "支付中"
        // Only states 0 to 3 change the button; other values leave it as it is.
        when (isPay) {
            0 -> {
                // Example: a second tap after a code-1 response finds paySerial set while isPay is
                // still 0. The refreshView call inside that response then reports the serial with
                // the fixed values "0" and "04" and timestamp 0.
                if (!StringUtils.isNullOrEmpty(paySerial)) {

                    val orderPayResult = OrderPayResult(paySerial, "0","04", 0L)
                    LoginRepository.getInstance().updateOrderStatus(orderPayResult,object : ResponseCallback<SimpleResponse<*>>() {
                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                            Log.e("PAY","更新订单状态："+gson.toJson(simpleResponse))
                            if (simpleResponse.code != 1) {
                                // The 0 timestamp is replaced with the current time before the
                                // local save.
                                orderPayResult.timeStamp = System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            orderPayResult.timeStamp = System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                        }
                    })
                }
                // Only the text is set here. A button disabled elsewhere, as in onActivityResult,
                // stays disabled.
                findViewById<Button>(R.id.payBtn).text = "支付"
            }
            // Paid: the button is disabled and gets the corners_blue_hui_bg_75 background. Nothing
            // in this class enables it again.
            1 -> {
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).text = "已支付"
                findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75 )
            }
            // Failed: only the text changes, so the button stays clickable for another try.
            2 -> findViewById<Button>(R.id.payBtn).text = "重新支付"
            // In progress: locked in the same way as the paid state, but with its own text.
            3 -> {
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).text = "支付中"
                findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75 )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK locks the button. isPay and the texts are not
        // touched, so a later refreshView changes the text but not the enabled state.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            findViewById<Button>(R.id.payBtn).isEnabled = false
            findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75 )
        }
    }
}
