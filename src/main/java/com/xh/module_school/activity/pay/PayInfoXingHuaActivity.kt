/*
 * Runs a fee-payment screen. It reads the title, amount, text, status and an optional XingHuaPay
 * parcel from the intent, then lists that parcel's fee rows. On a button click it checks the typed
 * amount, asks LoginRepository to create a pay order, parses the nested BankResult and passes its
 * token URL to PayManager. The SDK callbacks set isPay and report the order status through
 * updateOrderStatus. If the server rejects that report or the call fails, the record is stored
 * locally with a timestamp. refreshView runs on every onStart, branches on isPay, and closes the
 * screen only after a pay request in this instance has passed its code check, tracked by isFirst.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.BaseAdapter
import com.xh.module.base.entity.ItemSubse
import com.xh.module.base.entity.XingHuaPay
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils.StaticParams
import com.xh.module_school.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import com.xh.module.base.utils.ToastUtil

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_pay_info_longshan.*

import org.json.JSONObject

class PayInfoXingHuaActivity : BackActivity(){
    private var title: String? = null
    private var amount: String? = null
    private var content: String? = null
    private var items: List<ItemSubse>? = null
    /**
     * Starts as an empty string, so refreshView's isNullOrEmpty check skips all status reporting
     * until a pay request succeeds and fills this from the response.
     */
    private var paySerial: String? = ""
    /**
     * The starting value comes from the "isPay" intent extra, default 0. The SDK callbacks later
     * set it to 1 or 2. refreshView does nothing for any other value.
     */
    private var isPay = 0//0未提交 1已支付 2支付失败
    /**
     * When this is null, no fee rows or yamount/wamount texts are shown and requestPay receives a
     * null id.
     */
    private var body: XingHuaPay? = null
    /**
     * Converted with toLong wherever a status is reported: null stays null through ?., while
     * non-numeric text throws NumberFormatException.
     */
    private var orderId: String? = ""
    /**
     * Starts with an empty list; initView appends the parcel's rows directly to adapter.data.
     */
    val adapter = BaseAdapter<ItemSubse>(
            ArrayList<ItemSubse>(),
            R.layout.item_pay_xing_hua)
    /**
     * Stays true from onCreate until a requestPay response passes its code check. Because
     * refreshView finishes only when this is false, the onStart that follows onCreate never closes
     * the screen.
     */
    private var    isFirst=  true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info_longshan)
        title = intent.getStringExtra("title")
        amount = intent.getStringExtra("amount")
        content = intent.getStringExtra("content")
        // Extras are read before initView because initView shows title, amount and content and
        // reads body.
        isPay = intent.getIntExtra("isPay", 0)
        body = intent.getParcelableExtra("XingHuaPay")
        initView()
    }

    private fun initView() {
        (findViewById<View>(R.id.payTitleTv) as TextView).text = title
        (findViewById<View>(R.id.payNumTv) as TextView).text = "${amount}元"
        (findViewById<View>(R.id.payInfoTv) as TextView).text = content

        items = ArrayList()
        // The converter is set before the adapter is attached, so the first bind already uses it.
        adapter.setConvert(ItemConverter.instance)
        findViewById<RecyclerView>(R.id.recyclerView)
                ?.apply {
                    layoutManager = LinearLayoutManager(this@PayInfoXingHuaActivity)
                    // The qualifier is required: inside apply, a bare adapter would mean the
                    // RecyclerView's own property, and the line would assign it to itself.
                    adapter = this@PayInfoXingHuaActivity.adapter
                }
        if (body != null) {
            // The !! throws NullPointerException when body has no payItem or payItem has no
            // itemSubses.
            adapter.data.addAll(body!!.payItem?.itemSubses!!)
            // A full refresh is needed because the list was mutated directly, bypassing the
            // adapter's add methods.
            adapter.notifyDataSetChanged()
            (findViewById<View>(R.id.payInfoTv3) as TextView).text = "${body?.yamount}元"
            (findViewById<View>(R.id.payInfoTv4) as TextView).text = "${body?.wamount}元"
        }
        // Example: "" shows the first toast. "abc" parses to null, so ?: true shows the second
        // toast. "0.001" is below 0.01 and shows the second toast. "5" passes and the raw text is
        // sent as the amount.
        findViewById<Button>(R.id.payBtn).setOnClickListener {
            if (payAmount.text.toString().isEmpty()) {
                ToastUtil.show(this@PayInfoXingHuaActivity, "请输入要缴费的金额")
            } else if (payAmount.text.toString().toBigDecimalOrNull()?.let { it < BigDecimal("0.01") } ?: true) {
                ToastUtil.show(this@PayInfoXingHuaActivity, "金额不能小于0.01元")
            } else {
                // Sends the platform name, device model, MAC address, two fixed strings, IMEI, the
                // user's uid, body?.id and the entered amount text unchanged.
                LoginRepository.getInstance()
                        .requestPay("Android",
                                Build.MODEL,
                                RxDeviceTool.getMacAddress(),
                                "119.521273,35.417427",
                                DeviceTool.getIMEI(this),
                                "192.168.1.1",
                                DataRepository.userInfo.uid,
                                body?.id,
                            payAmount.text.toString(),
                                object : ResponseCallback<SimpleResponse<BankMainResult>?>() {

                                    // A null response skips the error check, then reaches t!! when
                                    // paySerial is read and throws.
                                    override fun onSuccess(t: SimpleResponse<BankMainResult>?) {
                                        // In this response any code other than 1 carries an error
                                        // message. The dialog is shown and isFirst stays true, so
                                        // refreshView will not close the screen.
                                        if (t != null && t.code != 1) {//有错误信息
                                            showFailDialogAndDismiss(t.message)
                                            return
                                        }
                                        // Cleared here so that refreshView, on the next onStart,
                                        // may close the screen once the payment result is known.
                                        isFirst = false
                                        Log.e("TAG","请求支付接口:${gson.toJson(t)}")
                                        // Kept for every later status report, which attaches it to
                                        // OrderPayResult.
                                        orderId = t?.data?.orderId
                                        // yanqian holds a JSON string inside the response, so it
                                        // is parsed a second time into BankResult.
                                        val data = gson.fromJson(t?.data?.yanqian, BankResult::class.java)
                                        paySerial = t!!.data.paySerial
                                        Log.e("TAG","请求支付接口toJson:${gson.toJson(data)}")
                                        // The SDK is started only when the inner code is "000000".
                                        // Any other code shows an error dialog.
                                        if (data.encryptedData?.code.equals("000000")) {
                                            // The token URL and data.extra.appChaId are the only
                                            // values from the parsed result that the SDK receives.
                                            val tokenUrl = data.encryptedData.data.tokenUrl
                                            PayManager.getInstance()
                                                    .startPay(this@PayInfoXingHuaActivity, tokenUrl, data.extra.appChaId, object : PayCallback {
                                                        override fun onSuccess(result: JSONObject) {
                                                            try {
                                                                Log.i(TAG, "success:支付成功回调 $result")
                                                                // Set before any parsing, so refreshView still sees
                                                                // success even if the conversion below throws and is
                                                                // only logged.
                                                                isPay = 1
                                                                //状态0 发起支付 1支付成功 2支付失败 3支付中
                                                                val orderPayResult = gson.fromJson(result.toString(), OrderPayResult::class.java)
                                                                orderPayResult.orderId = orderId?.toLong()
                                                                LoginRepository.getInstance()
                                                                        .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<Any>>() {
                                                                            override fun onSuccess(t: SimpleResponse<Any>) {
                                                                                Log.e(
                                                                                        "PAY",
                                                                                        "更新订单状态：" + gson.toJson(t)
                                                                                )
                                                                                // Any server code other than 1 counts as not
                                                                                // accepted, so the record is stamped with the
                                                                                // current time and saved locally instead.
                                                                                if (t.code != 1) {
                                                                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                                                                    StaticParams.insertOrderStatus2DB(orderPayResult)
                                                                                }
                                                                            }

                                                                            // A failed call takes the same local-save path as a
                                                                            // rejected update.
                                                                            override fun onError(e: Throwable) {
                                                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                                                StaticParams.insertOrderStatus2DB(orderPayResult)
                                                                            }

                                                                        }
                                                                        )

                                                            } catch (e: Exception) {
                                                                Log.e(TAG, "支付成功回调异常：", e)
                                                            }

                                                        }

                                                        // Mirrors the success path: isPay is set first, then
                                                        // the SDK's error JSON is converted and reported,
                                                        // with the same local fallback.
                                                        override fun onFail(error: JSONObject) {
                                                            Log.i(TAG, "fail:失败回调 " + gson.toJson(error))
                                                            isPay = 2
                                                            try {
                                                                val orderPayResult = gson.fromJson(error.toString(), OrderPayResult::class.java)
                                                                orderPayResult.orderId = orderId?.toLong()
                                                                LoginRepository.getInstance()
                                                                        .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<Any>>() {
                                                                            override fun onSuccess(t: SimpleResponse<Any>) {
                                                                                Log.e(
                                                                                        "PAY",
                                                                                        "更新订单状态结果：" + gson.toJson(t)
                                                                                )
                                                                                if (t.code != 1) {
                                                                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                                                                    StaticParams.insertOrderStatus2DB(orderPayResult)
                                                                                }
                                                                            }

                                                                            override fun onError(e: Throwable) {
                                                                                orderPayResult.timeStamp = System.currentTimeMillis()
                                                                                StaticParams.insertOrderStatus2DB(orderPayResult)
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

                                    override fun onError(e: Throwable) {
                                        Log.e("TAG","支付异常:$e")
                                        showFailDialogAndDismiss("支付异常")
                                    }
                                })

            }
        }
    }

    /**
     * Called from onStart, so it runs on the first show and again each time the screen becomes
     * visible. It reads isPay, paySerial, orderId and isFirst as the callbacks left them.
     */
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        when (isPay) {
            // With no SDK result yet, an order that has a paySerial is reported as
            // OrderPayResult(paySerial, "0", "04", 0L), status 0 in the listed mapping.
            0 -> {
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    //状态0 发起支付 1支付成功 2支付失败 3支付中
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0L)
                        orderPayResult.orderId = orderId?.toLong()
                    LoginRepository.getInstance()
                            .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<Any>>() {
                                override fun onSuccess(t: SimpleResponse<Any>) {
                                    Log.e(
                                            "PAY",
                                            "更新订单状态：" + gson.toJson(t)
                                    )
                                    if (t.code != 1) {
                                        orderPayResult.timeStamp = System.currentTimeMillis()
                                        StaticParams.insertOrderStatus2DB(orderPayResult)
                                    }

                                    // Only this success callback closes the screen; the onError
                                    // path below saves locally and leaves it open.
                                    if (!isFirst){
                                        finish()
                                    }
                                }

                                override fun onError(e: Throwable) {

                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                    StaticParams.insertOrderStatus2DB(orderPayResult)
                                }

                            }
                            )
                }
            }
            // Shows the finish image, hides the second explanation block and locks both the input
            // and the button. It closes the screen only when this instance made a pay request.
            1 -> {
                img.visibility = View.VISIBLE
                img.setImageResource(R.drawable.pay_finish)
                ll_shuoming2.visibility = View.GONE
                payBtn.isEnabled = false
                payAmount.isEnabled = false
                payBtn.background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
                if (!isFirst){
                    finish()
                }
            }
            // The button is relabelled so the user can retry. The status record sent here is built
            // with the same arguments as in case 0.
            2 -> {
                payBtn.text = "继续支付"
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    //状态0 发起支付 1支付成功 2支付失败 3支付中
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0L)
                        orderPayResult.orderId = orderId?.toLong()
                    LoginRepository.getInstance()
                            .updateOrderStatus(orderPayResult, object : ResponseCallback<SimpleResponse<Any>>() {
                                override fun onSuccess(t: SimpleResponse<Any>) {
                                    Log.e(
                                            "PAY",
                                            "更新订单状态：" + gson.toJson(t)
                                    )
                                    if (t.code != 1) {
                                        orderPayResult.timeStamp = System.currentTimeMillis()
                                        StaticParams.insertOrderStatus2DB(orderPayResult)
                                    }
                                    // As in case 0, a failed report does not reach this finish
                                    // call.
                                    if (!isFirst){
                                        finish()
                                    }
                                }

                                override fun onError(e: Throwable) {

                                    orderPayResult.timeStamp = System.currentTimeMillis()
                                    StaticParams.insertOrderStatus2DB(orderPayResult)
                                }

                            }
                            )
                }
            }
        }

    }

    /**
     * For request code 0 with RESULT_OK, the image is hidden and the button is disabled with the
     * grey background, but the amount input stays editable.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == RESULT_OK) {
            img.visibility = View.GONE
            payBtn.isEnabled = false
            payBtn.background = resources.getDrawable(R.drawable.corners_blue_hui_bg_75)
        }
    }

    /**
     * Running refreshView here, rather than in onCreate, is what lets the screen react once the
     * user comes back after the SDK callbacks have updated isPay.
     */
    override fun onStart() {
        super.onStart()
        refreshView()
    }

    /**
     * This is a shared, stateless binder for each fee row. The amount text is cleared when the
     * item has no amount.
     */
    internal class ItemConverter private constructor() : Function2<BaseViewHolder, ItemSubse, Unit> {
        override operator fun invoke(holder: BaseViewHolder, subse: ItemSubse) {
            holder.setText(R.id.tv_item_title, subse.title)

            // Example: amount 12.5 shows as "12.5元".
            if (subse.amount != null) {
                holder.setText(R.id.tv_amount, "${subse.amount}元")
            } else {
                holder.setText(R.id.tv_amount, "")
            }
        }

        companion object {

            /**
             * The private constructor makes this the only instance, and it holds no state, so
             * initView can share it safely.
             */
            val instance = ItemConverter()
        }
    }
}
