/*
 * Drives a student meal-booking screen: it loads the current meal order for the first student,
 * then offers two popup flows, one to suspend meals over a date range and one to reserve meals for
 * a period. onCreate inflates the layout, wires the click handlers and starts the order request,
 * so the handlers must cope with the order still being null. The fetched order is shared by both
 * flows: its deadline decides the earliest allowed date, and its id, orderId and duration feed the
 * unsubscribe and addReservation requests. Each popup reloads its own record list into a
 * field-held list and adapter every time it opens, and confirmation dialogs guard every request
 * that changes data.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.result.BoredMeetMain
import com.xh.module.base.entity.result.UnsubscribeRecord
import com.xh.module.base.entity.result.UnsubscribeRecord2
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantBoredMeetStudentMainAlertAdapter
import com.xh.module_school.adapter.RestaurantBoredMeetStudentMainAlertRecordAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Holds the screen's shared state: date limits fixed when the object is built, the fetched order,
 * and the two record lists the popups display.
 */
class BoredMeetStudentMainActivity : BaseActivity() {
    /**
     * Read once when the activity object is created, so myear, mmonth and the first value of mday
     * reflect that moment and not the time a picker is opened.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    val myear: Int = calendar.get(Calendar.YEAR)
    val mmonth: Int = calendar.get(Calendar.MONTH)
    /**
     * Lowest day-of-month the date pickers allow in the current month: creation day plus one,
     * raised to today plus two by initData after 15:00. Example: built on the 10th at 16:00, mday
     * becomes 12.
     */
    var mday: Int = calendar.get(Calendar.DAY_OF_MONTH)+1//精确到天数的时候使用的对像
    /**
     * yyyy-MM-dd start and end strings sent by addReservation; the reservation popup writes
     * defaults here, and a state-3 record can overwrite them later from its async callback.
     */
    var mStartTimeHint: String = ""
    var mEndTimeHint: String = ""

    /**
     * Null until getBoredMeetMain returns code 0; both booking buttons refuse to open their popups
     * while it is null, and its deadline, duration, id and orderId are read by the requests.
     */
    var order: BoredMeetMain? = null
    lateinit var adapter: RestaurantBoredMeetStudentMainAlertAdapter
    lateinit var adapterReservationRecord: RestaurantBoredMeetStudentMainAlertRecordAdapter
    /**
     * Backs the suspension-record list; it is cleared and refilled by getUnsubscribeRecords each
     * time the popup opens, and adapter positions index into it when a record is deleted.
     */
    var dataList: MutableList<UnsubscribeRecord2> = ArrayList()
    /**
     * Backs the reservation-record list; refilled from getReservationRecords on every popup open,
     * and only its first entry steers which controls are shown.
     */
    var dataListReservationRecord: MutableList<UnsubscribeRecord2> = ArrayList()
    var isScheduled = false
    /**
     * The layout is set before anything else because every later step calls findViewById; initData
     * only starts an async request, so handlers from initClick can run before order is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_student_main)
        initView()
        initClick()
        initData()
        initRecord()
    }



    /**
     * Works out the target day (tomorrow, or the day after when the hour is 15 or later) and loads
     * that day's order. Example: at 14:59 on the 10th it asks for the 11th, at 15:00 for the 12th.
     * On code 0 it stores the order and fills the image, price and booked status.
     */
    private fun initData() {
        // Raises the picker floor by a day after 15:00, so the date pickers use the same cut-off
        // as the target day below.
        if (calendar[Calendar.HOUR_OF_DAY] >= 15){
            Log.d(TAG, "onSuccess: 当前超过15点")
            mday = calendar[Calendar.DATE]+2;
        }
        // Formats with the default locale, giving the yyyy-MM-dd string the request takes as its
        // date parameter.
        val mSdf0  = SimpleDateFormat("yyyy-MM-dd");
        val calendar1 = Calendar.getInstance();
        if (calendar1[Calendar.HOUR_OF_DAY] >= 15) {
            calendar1.add(Calendar.DAY_OF_MONTH, 2)
        } else {
            calendar1.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sTime1 = mSdf0.format(calendar1.time)
        // Only the first entry of DataRepository.studentList is used. It must exist, otherwise
        // indexing throws before any request is made.
        BoredMeetApi.getInstance().getBoredMeetMain(DataRepository.school.id, DataRepository.studentList[0].id, DataRepository.userInfo.uid,sTime1,object :ResponseCallback<SimpleResponse<BoredMeetMain>>(){
            override fun onSuccess(response: SimpleResponse<BoredMeetMain>) {
                Log.d(TAG,gson.toJson(response))
                // Code 0 is treated as success; any other code leaves order untouched, so on a
                // first load it stays null.
                if (response.code== 0){
                    order = response.data
                    Glide.with(this@BoredMeetStudentMainActivity).load(response.data.footUrl).into(findViewById<ImageView>(R.id.imageView13))
                    // An empty or null price is shown as a dash instead of a blank field.
                    findViewById<TextView>(R.id.priceTv22).setText(if (StringUtils.isNullOrEmpty(response.data.price)) "-" else response.data.price)
                    // Only isOrderMeal equal to 1 shows the booked label; every other value,
                    // including null, shows the not-booked label.
                    findViewById<TextView>(R.id.registrationStatusTv).setText(if (response.data.isOrderMeal==1) "已订" else "未订")
                }else{
                    // On a non-zero code the image falls back to a fixed picture, while price and
                    // status keep their layout defaults.
                    Glide.with(this@BoredMeetStudentMainActivity).load("http://img.school-app.example/WechatIMG371000000000000.png").into(findViewById<ImageView>(R.id.imageView13))
                }
            }

            // A failed request only dismisses the base dialog, so order stays null and both
            // booking buttons show their refusal messages.
            override fun onError(throwable: Throwable) {
                dismissDialog()
            }

        })
    }
    private fun initRecord() {

    }

    /**
     * Attaches handlers to five views: the suspension popup, the reservation popup, two navigation
     * targets and the close button.
     */
    private fun initClick() {
        // Opens the suspension popup only when an order is loaded: it lists past suspension
        // records (each deletable), offers start and end date fields and submits an unsubscribe
        // request.
        findViewById<Button>(R.id.herLeaveBtn).setOnClickListener {
            if (order != null){
                // The custom layout is set on the window after show(), so it replaces the dialog's
                // default content; looking up views before this would find nothing.
                val dialog: AlertDialog = AlertDialog.Builder(this).create()
                dialog.show()
                val window = dialog.window
                if (window != null) {
                    window.setContentView(R.layout.dialog_her_leave)
                    window.setGravity(Gravity.CENTER)
                    val button = window.findViewById<Button>(R.id.btn_agree)
                    val closeImg = window.findViewById<ImageView>(R.id.closeImg)
                    val temNumTv = window.findViewById<TextView>(R.id.temNumTv)
                    val temNumTv2 = window.findViewById<TextView>(R.id.temNumTv2)
                    val countTv = window.findViewById<TextView>(R.id.countTv)
                    val recyclerView = window.findViewById<RecyclerView>(R.id.recyclerView)



                    // Recomputes the default start date with the same 15:00 cut-off as initData,
                    // but at click time, so a popup opened later in the day may default one day
                    // further.
                    val mSdf0  = SimpleDateFormat("yyyy-MM-dd");
                    val calendar1 = Calendar.getInstance();
                    if (calendar1[Calendar.HOUR_OF_DAY] >= 15) {
                        calendar1.add(Calendar.DAY_OF_MONTH, 2)
                    } else {
                        calendar1.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    recyclerView.layoutManager = LinearLayoutManager(this)
                    // A new adapter is built on every open and stored in the field, but it wraps
                    // the same dataList, so rows from the previous open stay visible until the
                    // reload returns.
                    adapter = RestaurantBoredMeetStudentMainAlertAdapter(this, dataList)
                    recyclerView.adapter = adapter
                    // Tapping a record asks to cancel that suspension, but only when its meal date
                    // is on or after the earliest date still changeable.
                    adapter.setOnItemClickListener { adapter, view, position ->
                        Log.d(TAG, "initClick: " + dataList[position].id)
                        // Meal date of the tapped record as milliseconds at midnight, parsed from
                        // its yyyy-MM-dd mealTime.
                        val entityTypeTime = RxTimeTool.string2Milliseconds(dataList[position].mealTime,SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

                        val curTimeDate = RxTimeTool.getCurTimeDate()
                        val currentTime = RxTimeTool.getCurTimeMills()
                        // Today's date joined with the order's deadline time and parsed as
                        // yyyy-MM-dd HH:mm; with a deadline of 15:00 this is today at 15:00.
                        val deadTime = RxTimeTool.string2Milliseconds(RxTimeTool.getCurTimeString().split(" ")[0]+" "+ order?.deadline, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))

                        // Before today's deadline the earliest changeable day is tomorrow, after
                        // it the day after tomorrow; Date.setDate rolls past month end, so 31 plus
                        // 1 becomes the 1st of next month.
                        val diffOut1 = deadTime - currentTime
                        if (diffOut1 > 0){
                            if (curTimeDate != null) curTimeDate.date = curTimeDate.date + 1

                        }else{
                            if (curTimeDate != null) curTimeDate.date = curTimeDate.date + 2
                        }

                        // Formatting to yyyy-MM-dd and parsing again drops the time of day, so
                        // targetTime is midnight and compares like the midnight meal date.
                        val targetDate = RxTimeTool.date2String(curTimeDate,SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

                        val targetTime = RxTimeTool.string2Milliseconds(targetDate,SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

                        // A positive difference means the meal date lies before the earliest
                        // changeable day. Example: target the 12th, record on the 11th is refused,
                        // record on the 12th gives 0 and may be cancelled.
                        val diffOut = targetTime - entityTypeTime
                        if (diffOut > 0){
                            showFailDialogAndDismiss("不能取消退餐")
                            return@setOnItemClickListener
                        }

                            // Only the second action sends the delete; the first just closes the
                            // confirmation.
                            QMUIDialog.MessageDialogBuilder(this)
                                    .setTitle("提示")
                                    .setMessage("您是否确定取消本次退餐记录？")
                                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                                    .addAction("否",
                                            object : QMUIDialogAction.ActionListener {
                                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                                    dialog.dismiss()
                                                }
                                            })
                                    .addAction(0, "是",
                                            QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                            object : QMUIDialogAction.ActionListener {
                                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                                    try {
                                                        // The id and position are read from dataList when
                                                        // the user confirms; a null id throws inside the try
                                                        // and is only logged.
                                                        BoredMeetApi.getInstance().deleteUnsubscribeRecord(dataList[position].id!!,object : ResponseCallback<SimpleResponse<String>>(){
                                                            override fun onSuccess(response: SimpleResponse<String>) {
                                                                Log.d(TAG, gson.toJson(response))
                                                                if (response.code== 0){
                                                                    // Removes the row locally only after the server
                                                                    // accepts; notifying the range change afterwards
                                                                    // rebinds later rows so their click positions match
                                                                    // the shortened list.
                                                                    dataList.removeAt(position)
                                                                    adapter.notifyItemRemoved(position)
                                                                    adapter.notifyItemRangeChanged(position, dataList.size)
                                                                }else{
                                                                    showFailDialogAndDismiss(response.message)
                                                                }
                                                            }

                                                            // On failure the row stays in place and the list is
                                                            // redrawn unchanged.
                                                            override fun onError(throwable: Throwable) {
                                                                dismissDialog()
                                                                showFailDialogAndDismiss("删除失败")
                                                                adapter.notifyDataSetChanged()
                                                                Log.e(TAG,"取消异常:"+throwable)
                                                            }

                                                        })
                                                    } catch (e: Exception) {
                                                        Log.e(TAG, "initClick: ", e)
                                                        e.printStackTrace()
                                                    }
                                                    // The confirmation closes as soon as the request is
                                                    // sent, without waiting for the reply.
                                                    dialog.dismiss()
                                                }
                                            })
                                    .create(R.style.QMUI_Dialog)
                                    .show()
                            // Runs right after the confirmation is shown, before the user chooses,
                            // so it only redraws the current list.
                            adapter.notifyDataSetChanged()


                        }
                        //默认显示
                    val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
                    // Full-size empty view so the placeholder text fills the list area when there
                    // are no records.
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    val tv_empty = view.findViewById<TextView>(R.id.tv_empty)
                    tv_empty.text = "暂无退餐记录"
                    // Shown whenever dataList is empty, including while the records request is
                    // still pending.
                    adapter.setEmptyView(view)
                    // Requests page 1 with page size 1000 for the first student, so in practice
                    // every record arrives in one reply.
                    BoredMeetApi.getInstance()
                            .getUnsubscribeRecords(
                                    DataRepository.studentList.get(0).id,
                                    1,
                                    1000,
                                    DataRepository.userInfo.uid,
                                    object : ResponseCallback<SimpleResponse<UnsubscribeRecord>>() {
                                        override fun onSuccess(response: SimpleResponse<UnsubscribeRecord>) {
                                            if (response.code == 0) {
                                                dataList.clear()
                                                if (response.code == 0) {
                                                    dataList.addAll(response.data.list)
                                                    // The count label is written only when the total is
                                                    // positive; a zero total leaves its existing text.
                                                    if (response.data.total!! > 0){
                                                        countTv.text ="总数:"+ response.data.total
                                                    }

                                                }
                                                adapter.notifyDataSetChanged()
                                            }else{
                                                ToastUtil.show(this@BoredMeetStudentMainActivity, response.message)
                                            }

                                        }


                                        override fun onError(throwable: Throwable) {
                                            Log.e(TAG,"onError: ",throwable)
                                        }

                                    }
                            )
                    // The start field is prefilled with the default date; the end field keeps
                    // whatever the layout gives it, and submit requires it to be filled.
                    temNumTv.text = mSdf0.format(calendar1.time)
                    // Opens a picker at the date currently in the field, falling back to the floor
                    // date; the yyyy-MM-dd text is split on dashes and the month has one
                    // subtracted because Calendar months count from 0, so 05 becomes 4.
                    temNumTv.setOnClickListener {
                        var y = myear
                        var m = mmonth
                        var d = mday
                        if (!StringUtils.isNullOrEmpty(temNumTv.text.toString())){
                            y = temNumTv.text.toString().split("-")[0].toInt()
                            m = temNumTv.text.toString().split("-")[1].toInt()-1
                            d = temNumTv.text.toString().split("-")[2].toInt()
                        }
                        // Picking a date writes it back zero-padded as yyyy-MM-dd, the same shape
                        // the split above expects.
                        val dialogTime = object : DatePickerDialog(this,  android.app.AlertDialog.THEME_HOLO_LIGHT,DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                            temNumTv.text = String.format("%04d-%02d-%02d", year, month+1, dayOfMonth)
                        },  y,m,d) {
                            // Snaps the picker back to the floor date whenever the user scrolls
                            // before it: an earlier year, an earlier month in the floor year, or
                            // an earlier day in the floor month.
                            override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                                if (year < myear) {
                                    view.updateDate(myear, mmonth,  mday)
                                }
                                if (monthOfYear < mmonth && year == myear) {
                                    view.updateDate(myear, mmonth,  mday)
                                }
                                if (dayOfMonth < mday && year == myear && monthOfYear == mmonth) {
                                    view.updateDate(myear, mmonth, mday)
                                }
                            }
                        }
                        dialogTime.show()
                    }
                    // Same picker behaviour as the start field, writing into the end field.
                    temNumTv2.setOnClickListener {
                        var y = myear
                        var m = mmonth
                        var d = mday
                        if (!StringUtils.isNullOrEmpty(temNumTv2.text.toString())){
                            y = temNumTv2.text.toString().split("-")[0].toInt()
                            m = temNumTv2.text.toString().split("-")[1].toInt()-1
                            d = temNumTv2.text.toString().split("-")[2].toInt()
                        }

                        // Writes the chosen end date in the same zero-padded yyyy-MM-dd form used
                        // for the start field.
                        val dialogTime = object : DatePickerDialog(this,  android.app.AlertDialog.THEME_HOLO_LIGHT,DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                            temNumTv2.text = String.format("%04d-%02d-%02d", year, month+1, dayOfMonth)
                        },  y,m,d) {
                            // Same floor clamp as the start picker; the end date is not checked
                            // against the start date here.
                            override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                                if (year < myear) {
                                    view.updateDate(myear, mmonth,  mday)
                                }
                                if (monthOfYear < mmonth && year == myear) {
                                    view.updateDate(myear, mmonth,  mday)
                                }
                                if (dayOfMonth < mday && year == myear && monthOfYear == mmonth) {
                                    view.updateDate(myear, mmonth, mday)
                                }
                            }
                        }
                        dialogTime.show()
                    }
                    closeImg.setOnClickListener {
                        dialog.cancel()
                    }
                    // Submit requires only a non-empty end date; the start field is sent as
                    // displayed.
                    button.setOnClickListener {
                        if (StringUtils.isNullOrEmpty(temNumTv2.text.toString())){
                            ToastUtil.show(this,"请输入结束时间")
                            return@setOnClickListener
                        }
                        QMUIDialog.MessageDialogBuilder(this)
                            .setTitle("提示")
                            .setMessage("是否确认退订？")
                            .setSkinManager(QMUISkinManager.defaultInstance(this))
                            .addAction("取消",
                                object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        dialog.dismiss()
                                    }
                                })
                            .addAction(0, "确定",
                                QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                object : QMUIDialogAction.ActionListener {
                                    override fun onClick(qmuiDialog: QMUIDialog, index: Int) {
                                        try {
                                            Log.d(TAG, "onSuccess: 33333")
                                            // Sends the order's orderId, the constant 1 and both
                                            // date strings exactly as shown in the fields.
                                            BoredMeetApi.getInstance().unsubscribe(
                                                DataRepository.school.id,
                                                DataRepository.studentList.get(0).id,
                                                DataRepository.userInfo.uid,order!!.orderId,1, temNumTv.text.toString(),temNumTv2.text.toString(),
                                                object : ResponseCallback<SimpleResponse<String>>() {
                                                    override fun onSuccess(response: SimpleResponse<String>) {
                                                        Log.d(TAG, "onSuccess: 111111")
                                                        if (response.code == 0) {
                                                            Log.d(TAG, "onSuccess: 222222")
                                                            // Success and a server-side refusal both close the
                                                            // suspension popup; only success shows the
                                                            // confirmation message.
                                                            dialog.cancel()
                                                            showSuccessDialogAndDismiss("退餐成功")
                                                        } else {
                                                            ToastUtil.show(this@BoredMeetStudentMainActivity, response.message)
                                                            dialog.cancel()
                                                        }
                                                    }

                                                    // A transport failure closes both the confirmation
                                                    // and the suspension popup.
                                                    override fun onError(throwable: Throwable) {
                                                        Log.e(TAG, "onError: ",throwable)
                                                        qmuiDialog.dismiss()
                                                        dialog.cancel()
                                                    }

                                                }
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // The confirmation is dismissed straight after the request
                                        // is sent, so it is gone before any callback runs.
                                        qmuiDialog.dismiss()
                                    }
                                })
                            .create(R.style.QMUI_Dialog)
                            .show()
                    }
                }
            }else{
                // Reached when the order failed to load or has not arrived yet.
                showFailDialogAndDismiss("暂时不能退餐哦")
            }

        }

        // Opens the reservation popup: it shows past reservations, a proposed period computed from
        // the order, an optional single-day booking and a confirm button.
        findViewById<Button>(R.id.uploadBtn2).setOnClickListener {
            if (order == null){
                showFailDialogAndDismiss("暂时不能预订")
                return@setOnClickListener
            }
            val dialog: AlertDialog = AlertDialog.Builder(this).create()
            dialog.show()
            val window = dialog.window
            if (window != null) {
                window.setContentView(R.layout.dialog_upload)
                window.setGravity(Gravity.CENTER)
                val button = window.findViewById<Button>(R.id.btn_agree)
                val btnBd = window.findViewById<Button>(R.id.btn_bd)
                val closeImg = window.findViewById<ImageView>(R.id.closeImg)
                val showTimeTv = window.findViewById<TextView>(R.id.showTimeTv)
                val showTimeTv2 = window.findViewById<TextView>(R.id.showTimeTv2)
                val bdTv = window.findViewById<TextView>(R.id.bdTv)
                // Container hidden whenever the first reservation record is in state 2.
                val visibleCl = window.findViewById<ConstraintLayout>(R.id.visible_cl)
                //预定记录
                val recyclerView = window.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(this)
                // A new adapter is built each time over the shared list, replacing the field's
                // previous adapter.
                adapterReservationRecord = RestaurantBoredMeetStudentMainAlertRecordAdapter(this, dataListReservationRecord)
                recyclerView.adapter = adapterReservationRecord

                //默认显示
                val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val tv_empty = view.findViewById<TextView>(R.id.tv_empty)
                tv_empty.text = "暂无定餐记录"
                // Loads the first student's reservations; the first record's state decides the
                // controls: 1 hides the single-day booking, 2 may show it, 3 may move the proposed
                // period.
                BoredMeetApi.getInstance()
                    .getReservationRecords(
                        DataRepository.studentList.get(0).id,

                        object : ResponseCallback<SimpleResponse<MutableList<UnsubscribeRecord2>>>() {
                            override fun onSuccess(response: SimpleResponse<MutableList<UnsubscribeRecord2>>) {
                                if (response.code == 0) {
                                    dataListReservationRecord.clear()
                                    if (response.code == 0) {
                                        dataListReservationRecord.addAll(response.data)
                                        if (dataListReservationRecord.size > 0){
                                            // Only the first record is checked; states other than
                                            // 1, 2 and 3 change nothing.
                                            when(dataListReservationRecord[0].state){
                                                1->{
                                                    bdTv.visibility=View.GONE
                                                    btnBd.visibility=View.GONE
                                                }
                                                2->{
                                                    val mSdfx = SimpleDateFormat("yyyy-MM-dd")
                                                    // The single-day controls are shown only when today
                                                    // matches one fixed day and the current hour is
                                                    // before the deadline hour; in every other case they
                                                    // keep their current visibility.
                                                    if (RxTimeTool.getCurTimeString(mSdfx) == "2021-03-31"){
                                            val calendar = Calendar.getInstance()
                                            var endTime = 15
                                                        try {
                                                            val deadline = this@BoredMeetStudentMainActivity.order?.deadline
                                                            if (deadline != null) {
                                                                // Takes the hour part of the deadline, so 16:30
                                                                // gives 16; a missing or unparsable deadline keeps
                                                                // 15.
                                                                endTime = deadline.split(":")[0].toInt()
                                                            }
                                                        }catch (e:Exception){

                                                        }
                                            if (calendar[Calendar.HOUR_OF_DAY] < endTime){
                                                //小于15点可以预定
                                                bdTv.visibility=View.VISIBLE
                                                btnBd.visibility=View.VISIBLE
                                            }
                                            }
                                                    visibleCl.visibility=View.GONE
                                                }
                                                3->{
                                                    bdTv.visibility=View.GONE
                                                    btnBd.visibility=View.GONE
                                                    val mSdf3 = SimpleDateFormat("M月dd日")

                                                    //判断截至时间
                                                    val mSdf0 = SimpleDateFormat("yyyy-MM-dd")
                                                    // End date of the latest reservation joined with the
                                                    // order's deadline time, compared with the moment
                                                    // one day from now.
                                                    val entityTypeTime = RxTimeTool.string2Date(dataListReservationRecord[0].endTime +" "+order?.deadline,SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
                                                    val curTimeDate = RxTimeTool.getCurTimeDate()
                                                    curTimeDate.date = curTimeDate.date + 1
                                                    // When that end deadline is more than a day away,
                                                    // the new period starts the day after it and ends 29
                                                    // days later, 30 days inclusive. Example: end on the
                                                    // 10th gives the 11th to the 40th, which setDate
                                                    // rolls into the next month.
                                                    if (entityTypeTime.time > curTimeDate.time){
                                                        val calendar = RxTimeTool.string2Date(dataListReservationRecord[0].endTime,
                                                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                                        )
                                                        calendar.date = calendar.date + 1
                                                        val mStartTime = RxTimeTool.date2String(calendar,mSdf3)!!
                                                        // These writes run in the async callback, after the
                                                        // defaults below were set, so for a state-3 record
                                                        // they replace the defaults that addReservation
                                                        // sends.
                                                        mStartTimeHint = RxTimeTool.date2String(calendar,mSdf0)!!
                                                        calendar.date = calendar.date + 29
                                                        val mEndTime = RxTimeTool.date2String(calendar,mSdf3)!!
                                                        mEndTimeHint = RxTimeTool.date2String(calendar,mSdf0)!!
                                                        showTimeTv.text = mStartTime
                                                        showTimeTv2.text = mEndTime
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Redraws the list on any successful reply, including one with
                                    // no records.
                                    adapterReservationRecord.notifyDataSetChanged()
                                }else{
                                    ToastUtil.show(this@BoredMeetStudentMainActivity, response.message)
                                }

                            }


                            override fun onError(throwable: Throwable) {
                                Log.e(TAG,"onError: ",throwable)
                            }

                        }
                    )
                // The placeholder takes effect whenever the reservation list is empty.
                adapterReservationRecord.setEmptyView(view)

                //预定
                    val mSdf1 = SimpleDateFormat("M月dd日")
                    val mSdf2 = SimpleDateFormat("yyyy-MM-dd")

                // Default period: it starts tomorrow, or the day after when the current hour has
                // reached the deadline hour, and covers the order's duration inclusive. Example:
                // 16:00 on the 10th with deadline hour 15 and duration 5 gives the 12th to the
                // 16th.
                val calendar = Calendar.getInstance()
                var endTime = 15
                try {
                    val deadline = this@BoredMeetStudentMainActivity.order?.deadline
                    if (deadline != null) {
                        // Same hour parsing as in the state-2 branch: 16:30 gives 16, and a
                        // failure keeps 15.
                        endTime = deadline.split(":")[0].toInt()
                    }
                }catch (e:Exception){

                }
                    var nextDayTime = ""
                    var finTime = ""
                    // Both branches store the start twice: a month-day label for display and a
                    // yyyy-MM-dd hint for the request.
                    if (calendar[Calendar.HOUR_OF_DAY] >= endTime){
                        calendar.add(Calendar.DAY_OF_MONTH, 2)
                        nextDayTime = mSdf1.format(calendar.time)
                        mStartTimeHint = mSdf2.format(calendar.time)
                    }else{
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        nextDayTime = mSdf1.format(calendar.time)
                        mStartTimeHint = mSdf2.format(calendar.time)
                    }

                    // Adding duration minus one makes the end date inclusive; a duration of 1
                    // gives the same day as the start.
                    calendar.add(Calendar.DAY_OF_MONTH, order!!.duration-1)
                    finTime = mSdf1.format(calendar.time)
                    mEndTimeHint = mSdf2.format(calendar.time)
                showTimeTv.text = nextDayTime
                showTimeTv2.text = finTime
                closeImg.setOnClickListener {
                    dialog.cancel()
                }
                button.setOnClickListener {
                    // A button whose text is the exit label only closes the popup; any other text
                    // asks to confirm a booking.
                    if (button.text == "退出"){
                        dialog.cancel()
                    }else{
                        QMUIDialog.MessageDialogBuilder(this)
                            .setTitle("提示")
                            .setMessage("是否确认增加订餐？")
                            .setSkinManager(QMUISkinManager.defaultInstance(this))
                            .addAction("否",
                                object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        dialog.dismiss()
                                    }
                                })
                            .addAction(0, "是",
                                QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                object : QMUIDialogAction.ActionListener {
                                    override fun onClick(qmuiDialog: QMUIDialog, index: Int) {
                                        try {
                                            // Sends order.id, not orderId, together with whatever
                                            // mStartTimeHint and mEndTimeHint hold when the user
                                            // confirms.
                                            BoredMeetApi.getInstance().addReservation(
                                                DataRepository.school.id,
                                                DataRepository.studentList.get(0).id,
                                                DataRepository.userInfo.uid,order!!.id,mStartTimeHint,mEndTimeHint,
                                                object : ResponseCallback<SimpleResponse<String>>() {
                                                    override fun onSuccess(response: SimpleResponse<String>) {
                                                        if (response.code == 0) {
                                                            // Marks the in-memory order as scheduled only; the
                                                            // screen's labels are not reloaded.
                                                            order?.isScheduled = 2
                                                            dialog.cancel()
                                                            showSuccessDialogAndDismiss("预约成功")
                                                        } else {
                                                            ToastUtil.show(this@BoredMeetStudentMainActivity, response.message)
                                                            dialog.cancel()
                                                        }
                                                    }

                                                    // A transport failure closes both the confirmation
                                                    // and the reservation popup.
                                                    override fun onError(throwable: Throwable) {
                                                        Log.e(TAG, "onError: ",throwable)
                                                        qmuiDialog.dismiss()
                                                        dialog.cancel()
                                                    }

                                                }
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        qmuiDialog.dismiss()
                                    }
                                })
                            .create(R.style.QMUI_Dialog)
                            .show()
                    }
                }

                // Books one fixed day as both start and end, with the same success and failure
                // handling as the main booking.
                btnBd.setOnClickListener {
                    QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("是否确认订4月1日餐？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .addAction("否",
                            object : QMUIDialogAction.ActionListener {
                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    dialog.dismiss()
                                }
                            })
                        .addAction(0, "是",
                            QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            object : QMUIDialogAction.ActionListener {
                                override fun onClick(qmuiDialog: QMUIDialog, index: Int) {
                                    try {
                                        BoredMeetApi.getInstance().addReservation(
                                            DataRepository.school.id,
                                            DataRepository.studentList.get(0).id,
                                            DataRepository.userInfo.uid,order!!.id,"2021-04-01","2021-04-01",
                                            object : ResponseCallback<SimpleResponse<String>>() {
                                                // Same handling as the main booking: on success the
                                                // in-memory order is marked scheduled, and the popup
                                                // closes either way.
                                                override fun onSuccess(response: SimpleResponse<String>) {
                                                    if (response.code == 0) {
                                                        order?.isScheduled = 2
                                                        dialog.cancel()
                                                        showSuccessDialogAndDismiss("预约成功")
                                                    } else {
                                                        ToastUtil.show(this@BoredMeetStudentMainActivity, response.message)
                                                        dialog.cancel()
                                                    }
                                                }

                                                override fun onError(throwable: Throwable) {
                                                    Log.e(TAG, "onError: ",throwable)
                                                    qmuiDialog.dismiss()
                                                    dialog.cancel()
                                                }

                                            }
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    qmuiDialog.dismiss()
                                }
                            })
                        .create(R.style.QMUI_Dialog)
                        .show()
                }
            }
        }
        // Opens the evaluation screen with a DelayStudy extra set to an empty string.
        findViewById<Button>(R.id.evaluationBtn).setOnClickListener {
            val intent = Intent(this, StudentEvaluationActivity::class.java)
            intent.putExtra("DelayStudy", "")
            startActivity(intent)
        }
        // Opens the record history screen without extras.
        findViewById<ImageView>(R.id.recordImg).setOnClickListener {
            startActivity(Intent(this, BoredMeetRecordActivity::class.java))
        }
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener {
            finish()
        }
    }

    private fun initView() {

    }
}
