/*
 * Shows the details of one payment record on a screen whose fields are filled from a server reply.
 * onCreate sets the layout, opens a loading dialog, hides the refund rows and calls initView.
 * initView reads the "id" and "type" extras and picks one of two repository requests in
 * loadNewInfos. Each request's callback closes the dialog and then either fills the title, amount,
 * payee, status badge, refund rows, time and order number, or shows the server message and closes
 * the screen. The two branches differ in which fields of the reply they read and in which status
 * codes they handle.
 */
package com.xh.module_school.activity.pay_new.payment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DeYuan
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R

import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.utils.ToastUtil

/**
 * showLoadingDialog, dismissDialog and gson are used here but not declared in this class.
 */
class RecordDetailActivity : BackActivity() {

    /**
     * Holds the record key from the "id" extra as text. It is turned into a Long only when a
     * request is sent, so it must hold digits or toLong throws.
     */
    private var recordId: String = ""

    private fun initView() {
        // The "id" extra is required, because the !! throws if the intent lacks it.
        recordId = intent.getStringExtra("id")!!
        // The type is compared as a string. "1" leads to loadNewInfos(1) and "2" to
        // loadNewInfos(2). Any other value, or no extra at all, sends no request.
        if (intent.getStringExtra("type").equals("1")) {
            loadNewInfos(1)
        } else if (intent.getStringExtra("type").equals("2")) {
            loadNewInfos(2)
        }
    }

    /**
     * Requests one record and fills the views from the reply. Type 1 calls getPayRecord and type 2
     * calls getPayItemRecord, both with recordId parsed as a Long, and all view updates happen
     * inside the callback.
     */
    fun loadNewInfos(type: Int) {
        if (type == 1) {
            LoginRepository.getInstance()
                .getPayRecord(recordId.toLong(), object : ResponseCallback<SimpleResponse<DeYuan>>() {
                    override fun onSuccess(response: SimpleResponse<DeYuan>) {
                        // Logs the whole reply as JSON under the tag PAY before anything else,
                        // including replies with a failure code.
                        Log.e("PAY", gson.toJson(response))
                        // Closes the dialog opened in onCreate first, so it goes away however the
                        // reply is handled.
                        dismissDialog()
                        // Only code 1 counts as success. Any other code shows response.message in
                        // a toast and closes the screen.
                        if (response.code == 1) {
                            findViewById<TextView>(R.id.tv_title).text = response.data.title
                            // Shows the amount with a currency sign and a minus prefix, so an
                            // amount of 30 gives "￥-30".
                            findViewById<TextView>(R.id.tv_amount).text = "￥-" + response.data.amount
                            // Sets the payee only when the name is non-null; otherwise tv_collect
                            // keeps whatever text the layout gives it.
                            if (response.data.enterpriseName != null) {
                                // When the name contains a full-width colon, only the part before
                                // the first one is shown, so "A：B" shows "A". An ASCII colon does
                                // not match this check.
                                if ((response.data.enterpriseName!!).contains(
                                        "："
                                    )
                                ) {
                                    findViewById<TextView>(R.id.tv_collect).text =
                                        (response.data.enterpriseName!!).split(
                                            "："
                                        )[0]
                                } else {
                                    findViewById<TextView>(R.id.tv_collect).text =
                                        response.data.enterpriseName
                                }
                            }
                            // Status 0 shows a toast and finishes the screen. Statuses 1, 2 and 3
                            // each set the badge text, text colour and background drawable. Any
                            // other value, including 99, leaves tv_payStatus as the layout defines
                            // it in this branch.
                            when (response.data.payStatus) {
                                0 -> {
                                    ToastUtil.show(this@RecordDetailActivity, "未支付")
                                    finish()
                                }
                                1 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易成功"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#52C41A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable3
                                    )
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易失败"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#FF5A5A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable4
                                    )
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易中"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#52C41A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable3
                                    )
                                }
                            }
                            // The detail amount uses the same "￥-" prefix as the header amount
                            // above.
                            findViewById<TextView>(R.id.tv_amount_detail).text =
                                "￥-" + response.data.amount

                            // Refund status 0 keeps the refund rows hidden. Statuses 1 and 2 show
                            // them and fill the refund amount without a minus sign, and they
                            // differ only in the status text. Other values leave the rows hidden,
                            // as onCreate set them.
                            when (response.data.refundStatus) {
                                0 -> {
                                    showRefund(false)
                                }
                                1 -> {
                                    showRefund(true)
                                    findViewById<TextView>(R.id.tv_refundAmount).text =
                                        "￥" + response.data.refundAmount
                                    findViewById<TextView>(R.id.tv_refundStatus).text = "已全额退款"
                                }
                                2 -> {
                                    showRefund(true)
                                    findViewById<TextView>(R.id.tv_refundAmount).text =
                                        "￥" + response.data.refundAmount
                                    findViewById<TextView>(R.id.tv_refundStatus).text = "已退款"
                                }

                            }


                            // This branch reads payTime and orderId, while the type 2 branch reads
                            // pay_time and id from the same DeYuan type.
                            findViewById<TextView>(R.id.tv_pay_time).text =
                                response.data.payTime
                            findViewById<TextView>(R.id.tv_id).text = response.data.orderId


                        } else {
                            // Shows the server's message for a non-success code, then leaves the
                            // screen.
                            ToastUtil.show(this@RecordDetailActivity, response.message)
                            finish()
                        }
                    }

                    // Handles a failed request: logs the throwable, closes the dialog, toasts its
                    // message and finishes the screen.
                    override fun onError(throwable: Throwable) {
                        Log.e("PAY", "订单异常:" + throwable)
                        dismissDialog()
                        ToastUtil.show(this@RecordDetailActivity, throwable.message)
                        finish()
                    }
                })
        } else if (type == 2) {
            LoginRepository.getInstance()
                .getPayItemRecord(recordId.toLong(), object : ResponseCallback<SimpleResponse<DeYuan>>() {
                    override fun onSuccess(response: SimpleResponse<DeYuan>) {
                        Log.e("PAY", gson.toJson(response))
                        dismissDialog()
                        if (response.code == 1) {
                            // Takes the title from the nested payItem rather than data.title,
                            // reading it without a null check.
                            findViewById<TextView>(R.id.tv_title).text = response.data.payItem.title
                            findViewById<TextView>(R.id.tv_amount).text = "￥-" + response.data.amount
                            // Uses the same status mapping as type 1, plus code 99, which takes
                            // the same colour and drawable as statuses 1 and 3 with its own text.
                            when (response.data.payStatus) {
                                0 -> {
                                    ToastUtil.show(this@RecordDetailActivity, "未支付")
                                    finish()
                                }
                                1 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易成功"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#52C41A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable3
                                    )
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易失败"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#FF5A5A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable4
                                    )
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "交易中"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#52C41A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable3
                                    )
                                }
                                99 -> {
                                    findViewById<TextView>(R.id.tv_payStatus).text =
                                        "线下支付"
                                    findViewById<TextView>(R.id.tv_payStatus).setTextColor(
                                        Color.parseColor(
                                            "#52C41A"
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_payStatus).setBackgroundResource(
                                        R.drawable.btn_drawable3
                                    )
                                }
                            }
                            findViewById<TextView>(R.id.tv_amount_detail).text =
                                "￥-" + response.data.amount
                            // Unlike type 1, both refund cases here also fill tv_refundPayTime. In
                            // type 1 that view keeps its layout text once the rows are shown.
                            when (response.data.refundStatus) {
                                0 -> {
                                    showRefund(false)
                                }
                                1 -> {
                                    showRefund(true)
                                    findViewById<TextView>(R.id.tv_refundAmount).text =
                                        "￥" + response.data.refundAmount
                                    findViewById<TextView>(R.id.tv_refundStatus).text = "已全额退款"
                                    findViewById<TextView>(R.id.tv_refundPayTime).text =
                                        response.data.refundPayTime
                                }
                                2 -> {
                                    showRefund(true)
                                    findViewById<TextView>(R.id.tv_refundAmount).text =
                                        "￥" + response.data.refundAmount
                                    findViewById<TextView>(R.id.tv_refundStatus).text = "已退款"
                                    findViewById<TextView>(R.id.tv_refundPayTime).text =
                                        response.data.refundPayTime
                                }

                            }
                            // The time and number come from pay_time and id, the field names this
                            // endpoint's reply is read with.
                            findViewById<TextView>(R.id.tv_pay_time).text =
                                response.data.pay_time
                            findViewById<TextView>(R.id.tv_id).text = response.data.id
                        } else {
                            ToastUtil.show(this@RecordDetailActivity, response.message)
                            finish()
                        }
                    }

                    // Failure handling is the same as in the type 1 branch.
                    override fun onError(throwable: Throwable) {
                        Log.e("PAY", "订单异常:" + throwable)
                        dismissDialog()
                        ToastUtil.show(this@RecordDetailActivity, throwable.message)
                        finish()
                    }
                })
        }
    }

    /**
     * The order of the steps matters: the layout must be set first, and the refund rows are hidden
     * before the request starts so they only appear when a reply asks for them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before showRefund and initView, since both look up views by id in this layout.
        setContentView(R.layout.activity_record_detail)
        // Opened before the request is made. It is closed only inside the callbacks, so it stays
        // up until a reply or error arrives.
        showLoadingDialog("加载中ing...")
        // Hides the refund rows so they stay hidden unless the reply's refundStatus is 1 or 2.
        showRefund(false)
        initView()
    }

    /**
     * Toggles the three rows ll1 to ll3 and the three views view1 to view3 together between
     * VISIBLE and GONE, so hidden rows take up no space in the layout.
     */
    fun showRefund(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll3).visibility = View.VISIBLE
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<View>(R.id.view2).visibility = View.VISIBLE
            findViewById<View>(R.id.view3).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll3).visibility = View.GONE
            findViewById<View>(R.id.view1).visibility = View.GONE
            findViewById<View>(R.id.view2).visibility = View.GONE
            findViewById<View>(R.id.view3).visibility = View.GONE
        }
    }
}
