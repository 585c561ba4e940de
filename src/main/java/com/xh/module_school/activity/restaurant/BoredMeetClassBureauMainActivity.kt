/*
 * Shows, for one chosen day, a list of per-class meal records and a column chart of three totals
 * summed over those classes. onCreate inflates the layout, then initView fills the date field with
 * today and binds the adapter to dataList, initClick wires the date picker and chart taps, and
 * initData makes the first load. Each load goes through loadNewInfos, which rebuilds dataList as a
 * header row plus the returned records, redraws the chart from their sums and refreshes the list.
 * The adapter holds dataList itself, so it changes only in place and is followed by
 * notifyDataSetChanged.
 */
package com.xh.module_school.activity.restaurant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetBureauAdapter

import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_restaurant_bored_meet_class_teacher_main.*

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue

import lecho.lib.hellocharts.view.ColumnChartView

class BoredMeetClassBureauMainActivity : BackActivity() {
    /**
     * Read only to seed the date picker when the date field is empty.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    lateinit var adapter: RestaurantBoredMeetBureauAdapter
    /**
     * Copied into each rebuilt header row; nothing shown here changes it from 1.
     */
    var type = 1
    var page = 1
    var pageSize = 200
    /**
     * The same list object is given to the adapter in initView, so it is cleared and refilled
     * rather than replaced.
     */
    var dataList: MutableList<BoredMeetClass> = ArrayList()

    /**
     * Draws one single-value column per total, in the order ordered, dined, cancelled; the x-axis
     * labels at 0, 1 and 2 line up with those column positions.
     */
    private fun initChar(cancelNum: Int, destineNum: Int, orderMealNum: Int) {
        val columns = ArrayList<Column>()
        // 填充x轴标签
        val axisValues = ArrayList<AxisValue>()
        val values1: MutableList<SubcolumnValue?> = ArrayList()
        val values2: MutableList<SubcolumnValue?> = ArrayList()
        val values3: MutableList<SubcolumnValue?> = ArrayList()
        // The first column shows orderMealNum even though its comment says ordering; colours only
        // tell the three apart.
        values1.add(SubcolumnValue(orderMealNum.toFloat(), Color.parseColor("#FFDDB5")))
        values2.add(SubcolumnValue(destineNum.toFloat(), Color.parseColor("#BBD6FB")))
        values3.add(SubcolumnValue(cancelNum.toFloat(), Color.parseColor("#FFCCE1")))
        val column1 = Column(values1)//订餐人数的柱子
        val column2 = Column(values2)//就餐人数的柱子
        val column3 = Column(values3)//取订人数的柱子
        column1.setHasLabels(true)
        column2.setHasLabels(true)
        column3.setHasLabels(true)
        columns.add(column1)
        columns.add(column2)
        columns.add(column3)

        var axisValue = AxisValue(0f).setLabel("订餐人数")
        axisValues.add(axisValue)
        axisValue = AxisValue(1f).setLabel("就餐人数")
        axisValues.add(axisValue)
        axisValue = AxisValue(2f).setLabel("取订人数")
        axisValues.add(axisValue)

        val data = ColumnChartData(columns)
        val aX = Axis(Axis(axisValues).setHasLines(true))
        val aY = Axis().setHasLines(true)
        //x轴
        data.setAxisXBottom(aX.setTextColor(Color.BLACK))
        //y轴
        data.setAxisYLeft(aY.setTextColor(Color.BLACK))
        //设置图表中的数据
        this.columnChart.minimumWidth = 5//设置最小宽度
        // Zoom is off so a tap always lands on a column and reaches onValueSelected.
        columnChart.setZoomEnabled(false)//设置是否可以放大和缩小
        this.columnChart.columnChartData = data

    }

    private fun initClick() {
        this.startTimeEt.setOnClickListener(View.OnClickListener {
            var year = calendar[Calendar.YEAR]
            var month = calendar[Calendar.MONTH]
            var day = calendar[Calendar.DATE]
            // The field holds yyyy-MM-dd; splitting on '-' must give three numeric parts, or toInt
            // throws.
            if (!StringUtils.isNullOrEmpty(this.startTimeEt.text.toString())) {
                val times =
                    this.startTimeEt.text.toString().split("-".toRegex())
                        .toTypedArray()
                year = times[0].toInt()
                // Calendar months start at 0, so a text month of 03 opens the picker on 2; the
                // listener adds 1 back when writing the text.
                month = times[1].toInt() - 1
                day = times[2].toInt()
            }
            DatePickerDialog(this@BoredMeetClassBureauMainActivity, AlertDialog.THEME_HOLO_LIGHT,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        startTimeEt.text = String.format(
                            "%04d-%02d-%02d",
                            year,
                            monthOfYear + 1,
                            dayOfMonth
                        )
                        // The new date is written to the field first because loadNewInfos reads
                        // the date from it.
                        loadNewInfos()
                    }, year, month, day).show()
        })
        columnChart.setOnValueTouchListener(object : ColumnChartOnValueSelectListener {
            override fun onValueDeselected() {
            }

            // Column index 0, 1, 2 becomes adapter type 1, 2, 3 and sets the heading to match,
            // then the same date is reloaded.
            override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue?) {
                adapter.setType(columnIndex + 1)
                textView1.text =
                    if (columnIndex == 0) "已订餐" else if (columnIndex == 1) "已就餐" else "取消订餐"
                loadNewInfos()
            }
        })
    }


    private fun initData() {
        loadNewInfos()
    }

    private fun initView() {
        startTimeEt.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Must be created before initClick and initData run, since both reach the lateinit
        // adapter.
        adapter = RestaurantBoredMeetBureauAdapter(
            R.layout.adapter_restaurant_list_head,
            R.layout.adapter_restaurant_list_body,
            dataList
        )
        adapter.setmContext(this)
        adapter.setType(1)
        recyclerView.adapter = adapter
    }

    /**
     * 掏空所有班级数据  更换日期
     */
    private fun loadNewInfos() {
        // The date is sent exactly as shown in startTimeEt, so each picker change or chart tap
        // queries that day.
        BoredMeetApi.getInstance()
            .getBoredMeetClassList(
                0L,
                startTimeEt.text.toString(),
                1,
                object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
                    override fun onSuccess(response: SimpleResponse<List<BoredMeetClass>>) {
                        // The list is rebuilt on every success, even when code is non-zero,
                        // leaving just the header row in that case.
                        dataList.clear()
                        var data = BoredMeetClass(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            type,
                            true
                        )
                        dataList.add(data)

                        // On a non-zero code the chart is not redrawn and keeps the previous
                        // totals.
                        if (response.code == 0) {
                            dataList.addAll(response.data)
                            var totalCancelNum = 0
                            var totalDestineNum = 0
                            var totalOrderMealNum = 0
                            // A record is counted only when cancelNum is set, and its other two
                            // counts are then read as non-null; with cancel 1 and 2, destine 10
                            // and 12 and order 11 and 14 over two classes, initChar gets 3, 22 and
                            // 25.
                            dataList.forEach {
                                // 表头行没有统计数据，跳过
                                if (it.cancelNum != null) {
                                    totalCancelNum += it.cancelNum!!
                                    totalDestineNum += it.destineNum!!
                                    totalOrderMealNum += it.orderMealNum!!
                                }
                            }
                            initChar(
                                totalCancelNum,
                                totalDestineNum,
                                totalOrderMealNum
                            )
                        } else {
                            showFailDialogAndDismiss(response.message)
                        }
                        // Runs for both result codes so the list always shows the rebuilt rows.
                        adapter.notifyDataSetChanged()
                    }

                    // On a failed call dataList and the chart are left as they were, and the
                    // adapter is not notified.
                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "onError: ", throwable)
                        showFailDialogAndDismiss("报错")

                    }
                })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view fields used by the init steps work only after the layout is set, so
        // this must come first.
        setContentView(R.layout.activity_restaurant_bored_meet_class_teacher_main)
        initView()
        initClick()
        initData()
    }
}
