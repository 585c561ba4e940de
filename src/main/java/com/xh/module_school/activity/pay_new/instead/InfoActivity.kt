/*
 * Shows a student's unpaid fees and lets a teacher pay one on the student's behalf. The student
 * comes from the "student" intent extra, and every list load uses that student's id. Picking a fee
 * and confirming stores its orderId and type, then asks the server for a cashier URL and opens the
 * bank SDK with it. The SDK result arrives in onActivityResult, which confirms the stored orderId
 * and reloads the list, so orderId must keep its value across that round trip.
 */
package com.xh.module_school.activity.pay_new.instead

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ClassStudentPay
import com.xh.module.base.entity.cashierPay
import com.xh.module.base.entity.result.StudentBean
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module_school.R
import com.xh.module_school.activity.self_pay.ClassStudentPayAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_self_pay_info.*

class InfoActivity : BackActivity() {
    var adapter: ClassStudentPayAdapter? = null
    // Set when a fee is confirmed and read later by putCashierOrder; 0 until a fee is chosen.
    private var orderId: Long = 0
    var phone: String? = null
    var student: StudentBean? = null
    var page = 1
    var pageSize = 10
    var dataList: MutableList<ClassStudentPay> = mutableListOf()
    private var isPay = -1
    // Copied from the chosen fee and sent to requestPay with its orderId.
    private var type = 1
    private var serialNumber = ""

    // With page 1 and pageSize 10, load-more turns on for 10 or more items and off for 9 or fewer.
    private fun hasMore() {
        if (dataList.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initData() {
        loadNewInfos()
    }


    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ClassStudentPayAdapter(R.layout.item_self_pay_info, dataList)
        // Only the pay button inside a row opens the confirmation dialog; tapping the rest of the
        // row does nothing.
        adapter?.addChildClickViewIds(R.id.classStudentPayBtn)
        adapter?.setOnItemChildClickListener { baseAdapter, view, position ->
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确认帮助学生代缴此费用？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", CancelDialogListener)
                .addAction(0,
                    "确定",
                    QMUIDialogAction.ACTION_PROP_NEGATIVE,
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            try {
                                isPay = 0
                                // A null orderId throws here; the catch below hides the loading
                                // dialog and shows the failure.
                                orderId = dataList[position].orderId!!
                                type = dataList[position].type
                                // Hidden again in the requestPay callback, or in the catch block
                                // if the request throws first.
                                showLoadingDialog("加载中")
                                LoginRepository.getInstance().requestPay(
                                    orderId.toString(),
                                    DataRepository.userInfo.uid.toString(),
                                    DeviceTool.getIMEI(this@InfoActivity),
                                    FENREVEXEvokeUtils.getEnvDataSdk(this@InfoActivity).toString(),
                                    type,
                                    object :
                                        ResponseCallback<SimpleResponse<cashierPay>>() {
                                        override fun onSuccess(t: SimpleResponse<cashierPay>?) {
                                            dismissDialog()
                                            // A code of 0 counts as failure, and the server's
                                            // message is shown.
                                            if (t?.code == 0) {
                                                showFailDialogAndDismiss(t.message)
                                                return
                                            }

                                            // A missing or empty URL shows the server message; a
                                            // null response shows nothing.
                                            val uri: String? = t?.data?.url
                                            if (TextUtils.isEmpty(uri)) {
                                                if (t != null) {
                                                    showFailDialogAndDismiss(t.message)
                                                }
                                            } else {
                                                // open the bank's cashier page for the returned pay url
                                                FenrevexSDK.init(
                                                    this@InfoActivity,
                                                    810,
                                                    2016,
                                                    t?.data?.url
                                                )
                                                // The payment outcome comes back through
                                                // onActivityResult with FenrevexSDK.RequestCode_PAY.
                                                FenrevexSDK.showForResult(this@InfoActivity)
                                                // The callback registered here only writes the
                                                // result code to the log.
                                                FenrevexSDK.initPayNew(
                                                    this@InfoActivity,
                                                    810,
                                                    2016,
                                                    t?.data?.url,
                                                    PayResultLogger
                                                )

                                            }
                                        }

                                        override fun onError(throwable: Throwable?) {
                                            dismissDialog()
                                            Log.e("TAG", "支付异常:$throwable")
                                            showFailDialogAndDismiss("支付异常")
                                        }
                                    })
                            } catch (e: Exception) {
                                e.printStackTrace()
                                dismissDialog()
                                showFailDialogAndDismiss("支付异常")
                            }
                            // Runs whether or not the request threw, so the confirm dialog always
                            // closes.
                            dialog.dismiss()
                        }
                    })
                .create(R.style.QMUI_Dialog)
                .show()
        }
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tips = emptyView.findViewById<TextView>(R.id.tv_empty)
        tips.text = "暂无未缴费信息"
        // Shown whenever dataList is empty, including after a failed load has cleared it.
        adapter!!.setEmptyView(emptyView)
    }

    private fun loadMoreInfos() {
        // Without a student id there is nothing to load, and the list stays as it is.
        if (student == null || student!!.id == null) return
        SchoolApiClient.getInstance()
            .getStudentPayList(
                student!!.id,
                object : ResponseCallback<SimpleResponse<List<ClassStudentPay>>?>() {
                    override fun onSuccess(response: SimpleResponse<List<ClassStudentPay>>?) {
                        // Fetches the same full list as a refresh and replaces dataList instead of
                        // appending a page. The list is cleared before the code check, so a non-1
                        // code leaves it empty.
                        dataList.clear()
                        // response!! throws if the callback receives a null response.
                        if (response!!.code == 1) {
                            dataList.addAll(response.data!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        hasMore()
                        // Ends the load-more animation after a 500 ms delay.
                        refreshLayout.finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable?) {
                        refreshLayout.finishLoadMore()
                    }
                })
    }

    private fun loadNewInfos() {
        if (student == null || student!!.id == null) return
        SchoolApiClient.getInstance()
            .getStudentPayList(
                student!!.id,
                object : ResponseCallback<SimpleResponse<List<ClassStudentPay>>?>() {
                    override fun onSuccess(response: SimpleResponse<List<ClassStudentPay>>?) {
                        // Hides the loading dialog opened in onCreate or for the payment request.
                        dismissDialog()
                        dataList.clear()
                        if (response!!.code == 1) {
                            dataList.addAll(response.data!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        // page is reset before hasMore, so its check compares against the first
                        // page only.
                        page = 1
                        hasMore()
                        refreshLayout.finishRefresh(500)
                    }

                    override fun onError(throwable: Throwable?) {
                        Log.e(TAG, "老师评价过的学生行为:$throwable")
                        dismissDialog()
                        refreshLayout.finishRefresh()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled payment or any other result code skips the order confirmation.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == FenrevexSDK.RequestCode_PAY) {
            // Throws if the SDK returns without extras.
            putCashierOrder(data!!.extras!!.getString("result").toString())
        }

    }

    // The student must be read before any load, since both load methods use its id.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_pay_info)
        // The cast throws if the "student" extra is missing.
        student = intent.getSerializableExtra("student") as StudentBean
        // Builds the adapter before any load callback can call adapter!!.
        initView()
        initData()
        initRefresh()
        // Shown after the load has started; the load's callback hides it.
        showLoadingDialog("加载中...")
    }

    // Reloads each time the screen becomes visible again, for example after returning from the
    // bank page. On first launch it runs alongside the load from initData.
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }

    // Confirms the order whose orderId was stored when the fee was chosen. On success it reloads
    // the fees, so the paid item drops off the list.
    fun putCashierOrder(result: String) {
        LoginRepository.getInstance()
            .confirmOrder(orderId.toString(), object : ResponseCallback<SimpleResponse<cashierPay>>() {
                override fun onSuccess(t: SimpleResponse<cashierPay>?) {
                    loadNewInfos()
                }

                override fun onError(throwable: Throwable?) {
                    Log.e("TAG", "订单异常:$throwable")
                    showFailDialogAndDismiss("订单异常")
                }
            })
    }
}
