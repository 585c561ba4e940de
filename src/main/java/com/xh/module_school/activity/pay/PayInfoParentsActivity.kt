/*
 * Shows one order's payment details to a parent and runs the payment for it. onCreate reads the
 * order from Intent extras, then initView fills the text views and wires the pay button. The
 * button calls submitPay, parses the nested yanqian JSON into a BankResult and passes its token
 * URL to PayManager. The payment callbacks set isPay and report the outcome through
 * updateOrderStatus, and save it to the local database when that report fails. refreshView runs on
 * every onStart and turns isPay into the status image and button state, so isPay and paySerial are
 * the state shared by all of these steps.
 */
package com.xh.module_school.activity.pay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import org.json.JSONObject

class PayInfoParentsActivity : BackActivity() {
    /**
     * Filled from the "orderId" extra with a default of 0, and sent to submitPay as a decimal
     * string.
     */
    private var orderId: Long? = null
    private var title: String? = null
    private var amount: String? = null
    private var content: String? = null
    private var isPay = 0 // 0: 初始状态，1: 已支付，2：支付失败 3：支付中
    private var isVisible = 0 // 0:隐藏时间   1:显示时间
    /**
     * Stays empty until submitPay returns data; refreshView's state-0 branch reports an order
     * status only once this is non-empty.
     */
    private var paySerial: String = ""
    /**
     * Start and end of the date range; both come from extras that default to 0, and initView
     * treats 0 on both as no range.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null
    private fun initView() {
        findViewById<TextView>(R.id.payTitleTv).text = title
        findViewById<TextView>(R.id.payNumTv).text = amount
        findViewById<TextView>(R.id.payInfoTv).text = content
        // The row hides when isVisible is anything but 1, or when both times are 0. With isVisible
        // 1, startTime 0 and endTime 5, it shows, because only the both-zero case hides it.
        if (isVisible != 1 || (startTime.toString() == "0" && endTime.toString() == "0")){
            findViewById<View>(R.id.line3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
        }else{
            findViewById<View>(R.id.line3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
            // Each bound is formatted by TimeUtils with the pattern yyyy-MM-dd, and the two
            // strings are joined with " 至 ".
            findViewById<TextView>(R.id.payInfotime).text = TimeUtils.getTimeString(startTime!!, "yyyy-MM-dd")+" 至 "+ TimeUtils.getTimeString(endTime!!, "yyyy-MM-dd")
        }
        findViewById<Button>(R.id.payBtn).setOnClickListener {
            // Sends the platform name, device model, MAC address, IMEI, the logged-in user's uid
            // and the order id; the location and IP arguments are fixed literals.
            LoginRepository.getInstance().submitPay("Android", Build.MODEL, RxDeviceTool.getMacAddress(), "120.000000,35.000000", DeviceTool.getIMEI(this), "192.168.1.1", DataRepository.userInfo.uid, orderId.toString(), object :ResponseCallback<SimpleResponse<BankMainResult>>(){

                override fun onSuccess(bankMainResult: SimpleResponse<BankMainResult>?) {
                    if (bankMainResult != null) {
                        // Any code other than 1 ends the flow here with a dialog, as the status
                        // updates below treat only 1 as success.
                        if (bankMainResult.code != 1) {
                            showFailDialogAndDismiss(bankMainResult.message)
                            return;
                        }
                    }
                    Log.e("TAG", "请求支付接口:" + gson.toJson(bankMainResult))
                    // data.yanqian is itself a JSON string, so it is parsed a second time with
                    // gson to get the BankResult.
                    val mainResult = bankMainResult?.data
                    val yanqian = mainResult?.yanqian
                    val bankResult: BankResult =
                        gson.fromJson(yanqian, BankResult::class.java)
                    // Saved so that refreshView can report this payment if neither SDK callback
                    // changes isPay before the next onStart.
                    paySerial = bankMainResult!!.data.paySerial
                    Log.e("TAG", "请求支付接口toJson:" + gson.toJson(bankResult))
                    // The payment SDK starts only when the code is "000000". Any other code shows
                    // an error dialog, with no state change.
                    if (bankResult.encryptedData?.code == "000000") {
                        val tokenUrl = bankResult.encryptedData!!.data.tokenUrl
                        val extra = bankResult.extra
                        // Hands control to the payment SDK; only the callbacks below change isPay
                        // for this attempt.
                        PayManager.getInstance().startPay(this@PayInfoParentsActivity, tokenUrl, extra.appChaId, object :
                            PayCallback {
                            override fun onSuccess(result: JSONObject) {
                                try {
                                    Log.i(TAG, "success:支付成功回调 $result")
                                    // The screen does not change here; the new state appears only
                                    // when onStart next calls refreshView.
                                    isPay = 1
                                    // The SDK's result JSON is mapped straight onto OrderPayResult
                                    // and sent to the server as the order's new status.
                                    val orderPayResult: OrderPayResult = gson.fromJson(result.toString(), OrderPayResult::class.java)
                                    LoginRepository.getInstance().updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {

                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                            Log.e("PAY", "更新订单状态：" + gson.toJson(simpleResponse))
                                            // A response code other than 1 counts as a failed
                                            // update, so the result gets the current time and goes
                                            // to local storage through insertOrderStatus2DB.
                                            if (simpleResponse.code != 1) {
                                                //更新失败，保存到本地
                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                            }
                                        }

                                        // A network or parsing error takes the same local-storage
                                        // fallback as a rejected update.
                                        override fun onError(throwable: Throwable) {
                                            orderPayResult.timeStamp = System.currentTimeMillis()
                                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                        }
                                    })
                                } catch (e: Exception) {
                                    Log.e(TAG, "支付成功回调异常：", e)
                                }

                            }

                            override fun onFail(result: JSONObject) {
                                Log.i(TAG, "fail:失败回调 " + gson.toJson(result))
                                // Marks the attempt as failed before parsing, so the retry state
                                // shows on the next refresh even if parsing throws.
                                isPay = 2
                                try {
                                    val orderPayResult: OrderPayResult = gson.fromJson(result.toString(), OrderPayResult::class.java)
                                    LoginRepository.getInstance().updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {

                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                            Log.e("PAY", "更新订单状态结果：" + gson.toJson(simpleResponse))
                                            if (simpleResponse.code != 1) {
                                                //更新失败，保存到本地
                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                            }
                                        }

                                        override fun onError(throwable: Throwable) {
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
                        showFailDialogAndDismiss("支付异常")
                    }
                }
                override fun onError(throwable: Throwable) {
                    Log.e("TAG", "支付异常:" + throwable)
                    showFailDialogAndDismiss("支付异常")
                }

            })
        }
    }
    /**
     * The layout must be set before initView looks up views, and all extras must be read before it
     * runs, since it reads the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info_parents)
        orderId = intent.getLongExtra("orderId",0)
        title = intent.getStringExtra("title")
        amount = intent.getStringExtra("amount")
        content = intent.getStringExtra("content")
        // Sets the starting status; in the code shown, state 3 can come only from this extra.
        isPay = intent.getIntExtra("isPay",0)
        isVisible = intent.getIntExtra("isVisible",0)
        startTime = intent.getLongExtra("startTime",0)
        endTime = intent.getLongExtra("endTime",0)
        // Runs once per creation; the status views are handled separately in refreshView, which
        // onStart calls after this.
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible again, for example after the payment SDK's
        // screen closes, so changes made by the callbacks show up then.
        refreshView()
    }
    /**
     * 根据订单状态刷新view
     * **/
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        // Each branch sets only the views for its own state; nothing hides the image or re-enables
        // the button when the state moves back to 0.
        when (isPay) {
            0 -> {
                // A serial with isPay still 0 means submitPay succeeded but no SDK callback
                // arrived. The order status is then reported again on every onStart while this
                // lasts.
                if (!StringUtils.isNullOrEmpty(paySerial)){
                    // Builds the status record from the saved serial and fixed values, and uses
                    // the same server-then-local-storage fallback as the SDK callbacks.
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    LoginRepository.getInstance().updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<*>>() {

                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                            Log.e("PAY", "更新订单状态：" + gson.toJson(simpleResponse))
                            if (simpleResponse.code != 1) {
                                //更新失败，保存到本地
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
            }
            // Paid: shows the finished image and disables the button with the grey background, so
            // the order cannot be paid twice from this screen.
            1 -> {
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.pay_finish)
                findViewById<Button>(R.id.payBtn).setEnabled(false)
                findViewById<Button>(R.id.payBtn).background =
                    resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
            }
            // Failed: shows the failure image and relabels the button to "pay again"; the button
            // stays enabled, so a click runs submitPay again.
            2 -> {
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.pay_failure)
                findViewById<Button>(R.id.payBtn).text = "重新支付"
            }
            // Paying: shows the in-progress image and disables the button the same way as the paid
            // state.
            3 -> {
                findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.paying)
                findViewById<Button>(R.id.payBtn).isEnabled = false
                findViewById<Button>(R.id.payBtn).background =
                    resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 0 with RESULT_OK. It hides the image and disables the button
        // but leaves isPay unchanged, so the next refreshView can show the image again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            findViewById<ImageView>(R.id.img).visibility = View.GONE
            findViewById<Button>(R.id.payBtn).isEnabled = false
            findViewById<Button>(R.id.payBtn).background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
        }
    }
}
