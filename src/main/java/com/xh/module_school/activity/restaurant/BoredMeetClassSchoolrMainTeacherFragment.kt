/*
 * Shows a school's meal figures for one date as a three-column chart (order count, dining count,
 * cancel count) above a list of class records. The date lives in startTimeEt as yyyy-MM-dd text;
 * picking a date or tapping a chart column calls loadNewInfos, which sends two separate requests
 * that both read that text. One request refills dataList, which the adapter displays, and the
 * other rebuilds the chart. The tapped column sets `type`, which goes to the adapter and the list
 * request, so the list follows the chosen column.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BaseFragment
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.result.BoredMeetClass
import com.xh.module.base.entity.result.BoredMeetSummary
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetSchoolAdapter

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

@Route(path = "/school/restaurant/teacher")
class BoredMeetClassSchoolrMainTeacherFragment : BaseFragment() {

    /**
     * View references stay null until initView binds them, so every use goes through a safe call.
     */
    var startTimeEt: TextView? = null
    var textView1: TextView? = null
    var columnChart: ColumnChartView? = null
    var recyclerView: RecyclerView? = null

    var adapter: RestaurantBoredMeetSchoolAdapter? = null

    //当前时间
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * One-based index of the selected chart column: 1 at start, matching setType(1) below, then 1
     * to 3 after a tap.
     */
    var type = 1

    //分页
    var page: Int = 1
    var pageSize: Int = 200

    /**
     * Instance passed to the adapter; the loader clears and refills this same list, then notifies
     * the adapter.
     */
    var dataList: MutableList<BoredMeetClass> = mutableListOf()

    /**
     * Passed unchanged as the last argument of both requests; it stays 2, the same value given to
     * setType2.
     */
    var tpye2: Int? = 2


    override fun initLayout(): Int {
        // Injection runs here, before the layout id is returned, so it happens ahead of initView.
        ARouter.getInstance().inject(this)
        return R.layout.activity_restaurant_bored_meet_class_teacher_main
    }

    override fun initView(v: View) {
        startTimeEt = v.findViewById(R.id.startTimeEt)
        textView1 = v.findViewById(R.id.textView1)

        columnChart = v.findViewById(R.id.columnChart)
        recyclerView = v.findViewById(R.id.recyclerView)

        // Starts on today's date, written in the same dash-separated form that the click handler
        // splits back into numbers.
        startTimeEt?.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy-MM-dd"))

        recyclerView?.layoutManager = LinearLayoutManager(context)

        // The adapter gets a header layout and a body layout plus the shared dataList.
        adapter = RestaurantBoredMeetSchoolAdapter(
            R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList
        )
        adapter?.run {
            setmContext(this@BoredMeetClassSchoolrMainTeacherFragment.context)
            setType(1)
            setType2(2)
        }

        recyclerView?.adapter = adapter

        // Listeners are attached before the first load, so a tap during that load still triggers a
        // reload.
        initClick()
        initData()
    }

    private fun initClick() {
        startTimeEt?.setOnClickListener {
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var day = calendar.get(Calendar.DAY_OF_MONTH)

            // When the text has a date, its parts replace the calendar defaults; a month part of
            // 03 becomes 2 because the picker takes zero-based months.
            if (!StringUtils.isNullOrEmpty(startTimeEt?.text.toString())) {
                year = startTimeEt?.text.toString().split(Regex("-"))[0].toInt()
                month = startTimeEt?.text.toString().split(Regex("-"))[1].toInt() - 1
                day = startTimeEt?.text.toString().split(Regex("-"))[2].toInt()
            }

            activity?.let {
                DatePickerDialog(it,
                    DatePickerDialog.THEME_HOLO_LIGHT,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        startTimeEt?.run {
                            text = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
                        }
                        // 更新表格
                        loadNewInfos()
                    },
                    year,
                    month,
                    day)
                    .show()
            }
        }

        columnChart?.setOnValueTouchListener(object : ColumnChartOnValueSelectListener {
            override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue?) {
                // Column index 0, 1 or 2 becomes type 1, 2 or 3, the value sent to the list
                // request.
                type = columnIndex + 1
                adapter?.setType(type)

                // The caption follows the column order: index 0 is ordered, 1 is dined, and any
                // other index is cancelled.
                textView1?.text = if (columnIndex == 0) "已订餐" else if (columnIndex == 1) "已就餐" else "取消订餐"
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
        // Request for the list, using the school id, the current type, the date text and tpye2.
        BoredMeetApi.getInstance().getBoredMeetClasses(DataRepository.school.id, 0, type, startTimeEt?.text.toString(), tpye2, object : ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
            override fun onSuccess(response: SimpleResponse<List<BoredMeetClass>>) {
                dataList.clear()

                // A header row that has only the current type and the true flag set. It is added
                // before the response code is checked, so the list always starts with it.
                val boredMeetClass = BoredMeetClass(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, this@BoredMeetClassSchoolrMainTeacherFragment.type, true
                )
                dataList.add(boredMeetClass)

                // On a nonzero code, only the header row stays and the server message is shown.
                if (response.code == 0) {
                    dataList.addAll(response.data)
                } else {
                    showFailDialogAndDismiss(response.message)
                }
                // The adapter is notified in both branches, so an earlier list never stays on
                // screen after a failed response.
                adapter!!.notifyDataSetChanged()
            }

            // A transport error leaves dataList and the list on screen unchanged.
            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ", throwable)
                showFailDialogAndDismiss("报错")
            }
        })
        // Logged as soon as the first request is sent, without waiting for either response.
        Log.d(TAG, "loadNewInfos: type:$tpye2")

        /**
         * 联网加载融合数据
         */

        BoredMeetApi.getInstance().getBoredMeetSummary(DataRepository.school.id, startTimeEt?.text.toString(), tpye2, object : ResponseCallback<SimpleResponse<BoredMeetSummary>>() {
            override fun onSuccess(response: SimpleResponse<BoredMeetSummary>) {
                // The chart is rebuilt only on code 0; otherwise the previous chart stays and the
                // message is shown.
                if (response.code == 0) {
                    var columnDatas: MutableList<Column> = mutableListOf()//表格内容list
                    var axisXValues: MutableList<AxisValue> = mutableListOf()//X轴list

                    val yValues1 = mutableListOf<SubcolumnValue>()
                    val yValues2 = mutableListOf<SubcolumnValue>()
                    val yValues3 = mutableListOf<SubcolumnValue>()
                    // Each column holds a single subcolumn; its height is the count from the
                    // response and each column has its own colour.
                    yValues1.add(
                        SubcolumnValue(
                            response.data.orderMealNum.toFloat(),
                            Color.parseColor("#FFDDB5")
                        )
                    )
                    yValues2.add(
                        SubcolumnValue(
                            response.data.destineNum.toFloat(),
                            Color.parseColor("#BBD6FB")
                        )
                    )
                    yValues3.add(
                        SubcolumnValue(
                            response.data.cancelNum.toFloat(),
                            Color.parseColor("#FFCCE1")
                        )
                    )

                    //Y
                    var column1 = Column(yValues1)
                    var column2 = Column(yValues2)
                    var column3 = Column(yValues3)
                    column1.setHasLabels(true)//是否在表格上显示数字
                    column2.setHasLabels(true)//是否在表格上显示数字
                    column3.setHasLabels(true)//是否在表格上显示数字

                    // Columns are added in the order order count, dining count, cancel count; this
                    // order gives the index that onValueSelected receives.
                    columnDatas.add(column1)
                    columnDatas.add(column2)
                    columnDatas.add(column3)

                    //X
                    var axisValue1 = AxisValue(0.0F).setLabel("订餐人数")
                    axisXValues.add(axisValue1)
                    var axisValue2 = AxisValue(1.0F).setLabel("就餐人数")
                    axisXValues.add(axisValue2)
                    var axisValue3 = AxisValue(2.0F).setLabel("取订人数")
                    axisXValues.add(axisValue3)
                    var data = ColumnChartData(columnDatas)

                    val axisBottom = Axis(Axis(axisXValues).setHasLines(true))//X轴显示分割线
                    val axisY = Axis().setHasLines(true)//Y轴显示分割线
                    data.axisXBottom = axisBottom.setTextColor(Color.BLACK)
                    data.axisYLeft = axisY.setTextColor(Color.BLACK)

                    //去除缩放效果,保证单屏显示
                    columnChart?.isZoomEnabled = false
                    // The whole chart data is replaced on each successful load, not merged with
                    // the previous data.
                    columnChart?.columnChartData = data
                } else {
                    showFailDialogAndDismiss(response.message)
                }
            }

            // On error the chart keeps its last data, and only a generic failure dialog is shown.
            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ", throwable)
                showFailDialogAndDismiss("报错")
            }
        })
    }
}
