/*
 * Shows the pay items of one pay record for the first student in DataRepository, and lets the user
 * check items and see the total of the checked unpaid ones. onCreate sets up the list, its empty
 * view and the click handlers, then shows a loading dialog. onStart fetches the items, replaces
 * dataList and dismisses the dialog. The select-all checkbox fills or clears adapter.mCheckStates
 * by list index, so those keys must line up with dataList positions. A main-thread string event
 * "EVENT_ORDER_NUM_UPDATE" recomputes the total and writes it to amountSumTv.
 */
package com.xh.module_school.activity.pay

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.lguipeng.library.animcheckbox.AnimCheckBox
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.PayItemSuperIor
import com.xh.module.base.entity.PayItemSuperIorItem
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.MorePayInfoAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MorePayInfoActivity:BackActivity() {
    var adapter: MorePayInfoAdapter?=null
    /**
     * Read from the intent extra "id" and defaulting to 0 when the extra is missing; it is sent as
     * the record id to getPayItemInfo.
     */
    var id:Long=0

    var page=1
    var pageSize=10
    /**
     * This is the same list instance handed to the adapter, so clearing or filling it and then
     * calling notifyDataSetChanged is what updates the rows.
     */
    var dataList:MutableList<PayItemSuperIorItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_more_info)
        id=intent.getLongExtra("id",0);
        initView()
        initClick()
        // The dialog is closed by either callback of loadNewInfos, which runs from onStart right
        // after this.
        showLoadingDialog("加载中...")
    }



    private fun initClick() {
        // Tapping the label flips the checkbox, which then fires the checkbox listener below.
        findViewById<AppCompatTextView>(R.id.appCompatTextView9).setOnClickListener {
            findViewById<AnimCheckBox>(R.id.my_animCB).isChecked=!findViewById<AnimCheckBox>(R.id.my_animCB).isChecked
        }
        findViewById<AnimCheckBox>(R.id.my_animCB).setOnCheckedChangeListener(AnimCheckBox.OnCheckedChangeListener { animCheckBox, checked ->
            if (!checked){
                adapter?.mCheckStates?.clear()
                adapter?.notifyDataSetChanged()
            }else{
                // Marks every index currently in dataList as checked; rows loaded later are not
                // marked until the box is toggled again.
                dataList.forEachIndexed { index, item ->
                    adapter?.mCheckStates?.put(index,true)
                }
                adapter?.notifyDataSetChanged()
            }
        })
        // The pay button gets the no-op listener, so tapping it does nothing.
        findViewById<Button>(R.id.payBtn).setOnClickListener(EmptyClickListener.instance)
    }


    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@MorePayInfoActivity)
        adapter= MorePayInfoAdapter(dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text="暂无未缴费信息"
        adapter!!.setEmptyView(emptyView)

    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen refetches and replaces the list.
        loadNewInfos()
    }

    private fun loadNewInfos() {
        // Requires DataRepository.studentList to be non-empty, because index 0 is read before the
        // request is sent.
        SchoolApiClient.getInstance().getPayItemInfo(DataRepository.studentList[0].id,id,object: ResponseCallback<SimpleResponse<PayItemSuperIor>>(){
            override fun onSuccess(t: SimpleResponse<PayItemSuperIor>?) {
                dismissDialog()
                // The list is cleared before the code check, so a response whose code is not 1
                // leaves an empty list.
                dataList.clear()
                if (t!!.code==1){
                    dataList.addAll(t.data.list)
                }
                adapter!!.notifyDataSetChanged()

            }

            override fun onError(e: Throwable?) {
                Log.e(TAG,"老师评价过的学生行为:${e}")
                dismissDialog()
                // On failure the list is left as it was, and only the dialog and the refresh
                // indicator are closed.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        })
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    fun onEvent(message: String) {
        when(message){
            "EVENT_ORDER_NUM_UPDATE"->{
                // Totals the unpaid items that are checked in the adapter
                var amountSum= BigDecimal(0)
                dataList.forEachIndexed { index, item ->
                    item.payStatus?.let {
                        if (it==0){
                            if (adapter!=null) {
                               // An item counts when its index has an entry in mCheckStates. For
                               // example, index 0 (10.50, status 0, checked), index 1 (5.00,
                               // status 0, not checked) and index 2 (3.00, status 1, checked) give
                               // 10.50.
                               if ( adapter!!.mCheckStates?.indexOfKey(
                                    index) != -1
                                ) {
                                    amountSum = amountSum.add(item.amount)

                                }
                            }else{
                                // With no adapter there are no check states, so every unpaid item
                                // is added.
                                amountSum = amountSum.add(item.amount)
                            }
                        }

                    }

                }
                // BigDecimal.toString keeps the scale of the amounts, so 10.50 plus 5.00 shows as
                // 15.50.
                findViewById<AppCompatTextView>(R.id.amountSumTv).text=amountSum.toString()
            }
        }
    }

}
