/*
 * Shows one order passed in intent extras and starts payment for it through FenrevexSDK. Tapping
 * the pay button gathers SDK environment data and asks LoginRepository.createPayment for a cashier
 * URL. It keeps the returned serialId in orderNo and opens the SDK payment screen. When that
 * screen returns RESULT_OK under FenrevexSDK.RequestCode_PAY, onActivityResult calls
 * putCashierOrder, which confirms orderNo with the server and finishes with RESULT_OK. Separately,
 * onStart calls refreshView, which draws the status image and the pay button from isPay.
 */
package com.xh.module_school.activity.pay_new.payment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.fenrevex.sdk.wxapi.IPayResultCallback
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.cashierPay
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback

/**
 * Description:订单详情
 */
class InfoActivity : BackActivity() {

    /**
     * Filled from extras in onCreate; orderId falls back to 0 when the extra is missing.
     */
    private var orderId: Long? = null
    private var title: String? = null
    private var amount: String? = null//数额
    private var content: String? = null
    private var startTime: Long? = null
    private var endTime: Long? = null


    /**
     * Comes from the "isPay" extra, which the order list fills from payStatus; only refreshView
     * branches on it.
     */
    private var isPay = 0 //0:初始状态、1支付成功状态、2支付失败状态,3正在支付
    /**
     * Read from an "isVisible" extra that the order list does not send, so a screen opened from
     * there gets 0 and keeps the date row hidden.
     */
    private var isVisible = 0 //0:隐藏、1：显示 时间

    /**
     * Sent by refreshView's state-0 branch, which skips the status update while this is empty.
     */
    private var paySerial = ""//流水号，用来更新订单状态
    /**
     * Set from the createPayment response and sent by putCashierOrder, so confirmation depends on
     * a payment having been created first.
     */
    private var orderNo = ""

    private fun initView() {
        (findViewById<View>(R.id.payTitleTv) as TextView).text = title
        (findViewById<View>(R.id.payNumTv) as TextView).text = amount
        (findViewById<View>(R.id.payInfoTv) as TextView).text = content

        if (isVisible == 1) {
            // Both times default to 0L, so "0" for both hides the date row; if either is non-zero,
            // both are formatted as yyyy-MM-dd and joined with " 至 ".
            if (startTime.toString() == "0" && endTime.toString() == "0") {
                findViewById<View>(R.id.line3).visibility = View.GONE
                (findViewById<View>(R.id.ll_time) as LinearLayout).visibility = View.GONE
            } else {
                findViewById<View>(R.id.line3).visibility = View.VISIBLE
                (findViewById<View>(R.id.ll_time) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.payInfotime) as TextView).text = (TimeUtils.getTimeString(startTime!!, "yyyy-MM-dd")
                        + " 至 " + TimeUtils.getTimeString(endTime!!, "yyyy-MM-dd"))
            }
        } else {
            findViewById<View>(R.id.line3).visibility = View.GONE
            (findViewById<View>(R.id.ll_time) as LinearLayout).visibility = View.GONE
        }

        (findViewById<View>(R.id.payBtn) as Button).setOnClickListener(object : View.OnClickListener {
            // The loading dialog opened here is closed at the start of both createPayment
            // callbacks.
            override fun onClick(view: View) {
                showLoadingDialog("加载中")
                var envData = ""
                // If getEnvDataSdk throws, the error is logged and the request is still sent with
                // envData left empty.
                try {
                    val envDataSdk = FENREVEXEvokeUtils.getEnvDataSdk(this@InfoActivity)
                    envData = envDataSdk.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "initView error: ", e)
                }
                // Sends orderId as a string, the user's uid, the device IMEI from DeviceTool and
                // the SDK environment data.
                LoginRepository.getInstance().createPayment(orderId.toString(), DataRepository.userInfo.uid.toString(), DeviceTool.getIMEI(this@InfoActivity), envData, object : ResponseCallback<SimpleResponse<cashierPay>>() {
                    override fun onSuccess(simpleResponsePayEntity: SimpleResponse<cashierPay>?) {
                        dismissDialog()
                        if (simpleResponsePayEntity != null) {
                            // Code 0 is treated as failure and shows the server message; a null
                            // response skips this check and is caught by the URL check below.
                            if (simpleResponsePayEntity.code == 0) {
                                showFailDialogAndDismiss(simpleResponsePayEntity.message)
                                return
                            }
                        }
                        // A missing or empty URL stops the flow; the message dialog appears only
                        // when the response object itself exists.
                        if (TextUtils.isEmpty(simpleResponsePayEntity?.data?.url)) {
                            simpleResponsePayEntity?.let { showFailDialogAndDismiss(it.message) }
                            return
                        }
                        // Kept for putCashierOrder, which runs once the SDK screen returns.
                        orderNo = simpleResponsePayEntity?.data?.serialId.toString()
                        // The first initPayNew passes no callback before showForResult opens the
                        // SDK screen, whose outcome arrives in onActivityResult; the second call
                        // registers a callback that only logs the status.
                        FenrevexSDK.initPayNew(this@InfoActivity, 8*100+10, 2016, simpleResponsePayEntity?.data?.url, null)
                        FenrevexSDK.showForResult(this@InfoActivity);
                        FenrevexSDK.initPayNew(this@InfoActivity, 8*100+10, 2016, simpleResponsePayEntity?.data?.url,object : IPayResultCallback{
                            override fun onResponse(payStatus: Int) {
                                Log.i("12345", "$payStatus----")
                            }
                        })
                    }

                    override fun onError(throwable: Throwable?) {
                        dismissDialog()
                        Log.e("TAG", "支付异常:$throwable")
                        showFailDialogAndDismiss("支付异常")
                    }
                })

            }
        })
    }

    /**
     * Code 0 shows the server message and keeps the screen open; any other response, including
     * null, sets RESULT_OK and finishes the screen.
     */
    private fun putCashierOrder(result: String) {
        LoginRepository.getInstance().confirmCashierOrder(orderNo, object : ResponseCallback<SimpleResponse<cashierPay>>() {
            override fun onSuccess(simpleResponsePayEntity: SimpleResponse<cashierPay>?) {
                if (simpleResponsePayEntity != null && simpleResponsePayEntity.code == 0) {
                    showFailDialogAndDismiss(simpleResponsePayEntity.message)
                    return
                }
                setResult(RESULT_OK)
                finish()
            }

            // On a network or parsing error the screen stays open and shows a failure dialog.
            override fun onError(throwable: Throwable?) {
                Log.e("TAG", "订单异常:$throwable")
                showFailDialogAndDismiss("订单异常")
            }
        })
    }

    /**
     * Runs from onStart, so the status display is rebuilt each time the screen becomes visible,
     * while initView runs only once.
     */
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态" + isPay)

        when (isPay) {
            // In state 0, a status update is sent only when paySerial is non-empty; if the server
            // returns a code other than 1 or the call fails, the result is timestamped and saved
            // through OrderUtils.StaticParams.insertOrderStatus2DB.
            0 -> if (!StringUtils.isNullOrEmpty(paySerial)) {
                // timeStamp is assigned only on the path that saves the result locally.
                val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                LoginRepository.getInstance().updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                        //response 的处理
                        Log.e("PAY", "更新订单状态：" + gson.toJson(simpleResponse))
                        if (simpleResponse.code != 1) {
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
            // Paid state: shows the finished image, disables the button and swaps its background.
            1 -> {
                (findViewById<View>(R.id.img) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.img) as ImageView).setImageResource(R.drawable.pay_finish)
                (findViewById<View>(R.id.payBtn) as Button).isEnabled = false
                (findViewById<View>(R.id.payBtn) as Button).background = getResources().getDrawable(R.drawable.corners_blue_hui_bg_75)
            }
            // Failed state keeps the button enabled and relabels it "重新支付", so the user can start
            // a new payment.
            2 -> {
                (findViewById<View>(R.id.img) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.img) as ImageView).setImageResource(R.drawable.pay_failure)
                (findViewById<View>(R.id.payBtn) as Button).text = "重新支付"
            }
            // In-progress state disables the button the same way as the paid state, but with the
            // paying image.
            3 -> {
                (findViewById<View>(R.id.img) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.img) as ImageView).setImageResource(R.drawable.paying)
                (findViewById<View>(R.id.payBtn) as Button).isEnabled = false
                (findViewById<View>(R.id.payBtn) as Button).background = getResources().getDrawable(R.drawable.corners_blue_hui_bg_75)
            }
        }
    }

    /**
     * Only RESULT_OK for the SDK request code is handled; any other result leaves the screen as it
     * is. data and its extras are dereferenced with !! and must be present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == FenrevexSDK.RequestCode_PAY) {
            putCashierOrder(data!!.extras!!.getString("result").toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info_parents)

        orderId = intent.getLongExtra("orderId", 0)
        title = intent.getStringExtra("title")
        amount = intent.getStringExtra("amount")
        content = intent.getStringExtra("content")
        isPay = intent.getIntExtra("isPay", 0)
        isVisible = intent.getIntExtra("isVisible", 0)
        // A missing time extra becomes 0L, which initView reads as having no date range.
        startTime = intent.getLongExtra("startTime", 0L)
        endTime = intent.getLongExtra("endTime", 0L)
        initView()
    }


    override fun onStart() {
        super.onStart()
        refreshView()
    }
}
