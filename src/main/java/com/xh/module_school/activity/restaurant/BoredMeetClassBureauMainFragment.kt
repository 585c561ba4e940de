/*
 * Shows the figures for a chosen date as a three-bar column chart of summed counts, with a list
 * below that is fed by the same request. initView wires the views and builds the adapter over the
 * shared dataList before it sets the listeners and loads data, so the adapter exists before any
 * callback touches it. Every reload goes through loadNewInfos, which sends the date text as shown.
 * It rebuilds dataList with a leading header row, sums the counts into the chart and refreshes the
 * list. Picking a date and tapping a bar both start that reload.
 */
package com.xh.module_school.activity.restaurant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetBureauAdapter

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

@Route(path = "/school/restaurant/school2")
class BoredMeetClassBureauMainFragment : BaseFragment() {
    /**
     * Label above the list, rewritten when a bar is tapped so it names the chosen bar's kind.
     */
    var textView1: TextView? = null
    /**
     * Holds the selected date as yyyy-MM-dd, and its text is both the request's date argument and
     * what the date picker parses.
     */
    var startTimeEt: TextView? = null
    /**
     * Only seeds the date picker, and only when the date text is empty.
     */
    var calendar = Calendar.getInstance(Locale.CHINA)

    var columnChart: ColumnChartView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Copied into the header row that loadNewInfos builds.
     */
    var type = 1
    /**
     * Passed as the third argument of every list request.
     */
    var type2 = 1
    var page = 1
    var pageSize = 200
    /**
     * The same list instance the adapter reads, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    var dataList = mutableListOf<BoredMeetClass>()
    lateinit var adapter: RestaurantBoredMeetBureauAdapter

    override fun initLayout(): Int {
        return R.layout.activity_restaurant_bored_meet_class_teacher_main
    }

    override fun initView(view: View) {
        startTimeEt = view.findViewById(R.id.startTimeEt)
        textView1 = view.findViewById(R.id.textView1)
        columnChart = view.findViewById(R.id.columnChart)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Defaults to today, so the first load has a date to send and the picker has text to
        // split.
        startTimeEt?.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The list's first row uses the head layout, which matches the header row added first in
        // loadNewInfos.
        adapter = RestaurantBoredMeetBureauAdapter(R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList)
        adapter.setmContext(context)
        // Starts on type 1, which matches the first bar, so the first list shown is the same as
        // after tapping the first bar.
        adapter.setType(1)
        recyclerView?.setAdapter(adapter)
        initClick()
        initData()
    }

    /**
     * Draws one single-value column per count, in the order orderMealNum, destineNum and
     * cancelNum, at x positions 0, 1 and 2. The axis labels below use the same positions, so the
     * adds must stay paired. Each call replaces the chart's whole data.
     */
    private fun initChar(cancelNum: Int, destineNum: Int, orderMealNum: Int) {
        //volumn里面存放的是柱状图的实例
        val columns: MutableList<Column> = ArrayList<Column>()
        val axisValues: MutableList<AxisValue> = ArrayList<AxisValue>()
        val values1: MutableList<SubcolumnValue> = ArrayList<SubcolumnValue>()
        val values2: MutableList<SubcolumnValue> = ArrayList<SubcolumnValue>()
        val values3: MutableList<SubcolumnValue> = ArrayList<SubcolumnValue>()

        values1.add(SubcolumnValue(orderMealNum.toFloat(), Color.parseColor("#FFDDB5")))
        values2.add(SubcolumnValue(destineNum.toFloat(), Color.parseColor("#BBD6FB")))
        values3.add(SubcolumnValue(cancelNum.toFloat(), Color.parseColor("#FFCCE1")))

        //将存放的点的集合交给Column
        val column1 = Column(values1)
        val column2 = Column(values2)
        val column3 = Column(values3)

        //设置是否有数据标注
        column1.setHasLabels(true)
        column2.setHasLabels(true)
        column3.setHasLabels(true)

        //将所有的柱状图放进columns中
        columns.add(column1)
        columns.add(column2)
        columns.add(column3)

        //坐标轴
        axisValues.add(AxisValue(0f).setLabel("订餐人数"))
        axisValues.add(AxisValue(1f).setLabel("就餐人数"))
        axisValues.add(AxisValue(2f).setLabel("取订人数"))


        //放到data里交给ColumnChartData
        val data = ColumnChartData(columns)

        //x轴
        val axisX = Axis(Axis(axisValues)
                .setHasLines(true))
        //y轴
        val axisY = Axis()
                .setHasLines(true)

        // Only the bottom and left axes are set.
        data.setAxisXBottom(axisX.setTextColor(Color.BLACK))
        data.setAxisYLeft(axisY.setTextColor(Color.BLACK))

        columnChart?.minimumWidth = 5

        //禁止缩放
        columnChart?.setZoomEnabled(false)
        //把数据交给columnChart
        columnChart?.setColumnChartData(data)
    }

    private fun initClick() {
        startTimeEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var year = calendar[Calendar.YEAR]
                var month = calendar[Calendar.MONTH]
                var day = calendar[Calendar.DAY_OF_MONTH]
                if (!StringUtils.isNullOrEmpty(startTimeEt?.getText().toString())) {
                    // Splits the text on dashes, and the month is reduced by 1 because Calendar
                    // and DatePickerDialog count months from 0. So a month part of 07 opens the
                    // picker on index 6.
                    year = startTimeEt?.getText().toString().split("-".toRegex()).toTypedArray()[0].toInt()
                    month = startTimeEt?.getText().toString().split("-".toRegex()).toTypedArray()[1].toInt() - 1
                    day = startTimeEt?.getText().toString().split("-".toRegex()).toTypedArray()[2].toInt()
                }
                activity?.let {
                    DatePickerDialog(it, AlertDialog.THEME_HOLO_LIGHT,
                            DatePickerDialog.OnDateSetListener { datePicker, year1, month1, day1 ->
                                startTimeEt?.text = String.format("%04d-%02d-%02d", year1, month1 + 1, day1)
                                // Runs after the text is rewritten, so the request sends the
                                // picked date, and month1 + 1 turns the picker's 0-based month
                                // back into the text form.
                                loadNewInfos()
                            }, year,
                            month, day).show()
                }
            }
        })
        // A tapped bar switches the list to that bar's kind.
        columnChart?.setOnValueTouchListener(object : ColumnChartOnValueSelectListener {
            override fun onValueSelected(rowIndex: Int, columnIndex: Int, value: SubcolumnValue?) {
                // The first listener argument is the bar index, so bar 0 selects adapter type 1,
                // bar 1 selects type 2 and any other bar selects type 3. The label follows the
                // same three-way split.
                adapter.setType(rowIndex + 1)
                textView1?.setText(if (rowIndex == 0) "已订餐" else if (rowIndex == 1) "已就餐" else "取消订餐")
                // Reloads with the same date and type2, so only the adapter's type and the label
                // change.
                loadNewInfos()
            }

            override fun onValueDeselected() {}
        })
    }

    private fun initData() {
        loadNewInfos()
    }

    fun loadNewInfos() {
        // On success the callback rebuilds dataList from scratch, and on error the list and the
        // chart keep their previous contents.
        BoredMeetApi.getInstance().getBoredMeetClassList(0, startTimeEt?.getText().toString(), type2, object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
            public override fun onSuccess(data: SimpleResponse<List<BoredMeetClass>>) {
                dataList.clear()
                // Header row in which every field is null except type and the final true flag, and
                // it is added before the response code is checked.
                var bmc = BoredMeetClass(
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
                dataList.add(bmc)
                // On a nonzero code only the header row remains and the chart is not redrawn, so
                // it keeps the last totals.
                if (data.code == 0) {
                    dataList.addAll(data.data)
                    var cancelNum = 0
                    var destineNum = 0
                    var orderMealNum = 0
                    dataList.forEach {
                        // Rows with a null cancelNum are skipped entirely, while every other row
                        // adds all three counts. For example, two rows with cancelNum 1 and 2 give
                        // a third bar of height 3.
                        if (it.cancelNum == null) {
                            return@forEach
                        }
                        cancelNum += it.cancelNum!!
                        destineNum += it.destineNum!!
                        orderMealNum += it.orderMealNum!!
                    }
                    initChar(cancelNum, destineNum, orderMealNum)
                } else {
                    showFailDialogAndDismiss(data.message)
                }
                // Runs on both branches, so the list shows either the header-only state or the
                // refilled one.
                adapter.notifyDataSetChanged()
            }

            public override fun onError(e: Throwable) {
                Log.e(TAG, "onError: ", e)
                // Unlike the nonzero-code branch, this leaves the list untouched.
                showFailDialogAndDismiss("报错")
            }
        })
    }
}
