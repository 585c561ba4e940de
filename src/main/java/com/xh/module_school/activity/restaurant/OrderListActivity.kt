/*
 * Shows the signed-in user's dining orders in a paged, pull-to-refresh list that can be filtered
 * by a picked date and a payment state. The date field and the state dialog both update the filter
 * fields and call loadNewInfos, which resets to page 1. Loading more advances page and appends the
 * next page. hasMore uses the list size to decide whether loading more stays enabled. A tapped row
 * opens OrderInfoActivity with that order's id and state.
 */
package com.xh.module_school.activity.restaurant

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DiningOrderResponse
import com.xh.module.base.entity.OrderList
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantOrderListAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_restaurant_order_list.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale

class OrderListActivity : BackActivity() {
    
    /**
     * Built in initView over dataList itself, so changes to dataList followed by
     * notifyDataSetChanged update the rows.
     */
    private var adapter : RestaurantOrderListAdapter? = null
    /**
     * Null means all states; otherwise it is the dialog position minus one, so position 2 gives
     * state 1.
     */
    var state : Int?= null
    var page = 1
    var pageSize = 10
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var date = ""
    
    private var items = arrayOf("全部", "未支付", "支付成功", "支付失败", "支付中", "已失效")
    var index: Int = 0
    private var dataList: MutableList<OrderList>  = ArrayList()
    
    /**
     * Load more stays on only while every requested page came back full: page 2 with 20 rows keeps
     * it on, but 17 rows turns it off.
     */
    private fun hasMore() {
        if(dataList.size >= page*pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }
    
    
    private fun initSearch() {
    }
    
    @SuppressLint("SetTextI18n")
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true) //是否启用下拉刷新
        refreshLayout.setEnableLoadMore(false) //是否启用加载
        refreshLayout.setOnLoadMoreListener {
            //加载更多事件回调
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            //刷新事件回调
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }
    
    @SuppressLint("SetTextI18n")
    private fun initView() {
        search_edit.setOnClickListener {
            // The dialog always starts on the date held in calendar, which is set once when the
            // activity is created.
            DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // The picker's month is zero-based, hence the +1: month index 0 and day 5 give
                    // "-01-05".
                    val dateText = String.format(
                        "%04d-%02d-%02d",
                        year,
                        monthOfYear+1,
                        dayOfMonth
                    )
                    search_edit.setText(dateText)
                    loadNewInfos()
                }
            }, calendar.get(YEAR), calendar.get(MONTH), calendar.get(DAY_OF_MONTH)).show()
        }
        
        typeTv.setOnClickListener {
            // Maps state back to a dialog position: null selects the first item, and state 0
            // selects position 1.
            val checkedIndex: Int = if (state!=null) {
                state!! + 1
            } else {
                0
            }
            val builder = QMUIDialog.CheckableDialogBuilder(this)
            builder.setTitle("请选择支付类型")
                    .setCheckedIndex(checkedIndex)
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .addItems(items, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            val tv = findViewById<TextView>(R.id.typeTv)
                            tv.text = items[which]
                            state = if (which>0) {
                                which - 1
                            } else {
                                null
                            }
                            loadNewInfos()
                        }
                    })
                    .create(R.style.QMUI_Dialog)
                    .show()
        }
        
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RestaurantOrderListAdapter(this, dataList)
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener() { _, _, position ->
            if(dataList.size>0) {
                val intent = Intent(this,OrderInfoActivity::class.java)
                intent.putExtra("orderId",dataList[position].id.toString())
                intent.putExtra("status",dataList[position].state)
                startActivity(intent)
            }
        }
        
        val emptyView: View =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById(R.id.tv_empty) as TextView
        tipsTv.text = "暂无历史记录"
        adapter!!.setEmptyView(emptyView)
    }
    
    private fun loadMoreInfos() {
        // When the field holds this text, date keeps its previous value instead of taking the
        // field text.
        if("全部时间"!=search_edit.text.toString()){
            date = search_edit.text.toString()
        }
        // The page is advanced before the request and moved back by one if the server code is not
        // 0 or the call fails. This keeps page equal to the last page that actually loaded.
        page ++
        BoredMeetApi.getInstance().getDiningOrderList(DataRepository.userInfo.uid, date, state,page, pageSize, object : ResponseCallback<SimpleResponse<DiningOrderResponse>>() {
            override fun onSuccess(response: SimpleResponse<DiningOrderResponse>) {
                // Also closes the loading dialog opened in onCreate, in case the first response
                // arrives through this path.
                dismissDialog()
                if (response.code == 0) {
                    dataList.addAll(response.data.list!!)
                } else {
                    page --
                }
                adapter!!.notifyDataSetChanged()
                hasMore()
                refreshLayout.finishLoadMore(500) // 动画执行完毕后回弹
            }
            
            override fun onError(e: Throwable) {
                dismissDialog()
                page --
                refreshLayout.finishLoadMore(500) // 动画执行完毕后回弹
            }
        })
    }
    private fun loadNewInfos() {
        if("全部时间"!=search_edit.text.toString()){
            date = search_edit.text.toString()
        }
        // The old page number is kept so a failed refresh can restore it. Otherwise a later
        // load-more would ask for page 2 even though the list still holds more pages.
        val prevPage = page
        page = 1
        BoredMeetApi.getInstance().getDiningOrderList(DataRepository.userInfo.uid, date, state,page, pageSize, object : ResponseCallback<SimpleResponse<DiningOrderResponse>>() {
            override fun onSuccess(response: SimpleResponse<DiningOrderResponse>) {
                dismissDialog()
                // The list is cleared even when the code is not 0, so a rejected refresh shows the
                // empty view and page stays at 1.
                dataList.clear()
                if (response.code == 0) {
                    dataList.addAll(response.data.list!!)
                }

                adapter!!.notifyDataSetChanged()
                hasMore()
                refreshLayout.finishRefresh(500) // 动画执行完毕后回弹
                
            }
            
            override fun onError(e: Throwable) {
                dismissDialog()
                page = prevPage
                refreshLayout.finishRefresh(500) // 动画执行完毕后回弹
            }
        })
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The layout must be set before initView and initRefresh, because both of them touch views
        // from it.
        setContentView(R.layout.activity_restaurant_order_list)
        showLoadingDialog("加载中...")
        initView()
        initRefresh()
        initSearch()
    }
    
    
    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, for example after coming back from
        // OrderInfoActivity, so the list and page are reloaded each time.
        loadNewInfos()
    }
}
