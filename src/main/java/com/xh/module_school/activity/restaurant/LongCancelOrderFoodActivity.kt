/*
 * Lets the user cancel meals over a date range and lists their past cancellation records. On
 * creation it shows a loading dialog and requests reservation info: its cancelTime becomes the
 * earliest allowed date, and its type enables or greys out the submit button. After a 500 ms delay
 * it loads the record list into a RecyclerView. Two date pickers set the start and end dates, and
 * each choice recomputes the day count num. Submitting asks for confirmation, allows at most 7
 * days, sends the range, and reloads the records on success.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.entity.ReservationLog
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongCancelOrderFoodAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class LongCancelOrderFoodActivity : BackActivity() {
    var info: ReservationInfo? = null
    /**
     * Day count of the chosen range, recomputed by both date pickers' set listeners. It stays 0
     * until a date is picked, and submission rejects any value above 7.
     */
    var num = 0L
    /**
     * Together with the fields below, these are only defaults until initData parses the server's
     * cancelTime. Here the month comes straight from Calendar, so it is 0-based, and the day is
     * today's day of month plus one.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var myear = calendar[Calendar.YEAR]
    var mmonth = calendar[Calendar.MONTH]
    var mday = calendar[Calendar.DAY_OF_MONTH] + 1
    /**
     * The second set of fields is the floor: the earliest date the start picker may scroll to.
     * After initData both sets hold the same server date, but only the first set moves when the
     * user picks a start date.
     */
    var myear2 = myear
    var mmonth2 = mmonth
    var mday2 = mday

    private var adapter: RestaurantLongCancelOrderFoodAdapter? = null
    /**
     * Backing list shared with the adapter; loadInfos clears and refills this same instance and
     * then notifies the adapter, so it must not be replaced.
     */
    private var dataList: MutableList<ReservationLog> = ArrayList()

    /**
     * Wires the start-date view, the end-date view and the submit button. The pickers and the
     * submit check share the date fields and num, so the start date should be picked before the
     * end date.
     */
    private fun initClick() {
        //退餐开始日期
        findViewById<TextView>(R.id.orderFoodTimeTv).setOnClickListener {

            var orderFoodTimeTvId = R.id.orderFoodTimeTv

            // A "-" in the start view means no cancellable start date has been set, so neither
            // picker opens.
            if (findViewById<TextView>(orderFoodTimeTvId).text.toString() == "-") {
                showInfoDialogAndDismiss("暂时不能操作哦")
            } else {
                var startYear = myear
                // After loading, mmonth holds a 1-based month, while DatePickerDialog takes a
                // 0-based month index, hence the minus one.
                var startMonth = mmonth - 1
                var startDay = mday
                // The start view's own text is parsed back into the picker only when the end view
                // already holds a date rather than "-". Otherwise the picker opens on
                // myear/mmonth/mday. The text is expected to be "yyyy-MM-dd", split on "-" into
                // year, month and day.
                if (!StringUtils.isNullOrEmpty(
                        findViewById<TextView>(
                            orderFoodTimeTvId
                        ).text.toString()
                    ) && findViewById<TextView>(
                        R.id.cancelOrderFoodTimeTv
                    ).text.toString() != "-"
                ) {
                    startYear =
                        findViewById<TextView>(orderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt()
                    startMonth =
                        findViewById<TextView>(orderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt() - 1
                    startDay =
                        findViewById<TextView>(orderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                }
                val dialog = object : DatePickerDialog(this,
                    THEME_HOLO_LIGHT, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                        findViewById<TextView>(orderFoodTimeTvId).text =
                            String.format("%04d-%02d-%02d", year, month + 1, day)

                        // Stores the picked start with a 1-based month. These values become the
                        // end picker's default and its lower bound.
                        mmonth = month + 1
                        myear = year
                        mday = day
                        // Copies the new start into the end view, collapsing the range to a single
                        // day, so an end date earlier than the new start cannot remain.
                        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text =
                            findViewById<TextView>(orderFoodTimeTvId).text

                        if (!StringUtils.isNullOrEmpty(
                                findViewById<TextView>(
                                    R.id.cancelOrderFoodTimeTv
                                ).text.toString()
                            ) && findViewById<TextView>(
                                R.id.cancelOrderFoodTimeTv
                            ).text.toString() != "-"
                        ) {
                            // num is TimeUtils.getDaySub of the two texts plus one. If getDaySub
                            // yields the gap in days, a one-day range gives 1 and consecutive days
                            // give 2.
                            num = TimeUtils.getDaySub(
                                findViewById<TextView>(orderFoodTimeTvId).text.toString(),
                                findViewById<TextView>(
                                    R.id.cancelOrderFoodTimeTv
                                ).text.toString()
                            ) + 1
                            findViewById<TextView>(R.id.countTv).text =
                                "$num" + "天"
                        }
                    },
                    startYear,
                    startMonth, startDay) {
                    // Runs on every scroll of the picker. Any date before the floor (myear2,
                    // mmonth2, mday2) is snapped back to it, checking year, then month, then day.
                    // For example, with mmonth2 = 5, scrolling to month index 3 (smonth 4) in the
                    // floor year resets the picker to index 4.
                    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
                        //不能早于可退餐的起始日期
                        if (year < myear2) view.updateDate(
                            myear2, mmonth2 - 1, mday2
                        )
                        val smonth = month + 1
                        // Compares the 1-based smonth against mmonth2, so both sides use the same
                        // base.
                        if (smonth < mmonth2 && year == myear2) view.updateDate(
                            myear2, mmonth2 - 1, mday2
                        )
                        if (day < mday2 && year == myear2 && smonth == mmonth2) view.updateDate(
                            myear2, mmonth2 - 1, mday2)
                    }
                }
                dialog.show()
            }
        }

        //退餐结束日期
        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).setOnClickListener {
            // Works like the start picker, but its default and lower bound come from the chosen
            // start date, not from the server floor.
            val cancelOrderFoodTimeTvId = R.id.cancelOrderFoodTimeTv
            if (findViewById<TextView>(R.id.orderFoodTimeTv).text.toString() == "-") {
                showInfoDialogAndDismiss("暂时不能操作哦")
            } else {
                var startYear = myear
                var startMonth = mmonth - 1
                var startDay = mday
                // Here the end view's own text is what gets parsed, whenever it holds a date other
                // than "-".
                if (!StringUtils.isNullOrEmpty(
                        findViewById<TextView>(cancelOrderFoodTimeTvId).text.toString()
                    ) && findViewById<TextView>(
                        cancelOrderFoodTimeTvId
                    ).text.toString() != "-"
                ) {
                    startYear =
                        findViewById<TextView>(cancelOrderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt()
                    startMonth =
                        findViewById<TextView>(cancelOrderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt() - 1
                    startDay =
                        findViewById<TextView>(cancelOrderFoodTimeTvId).text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                }
                val dialog = object : DatePickerDialog(this,
                    THEME_HOLO_LIGHT, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                        findViewById<TextView>(
                            cancelOrderFoodTimeTvId
                        ).text = String.format("%04d-%02d-%02d", year, month + 1, day)

                        // Recomputes num from the current start text and the newly picked end
                        // text, using the same plus-one rule as the start picker.
                        num = TimeUtils.getDaySub(
                            findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                            findViewById<TextView>(cancelOrderFoodTimeTvId).text.toString()
                        ) + 1
                        findViewById<TextView>(R.id.countTv).text =
                            "$num" + "天"
                    }, startYear, startMonth,
                    startDay) {
                    // Snaps the end picker back to the chosen start date (myear, mmonth, mday)
                    // whenever the user scrolls before it.
                    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
                        //不能早于退餐开始日期
                        if (year < myear) view.updateDate(
                            myear, mmonth - 1, mday
                        )
                        val smonth = month + 1
                        if (smonth < mmonth && year == myear) view.updateDate(
                            myear, mmonth - 1, mday
                        )
                        if (day < mday && year == myear && smonth == mmonth) view.updateDate(
                            myear, mmonth - 1, mday
                        )
                    }
                }
                dialog.show()
            }
        }

        //提交退餐
        findViewById<TextView>(R.id.orderFoodBtn).setOnClickListener {
            // Asks for confirmation first; only the "是" action sends the request.
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("请确认是否要退餐？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("否", DismissDialogListener.instance)
                .addAction(
                    "是", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            try {

                                // The length check runs before the end-date check. While the end
                                // is still "-", num can be 0, so that case falls through to the
                                // next check.
                                if (num > 7) {
                                    dialog.dismiss()
                                    // Both early exits close the confirmation dialog first, then
                                    // show the message and leave onClick.
                                    return showInfoDialogAndDismiss("单次退餐时长不能超过7天")
                                }
                                if (findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString() == "-") {
                                    dialog.dismiss()
                                    return showInfoDialogAndDismiss("请选择退餐结束时间")
                                }
                                // Sends the school id, the user uid, the start text, and the end
                                // text twice, plus the fixed values 0 and 1 the endpoint is called
                                // with here.
                                BoredMeetApi.getInstance().cancelReservation(
                                    DataRepository.school.id,
                                    0,
                                    DataRepository.userInfo.uid,
                                    findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                                    findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(),
                                    findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(),
                                    1,
                                    object : ResponseCallback<SimpleResponse<String?>>() {
                                        override fun onSuccess(stringSimpleResponse: SimpleResponse<String?>) {
                                            // Code 0 marks success; the record list is then
                                            // reloaded so the new cancellation shows up. Any other
                                            // code shows the server's message.
                                            if (stringSimpleResponse.code == 0) {
                                                showInfoDialogAndDismiss("退餐成功")
                                                loadInfos()
                                            } else {
                                                showFailDialogAndDismiss(stringSimpleResponse.message)
                                            }
                                        }

                                        // Failures are logged and the user is told the request did not go through.
                                        override fun onError(e: Throwable) {
                                            Log.e(TAG, "onError: ", e)
                                            showFailDialogAndDismiss("退餐失败")
                                        }
                                    })
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Reached after the request is issued, or after an exception is caught
                            // and printed, so the confirmation dialog is closed on both paths.
                            dialog.dismiss()
                        }
                    })
                .create(R.style.QMUI_Dialog)
                .show()
        }
    }

    /**
     * Fetches reservation info with argument 0 and sets the date fields that both pickers depend
     * on. Its onSuccess also closes the loading dialog shown in onCreate.
     */
    private fun initData() {
        BoredMeetApi.getInstance().getReservationInfo(0, object : ResponseCallback<SimpleResponse<ReservationInfo>>() {
            override fun onSuccess(reservationInfoSimpleResponse: SimpleResponse<ReservationInfo>) {
                dismissDialog()
                if (reservationInfoSimpleResponse.code == 0) {
                    info = reservationInfoSimpleResponse.data
                    // Type 1 writes cancelTime into the start view and enables submit; type 2
                    // greys the button and disables it. Any other type changes neither. With type
                    // 2 the start view keeps its existing text, and if that is "-" the pickers
                    // stay blocked.
                    when (reservationInfoSimpleResponse.data.type) {
                        1 -> {
                            findViewById<TextView>(R.id.orderFoodTimeTv).text =
                                reservationInfoSimpleResponse.data.cancelTime
                            findViewById<TextView>(R.id.orderFoodBtn).isEnabled = true
                            findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(
                                R.drawable.btn_submit_selector
                            )
                        }
                        2 -> {
                            findViewById<TextView>(R.id.orderFoodBtn).setBackgroundResource(
                                R.drawable.btn_submit_hui
                            )
                            findViewById<TextView>(R.id.orderFoodBtn).isEnabled = false
                        }
                    }
                    // cancelTime is parsed as "yyyy-MM-dd". Both the current start and the floor
                    // take the same 1-based values, which replaces the Calendar-based defaults.
                    val cancelDateParts = reservationInfoSimpleResponse.data.cancelTime.split("-")
                    if (cancelDateParts.size != 0) {
                        myear = cancelDateParts[0].toInt()
                        myear2 = cancelDateParts[0].toInt()
                        mmonth = cancelDateParts[1].toInt()
                        mmonth2 = cancelDateParts[1].toInt()
                        mday = cancelDateParts[2].toInt()
                        mday2 = cancelDateParts[2].toInt()
                    }
                } else {
                    showFailDialogAndDismiss(reservationInfoSimpleResponse.message)
                }
            }

            // On failure the loading dialog is dismissed and the error is logged; the date fields
            // keep their defaults.
            override fun onError(e: Throwable) {
                dismissDialog()
                Log.e(TAG, "onError: ", e)
            }
        })
    }

    /**
     * Must run before loadInfos, which dereferences adapter with !!. Sets up the list, row-button
     * navigation and the empty placeholder.
     */
    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        adapter =
            RestaurantLongCancelOrderFoodAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.addChildClickViewIds(R.id.cancelBtn)
        // Only the row's cancelBtn is registered, so only that child reacts. Its position indexes
        // dataList to pass that record's id and createTime to the log screen.
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(this@LongCancelOrderFoodActivity, LongCancelOrderFoodLogActivity::class.java)
                intent.putExtra("logId", dataList[position].id)
                intent.putExtra("createTime", dataList[position].createTime)
                startActivity(intent)
            }
        })
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        // The placeholder is inflated without a parent, so it gets no layout params; these make it
        // fill the list area.
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无记录"
        adapter!!.setEmptyView(emptyView)
    }

    /**
     * Requests records with argument 2 and refreshes the shared list in place.
     */
    private fun loadInfos() {
        BoredMeetApi.getInstance().getReservationLogs(2, object : ResponseCallback<SimpleResponse<List<ReservationLog>>>() {
            override fun onSuccess(listSimpleResponse: SimpleResponse<List<ReservationLog>>) {
                // The list is cleared before the code is checked, so a non-zero code leaves the
                // list empty and the empty view is shown.
                dataList.clear()
                if (listSimpleResponse.code == 0) {
                    dataList.addAll(listSimpleResponse.data)
                }
                adapter!!.notifyDataSetChanged()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                dismissDialog()
                Log.e(TAG, "onError: ", e)
            }
        })
    }

    /**
     * The order matters: the layout must exist before any findViewById, and initView must create
     * the adapter before loadInfos runs. The record load is posted through mHandler with a 500 ms
     * delay, after initData's request has been issued.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_cancel_order_food)
        showLoadingDialog("加载中...")
        initView()
        initData()
        initClick()
        mHandler.postDelayed({ loadInfos() }, 500)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the menu containing the record item handled below.
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The record item opens BoredMeetRecordActivity. Every item, including that one, is still
     * passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            val intent = Intent(this, BoredMeetRecordActivity::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }
}
