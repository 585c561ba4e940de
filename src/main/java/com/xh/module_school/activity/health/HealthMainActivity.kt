/*
 * Shows one student's health data in three charts: a line chart of body temperature, a column
 * chart of daily motion and a pie chart of heart-rate counts. onCreate sets the layout, initView
 * fills each chart with empty or placeholder data and fixed axes, and initData then starts three
 * requests keyed by the first student's MAC with its colons removed. Each callback, on code 1,
 * builds new chart data that replaces the placeholder; other codes and errors are only logged.
 * Each reply touches only its own chart and text views, so the replies may arrive in any order.
 */
package com.xh.module_school.activity.health

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.HeartRate
import com.xh.module.base.entity.Motion
import com.xh.module.base.entity.TemperatureAnalysis
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_health_main.*
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport

/**
 * 个人健康数据分析主Activity
 */
class HealthMainActivity: BackActivity(){
    /**
     * Line chart data shared by initLinesDatas, which sets it with no lines, and the temperature
     * callback, which replaces it with the fetched line; null until initLinesDatas runs.
     */
    private var mLineData: LineChartData? = null
    /**
     * initView runs after setContentView because the chart views come from the
     * activity_health_main layout, and before initData so the placeholder setup happens before any
     * reply replaces it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_main)
        initView()
        initData()
    }
    private fun initView() {
        initLinesDatas()
        initColumnDatas()
        initChartDatas()
    }
    /**
     * 初始化线形数据集合
     */
    private fun initLinesDatas() {
        // Hour-label x axis for the empty chart; 0..24 is inclusive, so it gets 25 labels, "0点" to
        // "24点", though the viewport below shows only x 0 to 23.
        val axisX = Axis()
        val values: MutableList<AxisValue?> = ArrayList()
        for (i in 0..24) {
            val axisValue = AxisValue(i.toFloat()).setLabel("$i" + "点")
            values.add(axisValue)
        }
        axisX.setValues(values)
        val axisY = Axis().setHasLines(true)
        // Copies axisY for the left axis; the 25 hour labels built above go on the bottom axis.
        val axisYAuto = Axis(axisY)
        axisX.setTextColor(Color.GRAY)
        axisYAuto.setTextColor(Color.GRAY)
        axisYAuto.setHasSeparationLine(true)
        val lines: MutableList<Line?> = ArrayList()
        mLineData = LineChartData(lines)
        mLineData?.setBaseValue(Float.NEGATIVE_INFINITY)
        // The black set here replaces the gray set on the same axes a few lines above, so the axes
        // end up black.
        mLineData?.axisXBottom = axisX.setTextColor(Color.BLACK)
        mLineData?.axisYLeft = axisYAuto.setTextColor(Color.BLACK)
        lineChart.lineChartData = mLineData
        // 设置视口范围
        val v: Viewport = Viewport(lineChart.getMaximumViewport())
        v.left = 0f
        v.bottom = 35f

        // bottom/top为Y轴范围，left/right为X轴范围
        v.top = 40f
        v.right = 23f
        lineChart.setMaximumViewport(v)
        lineChart.currentViewport = v
    }

    /**
     * 初始化柱状数据集合
     */
    private fun initColumnDatas() {
        val columns: MutableList<Column> = ArrayList<Column>()
        val subcolumnValues: List<SubcolumnValue> = ArrayList<SubcolumnValue>()
        // An empty ColumnChartData, so the column chart shows only axes with grid lines until the
        // motion reply replaces it.
        val data = ColumnChartData()
        val axisX = Axis().setHasLines(true)
        val axisY = Axis().setHasLines(true)
        data.axisXBottom = axisX.setTextColor(Color.BLACK)
        data.axisYLeft = axisY.setTextColor(Color.BLACK)
        columnChart.isZoomEnabled = false
        columnChart.columnChartData = data
    }

    /**
     * 初始化饼图集合
     */
    private fun initChartDatas() {
        //准备数据
        val values: MutableList<SliceValue?> = ArrayList()
        // One slice of value 1 makes the pie draw a full circle labelled "0个" before heart-rate
        // data arrives.
        values.add(SliceValue(1f, Color.parseColor("#FFDB5C")).setLabel("0个"))

        //准备饼图数据
        val data = PieChartData(values)
        data.setHasLabels(true)
        // Labels appear only for a tapped slice and are drawn outside the circle.
        data.setHasLabelsOnlyForSelected(true)
        data.setHasLabelsOutside(true) //设置是否显示数据标签在括弧之外，即外标签
        data.setHasCenterCircle(false)

        //将数据装入视图
        pieChart.pieChartData = data
        // Draws the pie at 80% of the view's size.
        pieChart.setCircleFillRatio(0.8f)
    }

    /**
     * Requests the motion list for the first student's MAC with colons removed and rebuilds the
     * column chart from it.
     */
    private fun getMotionAnalysis() {
        SchoolApiClient.getInstance().fetchMotion(DataRepository.studentList.get(0).getMac().replace(":", ""),
            object : ResponseCallback<SimpleResponse<List<Motion>>>() {
                override fun onSuccess(data: SimpleResponse<List<Motion>>) {
                    if (data.getCode() == 1) {
                        Log.d(TAG,"获取个人运动分析:${gson.toJson(data.getData())}")
                        val columns: MutableList<Column> = ArrayList()
                        val labels = ArrayList<String>()
                        // The list is reversed, and each item adds one label and one column in the
                        // same pass, so label i always matches column i.
                        data.getData().reversed().forEach {
                            labels.add(TimeUtils.getTimeString(it.createTime.toLong(), "MM/dd"))
                            //一列有几个数据,不同颜色显示
                            val subcolumnValues: MutableList<SubcolumnValue> = ArrayList()
                            // Each day's column stacks three subcolumns, steps, calories and
                            // distance, each with its own color and unit label; all three share
                            // one y axis.
                            subcolumnValues.add(
                                SubcolumnValue(it.steps.toFloat(), Color.parseColor("#37A2DA"))
                                    .setLabel(it.steps.toString() + "步")
                            )
                            subcolumnValues.add(
                                SubcolumnValue(it.calories.toFloat(), Color.parseColor("#FF5F5F"))
                                    .setLabel(it.calories.toString() + "卡路里")
                            )
                            subcolumnValues.add(
                                SubcolumnValue(it.distances.toFloat(), Color.parseColor("#9FE6B8"))
                                    .setLabel(it.distances.toString() + "米")
                            )
                            val column = Column(subcolumnValues)
                            column.setHasLabels(true)
                            column.setHasLabelsOnlyForSelected(true)
                            columns.add(column)
                        }
                        // New data for the column chart that replaces the empty data from
                        // initColumnDatas.
                        var columnChartData=ColumnChartData(columns)
                        val axisValues: MutableList<AxisValue?> = ArrayList()
                        // Each label sits at x equal to its index, which is the position of its
                        // column, so three days give labels at 0, 1 and 2.
                        for (i in labels.indices) {
                            axisValues.add(AxisValue(i.toFloat()).setLabel(labels[i]))
                        }
                        val axisX = Axis(Axis(axisValues).setHasLines(true))
                        val axisY = Axis().setHasLines(true)
                        columnChartData.axisXBottom=axisX.setTextColor(Color.BLACK)
                        columnChartData.axisYLeft=axisY.setTextColor(Color.BLACK)
                        columnChart.isZoomEnabled = false
                        columnChart.columnChartData=columnChartData
                    }else{
                        Log.e(TAG,"获取个人运动分析出错:${gson.toJson(data)}")

                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG,"获取个人运动分析异常:$throwable")
                }

            })
    }
    private fun getHeartRateAnalysis() {
        // Stops before the request when the first student has no MAC, the same check initData
        // makes.
        if (DataRepository.studentList[0].getMac() == null) {
            return
        }
        SchoolApiClient.getInstance().fetchHeartRate(DataRepository.studentList.get(0).getMac().replace(":", ""),
            object : ResponseCallback<SimpleResponse<HeartRate>>() {
                override fun onSuccess(data: SimpleResponse<HeartRate>) {
                    if (data.getCode() == 1) {
                        Log.d(TAG,"获取个人心率分析:${gson.toJson(data.getData())}")
                        // The three text views show the average, maximum and minimum heart rate.
                        heartRateAvgTv.text = "平均心率：${data.getData().heartRateAvg}"
                        heartRateMaxTv.text = "最大心率：${data.getData().heartRateMax}"
                        heartRateMinTv.text = "最小心率：${data.getData().heartRateMin}"

                        // Indexes 0 to 3 are read, so the list needs at least four entries; any
                        // further entries are not drawn.
                        var staticts=data.getData().statictsList
                        //准备数据
                        val values: MutableList<SliceValue?> = ArrayList()
                        // Slice sizes are proportional to the counts, so counts 2, 3, 5 and 10
                        // fill 10%, 15%, 25% and 50% of the circle.
                        values.add(SliceValue(staticts[0].count.toFloat(), Color.parseColor("#E062AE")).setLabel(staticts[0].count.toString() + "个"))
                        values.add(SliceValue(staticts[1].count.toFloat(), Color.parseColor("#FB7293")).setLabel(staticts[1].count.toString() + "个"))
                        values.add(SliceValue(staticts[2].count.toFloat(), Color.parseColor("#FF9F7F")).setLabel(staticts[2].count.toString() + "个"))
                        values.add(SliceValue(staticts[3].count.toFloat(), Color.parseColor("#FFDB5C")).setLabel(staticts[3].count.toString() + "个"))

                        //准备饼图数据
                        val data = PieChartData(values)
                        data.setHasLabels(true)
                        data.setHasLabelsOnlyForSelected(true)
                        data.setHasLabelsOutside(true) //设置是否显示数据标签在括弧之外，即外标签
                        data.setHasCenterCircle(false)

                        //将数据装入视图
                        pieChart.pieChartData = data
                        pieChart.setCircleFillRatio(0.8f)
                    }else{
                        Log.e(TAG,"获取个人心率分析出错:${gson.toJson(data)}")
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG,"获取个人心率分析异常:$throwable")
                }
            })
    }
    /**
     * Requests temperature readings for the first student's MAC, fills the two temperature text
     * views and redraws the line chart.
     */
    private fun getTemperatureAnalysis() {
        SchoolApiClient.getInstance().fetchTemperature(DataRepository.studentList.get(0).getMac().replace(":",""),object :
            ResponseCallback<SimpleResponse<TemperatureAnalysis>>(){
            override fun onSuccess(data: SimpleResponse<TemperatureAnalysis>) {
                if(data.getCode()==1){
                    val labels:MutableList<AxisValue?> = ArrayList()
                    Log.d(TAG,"获取个人体温分析:${gson.toJson(data.getData())}")
                    // 格式化
                    val decimalFormat = DecimalFormat("#.##")
                    TemMaxTv.text="最高体温：\n${data.getData().maxTemperature}℃"
                    TemAvgTv.text="平均体温：\n${decimalFormat.format(data.getData().avgTemperature)}℃"
                    // Stops the chart from working out the viewport from the points, so the fixed
                    // viewport set below is kept.
                    lineChart.isViewportCalculationEnabled = false
                    val lines: MutableList<Line?> = ArrayList()
                    val values: MutableList<PointValue> = ArrayList()
                    // After reversing, each reading's index becomes its x value, and its point and
                    // its time label are added in the same pass so they line up.
                    data.getData().list.reversed().forEachIndexed{index, item->
                        values.add(PointValue(index.toFloat(), item.temperature.toFloat()).setLabel(item.temperature+ "℃"))

                        labels.add(AxisValue(index.toFloat()).setLabel(TimeUtils.getTimeString(item.createTime.toLong(),"HH:mm:ss")))
                    }
                    val line: Line = Line(values)
                    // 设置折线颜色
                    line.setColor(Color.parseColor("#EA5514"))
                    // 设置节点形状
                    line.setShape(ValueShape.CIRCLE)

                    // 是否画线
                    line.setHasLines(true)
                    // 是否显示节点
                    line.setHasPoints(true)
                    // 设置点的值是否用文字表示
                    line.setHasLabels(false)
                    // Together with the line above, no value labels are drawn, not even for a
                    // selected point.
                    line.setHasLabelsOnlyForSelected(false)
                    // 设置线是否弯曲
                    line.setCubic(true)
                    // 设置填充区域
                    line.setFilled(true)
                    lines.add(line)
                    // New LineChartData replaces the field; its axes are built here with time
                    // labels, so the hour axis from initLinesDatas is no longer shown.
                    mLineData = LineChartData(lines)
                    mLineData?.setBaseValue(Float.NEGATIVE_INFINITY)
                    val axisX = Axis()
                    val axisY = Axis().setHasLines(true)
                    axisX.setTextColor(Color.GRAY)
                    axisX.setValues(labels)
                    axisY.setTextColor(Color.GRAY)

                    mLineData?.axisXBottom = axisX
                    mLineData?.axisYLeft = axisY
                    lineChart.lineChartData = mLineData
                    // 设置视口范围
                    val v: Viewport = Viewport(lineChart.getMaximumViewport())
                    v.left = 0f
                    // The y range stays fixed at 35 to 40, as in initLinesDatas.
                    v.bottom = 35f

                    // bottom/top为Y轴范围，left/right为X轴范围
                    v.top = 40f
                    // Setting right to size − 1 puts the last point on the right edge. Ten
                    // readings give x 0–9. Fewer than two readings keep right at 1 so the
                    // viewport keeps a width.
                    v.right = maxOf(data.getData().list.size.toFloat()-1, 1f)
                    lineChart.setMaximumViewport(v)
                    lineChart.currentViewport = v
                }else{
                    Log.e(TAG,"获取个人体温分析出错:${gson.toJson(data)}")
                }
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG,"获取个人体温分析异常:$throwable")
            }

        })
    }
    /**
     * Shows a dialog and stops when the first student has no MAC; otherwise it starts all three
     * requests one after another without waiting for any reply.
     */
    private fun initData(){
        if (DataRepository.studentList[0].getMac() == null) {
            showInfoDialogAndDismiss("没有绑定学生卡或者手环")
            return
        }
        //获取心率
        getHeartRateAnalysis()
        //获取运动
        getMotionAnalysis()
        //获取体温
        getTemperatureAnalysis()
    }
}
