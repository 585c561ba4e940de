/*
 * Shows a month calendar of the first student's meal bookings with a list beneath it. The month
 * the calendar shows drives mYear and mMonth, which initData turns into first-day and last-day
 * bounds for queryBookMealRecords. Every returned record colours its day on the calendar by state,
 * while only state 2 records go into dataList, the list the adapter shares. The arrow buttons
 * scroll the calendar, which fires the month-change listener and reruns the query. onCreate calls
 * initView before initData, so the adapter and the seeded month exist first.
 */
package com.xh.module_school.activity.restaurant

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.CalendarView
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.BoredMeetRecord
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredRecord2Adapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.haibin.calendarview.Calendar

import java.util.HashMap

class BookMealRecordActivity : BackActivity() {

    /**
     * Shared by reference with the adapter made in initView. It is cleared and refilled in place
     * and not reassigned in this class, so notifyDataSetChanged sees the new rows.
     */
    private var dataList = mutableListOf<BoredMeetRecord>()
    /**
     * Created in initView; the !! in the query callback depends on initView having run.
     */
    private var adapter: RestaurantBoredRecord2Adapter? = null
    /**
     * Year and month of the query range, refreshed from the calendar on each month change.
     */
    var mYear = 0
    var mMonth = 0

    private fun initClick() {
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Scrolling the calendar fires onMonthChange, which updates the label and queries the new
        // month; the arrows do not query by themselves.
        findViewById<ImageView>(R.id.leftImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<CalendarView>(R.id.calendarView).scrollToPre()
            }
        })

        findViewById<ImageView>(R.id.rightImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<CalendarView>(R.id.calendarView).scrollToNext()
            }
        })
    }

    // 根据时间查询预约就餐信息
    private fun initData() {
        val time1 = TimeUtils.getFirstDayTimeOfMonth(mYear, mMonth)
        val time2 = TimeUtils.getLastDayTimeOfMonth(mYear, mMonth)

        // Indexed by record state, so states 0 to 3 pick these translucent colours in order. A
        // state outside 0..3 throws IndexOutOfBoundsException, and a null state throws at the !!.
        val colors = listOf(
            Color.parseColor("#66ffffff"),
            Color.parseColor("#6621C4B3"),
            Color.parseColor("#66FE9D9D"),
            Color.parseColor("#66C2C2C2")
        )

        Log.d(TAG, "initData: ${time1} + ${time2}")
        // Queries only the first entry of DataRepository.studentList; an empty list throws before
        // any request is sent.
        SchoolApiClient.getInstance()
            .queryBookMealRecords(DataRepository.studentList[0].id,
                time1,
                time2,
                object : ResponseCallback<SimpleResponse<List<BoredMeetRecord>>>() {
                    override fun onSuccess(response: SimpleResponse<List<BoredMeetRecord>>) {
                        response.run {
                            if (code == 1) {
                                // Cleared even when the month has no records, so the previous
                                // month's rows leave the list.
                                dataList.clear()
                                if (data.isNotEmpty()) {
                                    val map = HashMap<String, Calendar>()
                                    data.forEach {
                                        // time is split on '-' into year, month and day. A null
                                        // time, fewer than three parts or a non-numeric part
                                        // throws.
                                        val year = it.time!!.split("-")[0].toInt()
                                        val month = it.time!!.split("-")[1].toInt()
                                        val day = it.time!!.split("-")[2].toInt()
                                        // Only state 2 rows reach the list, but every record marks
                                        // the calendar whatever its state.
                                        if (it.state == 2) {
                                            dataList.add(it)
                                        }

                                        // Keyed by the Calendar's string form. A later
                                        // record with an equal key replaces the earlier one in the
                                        // map.
                                        map.put(getSchemeCalendar(year,
                                                                  month,
                                                                  day,
                                                                  colors[it.state!!],
                                                                  "").toString(),
                                            getSchemeCalendar(year,
                                                              month,
                                                              day,
                                                              colors[it.state!!],
                                                              ""))

                                    }
                                    findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)

                                }
                                Log.d(TAG, "onSuccess: ${response}")
                            } else {
                                showFailDialogAndDismiss(message)
                            }
                        }
                        // Runs after both success branches, so the list redraws. When no record
                        // has state 2, the adapter shows the empty view.
                        adapter!!.notifyDataSetChanged()
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "onError: ", throwable)
                        showFailDialogAndDismiss("报错")
                    }
                })
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = RestaurantBoredRecord2Adapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Inflated without a parent, so layout params are set here before the adapter uses it as
        // its empty view.
        val mNoDataView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        mNoDataView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.MATCH_PARENT)
        mNoDataView.findViewById<TextView>(R.id.tv_empty).text = "暂无历史记录"
        adapter!!.setEmptyView(mNoDataView)


        // The month is not zero-padded, so month 5 shows as 5.
        findViewById<TextView>(R.id.dateTv).text =
            "${findViewById<CalendarView>(R.id.calendarView).curYear} - ${findViewById<CalendarView>(
                R.id.calendarView).curMonth}"

        findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(object :
                                                                                   CalendarView.OnMonthChangeListener {
            // Also fires when the arrows scroll the calendar. Each call stores the new year and
            // month and issues a fresh query for that range.
            override fun onMonthChange(year: Int, month: Int) {
                findViewById<TextView>(R.id.dateTv).text = "$year - $month"
                mYear = year
                mMonth = month
                initData()
            }
        })

        // Seeds the first query with the calendar's current year and month. This must happen before
        // initData runs in onCreate.
        mYear = findViewById<CalendarView>(R.id.calendarView).curYear
        mMonth = findViewById<CalendarView>(R.id.calendarView).curMonth
    }

    /**
     * Builds a library Calendar that marks one day with a scheme colour and text. The query
     * callback calls it twice per record, once for the map key and once for the value.
     */
    fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int, text: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text

        return calendar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_record)
        initView()
        initClick()
        initData()
    }
}
