/*
 * Shows one order's title, amount, description and payment state, and lets the user pay it through
 * a bank payment request followed by the PayManager SDK. onCreate reads the order fields from the
 * launching Intent and builds the views, and onStart calls refreshView, which maps the shared
 * isPay state to the status label and the pay button. The pay button sends requestPay, parses the
 * JSON text in the reply's yanqian field into a BankResult, keeps paySerial, and passes tokenUrl
 * and appChaId to startPay. The SDK's success or fail callback sets isPay and sends the parsed
 * OrderPayResult to updateOrderStatus. When that call errors or answers with a code other than 1,
 * the result is stored locally through OrderUtils.
 */
package com.xh.module_school.activity.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.cashierPay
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
import com.xh.module.base.core.PayManager
import com.xh.module.base.core.PayCallback
import org.json.JSONObject

class PayInfoTeacherActivity : BackActivity() {

    /**
     * Set in onCreate with getLongExtra and a default of 0, so a launch without "orderId" sends
     * "0" to requestPay.
     */
    private var orderId: Long? = null
    private var amount: String? = null
    private var title: String? = null
    private var content: String? = null
    /**
     * 0 means unpaid, 1 paid, 2 failed, and any other value in progress; refreshView treats 3
     * specially. It is read from the Intent and later overwritten by the SDK callbacks and by
     * putCashierOrder.
     */
    private var isPay = 0  //支付状态
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Stays empty until a requestPay reply passes the yanqian check; refreshView in state 0 pushes
     * an unpaid update only once this is non-empty.
     */
    private var paySerial: String = ""


    /**
     * Fills the labels once from the Intent values; a null amount is concatenated by Kotlin as
     * "null元".
     */
    private fun initView() {
        findViewById<TextView>(R.id.titleTv).text = title
        findViewById<TextView>(R.id.amountTv).text = amount + "元"
        findViewById<TextView>(R.id.infoTv).text = content
        findViewById<TextView>(R.id.textView123).visibility = View.GONE
        findViewById<TextView>(R.id.timeTv).visibility = View.GONE
        // Uses the same mapping as refreshView, so a change to one should be made in the other;
        // for example isPay 3 shows the in-progress text.
        val status = when (isPay) {
            1 -> {
                "支付成功 "
            }
            2 -> {
                "支付失败"
            }
            0 -> {
                "未支付"
            }
            else -> {
                "支付中"
            }
        }
        findViewById<TextView>(R.id.stateTv).text = status
        // Each tap starts a fresh payment request; the loading dialog is closed in both onSuccess
        // and onError before any result dialog is shown.
        findViewById<Button>(R.id.payBtn).setOnClickListener {
            showLoadingDialog("加载中...")
            // Sends the platform name, device model, MAC address, IMEI, the user's uid and the
            // order id, plus two fixed literal strings passed as they stand.
            LoginRepository.getInstance()
                .requestPay(
                    "Android", android.os.Build.MODEL,
                    RxDeviceTool.getMacAddress(),
                    "100.000000,30.000000", DeviceTool.getIMEI(this),
                    "192.168.1.1",
                    DataRepository.userInfo.uid,
                    orderId.toString(), object : ResponseCallback<SimpleResponse<BankMainResult>>() {
                        override fun onSuccess(bankMainResult: SimpleResponse<BankMainResult>?) {
                            dismissDialog()
                            // A non-null reply with code 0 is shown as a failure carrying the
                            // server's message, and the flow stops before the SDK starts.
                            if (bankMainResult != null && bankMainResult.code == 0) {
                                showFailDialogAndDismiss(bankMainResult.message)
                                return
                            }
                            Log.e("TAG", "请求支付接口:" + gson.toJson(bankMainResult))
                            // Runs before paySerial is reassigned below, so in state 0 it pushes
                            // an unpaid update for the serial from an earlier request, if there
                            // was one.
                            refreshView()
                            val bankResult =
                                gson.fromJson(
                                    bankMainResult?.data?.yanqian,
                                    BankResult::class.java
                                )
                            // Null when the reply or its data or yanqian is null, because Gson
                            // returns null for null JSON input.
                            if (bankResult == null) {
                                showFailDialogAndDismiss("支付异常")
                                return
                            }
                            // The reply cannot be null here: a null reply gives null yanqian and
                            // returns at the check above.
                            paySerial = bankMainResult!!.data.paySerial
                            Log.e("TAG", "请求支付接口toJson:" + gson.toJson(bankResult))
                            // The pay SDK is started only when the nested code equals "000000".
                            // Any other code shows an error dialog once the loading dialog has
                            // closed.
                            if (bankResult.encryptedData?.code == "000000") {
                                val encryptedData: BankResult.EncryptedDataBean? =
                                    bankResult.encryptedData
                                // encryptedData is non-null here, because the safe-call comparison
                                // with "000000" only matches a non-null object.
                                val tokenUrl = encryptedData!!.data.tokenUrl
                                // The activity is passed as the context the SDK starts from; the
                                // two callbacks below are the only place that moves isPay to 1 or
                                // 2 during a payment.
                                PayManager.getInstance().startPay(
                                    this@PayInfoTeacherActivity, tokenUrl,
                                    bankResult.extra.appChaId,
                                    object : PayCallback {

                                        // Sets isPay but does not call refreshView, so the label
                                        // and button change on the next refreshView, for example
                                        // in onStart.
                                        override fun onSuccess(obj: JSONObject) {
                                            try {

                                                Log.i(
                                                    TAG,
                                                    "success:支付成功回调 $obj"
                                                )//修改订单状态
                                                isPay = 1
                                                // Parses the SDK's JSON into OrderPayResult; a parse
                                                // failure lands in the catch below with isPay
                                                // already set to 1.
                                                val orderPayResult = gson.fromJson(
                                                    obj.toString(),
                                                    OrderPayResult::class.java
                                                )
                                                // Reports the SDK result to the server; the
                                                // callbacks decide whether a local copy is kept for
                                                // later.
                                                LoginRepository.getInstance().updateOrderStatus(
                                                    orderPayResult,
                                                    object :
                                                        ResponseCallback<SimpleResponse<*>>() {
                                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {

                                                            Log.e(
                                                                "PAY",
                                                                "更新订单状态：" + gson.toJson(
                                                                    simpleResponse
                                                                )
                                                            )
                                                            // Any code other than 1 counts as not accepted, so
                                                            // the result is stamped with the current time and
                                                            // saved to the local database.
                                                            if (simpleResponse.code != 1) {
                                                                //保存到本地
                                                                orderPayResult.timeStamp =
                                                                    System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                            }
                                                        }

                                                        // A network or server error saves the same stamped
                                                        // record, so a result is kept whether the update
                                                        // fails or is refused.
                                                        override fun onError(throwable: Throwable) {
                                                            //保存到本地
                                                            orderPayResult.timeStamp =
                                                                System.currentTimeMillis()
                                                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                        }

                                                    })
                                            } catch (e: Exception) {

                                                // Only logs; nothing is saved locally when parsing
                                                // or the update call throws.
                                                Log.e(
                                                    TAG,
                                                    "支付成功回调异常：",
                                                    e
                                                )

                                            }
                                        }

                                        override fun onFail(obj: JSONObject) {
                                            Log.i(
                                                TAG,
                                                "fail:失败回调 " + gson.toJson(obj)
                                            )//修改订单状态
                                            // Set before the try, so the failed state stays even
                                            // if parsing the SDK's JSON throws.
                                            isPay = 2
                                            try {
                                                val orderPayResult =
                                                    gson.fromJson(
                                                        obj.toString(), OrderPayResult::class.java
                                                    )

                                                // Follows the same rule as the success path: the
                                                // record is saved locally unless the server answers
                                                // with code 1.
                                                LoginRepository.getInstance().updateOrderStatus(
                                                    orderPayResult,
                                                    object :
                                                        ResponseCallback<SimpleResponse<*>>() {
                                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {

                                                            Log.e(
                                                                "PAY",
                                                                "更新订单状态结果：" + gson.toJson(
                                                                    simpleResponse
                                                                )
                                                            )

                                                            if (simpleResponse.code != 1) {
                                                                //保存到本地
                                                                orderPayResult.timeStamp =
                                                                    System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                            }
                                                        }

                                                        override fun onError(throwable: Throwable) {
                                                            //保存到本地
                                                            orderPayResult.timeStamp =
                                                                System.currentTimeMillis()
                                                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                                        }

                                                    })
                                            } catch (e: Exception) {

                                                Log.e(
                                                    TAG,
                                                    "支付成功回调异常：",
                                                    e
                                                )

                                            }
                                        }

                                    })
                            } else {
                                // Reached when the nested code is anything but "000000", including
                                // when encryptedData is null.
                                showFailDialogAndDismiss("支付异常")
                            }

                        }

                        // A transport failure leaves isPay unchanged and only reports the error.
                        override fun onError(throwable: Throwable) {
                            Log.e("TAG", "支付异常:$throwable")
                            dismissDialog()
                            showFailDialogAndDismiss("支付异常")
                        }

                    })

        }
    }

    /**
     * Recomputes the status label and the pay button from isPay; it is called from onStart, after
     * each requestPay reply and after putCashierOrder.
     */
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        val status = when (isPay) {
            1 -> {
                "支付成功 "
            }
            2 -> {
                "支付失败"
            }
            0 -> {
                "未支付"
            }
            else -> {
                "支付中"
            }
        }
        findViewById<TextView>(R.id.stateTv).text = status

        // Values with no branch, such as 4, leave the button's text and enabled state unchanged.
        when (isPay) {
            2 -> {
                // The button stays enabled so the user can start a new payment for the same order.
                findViewById<Button>(R.id.payBtn).text = "重新支付"
            }
            3 -> {
                // The in-progress state disables the button and greys it, so no second payment can
                // start while one is pending.
                findViewById<Button>(R.id.payBtn).apply {
                    isEnabled = false
                    text = "支付中"
                    background =
                        resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                }
            }
            0 -> {


                //校验是否是未支付
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    // Built from the stored serial and fixed literal values; the same local-save
                    // fallback applies as in the SDK callbacks.
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    LoginRepository.getInstance().updateOrderStatus(
                        orderPayResult,
                        object :
                            ResponseCallback<SimpleResponse<*>>() {
                            override fun onSuccess(simpleResponse: SimpleResponse<*>) {

                                Log.e(
                                    "PAY",
                                    "更新订单状态：" + gson.toJson(
                                        simpleResponse
                                    )
                                )
                                if (simpleResponse.code != 1) {
                                    //保存到本地
                                    orderPayResult.timeStamp =
                                        System.currentTimeMillis()
                                    OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                                }
                            }

                            override fun onError(throwable: Throwable) {
                                //保存到本地
                                orderPayResult.timeStamp =
                                    System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                            }

                        })
                }

                findViewById<Button>(R.id.payBtn).text = "支付"
            }
            // A paid order disables the button and greys it.
            1 -> {
                findViewById<Button>(R.id.payBtn).apply {
                    isEnabled = false
                    text = "已支付"
                    background =
                        resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                }
            }
        }


    }

    /**
     * Only request code 0 with RESULT_OK is handled; it disables and greys the button but keeps
     * its text and does not change isPay.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0){
            if (resultCode == Activity.RESULT_OK){
                findViewById<Button>(R.id.payBtn).apply {
                    isEnabled = false
                    background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                }
            }
        }

    }

    /**
     * The layout must contain every view id looked up in initView and refreshView, or findViewById
     * returns null and the calls on it throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_yanzhou_info)
        orderId = intent.getLongExtra("orderId", 0)
        amount = intent.getStringExtra("amount")
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")
        // Defaults to 0, so a launch without "isPay" shows the order as unpaid.
        isPay = intent.getIntExtra("isPay", 0)
        initView()
    }

    /**
     * Runs on every return to the screen, so changes made to isPay while the activity was in the
     * background show up here.
     */
    override fun onStart() {
        super.onStart()
        refreshView()
    }


    /**
     * 向收银台服务器推送结果，确认真实支付状态
     */
    fun putCashierOrder(result: String) {

        // A reply with code 0 sets isPay to 1; any other code or a null reply sets it to 2, and
        // refreshView then shows the new state.
        LoginRepository.getInstance()
            .submitCashierOrder(result, object : ResponseCallback<SimpleResponse<cashierPay>>() {
                override fun onSuccess(t: SimpleResponse<cashierPay>?) {
                    if (t != null && t.code == 0) {
                        isPay = 1
                    } else {
                        isPay = 2
                    }
                    refreshView()
                }

                // An error leaves isPay and the views as they were and only shows a dialog.
                override fun onError(throwable: Throwable?) {
                    Log.e("TAG", "订单异常:$throwable")
                    showFailDialogAndDismiss("订单异常")
                }

            })

    }

}
