/*
 * Shows one day's location records for the first student in DataRepository.studentList. onCreate
 * builds the date picker, header and list. If that student has a mac, it queries the records and
 * starts a runnable on a main-looper handler that re-queries every 10 seconds until onDestroy
 * removes it. Picking a date and pull-to-refresh also call initData, which always reads the date
 * from searchTv. Results refill dataList, which the adapter shares, and the first two records fill
 * the current and previous location labels.
 */
package com.xh.module_school.activity.attendance

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.AttendanceLocus
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.PathUtils
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.AttendanceLocusAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.image.BlurTransformation
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_attendance_locus.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * 查询定位历史记录
 */
class LocusActivity : BackActivity() {
    /**
     * The adapter holds this same list, so it is cleared and refilled, never reassigned, and
     * notifyDataSetChanged is enough to redraw.
     */
    private var dataList: MutableList<AttendanceLocus> = ArrayList()
    private var adapter: AttendanceLocusAdapter? = null
    /**
     * Only supplies the picker's start date when searchTv is empty; a picked date is never written
     * back here.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    @SuppressLint("SetTextI18n")
    private fun initSearch() {
        // Start from today, then use the date already shown; month "03" becomes 2 because Calendar
        // months count from zero.
        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH]
        var day = calendar[Calendar.DAY_OF_MONTH]
        if (!StringUtils.isNullOrEmpty(searchTv.text.toString())) {
            val dateString = searchTv.text.toString()
            // Expects three numeric slash-separated parts; other text throws from the index or
            // toInt.
            val dateArr = dateString.split("/".toRegex()).toTypedArray()
            year = dateArr[0].toInt()
            month = dateArr[1].toInt() - 1
            day = dateArr[2].toInt()
        }
        // The lambda parameters shadow the outer year, month and day. Zero-padding keeps the
        // yyyy/MM/dd shape that the parse above and initData's slash-to-dash swap rely on, and
        // month + 1 turns picker month 0 back into "01".
        val dialog =
            DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    searchTv.text = String.format(
                        "%04d/%02d/%02d", year, month + 1, dayOfMonth
                    )
                    // Reload at once for the newly picked day.
                    initData()
                }, year, month, day
            )
        dialog.show()
    }

    private fun initView() {
        // Starts on today in the same yyyy/MM/dd form that initSearch parses.
        searchTv.text = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy/MM/dd"))
        searchTv.setOnClickListener { initSearch() }
    }

    /**
     * Reads studentList[0], so an empty list throws here. The same image is loaded twice: sharp
     * into photoIv, and centre-cropped and blurred into view15.
     */
    private fun initHeadPhoto() {
        Glide.with(this)
            .load(PathUtils.composePath(DataRepository.studentList[0].headimage))
            .into(
                photoIv
            )
        Glide.with(this).load(PathUtils.composePath(DataRepository.studentList[0].headimage))
            .centerCrop()
            .placeholder(R.drawable.common_empty)
            .apply(
                RequestOptions
                    .bitmapTransform(
                        BlurTransformation(
                            this,
                            25,
                            3
                        )
                    )
            )
            .into(
                view15
            )
        textView66.text = DataRepository.studentList[0].name
        textView71.text = DataRepository.studentList[0].className
    }

    /**
     * The adapter shows emptyView whenever dataList has no items.
     */
    private fun initRv() {
        adapter = AttendanceLocusAdapter(this, dataList)
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        val drawable =
            resources.getDrawable(R.drawable.common_empty)
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size.
        drawable.setBounds(
            0, 0, drawable.minimumWidth, drawable.minimumHeight
        )
        val empty = emptyView.findViewById<TextView>(R.id.tv_empty)
        empty.setCompoundDrawables(null, drawable, null, null)
        empty.setText("没有记录!")
        adapter!!.setEmptyView(emptyView)
        refreshLayout.setEnableRefresh(true) //是否启用下拉刷新功能
        // With load-more off, the listener below is registered but never triggered.
        refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        refreshLayout.setOnLoadMoreListener(LoadMoreListener.instance)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e(
                    "TAG",
                    "刷新"
                )
                // Pull-to-refresh re-queries the date currently shown.
                initData()
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_locus)
        initView()
        initHeadPhoto()
        initRv()
        //判断是否绑定了设备
        if (StringUtils.isNullOrEmpty(DataRepository.studentList[0].mac)) {
            // With no bound device, no query is made and polling never starts.
            showFailDialogAndDismiss("没有绑定学生卡或者手环")
        } else {
            initData()
            initTitleData()
            // The first run of the runnable calls initData straight away, then repeats every 10
            // seconds.
            handler.post(runnable)
        }
    }

    override fun onDestroy() {
        // The runnable reposts itself forever, so it must be removed here or it keeps querying
        // after the screen is gone.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    private fun initTitleData() {

    }

    var isFirst = true
    /**
     * Sends the school id, the mac with colons removed ("AA:BB" becomes "AABB") and the shown date
     * with slashes turned into dashes (yyyy/MM/dd becomes yyyy-MM-dd).
     */
    private fun initData() {
        SchoolApiClient.getInstance()
            .queryLocus(DataRepository.school.id, DataRepository.studentList[0].mac.replace(":", ""), searchTv.text.toString().replace("/", "-"),
                object : ResponseCallback<SimpleResponse<List<AttendanceLocus>>>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(response: SimpleResponse<List<AttendanceLocus>>) {
                        // Cleared before the code check, so any code other than 1 leaves the list
                        // empty and shows the empty view, while the labels keep their old text.
                        dataList.clear()
                        if (response.code == 1) {
                            dataList.addAll(response.data)
                            isFirst = false
                            if (dataList.size > 0) {
                                // Record 0 fills the current row and record 1 the previous row;
                                // with only one record, both rows show it.
                                addressNowTv.text = dataList[0].curLocationDesci
                                timeNowTv.text = TimeUtils.getTimeString(dataList[0].startTime, "yyyy-MM-dd HH:mm:ss")
                                if (dataList.size > 1) {
                                    addressUpTv.text = dataList[1].curLocationDesci
                                    timeUpTv.text = TimeUtils.getTimeString(dataList[1].startTime, "yyyy-MM-dd HH:mm:ss")
                                } else {
                                    addressUpTv.text = dataList[0].curLocationDesci
                                    timeUpTv.text = TimeUtils.getTimeString(dataList[0].startTime, "yyyy-MM-dd HH:mm:ss")
                                }
                            }
                        }
                            isFirst = false
                        adapter?.notifyDataSetChanged()
                        // Ends the refresh animation after 500 ms, and is called on both the
                        // success and error paths so the spinner always stops.
                        refreshLayout?.finishRefresh(500)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "获取定位记录:$throwable")
                        refreshLayout?.finishRefresh(500)
                    }
                })
    }
    /**
     * Bound to the main looper, so the runnable and its view updates run on the UI thread.
     */
    val handler: Handler = LocusMessageHandler(Looper.getMainLooper())
    //每10秒在主线程刷新一次定位记录
    val runnable: Runnable = object : Runnable {
        override fun run() {
            initData()
            // Each run schedules the next one, 10000 ms later.
            handler.postDelayed(this, 10000)
        }
    }
}
