/*
 * Shows one day's class meal records as three chart columns (order, meal and cancel counts) above
 * a list of per-class rows, for the date held in a text field. initView binds the views, fills in
 * today's date, builds the adapter over the shared dataList, then wires the listeners and runs the
 * first load. Picking a new date or tapping a column both call loadNewInfos. loadNewInfos rebuilds
 * dataList from the response and redraws the chart from sums taken over that same list, so the
 * chart and the list always come from one response.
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

import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetBureauAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue

import lecho.lib.hellocharts.view.ColumnChartView

@Route(path = "/school/restaurant/teacher2")
class BoredMeetClassBureauMainTeacherFragment : BaseFragment() {

    var startTimeEt: TextView? = null
    var textView1: TextView? = null
    var columnChart: ColumnChartView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Supplies the date picker's starting day only when startTimeEt is empty.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * Stored on the header row built in loadNewInfos; the column listener changes the adapter's
     * type, not this field.
     */
    var type = 1
    /**
     * Sent as the third argument of every getBoredMeetClassList request.
     */
    var type2 = 2
    var page = 1
    var pageSize = 200
    /**
     * lateinit, so it must be assigned in initView before any listener or callback reads it.
     */
    lateinit var adapter: RestaurantBoredMeetBureauAdapter
    /**
     * The adapter holds this same list, so loadNewInfos changes it in place and then calls
     * notifyDataSetChanged instead of creating a new list.
     */
    var dataList: MutableList<BoredMeetClass> = mutableListOf()

    /**
     * Builds three one-value columns in a fixed order: index 0 orderMealNum, index 1 destineNum,
     * index 2 cancelNum. The column listener in initClick relies on this order to map a tapped
     * index to a list type.
     */
    private fun initChar(cancelNum: Int, destineNum: Int, orderMealNum: Int) {
        val axisData = mutableListOf<Column>() //x轴上的数据
        val axisValues = mutableListOf<AxisValue>() //x轴坐标中的每个坐标点

        val values1 = mutableListOf<SubcolumnValue>() //堆数值
        val values2 = mutableListOf<SubcolumnValue>()
        val values3 = mutableListOf<SubcolumnValue>()

        values1.add(SubcolumnValue(orderMealNum.toFloat(), Color.parseColor("#FFDDB5")))
        values2.add(SubcolumnValue(destineNum.toFloat(), Color.parseColor("#BBD6FB")))
        values3.add(SubcolumnValue(cancelNum.toFloat(), Color.parseColor("#FFCCE1")))

        val column1 = Column(values1)
        val column2 = Column(values2)
        val column3 = Column(values3)

        column1.setHasLabels(true)
        column2.setHasLabels(true)
        column3.setHasLabels(true)
        axisData.add(column1)
        axisData.add(column2)
        axisData.add(column3)

        // Axis positions 0, 1 and 2 match the column indices, so each label sits under the column
        // added at that position above.
        val axisValue = AxisValue(0f)
        axisValue.setLabel("订餐人数")
        axisValues.add(axisValue)
        val axisValue11 = AxisValue(1f)
        axisValue11.setLabel("就餐人数")
        axisValues.add(axisValue11)
        val axisValue12 = AxisValue(2f)
        axisValue12.setLabel("取订人数")
        axisValues.add(axisValue12)

        val columnChartData = ColumnChartData(axisData)
        val axisX = Axis(Axis(axisValues).setHasLines(true))
        val axisY = Axis().setHasLines(true)

        columnChartData.setAxisXBottom(axisX.setTextColor(Color. BLACK))
        columnChartData.setAxisYLeft(axisY.setTextColor(Color.BLACK))

        columnChart?.setMinimumWidth(5)
        columnChart?.setZoomEnabled(false)//是否支持缩放
        // Replaces the previous chart data, so each call to loadNewInfos redraws the chart instead
        // of adding more columns.
        columnChart?.setColumnChartData(columnChartData) //将数据设置给ChartView

    }

    private fun initClick() {


        startTimeEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var year = calendar[Calendar.YEAR]
                var month = calendar[Calendar.MONTH]
                var day = calendar[Calendar.DAY_OF_MONTH]
                // The field holds "yyyy-MM-dd", so splitting on "-" gives year, month and day; a
                // month part of 03 becomes Calendar month 2, because Calendar months count from 0.
                if (!StringUtils.isNullOrEmpty(startTimeEt?.text.toString())) {
                    year = startTimeEt?.text.toString().split("-".toRegex()).toTypedArray().get(0)
                        .toInt()
                    month = startTimeEt?.text.toString().split("-".toRegex()).toTypedArray()
                        .get(1).toInt() - 1
                    day = startTimeEt?.text.toString().split("-".toRegex()).toTypedArray().get(2)
                        .toInt()
                }

                activity?.let {
                    // The listener's year, month and dayOfMonth shadow the outer variables; month
                    // is again 0-based, so month + 1 is written back in the field's format before
                    // the reload reads the field.
                    DatePickerDialog(
                        it,
                        AlertDialog.THEME_HOLO_LIGHT,
                        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                            startTimeEt?.setText(
                                String.format(
                                    "%04d-%02d-%02d",
                                    year,
                                    month + 1,
                                    dayOfMonth
                                )
                            )
                            loadNewInfos()
                        }, year, month, day
                    ).show()
                }
            }
        })
        // A tapped column switches the list to that column's kind.
        columnChart?.setOnValueTouchListener(object :
            ColumnChartOnValueSelectListener {
            override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue?) {
                // Maps the tapped column index to the adapter type, 0→1, 1→2 and 2→3; 1 is also
                // the type initView sets, which matches the first column.
                adapter.setType(columnIndex + 1)
                if (columnIndex == 0) {
                    textView1?.setText("已订餐")
                } else if (columnIndex == 1) {
                    textView1?.setText("已就餐")
                } else {
                    textView1?.setText("取消订餐")
                }
                loadNewInfos()
            }

            override fun onValueDeselected() {
            }
        })
    }


    private fun initData() {
        loadNewInfos()
    }

    override fun initLayout(): Int {
        return R.layout.activity_restaurant_bored_meet_class_teacher_main
    }

    override fun initView(rootView: View) {
        // Because loadNewInfos sends this field's text as the date, the text must be set here
        // before initData runs.
        startTimeEt = rootView?.findViewById(R.id.startTimeEt)
        textView1 = rootView?.findViewById(R.id.textView1)
        columnChart = rootView?.findViewById(R.id.columnChart)
        recyclerView = rootView.findViewById(R.id.recyclerView)

        startTimeEt?.setText(RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd")))
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        adapter = RestaurantBoredMeetBureauAdapter(
            R.layout.adapter_restaurant_list_head,
            R.layout.adapter_restaurant_list_body,
            dataList
        )
        adapter.setmContext(context)
        adapter.setType(1)
        recyclerView?.setAdapter(adapter)

        // Listeners are attached before the first load, so a tap on the chart while that load is
        // pending still triggers a reload.
        initClick()
        initData()
    }

    fun loadNewInfos() {
        BoredMeetApi.getInstance().getBoredMeetClassList(
            0,
            startTimeEt?.text.toString(),
            type2,
            object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
                override fun onSuccess(data: SimpleResponse<List<BoredMeetClass>>) {
                    // Clearing first stops repeated loads from piling up rows; the header row is
                    // then added at index 0 whether or not the request succeeds.
                    dataList.clear()
                    // first item is the list header
                    val bmc = BoredMeetClass(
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
                    if (data.code == 0) {
                        dataList.addAll(data.data)
                        var ordernum = 0
                        var destinenum = 0
                        var cancelnum = 0
                        // The header row has a null cancelNum and is skipped, so only response
                        // rows count; for example, rows with cancelNum 1 and 2 give cancelnum = 3.
                        for (boredMeetClass in dataList) {
                            if (boredMeetClass.cancelNum == null) {
                                continue
                            }
                            cancelnum += boredMeetClass.cancelNum!!
                            destinenum += boredMeetClass.destineNum!!
                            ordernum += boredMeetClass.orderMealNum!!
                        }
                        // The chart is redrawn only when code is 0; on any other code the chart
                        // keeps its previous columns.
                        initChar(cancelnum, destinenum, ordernum)
                    } else {
                        showFailDialogAndDismiss(data.message)
                    }
                    // Runs after both branches, so on a nonzero code the list shows only the
                    // header row.
                    adapter.notifyDataSetChanged()
                }

                // On a transport error dataList and the chart are not changed, so the previous
                // day's rows stay on screen.
                override fun onError(e: Throwable) {
                    Log.e(TAG, "onError: ", e)
                    showFailDialogAndDismiss("报错")
                }
            })
    }

}
