/*
 * Loads one student's fee items into a refreshable list and runs a pay flow from each item's
 * button. Each load through getStudentPayList replaces dataList wholesale, and hasMore then
 * decides whether load-more stays enabled. Confirming the dialog calls requestPay, parses the bank
 * payload and passes its token URL to PayManager. isPay, orderId, type and serialNumber carry
 * state from that chain to the PayCallback and to onResume, which reports a status for a payment
 * that started but never called back.
 */
package com.xh.module_school.activity.self_pay

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ClassStudentPay
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.entity.result.StudentBean
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R

import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.qmuiteam.qmui.skin.QMUISkinManager

import kotlinx.android.synthetic.main.activity_self_pay_info.*

import org.json.JSONObject

/**
 * Lists one student's fee items and pays one through PayManager. The outcome goes to updateOrderStatus
 * and is stored through OrderUtils when that fails.
 */
class InfoActivity : BackActivity() {
    var adapter: ClassStudentPayAdapter? = null
    /**
     * Set from the intent in onCreate; a null student or a null id makes both loaders do nothing.
     */
    var student: StudentBean? = null
    var phone: String? = null
    /**
     * Only hasMore reads these; loadNewInfos resets page to 1, and hasMore compares the row count
     * against page * pageSize.
     */
    var page = 1
    var pageSize = 10
    /**
     * Backing list shared with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    var dataList: MutableList<ClassStudentPay> = ArrayList()

    /**
     * Copied from the tapped item before requestPay, so the payment callbacks and onResume can
     * attach them to the status report.
     */
    private var orderId: Long = 0
    /**
     * Payment progress: -1 idle, 0 requested and awaiting a callback, 1 success callback seen, 2
     * failure callback seen; onResume acts only on 0.
     */
    private var isPay = -1
    private var type = 1
    /**
     * Pay serial from the requestPay response; while it is empty, onResume has nothing to report.
     */
    private var serialNumber = ""


    /**
     * 判断是否还有更多层信息
     */
    private fun hasMore() {
        // A short page is taken to mean no more rows: with pageSize 10 and page 1, 7 rows disable
        // load-more while 10 rows enable it.
        if (dataList.size < page * pageSize) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Starts the first load; onStart also calls loadNewInfos, so the list is requested again once
     * the activity becomes visible.
     */
    private fun initData() {
        loadNewInfos()
    }

    /**
     * 刷新及加载更多监听
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)//是否启用下拉刷新功能
        // Load-more starts off; hasMore switches it on after a load that filled a whole page.
        refreshLayout.setEnableLoadMore(false)//是否启用上拉加载功能
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            Log.e("TAG", "加载更多")
            // Load-more reloads the full list through the same request that refresh uses.
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener { refreshLayout ->
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ClassStudentPayAdapter(R.layout.item_self_pay_info, dataList)
        // Registers the pay button so that taps on it reach the child click listener below instead
        // of the row.
        adapter!!.addChildClickViewIds(R.id.classStudentPayBtn)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->

            val dialog = QMUIDialog.MessageDialogBuilder(this@InfoActivity)
                    .setTitle("提示")
                    .setMessage("确认帮助学生代缴此费用？")
                    .setSkinManager(QMUISkinManager.defaultInstance(this@InfoActivity))
                    .addAction("取消", DismissClickListener)
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                        try {
                            // Recorded before the request so that the callbacks and onResume know
                            // which order and fee type are in flight; isPay 0 lets onResume report
                            // if no PayCallback fires.
                            isPay = 0
                            orderId = dataList[position].orderId!!
                            type = dataList[position].type!!
                            // The fee type comes first, then platform, model and device
                            // identifiers, fixed location and address strings, the user id and the
                            // order id as a string.
                            LoginRepository.getInstance().requestPay(dataList[position].type!!,
                                    "Android",
                                    Build.MODEL,
                                    RxDeviceTool.getMacAddress(),
                                    "119.521273"+","+ "35.417427",
                                    DeviceTool.getIMEI(this@InfoActivity),
                                    "192.168.1.1",
                                    DataRepository.userInfo.uid,
                                    dataList[position].orderId.toString(),
                                    object : ResponseCallback<SimpleResponse<BankMainResult>?>() {
                                        override fun onSuccess(t: SimpleResponse<BankMainResult>?) {
                                            // Code 0 is handled as a refusal: its message is shown
                                            // and no payment starts; any other code goes on to
                                            // parse the payload.
                                            if (t != null && t.code == 0) {
                                                showFailDialogAndDismiss(t.message)
                                            } else {
                                                Log.e("TAG", "请求支付接口:" + gson.toJson(t))
                                                // The yanqian field holds JSON text, which is parsed
                                                // a second time into BankResult.
                                                val bankResult: BankResult = gson.fromJson(t?.data?.yanqian, BankResult::class.java)
                                                // Kept so that onResume can report this order if no
                                                // PayCallback arrives before the activity resumes.
                                                this@InfoActivity.serialNumber=t!!.data.paySerial
                                                Log.e("TAG", "请求支付接口toJson:" + gson.toJson(bankResult))
                                                // Only this bank code starts the payment; any other
                                                // code ends the flow with no message and isPay still
                                                // 0.
                                                if (bankResult?.encryptedData?.code == "000000") {
                                                    // Passes the token URL and appChaId from extra to
                                                    // PayManager; the outcome arrives in the callback
                                                    // below.
                                                    PayManager.getInstance().startPay(
                                                            this@InfoActivity,
                                                            bankResult?.encryptedData!!.data.tokenUrl,
                                                            bankResult.extra.appChaId,
                                                            object : PayCallback {
                                                                override fun onSuccess(result: JSONObject) {
                                                                    try {
                                                                        Log.i(TAG, "success:支付成功回调 $result")
                                                                        // Set to 1 so that onResume does not report this
                                                                        // order a second time.
                                                                        isPay = 1
                                                                        val bankSynResult = gson.fromJson(result.toString(), OrderPayResult::class.java)
                                                                        // type and orderId are filled from the fields cached
                                                                        // at confirmation, not from the callback JSON.
                                                                        bankSynResult.type = type
                                                                        bankSynResult.orderId = orderId
                                                                        LoginRepository.getInstance().updateOrderStatus(bankSynResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                                            override fun onSuccess(t: SimpleResponse<*>) {
                                                                                Log.e("PAY", "更新订单状态：${gson.toJson(t)}")
                                                                                // Only code 1 counts as saved on the server; any
                                                                                // other code, like an error below, keeps the result
                                                                                // locally with the current time through OrderUtils.
                                                                                if (t?.code != 1) {
                                                                                    bankSynResult.timeStamp = System.currentTimeMillis()
                                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                                                                                }
                                                                            }

                                                                            override fun onError(e: Throwable) {
                                                                                bankSynResult.timeStamp = System.currentTimeMillis()
                                                                                OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                                                                            }
                                                                        })
                                                                    } catch (e: Exception) {
                                                                        Log.e(TAG, "支付成功回调异常：", e)
                                                                    }

                                                                }

                                                                override fun onFail(error: JSONObject) {
                                                                    Log.i(TAG, "fail:失败回调 ${gson.toJson(error)}")
                                                                    // Set to 2 so that onResume skips its report.
                                                                    isPay = 2
                                                                    try {
                                                                        val bankSynResult = gson.fromJson(error.toString(), OrderPayResult::class.java)
                                                                        LoginRepository.getInstance().updateOrderStatus(bankSynResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                                            override fun onSuccess(t: SimpleResponse<*>) {
                                                                                Log.e("PAY", "更新订单状态结果：${gson.toJson(t)}")
                                                                                // Same fallback as on success: anything but code 1
                                                                                // stores the result locally with a timestamp.
                                                                                if (t?.code != 1) {
                                                                                    bankSynResult.timeStamp = System.currentTimeMillis()
                                                                                    OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                                                                                }
                                                                            }

                                                                            override fun onError(e: Throwable) {
                                                                                bankSynResult.timeStamp = System.currentTimeMillis()
                                                                                OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                                                                            }
                                                                        })
                                                                    } catch (e: Exception) {
                                                                        Log.e(TAG, "支付成功回调异常：", e)
                                                                    }
                                                                }
                                                            }
                                                    )
                                                }
                                            }
                                        }

                                        // No payment starts on this path; the failure dialog is
                                        // shown and isPay stays 0 until onResume resets it.
                                        override fun onError(e: Throwable) {


                                            Log.e("TAG", "支付异常:$e")
                                            showFailDialogAndDismiss("支付异常")
                                        }

                                    })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs after the try, so the dialog closes even when building the request
                        // throws.
                        dialog.dismiss()
                    }.create(R.style.QMUI_Dialog)
            dialog.show()
        }
        recyclerView.setAdapter(adapter)
        //无数据显示
        val common_empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        // Full-size params are set because the view is inflated without a parent; the adapter
        // shows it whenever dataList is empty.
        common_empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tv_empty = common_empty.findViewById<TextView>(R.id.tv_empty)
        tv_empty.text = "暂无未缴费信息"
        adapter!!.setEmptyView(common_empty)
    }

    private fun loadMoreInfos() {
        if (student != null && student!!.id != null) {
            SchoolApiClient.getInstance().getStudentPayList(student!!.id!!, object : ResponseCallback<SimpleResponse<List<ClassStudentPay>>?>() {
                override fun onSuccess(t: SimpleResponse<List<ClassStudentPay>>?) {
                    // The whole list is replaced, not appended to, so a load-more yields the same
                    // rows as a refresh.
                    dataList.clear()
                    // A code other than 1 leaves the list empty, which brings up the empty view.
                    if (t!!.code == 1) {
                        dataList.addAll(t.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    // Closes the load-more indicator after a 500 ms delay.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(e: Throwable) {
                    refreshLayout.finishLoadMore()
                }

            })
        }
    }

    private fun loadNewInfos() {
        if (student != null && student!!.id != null) {
            SchoolApiClient.getInstance().getStudentPayList(student!!.id!!, object : ResponseCallback<SimpleResponse<List<ClassStudentPay>>?>() {
                override fun onSuccess(t: SimpleResponse<List<ClassStudentPay>>?) {
                    // Closes the loading dialog opened in onCreate; every refresh calls it,
                    // whether or not one is showing.
                    dismissDialog()
                    dataList.clear()
                    if (t!!.code == 1) {
                        dataList.addAll(t.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    // Resets paging so that hasMore measures the rows against a single page.
                    page = 1
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "老师评价过的学生行为:$e")
                    dismissDialog()
                    refreshLayout.finishRefresh()
                }

            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_pay_info)
        // The non-null cast throws if the "student" extra is missing, so callers must always pass
        // it.
        student = intent.getSerializableExtra("student") as StudentBean
        initView()
        initData()
        initRefresh()
        // Opened after initData has started the request; the loadNewInfos callbacks close it.
        showLoadingDialog("加载中...")
    }

    override fun onStart() {
        super.onStart()
        // Refetches each time the activity becomes visible, including when coming back after
        // startPay.
        loadNewInfos()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        // 0 means a payment was requested but neither PayCallback method ran before the activity
        // came back to the foreground.
        if (isPay == 0) {
            // Without a pay serial there is nothing to report; the state is still reset below.
            if (StringUtils.isNullOrEmpty(serialNumber)) {
            } else {
                // Builds a status report from the saved serial with fixed status values, tagged
                // with the cached type and orderId.
                val bankSynResult = OrderPayResult(serialNumber,"0","04",0)
                bankSynResult.type=type
                bankSynResult.orderId=orderId
                LoginRepository.getInstance().updateOrderStatus(bankSynResult, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(t: SimpleResponse<*>) {
                        Log.e("PAY", "更新订单状态：${gson.toJson(t)}")
                        // Same rule as in the callbacks: anything but code 1, or an error, stores
                        // the report locally with a timestamp.
                        if (t?.code != 1) {
                            bankSynResult.timeStamp = System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                        }
                    }

                    override fun onError(e: Throwable) {
                        bankSynResult.timeStamp = System.currentTimeMillis()
                        OrderUtils.StaticParams.insertOrderStatus2DB(bankSynResult)
                    }
                })
            }
            // Reset in every isPay 0 case so that the next resume does not report this order
            // again.
            serialNumber = ""
            isPay = -1
        }
    }
}
