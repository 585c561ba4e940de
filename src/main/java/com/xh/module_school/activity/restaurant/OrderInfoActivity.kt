/*
 * Shows one dining order's dishes and total and, while an unpaid order (status 0) is still inside
 * its payment window, counts down the time left and lets the user pay it. onCreate fills the
 * header from an "orderList" intent extra or, without that extra, fetches the order by id. Only
 * the fetch path goes on to load the dining setting, work out the deadline, arm the pay button and
 * start the timer. A tap on pay requests a bank payment, opens PayManager with the returned token
 * URL and reports the outcome through updateOrderStatus, saving it locally whenever that report
 * fails. isPay and serialNumber carry the payment state into onStart, which re-reports a payment
 * still pending or locks the button after a success.
 */
package com.xh.module_school.activity.restaurant

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DiningOrder
import com.xh.module.base.entity.DiningRoomFoodDTO
import com.xh.module.base.entity.DiningSetting
import com.xh.module.base.entity.FoodTypeMobileDTO
import com.xh.module.base.entity.Role
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantOrderInfoAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import java.text.DecimalFormat
import org.json.JSONObject

class OrderInfoActivity : BackActivity() {

    /**
     * Shown in orderIdTv and sent to getFoodOrder as a Long, so it must be numeric there; the
     * fetch then replaces it with the server's orderNumber, which is what the pay request sends.
     */
    private var orderId = ""
    /**
     * Filled from paySerial once the pay request succeeds; onStart reports a pending status only
     * when this is non-empty.
     */
    private var serialNumber = ""

    /**
     * 订单状态，为 0 时可在截止时间前支付
     */
    private var status = -1

    /**
     * Handed by reference to the adapter in initRecyclerView, so the fetch path changes it in
     * place with clear and addAll rather than reassigning it.
     */
    private var orderList = mutableListOf<DiningRoomFoodDTO>()

    private var adapter: RestaurantOrderInfoAdapter? = null
    private var timer: CountDownTimer? = null

    /**
     * 0 已发起支付 1 支付成功 2 支付失败
     */
    private var isPay = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_order_info)
        // initView must run first: it may swap in a new orderList from the intent, and the adapter
        // must be built around that final list.
        initView()
        initRecyclerView()
    }

    /**
     * Counts down the remaining payment time in one-second ticks.
     */
    private fun initTimer(mills: Long) {
        timer = object : CountDownTimer(mills, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (findViewById<TextView>(R.id.mealTimeTv2) != null) {
                    // For example, 125000 ms left gives timeMin 2 and timeSec 5, shown as "2分05秒";
                    // 45000 ms gives timeMin 0 and shows only "45秒".
                    val timeMin: Long = millisUntilFinished / 1000 / 60
                    val timeSec: Long = millisUntilFinished / 1000 % 60
                    if (timeMin > 0) {
                        findViewById<TextView>(R.id.mealTimeTv2).text =
                            timeMin.toString() + "分" + DecimalFormat("00").format(timeSec) + "秒"
                    } else {
                        findViewById<TextView>(R.id.mealTimeTv2).text =
                            DecimalFormat("00").format(timeSec) + "秒"
                    }
                }
            }

            // When time runs out, the pay click is replaced by a dialog, so a payment cannot start
            // after the deadline.
            override fun onFinish() {
                if (findViewById<TextView>(R.id.mealTimeTv2) != null) {
                    findViewById<TextView>(R.id.mealTimeTv2).text = "该订单已失效"
                    findViewById<ConstraintLayout>(R.id.toPayCl).setOnClickListener {
                        showInfoDialogAndDismiss("该订单已经超过截止支付时间")
                    }
                }
                cancel()
            }
        }
        timer!!.start()
    }

    private fun initView() {
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId")!!
            findViewById<TextView>(R.id.orderIdTv).text = orderId
        }
        if (intent.hasExtra("status")) {
            status = intent.getIntExtra("status", -1)
        }
        if (intent.hasExtra("orderList")) {
            // Gson needs OrderListType's captured generic type to build a list of
            // DiningRoomFoodDTO from the JSON string.
            orderList = gson.fromJson(intent.getStringExtra("orderList")!!, OrderListType().type)
            if (orderList.size > 0) {
                findViewById<TextView>(R.id.mealTimeTv).text =
                    TimeUtils.getTimeString(orderList[0].mealTime!!, "yyyy-MM-dd")
                // The total is the sum of number times price, kept in BigDecimal to avoid
                // floating-point error; for example, 2 × 12.50 plus 1 × 3.00 shows "￥ 28.00".
                var sumTotal = 0.toBigDecimal()
                orderList.forEach {
                    sumTotal += it.number.toBigDecimal() * it.price!!
                }
                findViewById<TextView>(R.id.moneySumTv).text = "￥ $sumTotal"
            }
        } else {
            // Without the extra, the order is loaded from the server, and only this path can start
            // the payment countdown.
            BoredMeetApi.getInstance().getFoodOrder(
                orderId.toLong(), object : ResponseCallback<SimpleResponse<FoodTypeMobileDTO>>() {
                    override fun onSuccess(t: SimpleResponse<FoodTypeMobileDTO>) {
                        // The list is cleared and the adapter refreshed before the code is
                        // checked, so a failed reply leaves an empty list on screen under the
                        // failure dialog.
                        orderList.clear()
                        if (t.code == 0) {
                            orderList.addAll(t.data.foodList!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        if (t.code != 0) {
                            showFailDialogAndDismiss(t.message)
                            return
                        }
                        if (orderList.size > 0) {
                            findViewById<TextView>(R.id.mealTimeTv).text =
                                TimeUtils.getTimeString(orderList[0].mealTime!!, "yyyy-MM-dd")
                            // Here the total comes from the server's paymentAmount rather than
                            // being summed locally.
                            findViewById<TextView>(R.id.moneySumTv).text =
                                "￥ ${t.data.paymentAmount}"
                        }
                        orderId = t.data.orderNumber.toString()
                        // Only an unpaid order gets a deadline check and pay button; any other
                        // status leaves toPayCl without a listener.
                        if (status == 0) {
                            initDateView(t.data.orderDate!!)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e(TAG, "获取订单异常:$e")
                        showFailDialogAndDismiss("获取订单失败")
                    }
                })
        }

        Log.d(TAG, "onCreate: $orderList")
    }

    /**
     * Reads the dining setting to learn how many minutes an order may stay unpaid, then either
     * blocks payment or starts the countdown.
     */
    private fun initDateView(orderTime: Long) {
        BoredMeetApi.getInstance()
            .getDiningSetting(object : ResponseCallback<SimpleResponse<DiningSetting>>() {
                override fun onSuccess(t: SimpleResponse<DiningSetting>) {
                    if (t.code == 0) {
                        // 下单时间（秒）加上可支付的分钟数，换算成毫秒
                        var cutOffTime =
                            (orderTime + t.data.orderTime!!.toInt() * 60) * 1000
                        // Past the deadline, the pay button only shows a dialog, and the timer and
                        // countdown views stay hidden.
                        if (RxTimeTool.getCurTimeMills() >= cutOffTime) {
                            findViewById<ConstraintLayout>(R.id.toPayCl).setOnClickListener {
                                showInfoDialogAndDismiss("已经超过截止下单时间 $cutOffTime")
                            }
                        } else {
                            initToPay()
                            // The absolute deadline becomes the remaining milliseconds, and that
                            // is the length the timer counts.
                            cutOffTime -= RxTimeTool.getCurTimeMills()
                            initTimer(cutOffTime)
                        }
                    } else {
                        showFailDialogAndDismiss(t.message)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "获取支付设置异常:$e")
                    showFailDialogAndDismiss("获取支付设置失败")
                }

            })
    }

    private fun initRecyclerView() {
        adapter = RestaurantOrderInfoAdapter(this, orderList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Shows the countdown views and binds the pay action; initDateView calls it only while the
     * deadline is still ahead.
     */
    private fun initToPay() {
        findViewById<TextView>(R.id.textView22).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mealTimeTv2).visibility = View.VISIBLE
        findViewById<View>(R.id.view11).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.toPayCl).setOnClickListener {
            /**
             * 调用支付接口
             */
            val deviceSn = RxDeviceTool.getMacAddress(this)
            var customId: Long = 0
            val role: Role = DataRepository.role
            if (role.id.toInt() == 3) {
                customId = DataRepository.studentList[0].id
            }
            val orderList = mutableListOf<DiningOrder>()
            for (item in this@OrderInfoActivity.orderList) {
                orderList.add(DiningOrder(item.id, item.number, item.supplierId))
            }
            // Set before the request, so if the user leaves for the pay screen and returns,
            // onStart treats the payment as pending.
            isPay = 0
            LoginRepository.getInstance()
                .pay(
                    "Android",
                    Build.MODEL,
                    RxDeviceTool.getMacAddress(),
                    "120.000000,36.000000",
                    DeviceTool.getIMEI(this),
                    "192.168.1.1",
                    DataRepository.userInfo.uid,
                    orderId,
                    object : ResponseCallback<SimpleResponse<BankMainResult>>() {
                        override fun onSuccess(t: SimpleResponse<BankMainResult>?) {
                            // Only code 1 continues; a null response falls back to the generic
                            // "支付异常" message.
                            if (t?.code != 1) {
                                showFailDialogAndDismiss(t?.message ?: "支付异常")
                            } else {
                                Log.e("TAG", "请求支付接口:" + t?.code)
                                val bankMainResult: BankResult =
                                    gson.fromJson(t?.data?.yanqian, BankResult::class.java)
                                // Kept so that onStart can report this payment's status by serial
                                // number.
                                serialNumber = t!!.data.paySerial
                                Log.e(
                                    "TAG",
                                    "请求支付接口toJson:" + bankMainResult.encryptedData?.code
                                )
                                // The pay screen opens only when encryptedData.code equals
                                // "000000". Any other value ends the flow here with a failure dialog.
                                if (bankMainResult.encryptedData?.code
                                    == "000000"
                                ) {
                                    val tokenUrl = bankMainResult.encryptedData.data.tokenUrl
                                    // The token URL and the appChaId from the extra block together
                                    // open the payment screen, and the result comes back through
                                    // PayCallback.
                                    PayManager.getInstance().startPay(
                                        this@OrderInfoActivity,
                                        tokenUrl,
                                        bankMainResult.extra.appChaId,
                                        object : PayCallback {
                                            override fun onSuccess(obj: JSONObject) {
                                                try {
                                                    Log.i(TAG, "success:支付成功回调 $obj")
                                                    // Marks the payment as done, so the next onStart
                                                    // stops the timer, hides the countdown and blocks
                                                    // repeat payment.
                                                    isPay = 1
                                                    var result = gson.fromJson(
                                                        obj.toString(),
                                                        OrderPayResult::class.java
                                                    )
                                                    // The callback's JSON is parsed into OrderPayResult
                                                    // and reported to the server.
                                                    LoginRepository.getInstance().updateOrderStatus(
                                                        result,
                                                        object : ResponseCallback<SimpleResponse<*>>() {
                                                            override fun onSuccess(t1: SimpleResponse<*>) {
                                                                Log.e(
                                                                    "PAY",
                                                                    "更新订单状态：" + gson.toJson(t1)
                                                                )
                                                                // If the server does not accept the update (code not
                                                                // 1) or the call fails, the result is stamped with
                                                                // the current time and stored locally by
                                                                // insertOrderStatus2DB.
                                                                if (t1.code != 1) {
                                                                    //存入数据库
                                                                    result.timeStamp = System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                        result
                                                                    )
                                                                }
                                                            }

                                                            override fun onError(e: Throwable) {
                                                                //存入数据库
                                                                result.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                    result
                                                                )
                                                            }

                                                        })
                                                } catch (e: Exception) {
                                                    // A parse or call failure here is only logged; the
                                                    // UI and isPay stay as they are.
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }

                                            override fun onFail(obj: JSONObject) {
                                                Log.i(TAG, "fail:失败回调 " + gson.toJson(obj))
                                                // onStart takes no action for value 2, so the
                                                // countdown and pay button remain usable for another
                                                // try.
                                                isPay = 2
                                                try {
                                                    val orderResult = gson.fromJson(
                                                        obj.toString(),
                                                        OrderPayResult::class.java
                                                    )
                                                    // Reported the same way as a success: stored locally
                                                    // when the server update fails or returns a code
                                                    // other than 1.
                                                    LoginRepository.getInstance().updateOrderStatus(
                                                        orderResult,
                                                        object : ResponseCallback<SimpleResponse<*>>() {
                                                            override fun onSuccess(t: SimpleResponse<*>) {
                                                                Log.e(
                                                                    "PAY",
                                                                    "更新订单状态结果：" + gson.toJson(t)
                                                                )
                                                                if (t.code != 1) {
                                                                    //存入数据库
                                                                    orderResult.timeStamp = System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                        orderResult
                                                                    )
                                                                }
                                                            }

                                                            override fun onError(e: Throwable) {
                                                                //存入数据库
                                                                orderResult.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                    orderResult
                                                                )
                                                            }

                                                        }
                                                    )
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }
                                        })
                                } else {
                                    showFailDialogAndDismiss("支付异常")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Log.e("TAG", "支付异常:$e")
                            showFailDialogAndDismiss("支付异常")
                        }

                    }
                )
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would otherwise write to the views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen, including the return from the payment screen, and acts
     * on the payment state left by the pay flow.
     */
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        if (isPay == 0) {
            if (!StringUtils.isNullOrEmpty(serialNumber)) {
                // A pending payment, reached without a success or failure callback, is reported by
                // its serial number; isPay stays 0, so each later onStart reports it again.
                val params = OrderPayResult(serialNumber, "0", "04", 0)
                LoginRepository.getInstance().updateOrderStatus(
                    params,
                    object : ResponseCallback<SimpleResponse<*>>() {
                        override fun onSuccess(t: SimpleResponse<*>) {
                            Log.e("PAY", "更新订单状态：" + gson.toJson(t))
                            if (t.code != 1) {
                                //存入数据库
                                params.timeStamp = System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(params)
                            }
                        }

                        override fun onError(e: Throwable) {
                            //存入数据库
                            params.timeStamp = System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(params)
                        }
                    }
                )
            }
        } else if (isPay == 1) {
            // After a success, the countdown stops, its views are hidden and the pay button only
            // warns against paying twice.
            if (timer != null) {
                timer!!.cancel()
            }
            findViewById<TextView>(R.id.textView22).visibility = View.GONE
            findViewById<TextView>(R.id.mealTimeTv2).visibility = View.GONE
            findViewById<View>(R.id.view11).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.toPayCl).setOnClickListener {
                showInfoDialogAndDismiss("该订单已支付,请不要重复支付")
            }
        }
    }
}
