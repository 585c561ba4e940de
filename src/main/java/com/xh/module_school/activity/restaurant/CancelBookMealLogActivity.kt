/*
 * Lists the meal-cancel log entries for one logId and lets the user cancel one checked entry.
 * initData reads logId and the creation time from the intent. loadInfos fetches the entries into
 * dataList, which the adapter shares. The delete button asks for confirmation before sending the
 * checked entry's id to cancelMealLogs, and after a successful cancel the list is reloaded and the
 * check boxes are cleared. onCreate must run initView and initData before loadInfos, because
 * loadInfos needs both the adapter and logId.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.entity.ReservationMealCancelLog
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantCancelMealLogAdapter
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.android.synthetic.main.activity_restaurant_long_cancel_order_food_log.*

class CancelBookMealLogActivity : BackActivity() {
    private var adapter: RestaurantCancelMealLogAdapter?=null
    private var dataList :MutableList<ReservationMealCancelLog> =ArrayList()
    var logId : Long = 0
    var info : ReservationInfo?=null
    // Holds the value the next select-all tap applies. It starts true, so the first tap checks
    // every box, the next tap unchecks them, and the taps keep alternating.
    var isSelectAll = true
    private fun initClick() {
        selectAllView.setOnClickListener {
            selectAllCb.isChecked = isSelectAll
            Log.d(TAG, "initClick: ${selectAllCb.isSelected}")
            // Only records whose check box is enabled follow the select-all state; disabled ones
            // keep their current check.
            for (datum in dataList) {
                if(datum.checkBox!!.isEnabled){
                    datum.checkBox!!.isChecked = isSelectAll
                }
            }
            isSelectAll = !isSelectAll
            adapter?.notifyDataSetChanged()
            // After the full refresh, the last item is refreshed again, and with more than two
            // items so is the second-to-last. With a single item neither extra call is made.
            if(dataList.size>1){
                adapter?.notifyItemChanged(dataList.size-1)
            }
            if(dataList.size>2){
                adapter?.notifyItemChanged(dataList.size-2)
            }


        }

        deleteTv.setOnClickListener {
            // Only one record may be checked when confirming. With none checked, the user is asked
            // to select one.
            var checkedCount = 0
            for (datum in dataList) {
                if(datum.checkBox!!.isChecked){
                    checkedCount++
                }
            }
            // only one record may be cancelled at a time
            if(checkedCount > 1){
                Toast.makeText(this,"请逐一取消",Toast.LENGTH_SHORT).show()
            }else if(checkedCount == 0){
                Toast.makeText(this,"请选择记录",Toast.LENGTH_SHORT).show()
            }else{
                val builder = QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("是否确定删除选中的记录？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .addAction("否", QMUIDialogAction.ActionListener { dialog, index ->
                            dialog.dismiss()
                            // Declining keeps the current checks and only redraws the list.
                            adapter!!.notifyDataSetChanged()
                        })
                        .addAction(0,"是", QMUIDialogAction.ACTION_PROP_NEGATIVE, QMUIDialogAction.ActionListener { dialog, index ->
                            try {
                                // The ids are read when the user confirms, so they match the boxes
                                // checked at that moment. With exactly one box checked, the joined
                                // string is a single id.
                                var cIds : MutableList<String> = ArrayList()
                                for (datum in dataList) {
                                    if(datum.checkBox!!.isChecked){
                                        cIds.add(datum.id.toString())
                                    }
                                }
                                SchoolApiClient.getInstance().cancelMealLogs(
                                    cIds.joinToString(","),object : ResponseCallback<SimpleResponse<*>>(){
                                        override fun onSuccess(response: SimpleResponse<*>) {
                                            // For this call, success is code 1.
                                            if (response.code == 1) {
                                                // loadInfos is asynchronous, so the loop below
                                                // unchecks the boxes of the current entries before
                                                // the reloaded list replaces them.
                                                loadInfos()
                                                for (datum in dataList) {
                                                    if(datum.checkBox!!.isChecked){
                                                        datum.checkBox!!.isChecked =false
                                                    }
                                                }
                                                showInfoDialogAndDismiss(response.message)
                                            }else{
                                                showFailDialogAndDismiss(response.message)
                                            }
                                        }

                                        override fun onError(e: Throwable) {
                                            Log.e(TAG, "onError: ",e )
                                            Toast.makeText(this@CancelBookMealLogActivity,"取消失败",Toast.LENGTH_SHORT).show()
                                        }

                                    }
                                )
                            }catch (e : Exception){
                                e.printStackTrace()
                            }
                            // The dialog is dismissed whether or not building the request threw,
                            // since the catch only prints the stack trace.
                            dialog.dismiss()
                        })
                        .create(R.style.QMUI_Dialog)
                builder.show()
            }
        }
    }

    private fun initData() {
        // logId defaults to 0 when the intent lacks it, and loadInfos then queries with 0.
        logId = intent.getLongExtra("logId",0)
        textView103.text = intent.getStringExtra("createTime")
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter keeps the same dataList, so every change to dataList must be followed by a
        // notify call before the list on screen updates.
        adapter = RestaurantCancelMealLogAdapter(this, dataList)
        recyclerView.adapter = adapter
        adapter?.addChildClickViewIds(R.id.cancelBtn)
        val empty: View = LayoutInflater.from(this).inflate(com.xh.module_school.R.layout.common_empty, null)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tv_empty = empty.findViewById(R.id.tv_empty) as TextView
        tv_empty.text = "暂无记录"
        adapter!!.setEmptyView(empty)
        textView105.text = "取消‘请假’记录"
        deleteTv.text = "确认取消该日请假记录"
    }

    // Fetches the entries for logId and replaces dataList with them; it is called at start and
    // after each successful cancel.
    private fun loadInfos() {
        SchoolApiClient.getInstance().getCancelMealLogs(
            logId,object : ResponseCallback<SimpleResponse<List<ReservationMealCancelLog>>>(){
                override fun onSuccess(response: SimpleResponse<List<ReservationMealCancelLog>>) {
                    // The list is cleared before the code is checked, so any code other than 1
                    // leaves it empty and shows the empty view, while onError leaves the old
                    // entries in place.
                    dataList.clear()
                    if (response.code == 1) {
                        dataList.addAll(response.data)
                    }
                    adapter!!.notifyDataSetChanged()
                }
                override fun onError(e: Throwable) {
                    Log.e(TAG, "onError: ",e )
                }
            }
        )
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
