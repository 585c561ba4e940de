/*
 * Lets a user pick a date range to cancel meals (take leave) for the first student in
 * DataRepository, submit it, and page through past leave records. onCreate builds the list, then
 * initData fetches the school's start date, which becomes both the current start and the earliest
 * date either picker allows. The two picker listeners keep myear/mmonth/mday (the chosen start)
 * and num (the day count) in step, and the submit button reads num and both date texts. loadInfos
 * and loadMoreInfos share page and dataList, and hasMore uses both to decide whether load-more
 * stays on.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.BookMealLeaveLog
import com.xh.module.base.entity.FoodOrderRecordDate
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.BookMealLeaveAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import kotlinx.android.synthetic.main.activity_long_book_meal_order_food.*

import java.util.Calendar
import java.util.Locale

class BookMealLeaveActivity : BackActivity() {

    var info: FoodOrderRecordDate? = null // 食堂饭餐记录
    /**
     * Day count for the chosen range: one more than what TimeUtils.getDaySub returns for start and
     * end, recomputed whenever either date is picked. The submit handler rejects values above 7;
     * it stays 0 until a date is picked.
     */
    var num = 0L
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA) // 获取Calendar对象
    /**
     * After initData succeeds these three hold the chosen start date with a 1-based month, so
     * every DatePicker call subtracts 1 from mmonth.
     */
    var myear = calendar[Calendar.YEAR] // 获取Calendar对象中的年
    var mmonth = calendar[Calendar.MONTH] // 获取Calendar对象中的月
    var mday = calendar[Calendar.DATE] + 1 // 获取这个月的第几天 + 1
    /**
     * Earliest selectable start date. Only initData assigns these, so picking a start later never
     * moves this lower bound.
     */
    var myear2 = myear // 获取Calendar对象中的年
    var mmonth2 = mmonth // 获取Calendar对象中的月
    var mday2 = mday // 获取这个月的第几天 + 1

    private var adapter: BookMealLeaveAdapter? = null
    private var dataList: MutableList<BookMealLeaveLog> = mutableListOf()
    private var page = 1
    private var pagesize = 10

    /**
     * A full page means more may exist. Example: page 2 with pagesize 10 needs at least 20 items;
     * 15 means the last page came back short, so load-more is switched off.
     */
    private fun hasMore() {
        if (dataList.size >= page * pagesize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initClick() {
        // 选择请假开始时间
        orderFoodTimeTv.setOnClickListener { v ->
            if(orderFoodTimeTv.text.toString() == "-"){
                showInfoDialogAndDismiss("暂时不能操作哦")
                return@setOnClickListener
            }

            // By default the picker opens on the stored start date, converted to DatePicker's
            // 0-based month.
            var pYear = myear
            var pMonth = mmonth - 1
            var pDay = mday
            //如果请假结束时间存在
            if (!StringUtils.isNullOrEmpty(orderFoodTimeTv.text.toString()) && cancelOrderFoodTimeTv.text.toString() != "-") {
                val list = orderFoodTimeTv.text.toString().split("-")
                pYear = list[0].toInt()
                pMonth = list[1].toInt() - 1
                pDay = list[2].toInt()
            }
            val datePickerDialog =
                object : DatePickerDialog(this, THEME_HOLO_LIGHT, { view, year, month, dayOfMonth ->
                    //修改textView的显示内容
                    orderFoodTimeTv.text = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
                    // Stored 1-based so the end picker's lower bound and the next opening of this
                    // picker read it the same way.
                    mmonth = month + 1
                    myear = year
                    mday = dayOfMonth

                    // A new start also resets the end to the same day, so the range is valid again
                    // and num is recomputed from it.
                    cancelOrderFoodTimeTv.text = orderFoodTimeTv.text
                    if (!StringUtils.isNullOrEmpty(cancelOrderFoodTimeTv.text.toString()) && cancelOrderFoodTimeTv.text.toString() != "-"
                    ) {
                        val startTime1 = orderFoodTimeTv.text.toString()
                        val endTime1 = cancelOrderFoodTimeTv.text.toString()
                        num = TimeUtils.getDaySub(startTime1, endTime1) + 1
                        countTv.text = "${num}天"
                    }

                }, pYear, pMonth, pDay) {
                    // Snaps the wheel back to the minimum date whenever the user scrolls earlier.
                    // Example: with a minimum of month 5, day 10, scrolling to month 4 of the same
                    // year clears changeMonth and resets to (month index 4, day 10). All three
                    // checks call the same updateDate, so any earlier year, month or day has the
                    // same effect.
                    override fun onDateChanged(
                        view: DatePicker,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                    ) {
                        var changeYear: Boolean = true
                        var changeMonth: Boolean = true
                        var changeDay: Boolean = true
                        //如果选中的日期早于最小日期，就赋值最小日期
                        if (year < myear2)
                            changeYear = false
                        if (monthOfYear + 1 < mmonth2 && year == myear2)
                            changeMonth = false
                        if (dayOfMonth < mday2 && year == myear2 && monthOfYear + 1 == mmonth2)
                            changeDay = false

                        if (!changeYear) {
                            view.updateDate(myear2, mmonth2 - 1, mday2)
                        }
                        if (!changeMonth) {
                            view.updateDate(myear2, mmonth2 - 1, mday2)
                        }
                        if (!changeDay) {
                            view.updateDate(myear2, mmonth2 - 1, mday2)
                        }

                    }
                }
            datePickerDialog.show()
        }

        // 选择伙食结束时间
        cancelOrderFoodTimeTv.setOnClickListener {
            if(orderFoodTimeTv.text.toString() == "-"){
                showInfoDialogAndDismiss("暂时不能操作哦")
                return@setOnClickListener
            }

            // Opens on the chosen start date unless an end date is already shown, in which case
            // that end date is parsed and used.
            var pYear = myear
            var pMonth = mmonth - 1
            var pDay = mday
            //如果请假结束时间存在
            if (!StringUtils.isNullOrEmpty(cancelOrderFoodTimeTv.text.toString()) && cancelOrderFoodTimeTv.text.toString() != "-") {
                val list = cancelOrderFoodTimeTv.text.toString().split("-")
                pYear = list[0].toInt()
                pMonth = list[1].toInt() - 1
                pDay = list[2].toInt()
            }
            val datePickerDialog =
                object : DatePickerDialog(this, THEME_HOLO_LIGHT, { view, year, month, dayOfMonth ->
                    cancelOrderFoodTimeTv.text = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
                    // num is recomputed from both fields, so it always matches the range shown at
                    // the moment of submit.
                    val startTime = orderFoodTimeTv.text.toString()
                    val endTime = cancelOrderFoodTimeTv.text.toString()
                    num = TimeUtils.getDaySub(startTime, endTime) + 1
                    countTv.text = "${num}天"
                }, pYear, pMonth, pDay) {
                    // Same clamping as the start picker, but the lower bound is the current start
                    // (myear/mmonth/mday), so the end can never be earlier than the start.
                    override fun onDateChanged(
                        view: DatePicker,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                    ) {
                        var changeYear: Boolean = true
                        var changeMonth: Boolean = true
                        var changeDay: Boolean = true
                        //如果选中的日期早于开始日期，就赋值开始日期
                        if (year < myear)
                            changeYear = false
                        if (monthOfYear + 1 < mmonth && year == myear)
                            changeMonth = false
                        if (dayOfMonth < mday && year == myear && monthOfYear + 1 == mmonth)
                            changeDay = false

                        if (!changeYear) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        if (!changeMonth) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        if (!changeDay) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }

                    }
                }
            datePickerDialog.show()
        }

        // 请假按钮
        orderFoodBtn.setOnClickListener {
            // Nothing is sent until the user confirms in this dialog.
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("请确认是否要请假？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("否", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                    }
                })
                .addAction("是", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        try {
                            // The 7-day limit is checked on the client before any request.
                            // Example: start on day 1 and end on day 9 gives num 9 if getDaySub
                            // returns 8, so the request is refused.
                            if(num > 7){
                                dialog.dismiss()
                                showInfoDialogAndDismiss("单次退餐时长不能超过7天")
                                return
                            }

                            if (cancelOrderFoodTimeTv.text.toString() == "-") {
                                dialog.dismiss()
                                showInfoDialogAndDismiss("请选择退餐结束时间")
                                return
                            }

                            // Sends the first student's id, the user's uid and both date strings
                            // exactly as displayed. Code 1 counts as success and reloads the list
                            // from page 1 so the new leave appears.
                            SchoolApiClient.getInstance().addBookMealLeave(
                                DataRepository.studentList[0].id,
                                DataRepository.userInfo.uid,
                                orderFoodTimeTv.text.toString(),
                                cancelOrderFoodTimeTv.text.toString(),
                                object : ResponseCallback<SimpleResponse<String>>() {
                                    override fun onSuccess(response: SimpleResponse<String>) {
                                        if (response.code == 1) {
                                            showInfoDialogAndDismiss("请假成功")
                                            loadInfos()
                                        } else {
                                            showFailDialogAndDismiss(response.message)
                                        }
                                    }

                                    override fun onError(throwable: Throwable) {
                                        Log.e(TAG, "onError: ", throwable)
                                        showFailDialogAndDismiss("请假失败，请稍后重试")
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            // An exception thrown while building the request is only printed; the
                            // confirmation dialog is still dismissed below.
                            e.printStackTrace()
                        }
                        dialog.dismiss()
                    }

                })
                .create(R.style.QMUI_Dialog)
                .show()
        }
    }

    /**
     * Fetches the school's order-record start date. Until this succeeds with code 1, the start
     * field keeps its layout text and the submit button is not enabled here.
     */
    private fun initData() {

        SchoolApiClient.getInstance().getFoodOrderRecordDate(DataRepository.role.school_id, object : ResponseCallback<SimpleResponse<FoodOrderRecordDate>>() {
            override fun onSuccess(response: SimpleResponse<FoodOrderRecordDate>) {
                // Closes the loading dialog shown in onCreate, on both success and error.
                dismissDialog()
                if (response.code == 1) {
                    info = response.data
                    orderFoodTimeTv.text = response.data.startDate
                    orderFoodBtn.isEnabled = true
                    orderFoodBtn.setBackgroundResource(R.drawable.btn_submit_selector)

                    //解析开始日期作为可选的最小日期
                    response.data.startDate!!.split("-").run {
                        if (isNotEmpty()) {
                            myear = this[0].toInt()
                            myear2 = this[0].toInt()
                            mmonth = this[1].toInt()
                            mmonth2 = this[1].toInt()
                            mday = this[2].toInt()
                            mday2 = this[2].toInt()
                        }
                    }
                } else {
                    showFailDialogAndDismiss(response.message)
                }
            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                Log.e(TAG, "onError: ", throwable)
            }
        })
    }

    /**
     * Load-more starts off and is turned on only by hasMore after a full page arrives.
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG", "加载更多")
                loadMoreInfos()
            }
        })
    }

    private fun initView() {
        // The adapter wraps dataList itself, so the loaders change the list in place and only
        // notify the adapter.
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BookMealLeaveAdapter(this, dataList)
        recyclerView.adapter = adapter;
        adapter?.addChildClickViewIds(R.id.cancelBtn);
        // Tapping an item's cancelBtn opens CancelBookMealLogActivity with that record's id and
        // createTime taken from dataList at the clicked position.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    this,
                    CancelBookMealLogActivity::class.java
                ).apply {
                    putExtra("logId", dataList[position].id)
                    putExtra("createTime", dataList[position].createTime)
                }
            )
        }

        // Shown by the adapter whenever dataList is empty.
        val emptyView: View =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无记录"
        adapter!!.setEmptyView(emptyView)

        // The button text is set in code, overriding whatever the layout provides.
        orderFoodBtn.text = "确定请假"
    }

    /**
     * 加载信息
     */
    private fun loadInfos() {
        // The previous page is kept so a failed refresh can restore it and later load-more
        // requests keep counting from where they were.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().getBookMealLeaveLogs(
            DataRepository.studentList[0].id,
            3,
            page,
            pagesize,
            object : ResponseCallback<SimpleResponse<List<BookMealLeaveLog>>>() {
                override fun onSuccess(response: SimpleResponse<List<BookMealLeaveLog>>) {
                    // The list is cleared before the code check, so a response with a code other
                    // than 1 leaves the list empty rather than stale.
                    dataList.clear()
                    if (response.code == 1) {
                        dataList.addAll(response.data)
                    }
                    // hasMore runs after the list is refilled, so the load-more switch reflects
                    // the new first page.
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishRefresh(500)
                    dismissDialog()
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: ", throwable)
                    // On error dataList is left untouched, so only the page counter needs
                    // restoring.
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            }
        )
    }


    /**
     * 加载更多信息
     */
    private fun loadMoreInfos() {
        // The page is advanced before the request; both failure paths step it back, so the next
        // attempt asks for the same page again.
        page++
        SchoolApiClient.getInstance().getBookMealLeaveLogs(
            DataRepository.studentList[0].id,
            3,
            page,
            pagesize,
            object : ResponseCallback<SimpleResponse<List<BookMealLeaveLog>>>() {
                override fun onSuccess(response: SimpleResponse<List<BookMealLeaveLog>>) {
                    if (response.code == 1) {
                        // New items are appended after the existing ones, so earlier pages stay
                        // visible while scrolling.
                        dataList.addAll(response.data)
                    } else {
                        page--
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishLoadMore(500)
                    dismissDialog()
                }

                override fun onError(throwable: Throwable) {
                    page--
                    dismissDialog()
                    Log.e(TAG, "onError: ", throwable)
                    refreshLayout.finishLoadMore(500)
                }
            }
        )

    }

    /**
     * initView must run before any loader because the callbacks use adapter!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_long_book_meal_order_food)
        showLoadingDialog("加载中...")

        initView()
        initData()
        initClick()
        initRefresh()
        // The first list load is posted 500 ms later through the Handler provided by BackActivity,
        // after the listeners above are set.
        mHandler.postDelayed({ loadInfos() }, 500)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the menu that holds the record item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The record item opens BookMealRecordActivity; every item, including that one, still goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, BookMealRecordActivity::class.java))
        }


        return super.onOptionsItemSelected(item)
    }
}
