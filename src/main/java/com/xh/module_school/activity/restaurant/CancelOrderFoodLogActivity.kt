/*
 * Lists the cancelled-order records that belong to one log and lets the user select some or all of
 * them and delete them on the server. onCreate runs initView, initData, initClick and loadInfos in
 * that order. The adapter and loadInfos share the same dataList instance, so clearing or refilling
 * it and then notifying the adapter is what redraws the list. Each record's checkBox holds its own
 * selection, and both the select-all and delete handlers read it. initData has to run before
 * loadInfos because the request is keyed by logId.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationCancelLog2
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantCancelOrderFoodLogAdapter
import com.qmuiteam.qmui.skin.QMUISkinManager
import kotlinx.android.synthetic.main.activity_restaurant_long_cancel_order_food_log.*
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

/**
 * 取消订餐记录页面
 */
class CancelOrderFoodLogActivity : BackActivity() {
    /**记录列表*/
    private var dataList: MutableList<ReservationCancelLog2> = mutableListOf()

    /**
     * Created in initView over the dataList reference, so later changes to dataList show up after
     * a notify call.
     */
    private var adapter: RestaurantCancelOrderFoodLogAdapter? = null

    /**是否全选*/
    var isSelectAll: Boolean = true

    /**记录id*/
    var logId: Long = 0L

    /**数据信息*/
    var info: ReservationInfo? = null

    private fun initClick() {
        //全选
        selectAllView.setOnClickListener {
            // Sets the header box and every enabled row box to isSelectAll, then flips the flag.
            // For example, with the flag true, all enabled rows become checked and the flag
            // becomes false.
            selectAllCb.isChecked = isSelectAll
            Log.d(TAG, "initClick: ${selectAllCb.isSelected}")
            for (item in dataList) {
                // Disabled boxes keep their state. The !! requires every record to have its
                // checkBox set before the click.
                if (item.checkBox!!.isEnabled) {
                    item.checkBox!!.isChecked = isSelectAll
                }
            }
            isSelectAll = !isSelectAll
            adapter?.notifyDataSetChanged()
            // After the full refresh, the last one or two rows are also redrawn. With 3 records,
            // indices 2 and 1 are redrawn; with 2 records, only index 1.
            if(dataList.size > 1){
                adapter?.notifyItemChanged(dataList.size - 1)
            }
            if(dataList.size > 2){
                adapter?.notifyItemChanged(dataList.size - 2)
            }
        }

        //删除
        deleteTv.setOnClickListener {
            // An empty list also lands here, because none() is true for no elements, so the
            // confirm dialog is never shown.
            if (dataList.none { it.checkBox!!.isChecked }) {
                showInfoDialogAndDismiss("请选择记录")
                return@setOnClickListener
            }
            // Confirm dialog: "否" closes it and redraws the list, and "是" sends the delete.
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否确定删除选中的记录？")
                .setSkinManager(QMUISkinManager.defaultInstance(this@CancelOrderFoodLogActivity))
                .addAction("否") { dialog, index -> dialog.dismiss(); adapter!!.notifyDataSetChanged() }
                .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                    try {
                        // Ids of the checked records are joined with commas, so ids 5 and 9 are
                        // sent as "5,9".
                        val logIds = mutableListOf<String>()
                        for (item in dataList) {
                            if (item.checkBox!!.isChecked) {
                                logIds.add(item.id.toString())
                            }
                        }
                        SchoolApiClient.getInstance().deleteCancelLogs(
                            logIds.joinToString(","),
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(response: SimpleResponse<*>) {
                                    // A code of 1 means the delete succeeded; the list is reloaded
                                    // so removed records disappear, and the rows' boxes (kept by
                                    // the recycled rows) are cleared.
                                    if (response.code == 1) {
                                        loadInfos()
                                        for (item in dataList) {
                                            item.checkBox?.isChecked = false
                                        }
                                        showInfoDialogAndDismiss(response.message)
                                    } else {
                                        showFailDialogAndDismiss(response.message)
                                    }
                                }

                                // On a network or parse error the list is left as it was and a
                                // failure dialog is shown.
                                override fun onError(throwable: Throwable) {
                                    Log.e(TAG, "onError: ", throwable)
                                    showFailDialogAndDismiss("删除失败")
                                }

                            })
                    } catch (e: java.lang.Exception) {
                        // An exception while building the request is printed, and the dialog is
                        // still dismissed below.
                        e.printStackTrace()
                    }
                    // The dialog closes as soon as the request is issued, before the response
                    // arrives.
                    dialog.dismiss()
                }
                .create(R.style.QMUI_Dialog)
                .show()
        }
    }

    private fun initData() {
        logId = intent.getLongExtra("logId", 0L)
        // May be null; it is shown as-is in the header text.
        val createTime = intent.getStringExtra("createTime")
        textView103.text = createTime
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RestaurantCancelOrderFoodLogAdapter(this, dataList)
        recyclerView.adapter = adapter
        // Registers cancelBtn inside each row for the adapter's child-click events.
        adapter?.addChildClickViewIds(R.id.cancelBtn)
        // This view replaces the list while dataList is empty and shows "暂无记录".
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无记录"
        adapter!!.setEmptyView(emptyView)
    }

    private fun loadInfos() {
        SchoolApiClient.getInstance().getCancelLogs(logId, object :
            ResponseCallback<SimpleResponse<List<ReservationCancelLog2>>>() {
            override fun onSuccess(response: SimpleResponse<List<ReservationCancelLog2>>) {
                // The list is cleared before the code is checked, so a response whose code is not
                // 1 leaves an empty list and the empty view.
                dataList.clear()
                if (response.code == 1) {
                    dataList.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
            }

            // On error the current records stay on screen, and the failure is only logged.
            override fun onError(throwable: Throwable?) {
                Log.e(TAG, "onError: ", throwable)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_cancel_order_food_log)
        initView()
        initData()
        initClick()
        loadInfos()
    }

    override fun onStart() {
        super.onStart()
    }
}
