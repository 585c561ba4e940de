/*
 * Shows one order passed in through the launching Intent and lets the user pay it through an
 * external payment SDK. onCreate copies the extras into fields and wires the pay button, and
 * onStart redraws the state label and button from isPay each time the screen becomes visible.
 * Pressing pay asks the server to create a payment, keeps its serialId in orderNo and hands the
 * returned url to the SDK. When the SDK's screen returns RESULT_OK for its pay request,
 * putCashierOrder confirms orderNo with the server and closes the screen, so orderNo must come
 * from the payment request before that.
 */
package com.xh.module_school.activity.pay_new.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.cashierPay
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_restaurant_yanzhou_info.*

class InfoActivity : BackActivity() {

    // Read with a default of 0 in onCreate, so a missing extra becomes order 0 and is sent as the
    // text "0".
    private var orderId: Long?=null
    private var amount: String?=null
    private var title: String?=null
    private var startTime: String?=null
    private var endTime: String?=null
    private var content: String?=null

    private var isPay:Int=0//0未支付，1支付成功，2支付失败，3支付中


    // refreshView reports the unpaid state to the server only when this is non-empty.
    private var paySerial = ""      //收款订单号
    // Filled from the payment reply's serialId before the SDK opens, and read later by
    // putCashierOrder.
    private var orderNo = ""

    private fun initView() {

        titleTv.text=title
        amountTv.text=amount+"元"
        infoTv.text=content
        timeTv.text=startTime+" 至 "+endTime

        // Same mapping as refreshView, which overwrites this label in onStart right after
        // onCreate.
        stateTv.text=if (isPay==0){
            "未支付"
        }else if (isPay==1){
            "支付成功 "
        }else if (isPay==2){
            "支付失败"
        }else{
            "支付中"
        }

        payBtn.setOnClickListener {
            // Both callbacks dismiss this dialog first, so every reply path closes it.
            showLoadingDialog("加载中")
            LoginRepository.getInstance().createPayment(orderId.toString(), DataRepository.userInfo.uid.toString(),
                DeviceTool.getIMEI(this),FENREVEXEvokeUtils.getEnvDataSdk(this).toString(),object : ResponseCallback<SimpleResponse<cashierPay>>() {
                override fun onSuccess(simpleResponse: SimpleResponse<cashierPay>?) {
                    dismissDialog()
                    // A code of 0 counts as failure; any other code goes on only if data holds a
                    // non-empty url.
                    if (simpleResponse?.code == 0) {
                        showFailDialogAndDismiss(simpleResponse.message)
                        return
                    }
                    if (TextUtils.isEmpty(simpleResponse?.data?.url)) {
                        if (simpleResponse != null) {
                            showFailDialogAndDismiss(simpleResponse.message)
                        }
                        return
                    }
                    orderNo = simpleResponse?.data?.serialId.toString()
                    // init and initPayNew take the same url and numbers, so keep them in step.
                    FenrevexSDK.init(
                        this@InfoActivity,
                        810,
                        2016,
                        simpleResponse?.data?.url
                    )
                    // Opens the SDK's screen for a result; its reply comes back in
                    // onActivityResult under the SDK's pay request code.
                    FenrevexSDK.showForResult(this@InfoActivity)
                    // The callback here is PayResultLogger, which only logs the SDK's error code
                    // and leaves isPay unchanged.
                    FenrevexSDK.initPayNew(
                        this@InfoActivity,
                        810,
                        2016,
                        simpleResponse?.data?.url,
                        PayResultLogger()
                    )
                }

                override fun onError(throwable: Throwable?) {
                    dismissDialog()
                    Log.e("TAG", "支付异常:${throwable}")
                    showFailDialogAndDismiss("支付异常")
                }
            })
        }
    }

    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态" + isPay)
        // Any value other than 0, 1 or 2 shows as in progress.
        stateTv.text = when (isPay) {
            0 -> {
                "未支付"
            }
            1 -> {
                "支付成功 "
            }
            2 -> {
                "支付失败"
            }
            else -> {
                "支付中"
            }
        }
        when (isPay) {
            0 -> {
                if (!StringUtils.isNullOrEmpty(paySerial)){
                    // The status values are passed as they stand; the timestamp starts at 0 and is
                    // set only when the record has to be stored locally.
                    var orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    LoginRepository.getInstance().updateOrderStatus(
                        orderPayResult,
                        object : ResponseCallback<SimpleResponse<*>>() {
                            override fun onSuccess(response: SimpleResponse<*>) {
                                Log.e("PAY", "更新订单状态：" + gson.toJson(response))
                                // A reply whose code is not 1, like a failed call, stores the
                                // record in the local database with the current time instead of
                                // dropping it.
                                if (response.code != 1) {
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
                payBtn.text = "支付"
            }
            1 -> {
                // Paid and in-progress both disable the button and swap its background; unpaid and
                // failed only change its text.
                payBtn.isEnabled = false
                payBtn.text = "已支付"
                payBtn.background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)

            }
            2 -> {
                payBtn.text = "重新支付"
            }
            3 -> {
                payBtn.isEnabled = false
                payBtn.text = "支付中"
                payBtn.background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return for the SDK's pay request is handled; data and its extras must
        // be non-null here, and the "result" string is passed on.
        if (resultCode == RESULT_OK && requestCode == FenrevexSDK.RequestCode_PAY) {
            putCashierOrder(data!!.extras!!.getString("result").toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_yanzhou_info)

        orderId= intent.getLongExtra("orderId",0)
        amount= intent.getStringExtra("amount")
        title= intent.getStringExtra("title")
        startTime= intent.getStringExtra("startTime")
        endTime= intent.getStringExtra("endTime")
        content= intent.getStringExtra("content")
        // A missing extra leaves the screen in the unpaid state, 0.
        isPay= intent.getIntExtra("isPay",0)

        // initView copies the fields above into the views, so it must run after they are read.
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, including after the SDK's screen closes; isPay is
        // set only from the Intent in onCreate.
        refreshView()
    }

   fun putCashierOrder(result: String) {
        // Confirms the order under orderNo from the earlier payment request.
        LoginRepository.getInstance().confirmCashierOrder(
           orderNo,
            object : ResponseCallback<SimpleResponse<cashierPay>>() {
                override fun onSuccess(response: SimpleResponse<cashierPay>?) {
                    // A code of 0 shows the server's message; any other reply closes the screen.
                    if (response?.code == 0) {
                        showFailDialogAndDismiss(response.message)
                        return
                    }
                    finish()
                }

                override fun onError(throwable: Throwable?) {
                    Log.e("TAG", "订单异常:${throwable}")
                    showFailDialogAndDismiss("订单异常")
                }
            })
    }
}
