/*
 * Shows one school's meal-booking figures for a chosen day: a three-column chart of booked, eaten
 * and cancelled counts, with a list of per-class rows below it. The date is kept as yyyy-MM-dd
 * text in startTimeEt, and both requests send that text. Picking a new date or tapping a chart
 * column both end in loadNewInfos. loadNewInfos fires two independent requests: one refills
 * dataList for the adapter and the other rebuilds the chart. The adapter holds dataList itself, so
 * the list is refilled in place and then notified rather than replaced.
 */
package com.xh.module_school.activity.restaurant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BaseFragment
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

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue

import lecho.lib.hellocharts.view.ColumnChartView

/**
 * Registered under this ARouter path so it can be created by path lookup rather than by class
 * reference.
 */
@Route(path = "/school/restaurant/school")
class BoredMeetClassSchoolrMainFragment : BaseFragment() {
    /**
     * Only read as the picker's fallback date when startTimeEt is empty; the chosen date is
     * written to the text field, never back here.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var startTimeEt: TextView? = null
    var textView1: TextView? = null
    var columnChart: ColumnChartView? = null
    var recyclerView: RecyclerView? = null
    var adapter: RestaurantBoredMeetSchoolAdapter? = null
    /**
     * Passed into the header row built in loadNewInfos; chart taps change the adapter's type
     * directly and leave this field as it is.
     */
    var type = 1
    var page = 1
    var pageSize = 200
    /**
     * Shared with the adapter by reference; loadNewInfos clears and refills it, so it must stay
     * the same list instance.
     */
    var dataList: MutableList<BoredMeetClass> = ArrayList()
    /**
     * Sent as an argument of both requests; nothing in this class changes it from 1.
     */
    var tpye2: Int? = 1

    override fun initLayout(): Int {
        return R.layout.activity_restaurant_bored_meet_class_teacher_main
    }

    /**
     * Order matters: the date text is set before initData so the first load sends today's date,
     * and the adapter is attached before any response calls notifyDataSetChanged.
     */
    override fun initView(rootView: View) {
        startTimeEt = rootView.findViewById(R.id.startTimeEt)
        textView1 = rootView.findViewById(R.id.textView1)
        columnChart = rootView.findViewById(R.id.columnChart)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        startTimeEt?.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        adapter = RestaurantBoredMeetSchoolAdapter(R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList)
        adapter?.setmContext(context)
        // Type 1 matches chart column 0, the same mapping the chart listener applies with
        // columnIndex + 1.
        adapter?.setType(1)
        adapter?.setType2(1)
        recyclerView?.setAdapter(adapter)
        initClick()
        initData()
    }

    private fun initClick() {
        startTimeEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var y: Int = calendar.get(Calendar.YEAR)
                var m: Int = calendar.get(Calendar.MONTH)
                var d: Int = calendar.get(Calendar.DAY_OF_MONTH)
                // A non-empty date text overrides the calendar defaults; it is expected to split
                // on '-' into year, month and day.
                if (!StringUtils.isNullOrEmpty(startTimeEt?.text.toString())) {
                    y = startTimeEt?.text.toString().split("-".toRegex())
                        .toTypedArray()[0].toInt()
                    // Calendar months are zero-based while the text is one-based, so for example
                    // text month 3 opens the picker at month index 2; onDateSet adds the 1 back.
                    m = startTimeEt?.text.toString().split("-".toRegex())
                        .toTypedArray()[1].toInt() - 1
                    d = startTimeEt?.text.toString().split("-".toRegex())
                        .toTypedArray()[2].toInt()
                }
                activity?.let {
                    DatePickerDialog(it, AlertDialog.THEME_HOLO_LIGHT, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
                            // Zero-padded so the text stays in yyyy-MM-dd form, which both the
                            // picker reopening and the requests read.
                            if (startTimeEt != null) startTimeEt?.text = String.format("%04d-%02d-%02d", year, month + 1, day)
                            loadNewInfos()
                        }
                    }, y, m, d).show()
                }
            }
        })
        columnChart?.setOnValueTouchListener(object : ColumnChartOnValueSelectListener {
            override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue?) {
                // Columns were added as booked, eaten, cancelled, so index 0 selects adapter type
                // 1 and index 2 selects type 3; the heading text follows the same index, and any
                // index past 1 takes the last label.
                adapter?.setType(columnIndex + 1)
                textView1?.text = (if (columnIndex == 0) "已订餐" else if (columnIndex == 1) "已就餐" else "取消订餐")
                loadNewInfos()
            }

            override fun onValueDeselected() {

            }
        })
    }

    private fun initData() {
        loadNewInfos()
    }

    private fun loadNewInfos() {
        // The date is sent exactly as shown in the text field; the other fixed arguments are
        // passed as they stand.
        BoredMeetApi.getInstance().getBoredMeetClassList(DataRepository.school.id, 0, 4, startTimeEt?.text.toString(), tpye2, object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
            override fun onSuccess(response: SimpleResponse<List<BoredMeetClass>>) {
                dataList.clear()
                // A header row made of nulls plus type and true is always put first, so the list
                // keeps its header even when the call reports an error code.
                val bmc: BoredMeetClass = BoredMeetClass(null, null, null, null, null, null, null, null, null, null, null, null, null, type, true)
                dataList.add(bmc)
                if (response.code == 0) {
                    dataList.addAll(response.data)
                } else {
                    showFailDialogAndDismiss(response.message)
                }
                adapter!!.notifyDataSetChanged()
            }

            // Each request handles its own failure, so one can show an error dialog while the
            // other part of the screen still updates.
            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ", throwable)
                showFailDialogAndDismiss("报错")
            }
        })
        // Logged after both requests are started, not after they finish, since both calls return
        // through callbacks.
        Log.d(TAG, "loadNewInfos: type:" + tpye2)
        BoredMeetApi.getInstance().getBoredMeetSummary(DataRepository.school.id, startTimeEt?.text.toString(), tpye2,
                object : ResponseCallback<SimpleResponse<BoredMeetSummary>>() {
                    override fun onSuccess(response: SimpleResponse<BoredMeetSummary>) {
                        if (response.code == 0) {
                            //图表数据
                            val columns: MutableList<Column?> = java.util.ArrayList()
                            //底部标注数据
                            val axisValues: MutableList<AxisValue?> = java.util.ArrayList()
                            //图表
                            val subcolumnsList: MutableList<SubcolumnValue?> = java.util.ArrayList()
                            var subcolumnsList_ed: MutableList<SubcolumnValue?> = java.util.ArrayList()
                            var subcolumnsList_cancel: MutableList<SubcolumnValue?> = java.util.ArrayList()
                            //一个第一个类型
                            subcolumnsList.add(SubcolumnValue(response.data.orderMealNum.toFloat(), Color.parseColor("#FFDDB5")))
                            subcolumnsList_ed.add(SubcolumnValue(response.data.destineNum.toFloat(), Color.parseColor("#BBD6FB")))
                            subcolumnsList_cancel.add(SubcolumnValue(response.data.cancelNum.toFloat(), Color.parseColor("#FFCCE1")))
                            val column = Column(subcolumnsList)
                            val columnb = Column(subcolumnsList_ed)
                            val columnc = Column(subcolumnsList_cancel)
                            column.setHasLabels(true)
                            columnb.setHasLabels(true)
                            columnc.setHasLabels(true)
                            columns.add(column)
                            columns.add(columnb)
                            columns.add(columnc)
                            //底部标注数据
                            val axisValue1 = AxisValue(0f).setLabel("订餐人数")
                            axisValues.add(axisValue1)
                            val axisValue2 = AxisValue(1f).setLabel("就餐人数")
                            axisValues.add(axisValue2)
                            val axisValue3 = AxisValue(2f).setLabel("取订人数")
                            axisValues.add(axisValue3)
                            val data = ColumnChartData(columns) //需要将所有Column 作为参数传入当前图表的data中
                            val axisX = Axis(Axis(axisValues).setHasLines(true)) //底部标注数据
                            val axisY = Axis().setHasLines(true) //Y轴数据
                            data.setAxisXBottom(axisX.setTextColor(Color.BLACK)) //底部标注颜色
                            data.setAxisYLeft(axisY.setTextColor(Color.BLACK)) //Y轴数据颜色
                            // Each successful response replaces the whole chart data, so repeated
                            // loads do not stack columns.
                            columnChart?.setZoomEnabled(false)
                            columnChart?.setColumnChartData(data)
                        } else {
                            showFailDialogAndDismiss(response.message)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "onError: ", throwable)
                        showFailDialogAndDismiss("报错")
                    }
                })
    }


}
