/*
 * Shows one order's title, amount and text from the launching Intent and runs a two-stage payment.
 * First a server call to requestBankPay returns a pay serial and a JSON string; when that string's
 * encryptedData code is "000000", its tokenUrl is handed to PayManager.startPay. The SDK's success
 * or fail JSON is parsed into an OrderPayResult and sent to updateOrderStatus, and when that
 * update is refused or fails the result is timestamped and saved through
 * OrderUtils.StaticParams.insertOrderStatus2DB. The fields isPay, paySerial and isFirst carry
 * state from the click handler to refreshView, which runs on every onStart and again in onDestroy.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DeYuan
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PayInfoDeYuanActivity : BackActivity() {
    /**
     * Filled once in onCreate from Intent extras; body supplies the id sent with requestBankPay.
     */
    private var title: String? = null
    private var amount: Double? = null
    private var content: String? = null
    private var infoContent: String? = null
    private var body: DeYuan? = null

    /**
     * Empty until requestBankPay succeeds; refreshView reports an order only when this is
     * non-empty, so leaving the page before any request sends no status update from there.
     */
    private var paySerial: String = ""
    private var orderId: String = ""

    /**
     * 第一次 进页面
     */
    private var isFirst: Boolean = true

    /**
     * 是否支付 0未支付 1成功 2失败 3支付中
     */
    private var isPay = 0

    /**
     * Fills the text views from the Intent values and wires the pay button; amount gets a 元
     * suffix, so 12.5 shows as "12.5元", and a missing extra shows "0.0元" because onCreate defaults
     * it to 0.0.
     */
    private fun initView() {
        findViewById<TextView>(R.id.payTitleTv).text = title
        findViewById<TextView>(R.id.payNumTv).text = "${amount}元"
        findViewById<TextView>(R.id.payInfoTv).text = content
        findViewById<TextView>(R.id.payInfoDetail).text = infoContent
        findViewById<Button>(R.id.payBtn).setOnClickListener {
            // Each click starts a new requestBankPay call carrying the device model, MAC address,
            // IMEI, the user's uid and body?.id.
            LoginRepository.getInstance()
                    .requestBankPay("Android", Build.MODEL, RxDeviceTool.getMacAddress(this), "119.521273,35.417427",
                            DeviceTool.getIMEI(this), "192.168.1.1", DataRepository.userInfo.uid, body?.id, object : ResponseCallback<SimpleResponse<BankMainResult>>() {
                        override fun onSuccess(result: SimpleResponse<BankMainResult>?) {
                            // In this response any code other than 1 is treated as failure, as
                            // in the status update below.
                            if (result != null && result.code != 1) {
                                dismissDialog()
                                dismissDialog()
                                showFailDialogAndDismiss(result.message)
                            } else {
                                // Clearing isFirst lets later refreshView calls finish the
                                // activity; before any request, refreshView only updates the
                                // views.
                                isFirst = false
                                Log.e("TAG", "请求支付接口:${gson.toJson(result)}")
                                // The yanqian field holds a JSON string that is parsed a second
                                // time into BankResult.
                                val resultPay: BankResult = gson.fromJson<BankResult>(result?.data?.yanqian, BankResult::class.java)
                                // paySerial is kept before the SDK starts, so refreshView can
                                // report the order even if the SDK never calls back.
                                paySerial = result!!.data!!.paySerial
                                Log.e("TAG", "请求支付接口toJson:${gson.toJson(resultPay)}")

                                // Only "000000" starts the payment SDK. Any other code ends here
                                // with an error dialog.
                                if (resultPay.encryptedData?.code == "000000") {
                                    val tokenUrl = resultPay.encryptedData.data.tokenUrl

                                    // The token URL and resultPay.extra.appChaId go to the payment
                                    // SDK, whose callbacks below set isPay and report the outcome
                                    // to the server.
                                    PayManager.getInstance().startPay(this@PayInfoDeYuanActivity, tokenUrl, resultPay.extra.appChaId, object : PayCallback {

                                        override fun onSuccess(json: JSONObject) {
                                            try {
                                                Log.i(TAG, "success:支付成功回调 $json")
                                                // isPay is set before parsing, so the next
                                                // refreshView treats the order as paid even if the
                                                // parse below throws.
                                                isPay = 1
                                                val orderPayResult = gson.fromJson<OrderPayResult>(json.toString(), OrderPayResult::class.java)
                                                // Sends the SDK's own result to the server; on any
                                                // code but 1 or on a failed call, the record is
                                                // stored locally with the current time instead.
                                                LoginRepository.getInstance()
                                                        .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                            override fun onSuccess(result: SimpleResponse<*>) {
                                                                Log.e("PAY", "更新订单状态：${gson.toJson(result)}")
                                                                if (result.code != 1) { //  1 成功   0 失败
                                                                    // 出错
                                                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                                }
                                                            }

                                                            override fun onError(t: Throwable) {
                                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                            }
                                                        })
                                            } catch (e: Exception) {
                                                Log.e(TAG, "支付成功回调异常：", e)
                                            }

                                        }

                                        override fun onFail(json: JSONObject) {
                                            Log.i(TAG, "fail:失败回调 ${gson.toJson(json)}")
                                            // With isPay 2, the next refreshView also sends its
                                            // own update with the fixed values "0" and "04" when
                                            // paySerial is set.
                                            isPay = 2
                                            try {
                                                val orderPayResult = gson.fromJson<OrderPayResult>(json.toString(), OrderPayResult::class.java)
                                                // Same reporting and local fallback as the success
                                                // callback.
                                                LoginRepository.getInstance()
                                                        .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                            override fun onSuccess(result: SimpleResponse<*>) {
                                                                Log.e("PAY", "更新订单状态结果：${gson.toJson(result)}")
                                                                if (result.code != 1) { //  1 成功   0 失败
                                                                    // 出错
                                                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                                }
                                                            }

                                                            override fun onError(t: Throwable) {
                                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                            }
                                                        })
                                            } catch (e: Exception) {
                                                Log.e(TAG, "支付成功回调异常：", e)
                                            }
                                        }
                                    })
                                } else {
                                    // Reached when encryptedData is null or its code differs;
                                    // isPay keeps its earlier value.
                                    showFailDialogAndDismiss("支付异常")
                                }
                            }
                        }

                        // paySerial and isFirst stay as they were, so refreshView acts on the
                        // earlier state.
                        override fun onError(t: Throwable) {
                            Log.e("TAG", "支付异常:$t")
                            showFailDialogAndDismiss("支付异常")
                        }
                    })
        }
    }

    /**
     * Acts on isPay: states 1, 3 and 99 grey out the button, while 0 and 2 report the order when
     * paySerial is set; any other value does nothing.
     */
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        when (isPay) {
            0 -> {
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    // Fixed values "0", "04" and 0 go with the serial; a refused or failed report
                    // is stored locally, as in the SDK callbacks.
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    LoginRepository.getInstance()
                            .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(result: SimpleResponse<*>) {
                                    Log.e("PAY", "更新订单状态：${gson.toJson(result)}")
                                    if (result.code != 1) { //  1 成功   0 失败
                                        // 出错
                                        orderPayResult.timeStamp = System.currentTimeMillis()
                                        OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                    }

                                    // Posted only after the server answers, not in onError.
                                    EventBus.getDefault().post("EVENT_DEYUAN_ORDER_UPDATE")

                                }

                                override fun onError(t: Throwable) {
                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                    OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                }
                            })
                }
            }
            1 -> {
                // finish() runs only after a pay request in this instance, so an order opened as
                // already paid (isPay from the Intent) just shows its state.
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.pay_finish)
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                if (!isFirst)
                    finish()
            }
            2 -> {
                // Resets the label, then reports like state 0; here finish() and the event both
                // wait for the server's answer.
                findViewById<Button>(R.id.payBtn).text = "支付"
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    LoginRepository.getInstance()
                            .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(result: SimpleResponse<*>) {
                                    Log.e("PAY", "更新订单状态：${gson.toJson(result)}")
                                    if (result.code != 1) { //  1 成功   0 失败
                                        // 出错
                                        orderPayResult.timeStamp = System.currentTimeMillis()
                                        OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                    }
                                    if (!isFirst)
                                        finish()
                                    EventBus.getDefault().post("EVENT_DEYUAN_ORDER_UPDATE")

                                }

                                override fun onError(t: Throwable) {
                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                    OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                }
                            })
                }
            }
            3 -> {
                // Same as state 1 but with the paying image.
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.paying)
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                if (!isFirst)
                    finish()
            }
            99 -> {
                // Handled exactly like state 1.
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.pay_finish)
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                if (!isFirst)
                    finish()
            }
        }
    }

    /**
     * Only request code 0 with RESULT_OK is handled: the status image is hidden, the button
     * disabled and RESULT_OK passed back to the caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == RESULT_OK) {
            findViewById<ImageView>(R.id.img).visibility = View.GONE
            findViewById<Button>(R.id.payBtn).isEnabled = false
            findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
            setResult(RESULT_OK)
        }
    }

    /**
     * Extras are read before initView, which displays them; the isPay extra lets the first onStart
     * show an order that is already paid or in progress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info_deyuan)
        title = intent.getStringExtra("title")
        amount = intent.getDoubleExtra("amount", 0.0)
        content = intent.getStringExtra("content")
        infoContent = intent.getStringExtra("infoContent")
        isPay = intent.getIntExtra("isPay", 0)
        body = intent.getParcelableExtra<DeYuan>("DeYuan")
        initView()
    }

    /**
     * refreshView runs once more here, so an order still at 0 or 2 with a paySerial is reported
     * even when the user backs out; this event is posted on every destroy, in addition to any that
     * refreshView posts.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshView()
        EventBus.getDefault().post("EVENT_DEYUAN_ORDER_UPDATE")
    }

    override fun onStart() {
        super.onStart()
        refreshView()
    }
}
