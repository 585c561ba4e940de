/*
 * Runs the long-term meal ordering screen, where the user picks a start date, confirms or cancels
 * the long-term order and views past reservation logs. onCreate wires the views, then initData
 * fetches the current reservation. It fills the start and cancel dates, sets the two buttons and
 * stores the earliest pickable date in myear, mmonth and mday. loadInfos fills dataList, the list
 * the adapter reads, with the logs. The picker holds choices at or after that earliest date, and
 * the confirm and cancel dialogs send the shown dates, then flip the buttons and reload on
 * success.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.entity.ReservationLog
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongOrderFoodAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.util.Calendar
import java.util.Locale

/**
 * 长期点餐
 */
class LongOrderFoodActivity : BackActivity() {
    /**
     * The same list instance is given to the adapter in initView, so loadInfos changes it in place
     * with clear and addAll rather than replacing it.
     */
    private var dataList: MutableList<ReservationLog> = ArrayList()
    private var adapter: RestaurantLongOrderFoodAdapter? = null
    /**
     * Holds the last successful getReservationInfo result. It is set only in initData and cleared
     * in onDestroy.
     */
    var info: ReservationInfo? = null
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * myear, mmonth and mday are the earliest date the picker allows and the default when the date
     * text is empty. They start from today, with mmonth as Calendar's 0-based month and mday as
     * today's day of month plus one. initData then overwrites them with the 1-based parts of
     * startTime.
     */
    var myear = calendar.get(Calendar.YEAR)
    var mmonth = calendar.get(Calendar.MONTH)
    var mday = calendar.get(Calendar.DAY_OF_MONTH) + 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_order_food)
        // dismissDialog in the loadInfos callback ends this loading state on both success and
        // error.
        showLoadingDialog("加载中...")
        // initView must run before loadInfos, because the loadInfos callback notifies adapter.
        initView()
        // initData and loadInfos each start their own request, so their callbacks may arrive in
        // either order.
        initData()
        initClick()
        loadInfos()
    }

    /**
     * Nulling the adapter turns the adapter?.notifyDataSetChanged in a late loadInfos callback
     * into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        dataList = ArrayList()
        info = null
    }

    private fun initClick() {
        //开始日期
        findViewById<TextView>(R.id.orderFoodTimeTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A date text of exactly "-" blocks the picker and shows an info dialog instead.
                if (findViewById<TextView>(R.id.orderFoodTimeTv).text.toString() == "-") {
                    showInfoDialogAndDismiss("暂时不能操作哦")
                    return
                }
                var year1 = myear
                var month = mmonth
                var day = mday
                // A non-empty text such as "2024-05-10" gives year1 2024, month 4 (0-based, as
                // DatePickerDialog expects) and day 10. An empty text keeps the defaults from
                // myear, mmonth and mday.
                if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.orderFoodTimeTv).text.toString())) {
                    var str = findViewById<TextView>(R.id.orderFoodTimeTv).text.toString()
                    var s = str.split("-".toRegex()).toTypedArray()
                    year1 = s[0].toInt()
                    str = findViewById<TextView>(R.id.orderFoodTimeTv).text.toString()
                    s = str.split("-".toRegex()).toTypedArray()
                    month = s[1].toInt() - 1
                    str = findViewById<TextView>(R.id.orderFoodTimeTv).text.toString()
                    s = str.split("-".toRegex()).toTypedArray()
                    day = s[2].toInt()
                }
                // An anonymous DatePickerDialog subclass, so that onDateChanged can move any date
                // earlier than the stored minimum back to it.
                object : DatePickerDialog(this@LongOrderFoodActivity, DatePickerDialog.THEME_HOLO_LIGHT,
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                                // Writes back the same zero-padded yyyy-MM-dd shape that is parsed
                                // above and sent to addReservation.
                                findViewById<TextView>(R.id.orderFoodTimeTv).text =
                                        String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                            }
                        }, year1, month, day) {
                    // 不允许选到可订餐日期之前
                    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // Any year before myear jumps back to the minimum date.
                        if (year < myear) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        // pickedMonth is the 1-based month. It is compared with mmonth, which
                        // initData fills from the 1-based month of startTime. updateDate takes a
                        // 0-based month, hence mmonth - 1.
                        val pickedMonth = monthOfYear + 1
                        // Example with myear 2024, mmonth 5 and mday 10: picking 2024-04-20 gives
                        // pickedMonth 4 < 5 in the same year, so the picker resets to
                        // updateDate(2024, 4, 10), which is 10 May.
                        if (pickedMonth < mmonth && year == myear) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        // Only within the minimum year and month is the day compared. Picking
                        // 2024-05-08 gives 8 < 10, so the picker resets to 10 May.
                        if (dayOfMonth < mday && year == myear && pickedMonth == mmonth) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                    }
                }.show()
            }
        })

        //确认定餐
        findViewById<TextView>(R.id.orderFoodBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                QMUIDialog.MessageDialogBuilder(this@LongOrderFoodActivity)
                        .setTitle("提示")
                        .setMessage("是否确认开启订餐？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this@LongOrderFoodActivity))
                        .addAction("否", OrderFoodDismissListener)
                        .addAction("是", object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                try {
                                    // The request sends the school id, 0, the user's uid, the
                                    // shown start date text and an empty string. Any exception
                                    // thrown while building or sending the call is caught and
                                    // printed, so the dialog still gets dismissed.
                                    BoredMeetApi.getInstance().addReservation(DataRepository.school.id,
                                            0, DataRepository.userInfo.uid, findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                                            "",
                                            object : ResponseCallback<SimpleResponse<String>>() {
                                                override fun onSuccess(response: SimpleResponse<String>) {
                                                    // Only code 0 counts as success. Other codes show
                                                    // the server message and leave the buttons as they
                                                    // were.
                                                    if (response.code == 0) {
                                                        // These steps put the screen into the same ordered
                                                        // state that initData builds for type 1. The order
                                                        // button is disabled and shows "已订餐" in red,
                                                        // cancelling is enabled and the tips panel appears.
                                                        findViewById<TextView>(R.id.cancelOrderFoodBtn).isEnabled = true
                                                        findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(R.drawable.transparent_bg)
                                                        findViewById<TextView>(R.id.orderFoodBtn).isEnabled = false
                                                        findViewById<TextView>(R.id.orderFoodBtn).setTextColor(Color.RED)
                                                        findViewById<TextView>(R.id.orderFoodBtn).text = "已订餐"
                                                        findViewById<ConstraintLayout>(R.id.showTipsCl).visibility = View.VISIBLE
                                                        // The tip reads the start date followed by "至长期",
                                                        // for example "2024-05-10至长期".
                                                        findViewById<TextView>(R.id.timeTv).text = findViewById<TextView>(R.id.orderFoodTimeTv).text.toString() + "至长期"
                                                        // The chosen start date is copied into the cancel
                                                        // date field, because the cancel request reads its
                                                        // dates from that view.
                                                        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text = findViewById<TextView>(R.id.orderFoodTimeTv).text
                                                        findViewById<TextView>(R.id.cancelOrderFoodBtn).setBackgroundResource(R.drawable.btn_submit_selector)
                                                        showSuccessDialogAndDismiss("订餐成功")
                                                        // Reloads the log list so that the new reservation
                                                        // appears after the 500 ms delay.
                                                        loadInfos()
                                                    } else {
                                                        showFailDialogAndDismiss(response.message)
                                                    }
                                                }

                                                // Errors are logged and shown. The confirm dialog has
                                                // already been dismissed below.
                                                override fun onError(throwable: Throwable) {
                                                    Log.e(TAG, "onError: ", throwable)
                                                    showFailDialogAndDismiss("订餐失败")
                                                }
                                            })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Runs right after the request call returns or throws, not from
                                // inside its callback.
                                dialog.dismiss()
                            }
                        }).create(R.style.QMUI_Dialog).show()
            }
        })

        //取消定餐
        findViewById<TextView>(R.id.cancelOrderFoodBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                QMUIDialog.MessageDialogBuilder(this@LongOrderFoodActivity)
                        .setTitle("提示")
                        .setMessage("是否取消长期订餐？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this@LongOrderFoodActivity))
                        .addAction("否", CancelOrderFoodDismissListener)
                        .addAction("是", object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                try {
                                    // The request needs a non-empty DataRepository.studentList. An
                                    // empty list makes index 0 throw, which the catch below prints
                                    // without any dialog. The cancel date text is passed for all
                                    // three date arguments, followed by an empty string and 1.
                                    BoredMeetApi.getInstance().cancelReservation(DataRepository.school.id,
                                            DataRepository.studentList[0].id,
                                            DataRepository.userInfo.uid,
                                            findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(),
                                            findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(),
                                            findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(), "", 1,
                                            object : ResponseCallback<SimpleResponse<String>>() {
                                                override fun onSuccess(response: SimpleResponse<String>) {
                                                    if (response.code == 0) {
                                                        // Restores the type-2 (cancelled) state: cancel is
                                                        // disabled and grey, the order button is enabled as
                                                        // white "确认订餐" and the tips panel is hidden.
                                                        findViewById<TextView>(R.id.cancelOrderFoodBtn).isEnabled = false
                                                        findViewById<TextView>(R.id.cancelOrderFoodBtn).setBackgroundResource(R.drawable.btn_submit_hui)
                                                        findViewById<TextView>(R.id.orderFoodBtn).isEnabled = true
                                                        findViewById<TextView>(R.id.orderFoodBtn).text = "确认订餐"
                                                        findViewById<TextView>(R.id.orderFoodBtn).setTextColor(Color.WHITE)
                                                        findViewById<ConstraintLayout>(R.id.showTipsCl).visibility = View.GONE
                                                        findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(R.drawable.btn_submit_selector)
                                                        showSuccessDialogAndDismiss("取消成功")
                                                        // loadInfos refreshes the logs. initData re-fetches
                                                        // the reservation, which resets the date texts and
                                                        // the minimum date that the picker clamps to.
                                                        loadInfos()
                                                        initData()
                                                    } else {
                                                        showFailDialogAndDismiss(response.message)
                                                    }
                                                }

                                                override fun onError(throwable: Throwable) {
                                                    Log.e(TAG, "onError: ", throwable)
                                                    showFailDialogAndDismiss("取消失败")
                                                }
                                            })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                dialog.dismiss()
                            }
                        }).create(R.style.QMUI_Dialog).show()
            }
        })
    }

    private fun initData() {
        // The result drives both the visible state and the picker limits. On error it is only
        // logged, so the layout's initial texts and button states stay in place.
        BoredMeetApi.getInstance().getReservationInfo(object : ResponseCallback<SimpleResponse<ReservationInfo>>() {
            override fun onSuccess(response: SimpleResponse<ReservationInfo>) {
                if (response.code == 0) {
                    info = response.data
                    // startTime fills the order date and cancelTime fills the cancel date. The
                    // confirm and cancel requests later read these same views.
                    findViewById<TextView>(R.id.orderFoodTimeTv).text = response.data.startTime
                    findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text = response.data.cancelTime

                    // 1 已订餐、2 已取消订餐
                    when (response.data.type) {
                        1 -> {
                            findViewById<TextView>(R.id.cancelOrderFoodBtn).isEnabled = true
                            findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(R.drawable.transparent_bg)
                            findViewById<TextView>(R.id.orderFoodBtn).setTextColor(Color.RED)
                            findViewById<TextView>(R.id.orderFoodBtn).text = "已订餐"
                            findViewById<TextView>(R.id.orderFoodBtn).isEnabled = false
                            findViewById<ConstraintLayout>(R.id.showTipsCl).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.timeTv).text = response.data.startTime + "至长期"
                            findViewById<TextView>(R.id.cancelOrderFoodBtn).setBackgroundResource(R.drawable.btn_submit_selector)
                        }
                        2 -> {
                            findViewById<TextView>(R.id.cancelOrderFoodBtn).isEnabled = false
                            findViewById<TextView>(R.id.cancelOrderFoodBtn).setBackgroundResource(R.drawable.btn_submit_hui)
                            findViewById<TextView>(R.id.orderFoodBtn).isEnabled = true
                            findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(R.drawable.btn_submit_selector)
                        }
                    }
                    // For example, a startTime of "2024-05-10" sets myear 2024, mmonth 5 (1-based,
                    // unlike the Calendar value these fields start with) and mday 10.
                    val split = response.data.startTime.split("-")
                    if (split.isNotEmpty()) {
                        myear = split[0].toInt()
                        mmonth = split[1].toInt()
                        mday = split[2].toInt()
                    }
                } else {
                    // A non-zero code shows the server message and leaves info, the texts and the
                    // minimum date unchanged.
                    showFailDialogAndDismiss(response.message)
                }
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ", throwable)
            }
        })
    }

    private fun initView() {
        // Must run before loadInfos posts its request, since that callback notifies the adapter
        // created here.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(this)
        adapter = RestaurantLongOrderFoodAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The view is inflated with a null parent, which drops the layout's root params, so
        // MATCH_PARENT params are set by hand before it is handed to the adapter as the empty
        // view.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无历史记录"
        adapter!!.setEmptyView(emptyView)
    }

    /**
     * Each call posts the request through mHandler 500 ms later, so several quick calls queue
     * several fetches. Each fetch replaces the whole list.
     */
    private fun loadInfos() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // Asks for the logs with argument 1 and hands the result to the shared dataList.
                BoredMeetApi.getInstance().getReservationLogs(1, object : ResponseCallback<SimpleResponse<MutableList<ReservationLog>>>() {
                    override fun onSuccess(response: SimpleResponse<MutableList<ReservationLog>>) {
                        // The list is cleared before the code check, so a non-zero code ends with
                        // an empty list and the empty view showing.
                        dataList.clear()
                        if (response.code == 0) {
                            dataList.addAll(response.data)
                        }
                        adapter?.notifyDataSetChanged()
                        // The loading dialog is closed on success as well as on error.
                        dismissDialog()
                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                        Log.e(TAG, "onError: ", throwable)
                    }
                })
            }
        }, 500)
    }
}
