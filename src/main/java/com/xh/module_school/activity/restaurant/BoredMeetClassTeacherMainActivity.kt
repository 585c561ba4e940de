/*
 * Shows one class's restaurant meal records for a single day: a date field, a three-column chart
 * of counts and a list for one status. Picking a date or tapping a chart column calls
 * loadNewInfos. It sends two requests keyed by school, class and the date text: one refills the
 * list for the current type, the other rebuilds the chart. The chosen status lives in the type
 * field, while the date lives only in the startTimeEt text, so every request reads that view.
 * onCreate runs initView before initClick and initData because the first load needs the adapter
 * and the default date text that initView sets.
 */
package com.xh.module_school.activity.restaurant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.entity.result.BoredMeetSummary
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetListAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue

import lecho.lib.hellocharts.view.ColumnChartView

class BoredMeetClassTeacherMainActivity: BackActivity() {
    /**
     * Only used as the picker's starting date when the date field is empty; picking a date does
     * not update it.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    /**
     * Sent with the list request and stamped on the header row; a chart tap sets it to the column
     * index plus one, so columns 0, 1 and 2 give 1, 2 and 3.
     */
    var type = 1 //1 已订餐 2 已就餐 3 取消订餐
    var page = 1
    var pageSize = 200
    /**
     * The adapter holds this same list, so loadNewInfos changes it in place and notifies instead
     * of assigning a new list.
     */
    var dataList: MutableList<BoredMeetClass> = ArrayList()
    lateinit var adapter: RestaurantBoredMeetListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_class_teacher_main)
        initView()
        initClick()
        initData()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.startTimeEt).setOnClickListener {
            var year = calendar[Calendar.YEAR]
            var month = calendar[Calendar.MONTH]
            var day = calendar[Calendar.DATE]
            // Non-empty text is read as yyyy-MM-dd split on "-", with one subtracted because
            // Calendar months start at 0; text ending "-03-07" opens the picker at month index 2,
            // day 7.
            if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.startTimeEt).text.toString())) {
                val startTime = findViewById<TextView>(R.id.startTimeEt).text.toString().split("-").toTypedArray()
                year = startTime[0].toInt()
                month = startTime[1].toInt() - 1
                day = startTime[2].toInt()
            }
            // The lambda parameters hide the outer year, month and day, and the format adds the
            // month offset back and zero-pads, so index 2 and day 7 write "-03-07", the form the
            // parser above and the requests read.
            DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, { _, year, month, dayOfMonth ->
                findViewById<TextView>(R.id.startTimeEt).text = String.format("%04d-%02d-%02d", year, month+1, dayOfMonth )
                loadNewInfos()
            }, year, month, day).show()
        }

        // A tap on a column selects the status whose list is loaded; deselecting keeps the current
        // type and list.
        findViewById<ColumnChartView>(R.id.columnChart).onValueTouchListener = object : ColumnChartOnValueSelectListener {
            override fun onValueDeselected() {

            }

            override fun onValueSelected(position: Int, subcolumnIndex: Int, subcolumnValue: SubcolumnValue?) {
                // Position follows the column order built in the summary callback: orders, meals
                // eaten, cancellations.
                type = position + 1
                findViewById<TextView>(R.id.textView1).text = if (position == 0) "已订餐" else if (position == 1) "已就餐" else "取消订餐"
                loadNewInfos()

            }


        }
    }


    private fun initData() {
        loadNewInfos()
    }

    private fun initView() {
        // Fills today's date in the same yyyy-MM-dd pattern, so the first load and the picker
        // parser both have a valid date.
        findViewById<TextView>(R.id.startTimeEt).text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Takes separate header and body row layouts, matching the header entry that loadNewInfos
        // puts first in dataList.
        adapter = RestaurantBoredMeetListAdapter(R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList)
        adapter.setmContext(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position -> }
    }

    private fun loadNewInfos() {
        // With no school nothing is requested; the class is force-unwrapped below, so a missing
        // class throws here.
        val school = DataRepository.school ?: return
       BoredMeetApi.getInstance().getBoredMeetClassList(school.id,DataRepository.clas!!.id, type, findViewById<TextView>(R.id.startTimeEt).text.toString(), object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
            override fun onSuccess(response: SimpleResponse<List<BoredMeetClass>>) {
                // The header row is added even when the code is non-zero, so a failed response
                // leaves a list showing only the header for the current type.
                dataList.clear()
                dataList.add(BoredMeetClass(null, null, null, null, null, null, null, null, null, null, null, null, null, type, isHeader = true))
                if (response.code == 0) {
                    dataList.addAll( response.data)
                } else {
                    showFailDialogAndDismiss( response.message)
                }
                adapter.notifyDataSetChanged()
            }

            // A transport failure leaves the previous list untouched and only logs and shows a
            // dialog.
            override fun onError(t: Throwable) {
                Log.e(TAG, "onError: ", t)
                showFailDialogAndDismiss( "报错")
            }


        })
        // This request is independent of the list request and may finish first, so neither
        // callback relies on the other's result.
        BoredMeetApi.getInstance().getBoredMeetSummary( school.id,DataRepository.clas!!.id, findViewById<TextView>(R.id.startTimeEt).text.toString(), object : ResponseCallback<SimpleResponse<BoredMeetSummary>>() {
            override fun onSuccess(response: SimpleResponse<BoredMeetSummary>) {
                if (response.code == 0) {
                    val axisDatas: MutableList<Column> = ArrayList()
                    val axisXDatas: MutableList<AxisValue> = ArrayList()
                    val orderValues: MutableList<SubcolumnValue> = ArrayList()
                    val destineValues: MutableList<SubcolumnValue> = ArrayList()
                    val cancelValues: MutableList<SubcolumnValue> = ArrayList()
                    // Each count becomes the only subcolumn of its own column, and the three
                    // columns sit at x positions 0, 1 and 2.
                    orderValues.add(SubcolumnValue(response.data.orderMealNum.toFloat(), Color.parseColor("#FFDDB5")))
                    destineValues.add(SubcolumnValue(response.data.destineNum.toFloat(), Color.parseColor("#BBD6FB")))
                    cancelValues.add(SubcolumnValue(response.data.cancelNum.toFloat(), Color.parseColor("#FFCCE1")))
                    val axisValuesColumn1 = Column(orderValues)
                    val axisValuesColumn2 = Column(destineValues)
                    val axisValuesColumn3 = Column(cancelValues)
                    axisValuesColumn1.setHasLabels(true)
                    axisValuesColumn2.setHasLabels(true)
                    axisValuesColumn3.setHasLabels(true)
                    axisDatas.add(axisValuesColumn1)
                    axisDatas.add(axisValuesColumn2)
                    axisDatas.add(axisValuesColumn3)
                    // These label positions match the column indices, so each label lies under the
                    // column holding its count.
                    val axisValue0 = AxisValue(0f).setLabel( "订餐人数")
                    axisXDatas.add(axisValue0)
                    val axisValue1 = AxisValue(1f).setLabel( "就餐人数")
                    axisXDatas.add(axisValue1)
                    val axisValue2 = AxisValue(2f).setLabel( "取订人数")
                    axisXDatas.add(axisValue2)
                    val columnChartData = ColumnChartData(axisDatas)
                    // The bottom axis is built by copying an axis that already carries the three
                    // labels and grid lines.
                    val axisX = Axis(Axis(axisXDatas).setHasLines(true))
                    val axisY = Axis().setHasLines(true)
                    columnChartData.setAxisXBottom(axisX.setTextColor(Color.BLACK))
                    columnChartData.setAxisYLeft(axisY.setTextColor(Color.BLACK))
                    // Zoom is turned off so that a tap selects a column instead of starting a zoom
                    // gesture.
                    findViewById<ColumnChartView>(R.id.columnChart).isZoomEnabled = false
                    findViewById<ColumnChartView>(R.id.columnChart).columnChartData = columnChartData
                } else {
                    // On a non-zero code the previous chart stays on screen, and only the message
                    // dialog is shown.
                    showFailDialogAndDismiss( response.message)
                }
            }

            override fun onError(t: Throwable) {
                Log.e(TAG, "onError: ", t)
                showFailDialogAndDismiss( "报错")
            }


        })
    }
}
