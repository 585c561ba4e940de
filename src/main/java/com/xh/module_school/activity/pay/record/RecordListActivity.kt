/*
 * Shows a paged list of the current user's payment order records, filtered by a date range and a
 * refund-status choice. onCreate wires the list, pull-to-refresh and the status bottom sheet, then
 * loads the first page. Each filter change, from the calendar or the status sheet, goes through
 * loadNewInfos, which replaces the list, while pulling up at the end calls loadMoreInfos, which
 * appends the next page. Both requests read the shared page, pageSize, startTime, endTime and
 * recordStatus fields, and hasMore turns load-more on only while the list still fills every page
 * requested so far.
 */
package com.xh.module_school.activity.pay.record

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.Record
import com.xh.module.base.entity.pay.SelectPassBean
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.pay_new.payment.RecordDetailActivity
import com.xh.module_school.adapter.record.RecordListAdapter
import com.xh.module_school.adapter.record.SelectPassAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.dialog.DialogConfig
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class RecordListActivity : BackActivity() {

    /**
     * Created in initView and bound to dataList, so callbacks change dataList and then call
     * notifyDataSetChanged instead of replacing the adapter.
     */
    var adapter: RecordListAdapter? = null

    /**
     * One-based page index of the last page asked for; loadNewInfos resets it to 1 and
     * loadMoreInfos advances it before each request.
     */
    var page = 1
    var pageSize = 10

    var dataList = mutableListOf<Record>()

    /**
     * Status filter sent with each request: 1, 2 or 3, matching the first, second or third entry
     * of the bottom sheet, so the default 1 matches the entry that starts out selected.
     */
    var recordStatus = 1

    /**
     * Captured once when the activity is built; it seeds today's date range and anchors the
     * calendar's allowed bounds.
     */
    val currentDate = Date(System.currentTimeMillis())
    val format = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Zero in both fields means no range has been picked yet; the calendar then preselects today.
     */
    private var startTimeInMillis: Long = 0L
    private var endTimeInMillis: Long = 0L
    var startTime = ""
    var endTime = ""
    /**
     * Order matters: initView sets startTime and endTime to today before loadNewInfos sends them,
     * and initBottomDialog assigns bottomDialog before the user can tap the status selector.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_list)
        initView()
        initRefresh()
        initBottomDialog()
        showLoadingDialog("加载中...")
        loadNewInfos()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter?.setmContext(this)
        adapter = RecordListAdapter(dataList)
        // Opens the detail screen for the tapped order, passing its orderId and a fixed type of
        // "1".
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@RecordListActivity, RecordDetailActivity::class.java)
            intent.putExtra("id", dataList[position].orderId)
            intent.putExtra("type", "1")
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无订单信息"
        // Shown by the adapter whenever dataList is empty, including after a failed or non-success
        // first load.
        adapter!!.setEmptyView(emptyView)

        findViewById<LinearLayout>(R.id.ll_select).setOnClickListener {
            if (bottomDialog == null) {
                initBottomDialog()
            }
            // Because initBottomDialog sets the peek height to the sheet's full measured height,
            // the collapsed state shows the whole sheet each time it opens.
            bottomBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomDialog.show()
        }

        // Both ends start as today, so the first request covers only the current day.
        startTime = format.format(currentDate)
        endTime = format.format(currentDate)
        DialogConfig.setDialogStyle(3)
        findViewById<ImageView>(R.id.iv_time_select).setOnClickListener {
            val picker = CalendarPicker(this)
            picker.setColorScheme(
                ColorScheme()
                    .daySelectBackgroundColor(0xFF52C41A.toInt())
                    .dayStressTextColor(0xFFFAAB0C.toInt())
            )
            // Lower bound is 120 months before today, moved to the last day of that month; the
            // upper bound below is 12 months ahead, also at month end.
            val minCalendar = DateUtils.calendar(currentDate).apply {
                add(Calendar.MONTH, -120)
                set(Calendar.DAY_OF_MONTH, DateUtils.maxDaysOfMonth(time))
            }.time
            val maxCalendar = DateUtils.calendar(currentDate).apply {
                time = currentDate
                add(Calendar.MONTH, 12)
                set(Calendar.DAY_OF_MONTH, DateUtils.maxDaysOfMonth(time))
            }.time
            picker.setRangeDate(minCalendar, maxCalendar)
            if (startTimeInMillis == 0L && endTimeInMillis == 0L) {
                startTimeInMillis = currentDate.time
                endTimeInMillis = currentDate.time
            }
            picker.setSelectedDate(startTimeInMillis, endTimeInMillis)
            // A picked range stores both the millis, so the next picker opens on it, and the
            // year-month-day strings sent to the server, then reloads from page one.
            picker.setOnRangeDatePickListener { startDate, endDate ->
                startTimeInMillis = startDate.time
                endTimeInMillis = endDate.time
                startTime = format.format(startDate)
                endTime = format.format(endDate)
                showLoadingDialog("加载中...")
                loadNewInfos()
            }
            picker.show()
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true);
        // Load-more stays off until hasMore finds a full first page.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false);
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG", "加载更多")
                loadMoreInfos()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }

        })
    }

    private fun initBottomDialog() {
        val sheetView = layoutInflater.inflate(R.layout.dialog_record_status, null)
        val typeRecycler = sheetView.findViewById<RecyclerView>(R.id.rv_type)
        sheetView.findViewById<ImageView>(R.id.iv_status_del).setOnClickListener {
            bottomDialog.dismiss()
        }
        // The list and adapter are rebuilt on each call, and "全部" starts selected to match the
        // default recordStatus of 1.
        typeList = ArrayList()
        typeList!!.add(SelectPassBean("全部", true))
        typeList!!.add(SelectPassBean("部分已退款", false))
        typeList!!.add(SelectPassBean("已全额退款", false))
        typeAdapter = SelectPassAdapter(typeList)
        typeRecycler.layoutManager = GridLayoutManager(this, 3)
        typeRecycler.adapter = typeAdapter
        // Clears every flag, marks the tapped entry, updates the label (adding "订单" only for the
        // first entry), maps the position to recordStatus and reloads from page one.
        typeAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (selectBean in typeList!!) {
                selectBean.flag = false
            }
            val selectPassBean = typeList!![position]
            selectPassBean.flag = true
            typeAdapter!!.notifyDataSetChanged()
            if (position == 0) {
                findViewById<TextView>(R.id.tv_record_select).text = selectPassBean.content + "订单"
            } else {
                findViewById<TextView>(R.id.tv_record_select).text = selectPassBean.content
            }
            recordStatus = position + 1
            showLoadingDialog("加载中...")
            loadNewInfos()
            bottomDialog.dismiss()
        }

        bottomDialog = BottomSheetDialog(this)
        bottomDialog.setContentView(sheetView)
        // After setContentView the sheet view sits inside the dialog's bottom-sheet container,
        // whose behavior and layout params are adjusted here.
        val parent = sheetView.parent as View
        bottomBehaviour = BottomSheetBehavior.from(parent)
        // Measuring with zero specs (unspecified) gives the sheet's natural height for the peek
        // height.
        sheetView.measure(0, 0)
        bottomBehaviour.peekHeight = sheetView.measuredHeight
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = layoutParams
    }

    /**
     * The old page is kept so a failed reload can restore it; on success the list is cleared
     * before adding, so a response whose code is not 1 leaves it empty.
     */
    private fun loadNewInfos() {
        val prevPage = page
        page = 1
        LoginRepository.getInstance().fetchRecords(
            "${DataRepository.userInfo.getUid()}",
            page,
            pageSize,
            startTime,
            endTime,
            recordStatus,
            object : ResponseCallback<SimpleResponse<List<Record>>>() {
                override fun onSuccess(t: SimpleResponse<List<Record>>) {
                    dismissDialog()
                    dataList.clear()
                    if (t.getCode() == 1) {
                        dataList.addAll(t.getData())
                    }
                    adapter!!.notifyDataSetChanged()
                    // The delayed finishRefresh(500) lets the refresh header stay visible for 500
                    // ms.
                    page = 1
                    hasMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
                }

                override fun onError(t: Throwable) {
                    Log.e(TAG, "订单记录:$t")
                    page = prevPage
                    dismissDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            })
    }

    /**
     * Requests page + 1, appending results; a failure steps page back so the next attempt asks for
     * the same page.
     */
    private fun loadMoreInfos() {
        page++
        LoginRepository.getInstance().fetchRecords(
            "${DataRepository.userInfo.getUid()}",
            page,
            pageSize,
            startTime,
            endTime,
            recordStatus,
            object : ResponseCallback<SimpleResponse<List<Record>>>() {
                override fun onSuccess(t: SimpleResponse<List<Record>>) {
                    // A success code other than 1 appends nothing, which leaves the list short of
                    // page * pageSize, so hasMore then turns load-more off.
                    if (t.getCode() == 1) {
                        dataList.addAll(t.getData())
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500);
                }

                override fun onError(t: Throwable) {
                    page--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore();
                }

            })
    }

    /**
     * Load-more stays on only if every requested page came back full: with pageSize 10 and page 2,
     * 20 rows keep it on, while 17 rows (17 < 20) turn it off.
     */
    private fun hasMore() {
        if (dataList.size < page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
    }

    /**
     * Both are assigned in initBottomDialog; reading them earlier throws because they are
     * lateinit.
     */
    lateinit var bottomDialog: BottomSheetDialog
    lateinit var bottomBehaviour: BottomSheetBehavior<View>
    var typeList: ArrayList<SelectPassBean>? = null
    var typeAdapter: SelectPassAdapter? = null
}
