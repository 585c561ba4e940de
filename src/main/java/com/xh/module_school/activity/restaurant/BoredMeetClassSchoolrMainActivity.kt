/*
 * Shows one school's meal-booking figures for a single day, with the date text field as the only
 * input. Each load sends two requests: one fills a list of per-class rows below a header row, and
 * the other draws a three-bar chart of order, dining and cancel counts. Choosing a date or tapping
 * a bar reloads both. Tapping a bar also sets the adapter's type first, so the rebuilt list uses
 * the chosen mode. The two responses are handled independently, in whatever order they arrive.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.entity.result.BoredMeetSummary
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetSchoolAdapter

import com.xh.module.base.repository.DataRepository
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

class BoredMeetClassSchoolrMainActivity : BackActivity() {
    lateinit var adapter: RestaurantBoredMeetSchoolAdapter

    /**
     * Supplies the picker's start date only when the date field is empty.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var type = 1

    var page = 1
    var pageSize = 200

    /**
     * Shared with the adapter, which reads this same list, so it is changed in place and never
     * replaced. After a load, index 0 always holds the header row.
     */
    var dataList: MutableList<BoredMeetClass?> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_class_teacher_main)
        initView()
        initClick()
        initData()
    }

    private fun initClick() {
        startTimeEt.setOnClickListener {
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var day = calendar.get(Calendar.DAY_OF_MONTH)
            // Start the picker on the date already shown, if any
            if (!StringUtils.isNullOrEmpty(startTimeEt.text.toString())) {
                // Reads the field as year-month-day. Month goes down by one because
                // DatePickerDialog counts months from zero, so a field month of "03" opens the
                // picker at 2.
                year = startTimeEt.text.toString().split("-".toRegex()).toTypedArray()[0].toInt()
                month = startTimeEt.text.toString().split("-".toRegex()).toTypedArray()[1].toInt() - 1
                day = startTimeEt.text.toString().split("-".toRegex()).toTypedArray()[2].toInt()
            }
            // The listener's year, month and dayOfMonth parameters shadow the outer variables.
            // They carry the user's choice, not the starting values.
            val dialog = DatePickerDialog(this@BoredMeetClassSchoolrMainActivity,
                    DatePickerDialog.THEME_HOLO_LIGHT,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        startTimeEt.text = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
                        loadNewInfos()
                    }, year, month, day)
            dialog.show()
        }
        columnChart.setOnValueTouchListener(object : ColumnChartOnValueSelectListener {
            override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue?) {
                // Bar positions 0, 1 and 2 become adapter types 1, 2 and 3, so the first bar gives
                // type 1, the same value initView sets.
                adapter.setType(columnIndex + 1)
                textView1.text = when (columnIndex) {
                    0 -> "已订餐"
                    1 -> "已就餐"
                    else -> "取消订餐"
                }
                loadNewInfos()
            }

            override fun onValueDeselected() {}
        })
    }

    private fun initData() {
        loadNewInfos()
    }

    private fun initView() {

        // Starts on today's date in yyyy-MM-dd, so the first load and the picker's parsing both
        // have a well-formed value.
        startTimeEt.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Takes two layouts, one for the header row and one for class rows, and receives dataList
        // itself.
        adapter = RestaurantBoredMeetSchoolAdapter(R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList)
        adapter.setmContext(this)
        adapter.setType(1)
        adapter.setType2(1)
        recyclerView.adapter = adapter
    }

    private fun loadNewInfos() {
        // Reads the date text when the call is made, so a later date change starts a fresh pair of
        // requests instead of changing these.
        BoredMeetApi.getInstance().getBoredMeetClassList(DataRepository.school.getId(), 0, 4, startTimeEt.text.toString(), 1, object : ResponseCallback<SimpleResponse<List<BoredMeetClass?>>>() {
            override fun onSuccess(responseObj: SimpleResponse<List<BoredMeetClass?>>) {
                // Clears the list and adds the header before checking the code, so even a failed
                // response leaves a list holding just the header.
                dataList.clear()
                // Header row of the list
                val bmc = BoredMeetClass(null, null, null,
                        null, null, null, null, null,
                        null, null, null, null, null,
                        type, true)
                dataList.add(bmc)
                // A response code of 0 is success; any other code shows the server message.
                if (responseObj.code == 0) {
                    dataList.addAll(responseObj.data)
                } else {
                    showFailDialogAndDismiss(responseObj.message)
                }
                // Runs on both branches, so the screen always matches the cleared and refilled
                // list.
                adapter.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, "onError: ", e)
                showFailDialogAndDismiss("报错")
            }
        })
        BoredMeetApi.getInstance().getBoredMeetSummary(DataRepository.school.getId(), startTimeEt.text.toString(), 1, object : ResponseCallback<SimpleResponse<BoredMeetSummary>>() {
            override fun onSuccess(responseObj: SimpleResponse<BoredMeetSummary>) {
                // On failure the chart keeps whatever it drew on the previous load.
                if (responseObj.code == 0) {
                    val columns = ArrayList<Column>()
                    val axisValues = ArrayList<AxisValue>()
                    val values1 = ArrayList<SubcolumnValue>()
                    val values2 = ArrayList<SubcolumnValue>()
                    val values3 = ArrayList<SubcolumnValue>()
                    // Each count becomes its own single-value column, placed at x = 0, 1 and 2 in
                    // the order the columns are added below. The axis labels use those same three
                    // positions.
                    val value1 = SubcolumnValue(responseObj.data.orderMealNum.toFloat(),
                            Color.parseColor("#FFDDB5"))
                    val value2 = SubcolumnValue(responseObj.data.destineNum.toFloat(),
                            Color.parseColor("#BBD6FB"))
                    val value3 = SubcolumnValue(responseObj.data.cancelNum.toFloat(),
                            Color.parseColor("#FFCCE1"))
                    values1.add(value1)
                    values2.add(value2)
                    values3.add(value3)
                    val column1 = Column(values1)
                    val column2 = Column(values2)
                    val column3 = Column(values3)
                    // Labels print each bar's count above it.
                    column1.setHasLabels(true)
                    column2.setHasLabels(true)
                    column3.setHasLabels(true)
                    columns.add(column1)
                    columns.add(column2)
                    columns.add(column3)

                    // 设置x轴刻度说明，即x轴标题值
                    val orderMeal_yl = AxisValue(0f).setLabel("订餐人数")
                    axisValues.add(orderMeal_yl)
                    val dinning_yl = AxisValue(1f).setLabel("就餐人数")
                    axisValues.add(dinning_yl)
                    val destineMeal_yl = AxisValue(2f).setLabel("取订人数")
                    axisValues.add(destineMeal_yl)

                    val columnData = ColumnChartData(columns)
                    // Builds a new Axis from one that already holds the three labelled values and
                    // has lines on.
                    val axisX = Axis(
                            Axis(axisValues).setHasLines(true)
                    ).setTextColor(Color.BLACK)
                    val axisY = Axis().setHasLines(true).setTextColor(Color.BLACK)
                    columnData.setAxisXBottom(axisX) // 设置横轴
                    columnData.setAxisYLeft(axisY)
                    // Zoom is off so that a touch on the chart selects a bar.
                    columnChart.setZoomEnabled(false)
                    columnChart.setColumnChartData(columnData)
                } else {
                    showFailDialogAndDismiss(responseObj.message)
                }
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, "onError: ", e)
                showFailDialogAndDismiss("报错")
            }
        })
    }
}
