/*
 * Shows the food cart passed in as JSON, lets the user change quantities or delete items, keeps
 * the total count and price in step with the list, and places and pays a dining order. onCreate
 * parses the intent extras, starts the real-name-auth and dining-setting requests, and builds the
 * list with a reminder footer. Tapping pay checks that the cart is not empty and that auth is
 * present, sends mobileOrder, parses the nested bank result, and hands its token URL to
 * PayManager. Pay callbacks report the outcome through updateOrderStatus, and store it locally
 * when the server call fails or returns a code other than 1. isPay and paySerial carry the outcome
 * to refreshView, which onStart calls on every return to the screen.
 */
package com.xh.module_school.activity.restaurant

import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.DiningOrder
import com.xh.module.base.entity.DiningRoomFoodDTO
import com.xh.module.base.entity.DiningSetting
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.entity.pay.UserRealauth
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantCartAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import java.math.BigDecimal
import java.util.ArrayList

import org.json.JSONObject

class CartActivity : BackActivity() {
    /**
     * Cart items; the adapter receives this same list in initRv, so in-place edits show after a
     * notify, but reassigning the field after initRv would leave the adapter on the old list.
     */
    private var countList: MutableList<DiningRoomFoodDTO> = ArrayList()
    /**
     * Total units across all items, recomputed from scratch by setCartView.
     */
    private var count = 0
    private var adapter: RestaurantCartAdapter? = null
    /**
     * Starts from the intent value, but setCartView in initView overwrites it at once with the sum
     * computed from countList.
     */
    private var priceSum = BigDecimal(0)
    /**
     * 0 until PayCallback.onSuccess sets it to 1; refreshView branches on it.
     */
    private var isPay = 0

    /**
     * Stays null until the auth request returns code 1, so a pay tap before that response arrives
     * is sent to the auth page.
     */
    var realauth: UserRealauth? = null
    /**
     * Starts empty so the first refreshView skips reporting; it is set from the order response
     * before payment begins.
     */
    private var paySerial: String? = ""
    private var setting: DiningSetting? = null
    /**
     * Footer view created in onCreate before the dining-setting request, so that callback can set
     * its text whether or not initRv has run yet.
     */
    private var tx: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_cart)
        // The TypeToken subclass keeps the generic element type, so Gson builds DiningRoomFoodDTO
        // items rather than maps.
        countList = gson.fromJson(
            intent.getStringExtra("countList"),
            DiningFoodListType().type
        )
        // Precondition: the intent must carry priceSum as a decimal string; a missing or malformed
        // value makes the BigDecimal constructor throw.
        priceSum = BigDecimal(intent.getStringExtra("priceSum"))
        tx = TextView(this)
        //实名认证状态
        requestUserRealAuthStatus()
        // initView installs the pay listener first, so a later dining-setting response can replace
        // it with the cutoff message.
        initView()
        checkPayPermissions()
        initRv()
    }


    /**
     * Runs after onCreate and again whenever the screen returns from the payment flow, which is
     * when a changed isPay takes effect.
     */
    override fun onStart() {
        super.onStart()
        refreshView()
    }

    /**
     * Loads the dining setting, decides whether ordering is still open, and fills the footer with
     * the allowed payment time.
     */
    private fun checkPayPermissions() {
        BoredMeetApi.getInstance().getDiningSetting(object :
            ResponseCallback<SimpleResponse<DiningSetting>>() {
            override fun onSuccess(simpleResponse: SimpleResponse<DiningSetting>) {
                if (simpleResponse.code == 0) {
                    setting = simpleResponse.data
                    // Any isTimeOut other than 1, null included, relabels the pay button and
                    // replaces its listener so a tap only shows the deadline.
                    if (setting?.isTimeOut != 1) {
                        val textView = findViewById<TextView>(R.id.toPayTv)
                        textView.text = "停止下单"
                        findViewById<LinearLayout>(R.id.toPayLl).setOnClickListener {
                            showInfoDialogAndDismiss("已经超过截止预订时间 " + setting!!.deadline)
                        }
                    }
                    tx?.run {
                        text = ("请在" + setting!!.orderTime + "分钟内完成订单支付")
                    }

                } else {
                    showFailDialogAndDismiss(simpleResponse.message)
                }
            }

            // On error the pay button keeps its initView listener and the footer keeps whatever
            // text it already has.
            override fun onError(throwable: Throwable) {

            }
        })
    }

    /**
     * Builds the list with the footer, an empty-state view and the per-row add, minus and delete
     * handlers.
     */
    private fun initRv() {
        adapter = RestaurantCartAdapter(this, countList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        tx?.run {
            width=ViewGroup.LayoutParams.MATCH_PARENT
            height=300
            // setting is usually still null here because its request is asynchronous; the text is
            // then filled by the dining-setting callback.
            if (setting!=null){
            text = ("请在" + setting!!.orderTime + "分钟内完成订单支付")
            }
            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                300
            )
            params.setMargins(10, 40, 10, 10)
            layoutParams = params
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(Color.parseColor("#ED6336"))
        }

        adapter?.addFooterView(tx!!)
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // setCompoundDrawables draws nothing without bounds, so the drawable's bounds are set to
        // its minimum size first.
        val drawable = resources.getDrawable(R.mipmap.empty_view)
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty)
        textView.setCompoundDrawables(null, drawable, null, null)
        textView.text = "购物车空空如也哦!"
        adapter!!.setEmptyView(emptyView)

        // Only views registered here trigger the child click listener below.
        adapter?.addChildClickViewIds(R.id.addMoneyTv)
        adapter?.addChildClickViewIds(R.id.minusMoneyTv)
        adapter?.addChildClickViewIds(R.id.deleteTv)
        // The row is updated in place through findViewByPosition rather than rebinding it;
        // targetView is null for a row not laid out, and then only the data changes.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val layoutManager =
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
            val targetView =
                layoutManager.findViewByPosition(position)
            when (view.id) {
                R.id.addMoneyTv -> {
                    // There is no upper limit on quantity.
                    countList[position].number = countList[position].number + 1
                    val numberTv =
                        targetView?.findViewById<TextView>(R.id.numberTv)
                    numberTv?.text = countList[position].number.toString()
                    val startLocation = IntArray(2)
                    view.getLocationInWindow(startLocation)
                    val ball = ImageView(this)

                    Glide
                        .with(this)
                        .load(countList[position].indexImage)
                        .override(110,85)
                        .placeholder(R.drawable.food1)
                        .into(ball)

                }
                // Quantity never drops below 1; the early return also skips setCartView, since
                // nothing changed.
                R.id.minusMoneyTv -> if (countList[position].number == 1) {
                    ToastUtils.s(this, "不能再减少了哦")
                    return@setOnItemChildClickListener
                } else {
                    countList[position].number = countList[position].number - 1
                    val numberTv = targetView?.findViewById<TextView>(R.id.numberTv)
                    numberTv?.text = countList[position].number.toString()
                }
                R.id.deleteTv -> {

                    // Deletion waits for confirmation; the cancel action only dismisses the
                    // dialog.
                    QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除吗？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .addAction("取消", DismissDialogListener.instance)
                        .addAction(
                            0,
                            "删除",
                            QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            object :
                                QMUIDialogAction.ActionListener {
                                override fun onClick(
                                    dialog: QMUIDialog,
                                    index: Int
                                ) {

                                    try {
                                        // position was captured when the row was clicked, so it is
                                        // checked again against the list before removal; then the
                                        // whole list is refreshed and the totals are recomputed.
                                        if (position != -1 && countList.size > position) {
                                            countList.removeAt(position)
                                            this@CartActivity.adapter?.notifyDataSetChanged()
                                            setCartView()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    dialog.dismiss()
                                }

                            })
                        .create(R.style.QMUI_Dialog)
                        .show()
                }
            }

            // Recomputes totals after add or minus; for delete this runs before the dialog is
            // answered, so the totals change only through the setCartView inside the confirm
            // action.
            setCartView()
        }
    }

    private fun initView() {
        setCartView()
        findViewById<LinearLayout>(R.id.toPayLl).setOnClickListener { onRemainClick() }
    }

    /**
     * Gatekeeps payment (non-empty cart, auth present and not in state 0), then creates the order
     * and starts payment.
     */
    private fun onRemainClick() {
        if (countList.size <= 0) {
            showInfoDialogAndDismiss("购物车不能为空哦")
            return
        }

        if (realauth == null) {
            showInfoDialogAndDismiss("请先在我的-支付-实名认证里面进行实名认证")
            ARouter.getInstance().build("/me/real/auth").navigation()
            return
        } else if (realauth!!.state != null && realauth!!.state == 0) {
            showInfoDialogAndDismiss("您已提交审核，请耐心等待")
            return
        }


        val wifiMacAddress = RxDeviceTool.getMacAddress(this)
        var studentId: Long? = null
        // Only role id 3 sends a student id, taken from the first student; this needs studentList
        // to be non-empty. Other roles send null.
        if (DataRepository.role.id.toInt() == 3)
            studentId = DataRepository.studentList[0].id

        val orders: MutableList<DiningOrder> = ArrayList()
        // Each cart item becomes one DiningOrder of food id, quantity and supplier id.
        for (it in countList) {
            orders.add(DiningOrder(it.id, it.number, it.supplierId))
        }
        BoredMeetApi.getInstance().mobileOrder(
            orders,
            "120.000000,35.000000",
            "192.168.1.100",
            wifiMacAddress,
            "Android",
            Build.MODEL,
            DataRepository.school.id,
            studentId,
            DataRepository.userInfo.uid,
            object :
                ResponseCallback<SimpleResponse<SimpleResponse<BankMainResult>>>() {
                // Success needs outer code 0 and inner code 1; the inner data's yanqian field is
                // itself a JSON string that is parsed again into BankResult.
                override fun onSuccess(response: SimpleResponse<SimpleResponse<BankMainResult>>) {
                    if (response.code == 0) {
                        if (response.data.code == 1) {
                            val bankResult: BankResult = gson.fromJson(
                                response.data.data.yanqian,
                                BankResult::class.java
                            )
                            Log.e(TAG, "请求支付接口:" + gson.toJson(bankResult))
                            // paySerial is stored before the bank code is checked, so refreshView
                            // can report the order even if payment never starts.
                            paySerial = response.data.data.paySerial
                            // Only "000000" launches payment; any other code shows nothing,
                            // although paySerial is already set.
                            if (bankResult.encryptedData.code == "000000") {
                                val tokenUrl = bankResult.encryptedData.data.tokenUrl
                                PayManager.getInstance()
                                    .startPay(this@CartActivity, tokenUrl, bankResult.extra.appChaId,
                                        object : PayCallback {
                                            override fun onSuccess(jsonObject: JSONObject) {
                                                Log.i(
                                                    TAG,
                                                    "success:支付成功回调 " + gson.toJson(jsonObject)
                                                )
                                                // Set before reporting, so the next refreshView
                                                // moves on to the order info screen even if parsing
                                                // or reporting fails.
                                                isPay = 1
                                                try {
                                                    val payResult = gson.fromJson(
                                                        jsonObject.toString(),
                                                        OrderPayResult::class.java
                                                    )
                                                    LoginRepository
                                                        .getInstance()
                                                        .updateOrderStatus(payResult,
                                                            object :
                                                                ResponseCallback<SimpleResponse<*>>() {
                                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                                    Log.e(
                                                                        "PAY",
                                                                        "更新订单状态：" + gson.toJson(
                                                                            response
                                                                        )
                                                                    )
                                                                    // A code other than 1 counts as not recorded: the
                                                                    // result gets the current time and is written to the
                                                                    // local store instead.
                                                                    if (response.code != 1) {
                                                                        payResult.timeStamp =
                                                                            System.currentTimeMillis()
                                                                        OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                            payResult
                                                                        )
                                                                    }
                                                                }

                                                                override fun onError(throwable: Throwable) {
                                                                    payResult.timeStamp =
                                                                        System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                        payResult
                                                                    )
                                                                }
                                                            })
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }

                                            // Failure is reported the same way, but isPay stays 0,
                                            // so the next refreshView also reports this paySerial
                                            // with its fixed values.
                                            override fun onFail(error: JSONObject) {
                                                Log.i(
                                                    TAG,
                                                    "fail:失败回调 " + gson.toJson(error)
                                                )
                                                try {
                                                    val payResult = gson.fromJson(
                                                        error.toString(),
                                                        OrderPayResult::class.java
                                                    )
                                                    LoginRepository
                                                        .getInstance()
                                                        .updateOrderStatus(payResult,
                                                            object :
                                                                ResponseCallback<SimpleResponse<*>>() {
                                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                                    Log.e(
                                                                        "PAY",
                                                                        "更新订单状态结果：" + gson.toJson(
                                                                            response
                                                                        )
                                                                    )
                                                                    if (response.code != 1) {
                                                                        payResult.timeStamp =
                                                                            System.currentTimeMillis()
                                                                        OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                            payResult
                                                                        )
                                                                    }
                                                                }

                                                                override fun onError(throwable: Throwable) {
                                                                    payResult.timeStamp =
                                                                        System.currentTimeMillis()
                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(
                                                                        payResult
                                                                    )
                                                                }
                                                            })
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }
                                        })
                            }
                        } else {
                            showFailDialogAndDismiss(response.data.message)
                        }

                    } else {
                        showFailDialogAndDismiss(response.message)
                    }
                }

                // The order request failed; any progress dialog is closed and the error is only
                // logged.
                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: mobileOrder", throwable)
                }
            })
    }

    /**
     * Acts on the payment state each time the screen starts: reports a pending unpaid order, or
     * leaves for the order details once paid.
     */
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        when (isPay) {
            0 ->
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    val payResult =
                        OrderPayResult(paySerial, "0", "04", 0L)
                    LoginRepository
                        .getInstance()
                        .updateOrderStatus(payResult, object :
                            ResponseCallback<SimpleResponse<*>>() {
                            override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                Log.e("PAY", "更新订单状态：" + gson.toJson(simpleResponse))
                                if (simpleResponse.code!=1){
                                    payResult.timeStamp = System.currentTimeMillis()
                                    OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                }
                            }
                            override fun onError(throwable: Throwable) {
                                payResult.timeStamp= System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                            }
                        })
                }
            // The cart closes and the details screen receives paySerial as orderId together with
            // the cart list as JSON.
            1 -> {
                finish()
                val intent = Intent(this, OrderInfoActivity::class.java)
                intent.putExtra("orderId", paySerial)
                intent.putExtra("orderList", gson.toJson(countList))
                startActivity(intent)
            }
        }
    }

    /**
     * Loads the user's real-name auth; code 1 stores the data, which may itself be null and then
     * still counts as not authenticated.
     */
    private fun requestUserRealAuthStatus() {
        LoginRepository.getInstance()
            .getRealAuthStatus(DataRepository.userInfo.uid,
                object : ResponseCallback<SimpleResponse<UserRealauth?>>() {
                    override fun onSuccess(response: SimpleResponse<UserRealauth?>) {
                        Log.e("TAG", "用户实名认证：" + gson.toJson(response))

                        if (response.code == 1) {
                            realauth = response.data
                        } else {
                            showFailDialogAndDismiss(response.message)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e("TAG", "用户实名认证请求异常：" + throwable)
                    }
                })
    }

    /**
     * Example: items 2 × 12.50 and 1 × 3.00 give count 3 and priceSum 28.00, shown as "28";
     * toPlainString keeps 100 from appearing as 1E+2 after stripTrailingZeros.
     */
    private fun setCartView() {
        count = 0
        priceSum = BigDecimal(0)
        for (order in countList) {
            count += order.number
            priceSum =
                (priceSum.add(BigDecimal(order.number).multiply(order.price)))
        }

        findViewById<TextView>(R.id.moneySumTv).text =
            (priceSum.stripTrailingZeros().toPlainString() + " ￥")
        findViewById<TextView>(R.id.countTv).text = (count.toString() + " 份")
    }
}
