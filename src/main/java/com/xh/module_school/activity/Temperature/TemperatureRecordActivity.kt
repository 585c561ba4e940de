/*
 * Lets a user record the first listed student's body temperature and browse that student's past
 * records in a paged list. The picker dialog writes the chosen time into startTime and the time
 * label. The submit button checks both inputs, asks for confirmation, then calls reportData. After
 * a successful report, the list reloads from page 1, and pull-to-refresh does the same. Load-more
 * requests the next page and appends it. The data list, page counter and adapter are shared by all
 * these paths; hasMore decides after each successful load whether another page may be requested.
 */
package com.xh.module_school.activity.Temperature

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.Temperature
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.TemperatureRecordAdapter

import com.xh.module.base.date.DateUtils
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.widget.DecimalTextWatcher

import java.util.Calendar
import java.util.Locale

class TemperatureRecordActivity:BackActivity() {

    var page=1 //体温记录当前页
    /**
     * Built in initView over the same data list, so clearing or appending to data and then calling
     * notifyDataSetChanged is enough to redraw.
     */
    var adapter:TemperatureRecordAdapter?=null
    var stateIndex = 1
    /**
     * Page size for every records request; hasMore also uses it to judge whether the last page was
     * full.
     */
    var pageSize = 10
    /**
     * Recreated by initDate on every tap of the time label, so its upper bound is the current
     * moment at the time of the tap.
     */
    var mDialogAll: TimePickerDialog? = null

    var isFirst = true
    var stage = "上午"
    var data = mutableListOf<Temperature>() //体温记录列表数据

    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * Chosen detection time as "yyyy-MM-dd HH:mm", or empty until the user picks one; reportData
     * appends the seconds.
     */
    var startTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature_statistics)
        initView()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than in onCreate refetches the list each time the screen becomes
        // visible again.
        loadNewInfos()
    }

    private fun initView(){
        // Shows the first entry of DataRepository.studentList; reports and queries in this class
        // also use only that entry's id.
        findViewById<TextView>(R.id.studentNameTv).text = DataRepository.studentList[0].name  //学生姓名
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        adapter = TemperatureRecordAdapter(this,data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)!!
        tipsTv.text = "暂无体温记录"

        // The adapter shows this view in place of rows while data is empty.
        adapter!!.setEmptyView(emptyView)

        findViewById<EditText>(R.id.et_tempera).addTextChangedListener(DecimalTextWatcher(findViewById<EditText>(R.id.et_tempera)))

        initDate()

        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            // The checks run in order and only the first failure is shown: time, then presence of
            // a temperature, then range.
            if(findViewById<TextView>(R.id.tv_start_time).text.isNullOrEmpty()){
                showFailDialogAndDismiss("请选择检测时间")
            }else if(findViewById<EditText>(R.id.et_tempera).text.isNullOrEmpty()){
                showFailDialogAndDismiss("请输入体温")
            }else if(findViewById<EditText>(R.id.et_tempera).text.toString().toDouble()<35 || findViewById<EditText>(R.id.et_tempera).text.toString().toDouble()>42){
                showFailDialogAndDismiss("请输入正确范围温度值")
            }else{
                QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("确定提交体温记录吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction(
                        0, "提交", QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, index ->
                        reportData()
                        // reportData only starts an asynchronous request, so the dialog closes
                        // before the result arrives.
                        dialog.dismiss()
                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
            }
        }

        findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            // Rebuilding first moves the picker's maximum up to now.
            initDate()
            // The guard stops the same dialog fragment from being added twice when the label is
            // tapped quickly.
            if (!mDialogAll!!.isAdded) {
                mDialogAll!!.show(supportFragmentManager, "all")
            }
        }
    }

    fun initDate(){
        // Lower bound is midnight today, so combined with the maximum of now the picker only
        // allows times from today up to the present.
        val startDate = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss",DateUtils.getTodayDate()+" 00:00:00")
        mDialogAll = TimePickerDialog.Builder()
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("")
            .setYearText("年")
            .setMonthText("月")
            .setDayText("日")
            .setHourText("时")
            .setMinuteText("分")
            .setCyclic(false)
            .setMinMillseconds(startDate)
            .setMaxMillseconds(System.currentTimeMillis())
            .setCurrentMillseconds(System.currentTimeMillis())
            .setThemeColor(resources.getColor(R.color.timepicker_dialog_bg))
            .setType(Type.ALL)
            .setWheelItemTextNormalColor(resources.getColor(R.color.timetimepicker_default_text_color))
            .setWheelItemTextSelectorColor(resources.getColor(R.color.timepicker_toolbar_bg))
            .setWheelItemTextSize(12)
            .setCallBack(object : OnDateSetListener{
                override fun onDateSet(dialog: TimePickerDialog?, millseconds: Long) {
                    // The picker returns milliseconds, and the value is divided by 1000 before
                    // formatting.
                    startTime = TimeUtils.getSecondToString(millseconds / 1000,"yyyy-MM-dd HH:mm")
                    findViewById<TextView>(R.id.tv_start_time).text = TimeUtils.getSecondToString(millseconds / 1000,"yyyy-MM-dd HH:mm")
                }
            })
            .build()
    }

    // 体温记录
    fun reportData(){

        var time = ""
        // Turns "HH:mm" into "HH:mm:ss" by appending ":00", so a pick of 08:30 is sent as
        // 08:30:00; with no pick, the empty string is sent.
        time = if(startTime!=""){
            "$startTime:00"
        }else{
            ""
        }
        SchoolApiClient.getInstance().reportTemperature(DataRepository.studentList[0].id,
            time,findViewById<EditText>(R.id.et_tempera).text.toString(),object:
                ResponseCallback<SimpleResponse<*>>() {
            override fun onSuccess(res: SimpleResponse<*>) {
                // A code of 1 is treated as success; any other code shows the server's message.
                if(res.code== 1) {
                    showSuccessDialogAndDismiss("体温上报成功")
                    findViewById<EditText>(R.id.et_tempera).setText("")
                    findViewById<TextView>(R.id.tv_start_time).text = ""
                    startTime=""
                    // Clearing the form and reloading from page 1 makes the new record appear
                    // without a manual refresh.
                    loadNewInfos()

                }else{
                    dismissDialog()
                    showFailDialogAndDismiss(res.message)
                    Log.e(TAG, "获取体温信息出错:" + gson.toJson(res))
                }
            }
            override fun onError(e: Throwable?) {
                Log.e(TAG, "获取体温信息异常:" + e)
                dismissDialog()
                showFailDialogAndDismiss("体温上报失败")
            }
        })
    }

    //刷新功能
    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)

        // Load-more stays off until hasMore sees a full page.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false) //默认不开启加载更多
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG", "加载更多");
                loadMoreInfos()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新");
                loadNewInfos()
            }
        })
    }

    private fun loadMoreInfos() {
        // The page is advanced before the request and decremented on a failure code or error, so
        // the next load-more asks for the same page again.
        page++
        SchoolApiClient.getInstance().getTemperatureRecords(DataRepository.studentList[0].id,page,pageSize,object:
            ResponseCallback<SimpleResponse<List<Temperature>>>() {
            override fun onSuccess(res: SimpleResponse<List<Temperature>>) {
                Log.e("PAY", gson.toJson(res))
                if(res.code== 1) {
                    Log.e("PAY", "获取体温记录:" + gson.toJson(res.data))
                    data.addAll(res.data)
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                }else{
                    page--
                    Log.e("PAY", "体温记录失败:")
                }
                // Called in both the success and failure branches so the footer animation always
                // stops.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)

            }
            override fun onError(e: Throwable?) {
                page--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
            }
        })
    }

    //加载最新数据
    private fun loadNewInfos() {
        // Without user info, no request is made, but the refresh indicator still has to be
        // stopped.
        if(DataRepository.userInfo == null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            return
        }
        // Kept so that a failed request can put the counter back.
        val prevPage=page
        page=1

        SchoolApiClient.getInstance().getTemperatureRecords(DataRepository.studentList[0].id,page,pageSize,object:
            ResponseCallback<SimpleResponse<List<Temperature>>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(res: SimpleResponse<List<Temperature>>) {
                if(res.code== 1) {
                    // Replaces the whole list instead of appending, because this path always
                    // fetches page 1.
                    data.clear()
                    if (res.code == 1) {
                        data.addAll(res.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                }else{
                    Log.e(TAG, "获取体温信息出错:" + gson.toJson(res))
                }
                // Ends the pull-to-refresh animation after a 500 ms delay, whatever the response
                // code.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)

            }
            override fun onError(e: Throwable?) {
                Log.e(TAG, "获取老师信息异常:" + e)
                // Restores the page counter so later load-more calls continue from where they
                // were.
                page=prevPage
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }
        })

    }

    private fun hasMore() {
        // Compares the loaded count with the count that would exist if every page were full. With
        // pageSize 10 on page 2, 17 records means the last page was short and load-more is turned
        // off. 20 records turns it on.
        if(data.size < page* pageSize){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false) //关闭加载更多
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
    }
}
