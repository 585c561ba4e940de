/*
 * Runs a meal booking screen that lets the user book meals for a date range and file or cancel
 * meal refunds ("unsubscribe" records). onCreate wires the click listeners first, then initData
 * asynchronously loads the day's meal info into `order`, which every later action reads. The
 * booking button opens a dialog that proposes a start and end date, may replace them using the
 * latest reservation record, and submits them through addMealReservation. The leave button opens a
 * second dialog that lists refund records in `dataList`, takes a start and end date from two
 * pickers, and submits a refund through addUnsubscribeRecord. Tapping a listed record can delete
 * it, but only while its meal date is still after the cutoff.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Every network call here is asynchronous and reports to a ResponseCallback. So the shared fields
 * `order`, `mStartTimeHint`, `mEndTimeHint`, `dataList` and `dataListReservationRecord` hold
 * whatever the most recent callback or click wrote into them.
 */
class BoredMeetTeacherMainActivity : BaseActivity() {

    /**
     * initClick runs before initData, so the buttons respond before `order` has arrived. Both
     * submit paths check `order` for null to cover that window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_bored_meet_student_main)
        initView()
        initClick()
        initData()
        initRecord()
    }

    private fun initRecord() {

    }

    private fun initView() {

    }

    /**
     * 请假记录
     */
    lateinit var adapter: RestaurantBoredMeetStudentMainAlertAdapter
    /**
     * Reassigned every time the booking dialog opens. Each new adapter wraps the same
     * `dataListReservationRecord` list, so the reservation callback must mutate that list in place
     * and then notify this adapter.
     */
    lateinit var adapterReservationRecord: RestaurantBoredMeetStudentMainAlertRecordAdapter
    /**
     * Stays null until getBoredMeetMain answers with code 0. Its deadline, duration, id and
     * orderId feed the booking dialog, the refund dialog and RefundItemClickListener.
     */
    var order: BoredMeetMain? = null

    //是否预定
    var isScheduled = false
    /**
     * These hold "yyyy-MM-dd" strings that are sent as the booking range when the user confirms.
     * The booking dialog writes them synchronously, and the reservation-record callback may
     * overwrite them later. Whichever write happened last is the one that gets submitted.
     */
    var mStartTimeHint:String=""
    var mEndTimeHint:String=""
    /**
     * Only attaches listeners. No network call happens until a button is pressed.
     */
    private fun initClick() {
        findViewById<Button>(R.id.herLeaveBtn).setOnClickListener(LeaveDialogClickListener())

        //预约
        findViewById<Button>(R.id.uploadBtn2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Booking needs the meal info from initData. Until it loads, or if it failed,
                // pressing the button only shows a failure message.
                if (order == null) {
                    showFailDialogAndDismiss("暂时不能预订")
                    return
                }

                // The window's content view is replaced only after show(), so the custom
                // dialog_upload layout takes the place of the default AlertDialog content.
                val alertDialog: AlertDialog =
                    AlertDialog.Builder(this@BoredMeetTeacherMainActivity).create()
                alertDialog.show()
                val window: Window? = alertDialog.getWindow()
                if (window != null) {
                    window.setContentView(R.layout.dialog_upload)
                    window.setGravity(Gravity.CENTER)
                    val btnAgree = window.findViewById<Button>(R.id.btn_agree)
                    val closeImg = window.findViewById<ImageView>(R.id.closeImg)
                    val showTimeTv = window.findViewById<TextView>(R.id.showTimeTv)
                    val showTimeTv2 = window.findViewById<TextView>(R.id.showTimeTv2)
                    val visibleCl = window.findViewById<ConstraintLayout>(R.id.visible_cl)
                    val recyclerView = window.findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(this@BoredMeetTeacherMainActivity)
                    adapterReservationRecord = RestaurantBoredMeetStudentMainAlertRecordAdapter(
                        this@BoredMeetTeacherMainActivity,
                        dataListReservationRecord
                    )
                    recyclerView.adapter = adapterReservationRecord
                    val emptyView = LayoutInflater.from(this@BoredMeetTeacherMainActivity)
                        .inflate(R.layout.common_empty, null)
                    emptyView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
                    tvEmpty.text = "暂无定餐记录"
                    //调用一下定餐记录，判断是否已经预定了
                    BoredMeetApi.getInstance().getMealReservationRecords(
                        DataRepository.studentList[0].id,
                        object :
                            ResponseCallback<SimpleResponse<List<UnsubscribeRecord2>>>() {
                            // The reservation request uses the first entry of
                            // DataRepository.studentList. Its answer usually arrives after the
                            // default range below has already been written, so in state 3 it can
                            // replace that range.
                            override fun onSuccess(response: SimpleResponse<List<UnsubscribeRecord2>>) {
                                if (response.code == 0) {
                                    // Clearing before addAll keeps records from piling up when the
                                    // dialog is opened again.
                                    dataListReservationRecord.clear()
                                    if (response.code == 0) {
                                        //设置显示的数据
                                        dataListReservationRecord.addAll(response.data!!)
                                        if (dataListReservationRecord.size > 0) {

                                            // Only the newest record, index 0, drives the dialog.
                                            // State 1 leaves the default range, state 2 hides
                                            // visibleCl, and state 3 may move the range to follow
                                            // that record.
                                            when (dataListReservationRecord[0].state) {
                                                1 -> {
                                                }
                                                2 -> {
                                                    visibleCl.visibility = View.GONE
                                                }
                                                3 -> {
                                                    //获取可预定时间
                                                    val format1 = SimpleDateFormat(
                                                        "M月dd日"
                                                    )
                                                    val format2 = SimpleDateFormat(
                                                        "yyyy-MM-dd"
                                                    )
                                                    // Joins the record's endTime date with the order's
                                                    // "HH:mm" deadline, giving the cutoff moment on the
                                                    // record's last day. For example, an end on the 10th
                                                    // with a deadline of 15:00 gives the 10th at 15:00.
                                                    val string =
                                                        dataListReservationRecord[0].endTime.toString() + " " + order?.deadline
                                                    val date1 =
                                                        RxTimeTool.string2Date(
                                                            string,
                                                            SimpleDateFormat(
                                                                "yyyy-MM-dd HH:mm",
                                                                Locale.getDefault()
                                                            )
                                                        )
                                                    val todayTime = RxTimeTool.getCurTimeDate()
                                                    // Date.setDate normalises overflow, so adding 1 to
                                                    // day 31 rolls over to the 1st of the next month.
                                                    // The start and end dates below roll over alike.
                                                    todayTime.date = todayTime.date + 1
                                                    // The range moves only while that cutoff is more
                                                    // than a day ahead of now. For example, an endTime
                                                    // of the 10th gives a new start on the 11th. Adding
                                                    // 29 more days then gives a 30-day span counted
                                                    // inclusively, independent of order.duration.
                                                    if (date1.time > todayTime.time) {
                                                        val string2Date =
                                                            RxTimeTool.string2Date(
                                                                dataListReservationRecord[0].endTime,
                                                                SimpleDateFormat(
                                                                    "yyyy-MM-dd",
                                                                    Locale.getDefault()
                                                                )
                                                            )
                                                        //将结束时间增加一天，变成可以选择开始的时间
                                                        string2Date.date = string2Date.date + 1
                                                        //计算开始时间
                                                        val string2 =
                                                            RxTimeTool.date2String(string2Date, format1)
                                                        mStartTimeHint =
                                                            RxTimeTool.date2String(string2Date, format2)
                                                        string2Date.date = string2Date.date + (30 - 1)
                                                        val string3 =
                                                            RxTimeTool.date2String(string2Date, format1)
                                                        mEndTimeHint =
                                                            RxTimeTool.date2String(string2Date, format2)
                                                        showTimeTv.text = string2
                                                        showTimeTv2.text = string3
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    // Runs after every code-0 response, even when the list came
                                    // back empty, so the empty view can show.
                                    adapterReservationRecord.notifyDataSetChanged()
                                } else {
                                    ToastUtil.show(
                                        this@BoredMeetTeacherMainActivity,
                                        response.message
                                    )
                                }
                            }

                            override fun onError(e: Throwable) {
                                Log.e(TAG, "onError: ", e)
                            }
                        })
                    // The empty view is attached right after the request is sent, so "no records"
                    // shows until the callback fills the list.
                    adapterReservationRecord.setEmptyView(emptyView)

                    val format11 = SimpleDateFormat(
                        "M月dd日"
                    )
                    val format22 = SimpleDateFormat(
                        "yyyy-MM-dd"
                    )

                    // This is the default range, written synchronously. Before 15:00 it starts
                    // tomorrow, otherwise the day after. For example, at 16:00 on the 5th the
                    // start is the 7th.
                    val toda = Calendar.getInstance()
                    if (toda.get(Calendar.HOUR_OF_DAY) >= 15) {
                        //那就说明不可以预约明天，从后天开始算起
                        toda.add(Calendar.DATE, 2)
                        showTimeTv.text = format11.format(toda.time)
                        mStartTimeHint = format22.format(toda.time)

                    } else {
                        toda.add(Calendar.DATE, 1)
                        showTimeTv.text = format11.format(toda.time)
                        mStartTimeHint = format22.format(toda.time)
                    }
                    // `order` was checked at the top of onClick. Duration counts days inclusively:
                    // a duration of 5 starting on the 7th adds 4 and ends on the 11th.
                    toda.add(Calendar.DATE, order!!.duration - 1)
                    showTimeTv2.text = format11.format(toda.time)
                    mEndTimeHint = format22.format(toda.time)
                    closeImg.setOnClickListener(OrderDialogCancelListener(alertDialog))
                    btnAgree.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // When the button carries this label, it only closes the dialog and
                            // skips the confirmation step.
                            if (btnAgree.text == "退出") {
                                alertDialog.cancel()
                                return
                            }
                            QMUIDialog.MessageDialogBuilder(this@BoredMeetTeacherMainActivity)
                                .setTitle("提示")
                                .setMessage("是否确认增加订餐？")
                                .setSkinManager(QMUISkinManager.defaultInstance(this@BoredMeetTeacherMainActivity))
                                .addAction("否", OrderDialogDismissAction)
                                .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                    QMUIDialogAction.ActionListener { dialog, index ->
                                        try {
                                            // The range is read from the fields at confirm time,
                                            // so it reflects whichever calculation wrote them
                                            // last. Any exception thrown while building the call
                                            // is only printed.
                                            BoredMeetApi.getInstance().addMealReservation(
                                                DataRepository.school.id!!,
                                                0,
                                                DataRepository.userInfo.uid!!,
                                                order!!.id,
                                                mStartTimeHint,
                                                mEndTimeHint,
                                                object : ResponseCallback<SimpleResponse<String>>() {
                                                    override fun onSuccess(response: SimpleResponse<String>) {
                                                        if (response.code == 0) {
                                                            //手动刷新
                                                            order?.isScheduled = 2
                                                            alertDialog.cancel()
                                                            showSuccessDialogAndDismiss(
                                                                "预约成功"
                                                            )
                                                        } else {
                                                            ToastUtil.show(
                                                                this@BoredMeetTeacherMainActivity,
                                                                response.message
                                                            )
                                                            alertDialog.cancel()
                                                        }
                                                    }

                                                    override fun onError(e: Throwable) {
                                                        Log.e(TAG, "onError: ", e)
                                                        dialog.dismiss()
                                                        alertDialog.cancel()
                                                    }
                                                })
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // The confirmation dialog closes as soon as the request is
                                        // sent, without waiting for its callback.
                                        dialog.dismiss()
                                    })
                                .create(R.style.QMUI_Dialog)
                                .show()
                        }
                    })
                }
            }
        })

        // Opens the record screen with an empty "DelayStudy" extra.
        findViewById<ImageView>(R.id.recordImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent =
                    Intent(this@BoredMeetTeacherMainActivity, BoredMeetRecordActivity::class.java)
                intent.putExtra("DelayStudy", "")
                startActivity(intent)
            }
        })
    }


    /**
     * These bounds are captured once, when the activity is constructed. `mmonth` is 0-based like
     * Calendar.MONTH. `mday` is the raw day-of-month plus one, which initData raises to plus two
     * after 15:00. It is not normalized, so the 31st gives 32. Both date pickers use these three
     * values as their lower bound.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    val myear: Int = calendar.get(Calendar.YEAR)
    val mmonth: Int = calendar.get(Calendar.MONTH)
    var mday = calendar.get(Calendar.DATE) + 1

    /**
     * Closes the booking dialog when the close icon is tapped.
     */
    class OrderDialogCancelListener(
        private val alertDialog: AlertDialog,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            alertDialog.cancel()
        }
    }

    /**
     * Stateless, so a single object serves every "no" button in the booking confirmation.
     */
    object OrderDialogDismissAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Refund records shown in the leave dialog. Adapter positions equal list indices here, and
     * RefundItemClickListener, ConfirmRefundAction and DeleteRecordCallback all index this list by
     * the clicked position.
     */
    var dataList: MutableList<UnsubscribeRecord2> = mutableListOf()

    /**
     * Reservation records for the booking dialog. Only element 0 affects the proposed range.
     */
    var dataListReservationRecord: MutableList<UnsubscribeRecord2> = mutableListOf()

    /**
     * Builds the refund dialog each time it is clicked. The record list, count label, date fields
     * and submit button are all bound to views inside this dialog's window.
     */
    inner class LeaveDialogClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            val alertDialog: AlertDialog =
                AlertDialog.Builder(this@BoredMeetTeacherMainActivity).create()
            alertDialog.show()
            val window: Window? = alertDialog.getWindow()
            if (window != null) {
                window.setContentView(R.layout.dialog_her_leave)
                window.setGravity(Gravity.CENTER)
                val btnAgree = window.findViewById<Button>(R.id.btn_agree)
                val closeImg = window.findViewById<ImageView>(R.id.closeImg)
                val temNumTv = window.findViewById<TextView>(R.id.temNumTv)
                val temNumTv2 = window.findViewById<TextView>(R.id.temNumTv2)
                val countTv = window.findViewById<TextView>(R.id.countTv)
                val recyclerView = window.findViewById<RecyclerView>(R.id.recyclerView)
                //15点以后从后天开始，否则从明天开始
                val format1 = SimpleDateFormat("yyyy-MM-dd")
                // Uses the same 15:00 rule as the booking dialog to prefill the start date:
                // tomorrow before 15:00, otherwise the day after.
                val today = Calendar.getInstance()
                if (today.get(Calendar.HOUR_OF_DAY) >= 15) {
                    today.add(Calendar.DATE, 2)
                } else {
                    today.add(Calendar.DATE, 1)
                }
                recyclerView.layoutManager = LinearLayoutManager(this@BoredMeetTeacherMainActivity)
                // A fresh adapter is created on each open, and it is what RecordListCallback later
                // notifies through the `adapter` field.
                adapter = RestaurantBoredMeetStudentMainAlertAdapter(
                    this@BoredMeetTeacherMainActivity,
                    dataList
                )
                recyclerView.adapter = adapter
                adapter.setOnItemClickListener(RefundItemClickListener())
                val emptyView = LayoutInflater.from(this@BoredMeetTeacherMainActivity)
                    .inflate(R.layout.common_empty, null)
                emptyView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
                tvEmpty.text = "暂无退餐记录"
                adapter.setEmptyView(emptyView)
                // Requests page 1 with a page size of 1000 for the current user. The leading 0 is
                // passed through unchanged. The results fill `dataList` through
                // RecordListCallback.
                BoredMeetApi.getInstance().getUnsubscribeRecords(
                    0, 1, 1000, DataRepository.userInfo.uid,
                    RecordListCallback(countTv)
                )
                // The start field is prefilled, while the end field stays empty until the user
                // picks a date.
                temNumTv.text = format1.format(today.time)
                temNumTv.setOnClickListener(StartDatePickerClickListener(temNumTv))
                temNumTv2.setOnClickListener(EndDatePickerClickListener(temNumTv2))
                closeImg.setOnClickListener(CancelLeaveDialogClickListener(alertDialog))
                btnAgree.setOnClickListener(SubmitLeaveClickListener(temNumTv2, temNumTv, alertDialog))
            }
        }

    }

    /**
     * Posted with a 1200 ms delay after a submit result, so the base activity's dialog closes
     * shortly after it appears.
     */
    inner class DismissDialogOnSuccess : Runnable {
        override fun run() {
            dismissDialog()
        }
    }

    inner class DismissDialogOnFailure : Runnable {
        override fun run() {
            dismissDialog()
        }
    }

    /**
     * Confirmation is asked for only when an end date is present. The actual submit happens in
     * ConfirmLeaveSubmitAction.
     */
    inner class SubmitLeaveClickListener(
        private val temNumTv2: TextView,
        private val temNumTv: TextView,
        private val alertDialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only the end date is checked, because LeaveDialogClickListener always prefills the
            // start field.
            if (StringUtils.isNullOrEmpty(temNumTv2.text.toString())) {
                ToastUtil.show(this@BoredMeetTeacherMainActivity, "请输入结束时间")
                return
            }
            // "Cancel" only closes this prompt. "Confirm" sends the refund using the two date
            // fields as they read at that moment.
            QMUIDialog.MessageDialogBuilder(this@BoredMeetTeacherMainActivity)
                .setTitle("提示")
                .setMessage("是否确认退订？")
                .setSkinManager(QMUISkinManager.defaultInstance(this@BoredMeetTeacherMainActivity))
                .addAction("取消", CancelLeaveDialogAction)
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                    ConfirmLeaveSubmitAction(
                        temNumTv2,
                        temNumTv,
                        alertDialog
                    )
                )
                .create(R.style.QMUI_Dialog)
                .show()
        }
    }

    object CancelLeaveDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    inner class ConfirmLeaveSubmitAction(
        private val temNumTv2: TextView,
        private val temNumTv: TextView,
        private val alertDialog: AlertDialog
    ) :
        QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            // Needs a loaded order. Without one nothing is submitted, the user is told, and the
            // confirm dialog closes.
            if (order == null) {
                showFailDialogAndDismiss("暂时不能退订")
                dialog.dismiss()
                return
            }
            try {
                // Sends the order's orderId rather than its id, a fixed type of 2, and the raw
                // "yyyy-MM-dd" texts from both fields. The dates are not compared with each other
                // before sending.
                BoredMeetApi.getInstance().addUnsubscribeRecord(
                    DataRepository.school.id!!, 0, DataRepository.userInfo.uid!!,
                    order!!.orderId,
                    2,
                    temNumTv.text.toString(),
                    temNumTv2.text.toString(),
                    LeaveSubmitCallback(dialog, alertDialog)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The prompt closes immediately after the call is issued, whether or not the call
            // threw.
            dialog.dismiss()
        }
    }

    /**
     * On code 0 it closes the refund dialog, shows success, and schedules the status dialog to
     * close. On any other code it shows the server message and leaves the refund dialog open so
     * the user can retry. On error it closes both dialogs.
     */
    inner class LeaveSubmitCallback(
        private val dialog: QMUIDialog,
        private val alertDialog: AlertDialog
    ) : ResponseCallback<SimpleResponse<String>>() {
        override fun onSuccess(response: SimpleResponse<String>) {
            if (response.code == 0) {
                alertDialog.cancel()
                showSuccessDialogAndDismiss("退餐成功")
                mHandler.postDelayed(DismissDialogOnSuccess(), 1200)
            } else {
                ToastUtil.show(
                    this@BoredMeetTeacherMainActivity,
                    response.message
                )
                mHandler.postDelayed(DismissDialogOnFailure(), 1200)
            }
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
            dialog.dismiss()
            alertDialog.cancel()
        }
    }

    /**
     * Closes the refund dialog when the close icon is tapped.
     */
    class CancelLeaveDialogClickListener(
        private val alertDialog: AlertDialog
    ) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            alertDialog.cancel()
        }
    }

    /**
     * DatePicker months are 0-based, hence month + 1. The zero-padded "%04d-%02d-%02d" output is
     * the exact format EndDatePickerClickListener splits back apart.
     */
    inner class EndDateSetListener(private val temNumTv2: TextView) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
            temNumTv2.text = String.format(
                "%04d-%02d-%02d", year, month + 1,
                day
            )
        }
    }

    /**
     * Snaps the picker back to (myear, mmonth, mday) whenever the user scrolls below it. It checks
     * year first, then month within the same year, then day within the same month. This keeps the
     * end date from landing before the earliest allowed day.
     */
    inner class EndDatePickerDialog(
        context: Context?, theme: Int, callBack: OnDateSetListener?, year: Int, monthOfYear: Int,
        dayOfMonth: Int
    ) : DatePickerDialog(context, theme, callBack, year, monthOfYear, dayOfMonth) {
        override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
            if (year < myear) {
                view.updateDate(myear, mmonth, mday)
            }
            if (month < mmonth && year == myear) {
                view.updateDate(myear, mmonth, mday)
            }
            if (day < mday && year == myear && month == mmonth) {
                view.updateDate(myear, mmonth, mday)
            }
        }

    }

    /**
     * The picker opens at the field's current date if it has one, otherwise at the earliest
     * allowed date.
     */
    inner class EndDatePickerClickListener(private val temNumTv2: TextView) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            var year1 = myear
            var month1 = mmonth
            var day1 = mday
            if (!StringUtils.isNullOrEmpty(temNumTv2.text.toString())) {
                // Splitting "yyyy-MM-dd" gives three parts. The month is decremented back to
                // DatePicker's 0-based form.
                val date = temNumTv2.text.toString().split("-").toTypedArray()
                year1 = date[0].toInt()
                month1 = date[1].toInt() - 1
                day1 = date[2].toInt()
            }
            EndDatePickerDialog(
                this@BoredMeetTeacherMainActivity, android.app.AlertDialog.THEME_HOLO_LIGHT,
                EndDateSetListener(temNumTv2), year1, month1, day1
            ).show()
        }
    }

    /**
     * Writes the chosen start date in the same padded format used for the prefill, so reopening
     * the picker can parse it.
     */
    inner class StartDateSetListener(private val temNumTv: TextView) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
            temNumTv.text = String.format(
                "%04d-%02d-%02d", year, month + 1,
                day
            )
        }
    }


    /**
     * Applies the same lower-bound clamp as EndDatePickerDialog, so the start date cannot go below
     * (myear, mmonth, mday) either.
     */
    inner class StartDatePickerDialog(
        context: Context?, themeResId: Int, listener: OnDateSetListener?,
        year: Int, monthOfYear: Int, dayOfMonth: Int
    ) : DatePickerDialog(context, themeResId, listener, year, monthOfYear, dayOfMonth) {
        override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
            if (year < myear) {
                view.updateDate(myear, mmonth, mday)
            }
            if (month < mmonth && year == myear) {
                view.updateDate(myear, mmonth, mday)
            }
            if (day < mday && year == myear && month == mmonth) {
                view.updateDate(myear, mmonth, mday)
            }
        }

    }

    inner class StartDatePickerClickListener(private val temNumTv: TextView) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            var year1: Int = myear
            var month1: Int = mmonth
            var day1: Int = mday
            if (!StringUtils.isNullOrEmpty(temNumTv.text.toString())) {
                // Same parse as the end picker, which relies on the "yyyy-MM-dd" text written by
                // LeaveDialogClickListener or by StartDateSetListener.
                val date = temNumTv.text.toString().split("-").toTypedArray()
                year1 = date[0].toInt()
                month1 = date[1].toInt() - 1
                day1 = date[2].toInt()
            }
            // Passes StartDateSetListener, so the chosen date is written only to the start field.
            StartDatePickerDialog(
                this@BoredMeetTeacherMainActivity, android.app.AlertDialog.THEME_HOLO_LIGHT,
                StartDateSetListener(temNumTv), year1,
                month1, day1
            ).show()
        }

    }

    /**
     * Refills `dataList` from the page result. The count label changes only when the total is
     * above zero, so an empty result leaves it untouched.
     */
    inner class RecordListCallback(private val countTv: TextView) :
        ResponseCallback<SimpleResponse<UnsubscribeRecord>>() {
        override fun onSuccess(response: SimpleResponse<UnsubscribeRecord>) {
            if (response.code == 0) {
                dataList.clear()
                if (response.code == 0) {
                    //设置显示的数据
                    dataList.addAll(response.data!!.list!!)
                    if (response.data!!.total!! > 0) {
                        countTv.text = "总数:" + response.data!!.total
                    }
                }
                // Notifies the adapter created by the most recent opening of the refund dialog.
                adapter.notifyDataSetChanged()
            } else {
                ToastUtil.show(this@BoredMeetTeacherMainActivity, response.message)
            }
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }

    /**
     * Stateless "no" action for the record-cancel prompt.
     */
    object CancelRefundDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Looks up the record id by position only when "yes" is pressed. The prompt closes right after
     * the request is issued.
     */
    inner class ConfirmRefundAction(private val position: Int, private val adapter: BaseQuickAdapter<*, *>) :
        QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            try {
                BoredMeetApi.getInstance().deleteUnsubscribeRecord(
                    (dataList[position].id)!!,
                    DeleteRecordCallback(position, adapter)
                )
            } catch (e: Exception) {
                Log.e(TAG, "initClick: ", e)
                e.printStackTrace()
            }
            dialog.dismiss()
        }
    }

    /**
     * Applies the deletion locally only after the server returns code 0.
     */
    inner class DeleteRecordCallback(
        private val position: Int,
        private val adapter: BaseQuickAdapter<*, *>
    ) : ResponseCallback<SimpleResponse<String>>() {
        override fun onSuccess(response: SimpleResponse<String>) {
            Log.d(TAG, gson.toJson(response))
            if (response.code == 0) {
                //删除指定位置的数据，然后notifyItemRemoved()
                dataList.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, dataList.size)
            } else {
                showFailDialogAndDismiss(response.message)
            }
        }

        /**
         * On a transport error the list is left unchanged and fully redrawn, and a failure message
         * is shown.
         */
        override fun onError(e: Throwable) {
            dismissDialog()
            showFailDialogAndDismiss("删除失败")
            adapter.notifyDataSetChanged()
            Log.e(TAG, "取消异常:$e")
        }
    }

    /**
     * Decides whether a refund record can still be cancelled. The earliest changeable day is
     * tomorrow if now is before today's deadline, and the day after tomorrow otherwise. Cancelling
     * is refused when that day falls after the record's meal date.
     */
    inner class RefundItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val record: UnsubscribeRecord2 = dataList[position]
            Log.d(TAG, "initClick: " + record.id)
            val f = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            )
            val recordMealTimeMill =
                RxTimeTool.string2Milliseconds(dataList[position].mealTime, f)
            val todayTime = RxTimeTool.getCurTimeDate()
            val todayMill = RxTimeTool.getCurTimeMills()
            // The first space-separated part of the current time string is today's date. It is
            // joined with order.deadline to get today's cutoff in milliseconds.
            val currentTime = RxTimeTool.getCurTimeString().split(" ").toTypedArray()
            val currentHourMinuteMill =
                RxTimeTool.string2Milliseconds(
                    currentTime[0] + " " + order?.deadline,
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm",
                        Locale.getDefault()
                    )
                )
            //未过截止时间最早从明天开始，否则从后天开始
            if (currentHourMinuteMill - todayMill > 0) {
                todayTime?.apply { date = date + 1 }
            } else {
                todayTime?.apply { date = date + 2 }
            }
            //说明预约时间大于取消的时间，就说明可以退订
            val todayMill1 = RxTimeTool.string2Milliseconds(
                RxTimeTool.date2String(todayTime, f),
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            )
            if (todayMill1 > recordMealTimeMill) {
                showFailDialogAndDismiss("不能取消退餐")
                return
            }
            QMUIDialog.MessageDialogBuilder(this@BoredMeetTeacherMainActivity)
                .setTitle("提示")
                .setMessage("您是否确定取消本次退餐记录？")
                .setSkinManager(QMUISkinManager.defaultInstance(this@BoredMeetTeacherMainActivity))
                .addAction("否", CancelRefundDialogAction)
                .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, ConfirmRefundAction(position,adapter))
                .create(R.style.QMUI_Dialog)
                .show()
            // Runs right after the prompt is shown, before the user answers it.
            adapter.notifyDataSetChanged()

        }
    }

    /**
     * Raises `mday` to today+2 after 15:00 so the pickers' lower bound follows the same cutoff. It
     * then asks for the meal info of the first bookable day, computed by the same 15:00 rule.
     */
    private fun initData() {
        if ((calendar.get(Calendar.HOUR_OF_DAY)) >= 15) {
            //那就说明不可以预约明天，从后天开始算起
            Log.d(TAG, "onSuccess: 当前超过15点")
            mday = calendar.get(Calendar.DATE) + 2
        }

        //获取可预定时间
        val format2 = SimpleDateFormat(
            "yyyy-MM-dd"
        )
        val toda2 = Calendar.getInstance()
        if (toda2.get(Calendar.HOUR_OF_DAY) >= 15) {
            //那就说明不可以预约明天，从后天开始算起
            toda2.add(Calendar.DATE, 2)
        } else {
            toda2.add(Calendar.DATE, 1)
        }
        val currentDay = format2.format(toda2.time)
        BoredMeetApi.getInstance().getBoredMeetMain(
            DataRepository.school.id!!,
            0,
            DataRepository.userInfo.uid,
            currentDay,
            object : ResponseCallback<SimpleResponse<BoredMeetMain>>() {
                override fun onSuccess(response: SimpleResponse<BoredMeetMain>) {
                    Log.d(TAG, gson.toJson(response))
                    // Only a code-0 response fills `order` and the info views.
                    if (response.code == 0) {
                        // order stays null on a non-zero code or an error, which keeps booking
                        // disabled by the order check in initClick.
                        order = response.data
                        Glide.with(this@BoredMeetTeacherMainActivity)
                            .load(response.data!!.footUrl)
                            .into(findViewById<ImageView>(R.id.imageView13))

                        // An empty price shows as "-". An isOrderMeal value of 1 marks the meal as
                        // booked.
                        findViewById<TextView>(R.id.priceTv22).text = if (StringUtils.isNullOrEmpty(response.data!!.price)) "-" else response.data!!.price
                        findViewById<TextView>(R.id.registrationStatusTv).text = if (response.data!!.isOrderMeal == 1) "已订" else "未订"
                        // An isScheduled value of 2 greys out the booking button's background
                        // only. The button itself stays clickable.
                        if (response.data!!.isScheduled == 2) {
                            findViewById<Button>(R.id.uploadBtn2).setBackgroundResource(com.xh.module.R.drawable.corners_hui_bg_75)
                        }

                    } else {
                        //否则图片设置为默认图片
                        Glide.with(this@BoredMeetTeacherMainActivity)
                            .load("http://img.school.example/WechatIMG371000000000000.png")
                            .into(findViewById<ImageView>(R.id.imageView13))
                    }
                }

                // Only closes the progress dialog. `order` stays null, so booking and refunds keep
                // refusing.
                override fun onError(e: Throwable) {
                    dismissDialog()
                }
            })
    }

}
