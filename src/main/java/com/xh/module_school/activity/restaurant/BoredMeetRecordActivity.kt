/*
 * Shows a month calendar and loads this user's bored-meet records for the month on show. initView
 * takes the starting year and month from the calendar and hooks month changes to initData.
 * initData asks BoredMeetApi for that month's range, marks each record's day on the calendar in a
 * colour chosen by its state, and puts the state-2 records into dataList. The adapter holds the
 * same dataList, so the list only updates when dataList is cleared and refilled and then
 * notifyDataSetChanged is called.
 */
package com.xh.module_school.activity.restaurant

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.CalendarView
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.BoredMeetRecord
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredRecordAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback
import com.haibin.calendarview.Calendar
import kotlinx.android.synthetic.main.activity_restaurant_bored_meet_record.*

class BoredMeetRecordActivity : BackActivity() {
    // Year and month whose records are loaded; initView sets them from the calendar before the
    // first initData.
    var mYear = 0
    var mMonth =0
    private var dataList :MutableList<BoredMeetRecord> =ArrayList()
    private var adapter: RestaurantBoredRecordAdapter?=null
    private fun initClick() {
        iv_finish.setOnClickListener {
            finish()
        }
        // The arrows only move the calendar; the records are reloaded by the month-change listener
        // set in initView.
        leftImg.setOnClickListener {
            calendarView.scrollToPre()
        }
        rightImg.setOnClickListener {
            calendarView.scrollToNext()
        }
    }

    private fun initData() {
        // Start and end times of month mMonth of mYear, used as the query range.
        val firstDayTimeOfMonth = TimeUtils.getFirstDayTimeOfMonth(mYear, mMonth)
        val lastDayTimeOfMonth = TimeUtils.getLastDayTimeOfMonth(mYear, mMonth)
        // scheme colour for each record state, indexed by the state value
        val mColor = mutableListOf<Int>(
            Color.parseColor("#66ffffff"),
            Color.parseColor("#6621C4B3"),
            Color.parseColor("#66FE9D9D"),
            Color.parseColor("#66C2C2C2"),

        )
        Log.d(TAG, "initData: "+firstDayTimeOfMonth+" + "+lastDayTimeOfMonth)

        // Student id sent with the query: 0 by default, and for role id 3 the id of the first
        // entry in studentList.
        var sid :Long=0
        if(DataRepository.role.id==3L){
            val studentBean = DataRepository.studentList[0]
            sid = studentBean.id!!
        }
        BoredMeetApi.getInstance().getBoredMeetRecords(sid,
            firstDayTimeOfMonth,lastDayTimeOfMonth,object : ResponseCallback<SimpleResponse<List<BoredMeetRecord>>>(){
                override fun onSuccess(response: SimpleResponse<List<BoredMeetRecord>>) {
                    // For this call, status 0 means success. Any other status shows response.message
                    // as the failure message.
                    if (response.code == 0) {
                        // The list is cleared even when the response has no records, so an empty
                        // month shows the empty view, but the calendar marks are only replaced
                        // when there is at least one record.
                        dataList.clear()
                        if(response.data.size > 0){
                            val map = HashMap<String, Calendar>()
                            response.data.forEach {
                                // The date string is split on "-" and parts 0, 1 and 2 are read as
                                // year, month and day; fewer than three parts or a part that is
                                // not a number throws.
                                val split = it.date!!.split("-")
                                val year =split[0].toInt()
                                val month =split[1].toInt()
                                val day =split[2].toInt()
                                // Only state-2 records go into the list, while every record,
                                // whatever its state, still gets a calendar mark.
                                if(it.state  != null && it.state==2){
                                    dataList.add(it)
                                }
                                // The key is the string form of a Calendar built the same way as
                                // the value, so records that give the same string share one entry
                                // and the later one replaces the earlier. The colour is picked
                                // from mColor by state, so state 1 gives the second colour, and a
                                // null state or one outside 0 to 3 throws.
                                map.put(
                                    getSchemeCalendar(
                                        year,
                                        month,
                                        day,
                                        mColor.get(it.state!!),
                                        ""
                                    ).toString(),
                                    getSchemeCalendar(
                                        year,
                                        month,
                                        day,
                                        mColor.get(it.state!!),
                                        ""
                                    )
                                )
                            }
                            calendarView.setSchemeDate(map)
                        }
                        Log.d(TAG, "onSuccess: "+response)
                    }else{
                        showFailDialogAndDismiss(response.message)
                    }
                    // This runs for both success and failure codes, so on a failing code the list
                    // still shows the data from the earlier load.
                    adapter!!.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "onError: ", e)
                    showFailDialogAndDismiss("报错")
                }
            })
    }
    // Builds a CalendarView Calendar for one day with the given scheme colour and scheme text, as
    // used for the day marks in initData.
    fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.setSchemeColor(color)
        calendar.setScheme(text)
        return calendar

    }
    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RestaurantBoredRecordAdapter(this, dataList)
        recyclerView.adapter = adapter
        // The view is inflated without a parent, so its match-parent layout params are set by
        // hand; the adapter shows it while dataList is empty.
        val empty: View = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tv_empty = empty.findViewById(R.id.tv_empty) as TextView
        tv_empty.text = "暂无历史记录"
        adapter!!.setEmptyView(empty)
        dateTv.text = "${calendarView.curYear} - ${calendarView.curMonth}"
        // Each month change updates the label, stores the new year and month and reloads, so the
        // records follow the month on show.
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener{
            override fun onMonthChange(year: Int, month: Int) {
                dateTv.text = "$year - $month"
                mYear = year
                mMonth = month
                initData()
            }
        })
        mYear = calendarView.curYear
        mMonth = calendarView.curMonth
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_record)
        // initView must run before initData because it sets mYear, mMonth and adapter.
        initView()
        initClick()
        initData()
    }
}
