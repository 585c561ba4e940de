/*
 * Lists the cancel records of one reservation log, chosen by the "logId" intent extra, and lets
 * the user tick records and delete them. The adapter and this activity share the same dataList, so
 * rows change by clearing and refilling that list in place and then calling notifyDataSetChanged.
 * Selection is kept in each record's checkBox field, which the select-all and delete handlers read
 * with !!, so every record must have that field set before they run. onCreate must build the
 * adapter before loadInfos, because the load callback dereferences it with !!.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationCancelLog
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongCancelOrderFoodLogAdapter

import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

/*
 * 包年包周订餐：取消记录
 * */
class LongCancelOrderFoodLogActivity : BackActivity() {

    private var adapter: RestaurantLongCancelOrderFoodLogAdapter? = null
    private var dataList: MutableList<ReservationCancelLog> = mutableListOf()
    /**
     * The value the next select-all tap applies: it starts true, so the first tap ticks all rows,
     * and then each tap flips it.
     */
    var isSelectAll = true  //当前选择状态
    var info: ReservationInfo? = null
    /**
     * Stays 0 when the intent carries no "logId" extra.
     */
    var logId: Long = 0L
    private fun loadInfos() {
        BoredMeetApi.getInstance().getReservationCancelLogs(logId, object : ResponseCallback<SimpleResponse<List<ReservationCancelLog>>>(){
            override fun onSuccess(response: SimpleResponse<List<ReservationCancelLog>>) {
                // The list is cleared before the code check, so a non-zero code leaves it empty
                // and shows the empty view rather than old rows; onError only logs and leaves the
                // list as it was.
                dataList.clear()
                if (response.code==0){
                    dataList.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ",throwable )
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
    private fun initClick() {
        findViewById<View>(R.id.selectAllView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sets the header box and every enabled record box to the pending state, while
                // disabled boxes keep theirs. For example, with isSelectAll true all enabled rows
                // become ticked and the flag turns false, so the next tap unticks them.
                findViewById<CheckBox>(R.id.selectAllCb).isChecked = isSelectAll
                Log.d(TAG, "initClick: ${findViewById<CheckBox>(R.id.selectAllCb).isSelected}")
                for (record in dataList){
                    if (record.checkBox!!.isEnabled)
                        record.checkBox!!.isChecked = isSelectAll
                }
                isSelectAll = !isSelectAll
                adapter?.notifyDataSetChanged()
                // After the full refresh, the last row is refreshed again when there are at least
                // 2 records, and the second-to-last when there are at least 3.
                if (dataList.size>1)
                    adapter?.notifyItemChanged(dataList.size-1)
                if (dataList.size>2)
                    adapter?.notifyItemChanged(dataList.size-2)

            }
        })
        findViewById<TextView>(R.id.deleteTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                QMUIDialog.MessageDialogBuilder(this@LongCancelOrderFoodLogActivity)
                    .setTitle("提示")
                    .setMessage("是否确定删除选中的记录？")
                    .setSkinManager(QMUISkinManager.defaultInstance(this@LongCancelOrderFoodLogActivity))
                    .addAction("否", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()

                            // Choosing "否" only closes the dialog and rebinds the rows, and every
                            // tick stays as it was.
                            adapter!!.notifyDataSetChanged()
                        }
                    })
                    .addAction(
                        0,
                        "是",
                        QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                try {
                                    // Each ticked record gets its own delete request. Every
                                    // successful response reloads the list and shows the success
                                    // message, so three ticked records give three reloads and
                                    // three messages.
                                    for (record in dataList){
                                        if (record.checkBox!!.isChecked){
                                            BoredMeetApi.getInstance().deleteReservationCancelLog(record.id,record.id,object :ResponseCallback<SimpleResponse<String>>(){
                                                override fun onSuccess(response: SimpleResponse<String>) {
                                                    if (response.code==0){
                                                        loadInfos()
                                                        showInfoDialogAndDismiss("删除成功")
                                                    }else{
                                                        showFailDialogAndDismiss(response.message)
                                                    }
                                                }

                                                override fun onError(throwable: Throwable) {
                                                    Log.e(TAG, "onError: ",throwable )
                                                    showFailDialogAndDismiss("删除失败")
                                                }

                                            })
                                        }
                                    }

                                } catch (e: Exception) {
                                    // An exception thrown in the loop, for example by !! on a
                                    // record with no checkBox, stops the loop here. Requests
                                    // already sent for earlier records still go ahead.
                                    e.printStackTrace()
                                }


                                // The dialog closes as soon as the requests are sent, without
                                // waiting for any response.
                                dialog.dismiss()
                            }
                        })
                    .create(R.style.QMUI_Dialog).show()
            }
        })
    }

    private fun initData() {
        logId = intent.getLongExtra("logId",0L)
        var createTime = intent.getStringExtra("createTime")
        // createTime comes straight from the intent and is shown as it is, null included.
        findViewById<TextView>(R.id.textView103).text = createTime

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        adapter = RestaurantLongCancelOrderFoodLogAdapter(this,dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.addChildClickViewIds(R.id.cancelBtn)
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无记录"
        // The adapter shows this view with the text "暂无记录" whenever dataList is empty.
        adapter!!.setEmptyView(emptyView)
    }
}
