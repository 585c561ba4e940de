/*
 * Shows the long-term deduction screen, which has three parts. A summary header comes from
 * getLongPayRecord, a deduction count comes from getDeductionCount, and a month list is built on
 * the device. The list starts at the current month and goes back to March 2021. initView must run
 * first because it creates the adapter that loadInfos notifies. onCreate calls loadInfos through a
 * 500 ms delay, and each success of getLongPayRecord also rebuilds the list, so the list is built
 * even when the header request fails. Tapping calendarView opens LongPayFallRecordActivity, and
 * the DeductionCount type decides whether calendarView is shown.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.DeductionCount
import com.xh.module.base.entity.LongPayRecord
import com.xh.module.base.entity.ReservationLog
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongPayRecordAdapter

import kotlinx.android.synthetic.main.activity_restaurant_long_pay_record.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @功能 长期扣款记录
 */
class LongPayRecordActivity : BackActivity() {
    /**
     * Only loadInfos fills this list. The adapter holds the same instance, so it is changed in
     * place.
     */
    private var dataList: MutableList<ReservationLog> =
        ArrayList<ReservationLog>()
    private var adapter: RestaurantLongPayRecordAdapter? = null

    private fun initClick() {
        // Opens the list of fall records. The view can be tapped only while getDeductionCount
        // keeps it visible.
        calendarView.setOnClickListener { startActivity(Intent(this@LongPayRecordActivity, LongPayFallRecordActivity::class.java)) }
    }

    private fun initData() {
        BoredMeetApi.getInstance().getLongPayRecord(
            0,
            object : ResponseCallback<SimpleResponse<LongPayRecord>>() {
                override fun onSuccess(response: SimpleResponse<LongPayRecord>) {
                    dataList.clear()
                    // Rebuilds the month list before the code is checked, so the list is refreshed
                    // on both success and error codes.
                    loadInfos()
                    if (response.code == 0) {
                        // With null data the header views keep whatever state the layout gives
                        // them, and showNullTv is not hidden.
                        if (response.data != null) {
                            showNullTv.visibility = View.GONE
                            dataTv.text = response.data.time
                            dataTv.visibility = View.VISIBLE
                            textView110.text = response.data.state
                            textView110.visibility = View.VISIBLE
                            // For example, an amount of 12.5 is shown as "12.5元".
                            textView111.text = response.data.amount.toString() + "元"
                            textView111.visibility = View.VISIBLE
                            textView1.text =
                                if (response.data.payState == 1) "已付款" else "未付款"
                            textView1.visibility = View.VISIBLE
                        }
                    } else {
                        // A non-zero code shows the server message in a dialog that closes by
                        // itself. The month list is still rebuilt.
                        showFailDialogAndDismiss(response.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Network errors are only logged; the header and count views keep their
                    // current state.
                    Log.e(TAG, "onError: ", throwable)
                }
            })
        BoredMeetApi.getInstance().getDeductionCount(
            DataRepository.userInfo.uid, 0,
            object : ResponseCallback<SimpleResponse<DeductionCount>>() {
                override fun onSuccess(response: SimpleResponse<DeductionCount>) {
                    if (response.code == 0) {
                        // Type 0 hides the entry to the fall records; any other type shows it.
                        if (response.data.type == 0) {
                            calendarView.visibility = View.GONE
                        } else {
                            calendarView.visibility = View.VISIBLE
                        }
                        oweNumberTv2.text = response.data.num.toString() + "次"
                        // The !! throws a NullPointerException if the server sends a success
                        // response without msg.
                        textView90.text = response.data.msg!!
                    } else {
                        showFailDialogAndDismiss(response.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "onError: ", throwable)
                }
            })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this@LongPayRecordActivity)
        adapter = RestaurantLongPayRecordAdapter(
            this@LongPayRecordActivity,
            dataList
        )
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this@LongPayRecordActivity).inflate(
            R.layout.common_empty,
            null
        )
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无记录"
        // Shown by the adapter while dataList is empty, which is mainly before the delayed first
        // build.
        adapter!!.setEmptyView(emptyView)
    }

    private fun loadInfos() {
        // Clears first because this method runs twice, once from onCreate and once from initData's
        // success, and each run builds the full list again.
        dataList.clear()
        //获取日历的一个实例，里面包含了当前的年月日
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar: Calendar = Calendar.getInstance()
        //从当前月份起逐月往前生成记录，直到2021年3月
        while (true) {
            // Trace with a current date of 2021-05-10: the loop adds "2021年5月" (2021-05-01 to
            // 2021-05-31), then April, then March. After March it stops with three entries.
            val curYear = calendar.get(Calendar.YEAR)
            val curMonth = calendar[Calendar.MONTH]
            val date = (curYear.toString() + "年"
                    + (curMonth + 1) + "月")
            // Moves to the last day of the month to get endDate, then moves to day 1 to get
            // startDate.
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endDate: String = formatter.format(calendar.time)
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
            val startDate: String = formatter.format(calendar.time)
            // The calendar is on day 1 when it steps back, so the step always lands in the
            // previous month.
            calendar.add(Calendar.MONTH, -1)
            dataList.add(
                ReservationLog(
                    date,
                    endDate,
                    1,
                    1,
                    startDate,
                    1,
                    1
                )
            )
            // Calendar months start at 0, so month 2 is March. The loop stops only after it has
            // added the entry for March 2021.
            if (curYear == 2021 && curMonth == 2) {
                break
            }
        }
        // The newest entry, the current month, gets type 2 and every older entry keeps type 1.
        // This needs the list to be non-empty, which holds because the loop always adds at least
        // one entry.
        dataList[0].type = 2
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_pay_record)
        initView()
        initData()
        initClick()
        mHandler.postDelayed(Runnable {
            loadInfos()
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
