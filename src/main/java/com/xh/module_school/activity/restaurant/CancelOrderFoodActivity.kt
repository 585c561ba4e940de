/*
 * Lets the user pick a start and an end date and submits a meal cancellation for that range, then
 * lists past cancellation records below. onCreate shows a loading dialog and fires two requests:
 * initData, which fetches the earliest allowed start date, and loadInfos, which runs 500 ms later
 * and fetches the record list. Either response may dismiss the loading dialog. The date fields
 * myear/mmonth/mday and myear2/mmonth2/mday2 set the lower limit of each picker. The day count in
 * num is recomputed whenever a date is picked and is checked against a limit of seven before the
 * cancel request is sent.
 */
package com.xh.module_school.activity.restaurant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FoodOrderRecordDate
import com.xh.module.base.entity.ReservationLog
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongCancelOrderFoodAdapter
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import java.util.Calendar
import java.util.Locale

class CancelOrderFoodActivity : BackActivity() {
    /**
     * Its year, month and day are read once, when the activity is built, to give the pickers a
     * default before the server's start date arrives.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var myear = calendar.get(Calendar.YEAR)
    /**
     * This starts as Calendar.MONTH's raw value, but initData and the start picker overwrite it
     * with a 1-based month, which is why every picker call subtracts 1 from it.
     */
    var mmonth = calendar.get(Calendar.MONTH)
    var mday = calendar.get(Calendar.DAY_OF_MONTH) + 1//从次日开始算

    /**
     * The myear2/mmonth2/mday2 copies change only in initData, so the start picker's floor stays
     * at the server's start date. myear/mmonth/mday move with each chosen start and act as the end
     * picker's floor.
     */
    var myear2 = myear
    var mmonth2 = mmonth
    var mday2 = mday
    /**
     * This list is shared with the adapter by reference, so loadInfos changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private val dataList: MutableList<ReservationLog> = mutableListOf()
    private var adapter: RestaurantLongCancelOrderFoodAdapter? = null
    var info: FoodOrderRecordDate? = null
    /**
     * num holds the day count shown in countTv and read by the submit button. It stays 0 until a
     * date is picked.
     */
    var num = 0L
    /**
     * The three init calls only attach views, listeners and a request, so their order does not
     * depend on any response. The delayed loadInfos and initData's request both rely on the one
     * loading dialog shown here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_cancel_order_food)

        showLoadingDialog("加载中...")

        initView()
        initData()
        initClick()

        mHandler.postDelayed(object : Runnable {
            override fun run() {
                loadInfos()
            }
        }, 500)

    }

    /**
     * This wires three listeners: the start-date field, the end-date field and the submit button.
     * Both date fields refuse to open while the start text is still "-", which initData replaces
     * with the server's start date.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.orderFoodTimeTv).setOnClickListener {

            if (findViewById<TextView>(R.id.orderFoodTimeTv).text.toString() == "-") {
                showInfoDialogAndDismiss("暂时不能操作哦")
                return@setOnClickListener
            }
            // The picker's month is 0-based, so a stored 1-based month such as 3 is passed as 2.
            var year = myear
            var month = mmonth - 1
            var day = mday
            if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.orderFoodTimeTv).text.toString()) && findViewById<TextView>(
                    R.id.cancelOrderFoodTimeTv
                ).text.toString() != "-"
            ) {
                // The shown text is parsed as year-month-day split on dashes, the same form
                // onDateSet writes. For example, month part 03 becomes picker index 2.
                val str =
                    findViewById<TextView>(R.id.orderFoodTimeTv).text.toString().split("-")
                        .toTypedArray()
                year = str[0].toInt()
                month = str[1].toInt() - 1
                day = str[2].toInt()
            }
            val datePickerDialog = object : DatePickerDialog(
                this@CancelOrderFoodActivity,
                AlertDialog.THEME_HOLO_LIGHT, object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        datePicker: DatePicker,
                        yearOfYear: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                    ) {
                        // The month is written 1-based and zero-padded, so picker index 2 shows as
                        // 03.
                        findViewById<TextView>(R.id.orderFoodTimeTv).text =
                            String.format("%04d-%02d-%02d", yearOfYear, monthOfYear + 1, dayOfMonth)
                        // Storing the new start in myear/mmonth/mday raises the end picker's
                        // floor, so an end date chosen later cannot fall before this start.
                        mmonth = monthOfYear + 1
                        myear = yearOfYear
                        mday = dayOfMonth
                        // Picking a start resets the end to the same day, so an older end date
                        // cannot be left behind the new start. num is then recomputed from the two
                        // equal dates.
                        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text =
                            findViewById<TextView>(R.id.orderFoodTimeTv).text

                        if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString()) && findViewById<TextView>(
                                R.id.cancelOrderFoodTimeTv
                            ).text.toString() != "-"
                        ) {


                            // num is TimeUtils.getDaySub's result for the two texts plus one, and
                            // countTv shows it with the day unit.
                            num = TimeUtils.getDaySub(
                                findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                                findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString()
                            ) + 1
                            findViewById<TextView>(R.id.countTv).text = "${num}天"
                        }
                    }
                },
                year,
                month,
                day
            ) {


                override fun onDateChanged(
                    view: DatePicker,
                    year: Int,
                    month: Int,
                    day: Int
                ) {
                    // The start picker's floor is myear2/mmonth2/mday2, the first allowed start
                    // date from the server. Any date before it snaps back. For example, with floor
                    // month 3 and day 10, scrolling to month index 1 gives pickedMonth 2 < 3 in the
                    // same year, so the picker resets to index 2, day 10.
                    if (year < myear2) {
                        view.updateDate(myear2, mmonth2 - 1, mday2)
                    }
                    val pickedMonth = month + 1
                    if (pickedMonth < mmonth2) {
                        if (year == myear2) {
                            view.updateDate(
                                myear2,
                                mmonth2 - 1,
                                mday2
                            )
                        }
                    }
                    // A day below the floor snaps back only in the floor's own year and month. For
                    // example, with floor day 10 in month 3, day 5 in month 4 is kept.
                    if (day < mday2) {
                        if (year == myear2 && pickedMonth == mmonth2) {
                            view.updateDate(
                                myear2,
                                mmonth2 - 1,
                                mday2
                            )
                        }
                    }
                }
            }
            datePickerDialog.show()
        }

        // The end-date field uses the same guard and parsing as the start field, but it defaults
        // to and parses its own text.
        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).setOnClickListener {

            if (findViewById<TextView>(R.id.orderFoodTimeTv).text.toString() == "-") {
                showInfoDialogAndDismiss("暂时不能操作哦")
                return@setOnClickListener
            }
            var year = myear
            var month = mmonth - 1
            var day = mday
            if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString()) && findViewById<TextView>(
                    R.id.cancelOrderFoodTimeTv
                ).text.toString() != "-"
            ) {
                val str =
                    findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString().split("-")
                        .toTypedArray()
                year = str[0].toInt()
                month = str[1].toInt() - 1
                day = str[2].toInt()
            }
            val datePickerDialog = object : DatePickerDialog(
                this@CancelOrderFoodActivity,
                AlertDialog.THEME_HOLO_LIGHT, object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        datePicker: DatePicker,
                        yearOfYear: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int
                    ) {
                        // Only the end text changes here. The start fields and the floors are left
                        // as they were, so repeated end picks do not move the start.
                        findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text =
                            String.format("%04d-%02d-%02d", yearOfYear, monthOfYear + 1, dayOfMonth)

                        // No "-" check is needed before this recount, because the end text was
                        // just written as a real date and the click guard has already rejected a
                        // "-" start.
                        num = TimeUtils.getDaySub(
                            findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                            findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString()
                        ) + 1
                        findViewById<TextView>(R.id.countTv).text = "${num}天"
                    }
                },
                year,
                month,
                day
            ) {

                // This clamp uses myear/mmonth/mday, the chosen start, as its floor. With the
                // start on day 10 of month 3, scrolling the end picker to day 8 of month 3 snaps
                // back to day 10.
                override fun onDateChanged(
                    view: DatePicker,
                    year: Int,
                    month: Int,
                    day: Int
                ) {
                    if (year < myear) {
                        view.updateDate(myear, mmonth - 1, mday)
                    }
                    val pickedMonth = month + 1
                    if (pickedMonth < mmonth) {
                        if (year == myear) {
                            view.updateDate(
                                myear,
                                mmonth - 1,
                                mday
                            )
                        }
                    }
                    if (day < mday) {
                        if (year == myear && pickedMonth == mmonth) {
                            view.updateDate(
                                myear,
                                mmonth - 1,
                                mday
                            )
                        }
                    }
                }


            }
            datePickerDialog.show()
        }


        // The request is sent only after the user confirms in the dialog. The "no" action just
        // closes the dialog.
        findViewById<TextView>(R.id.orderFoodBtn).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("请确认是否要退餐？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("否") { dialog, index -> dialog.dismiss() }
                .addAction("是", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        try {
                            // With a start on day 1 and an end on day 8, num would be 8 and the
                            // request is refused. The limit allows at most 7.
                            if (num > 7) {
                                dialog.dismiss()
                                showInfoDialogAndDismiss("单次退餐时长不能超过7天")
                                return
                            }

                            // This rejects a submit when no end date has been picked yet. In that
                            // case num is still 0, so the seven-day check above has let it
                            // through.
                            if (findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString() == "-") {
                                dialog.dismiss()
                                showInfoDialogAndDismiss("请选择退餐结束时间")
                                return
                            }

                            // The request always uses the first entry of
                            // DataRepository.studentList. An empty list throws, and the catch below
                            // swallows it.
                            SchoolApiClient.getInstance().bookCookingCancelCookings(
                                DataRepository.school.id,
                                DataRepository.studentList[0].id,
                                DataRepository.userInfo.uid.toLong(),
                                findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                                findViewById<TextView>(R.id.cancelOrderFoodTimeTv).text.toString(),
                                object :
                                    ResponseCallback<SimpleResponse<String>>() {
                                    override fun onSuccess(response: SimpleResponse<String>) {
                                        // A response code of 1 counts as success, and the list is
                                        // reloaded so the new cancellation appears. Any other code
                                        // shows the server's message.
                                        if (response.code == 1) {
                                            showInfoDialogAndDismiss("退餐成功")
                                            loadInfos()
                                        } else {
                                            showFailDialogAndDismiss(response.message)
                                        }
                                    }

                                    override fun onError(throwable: Throwable) {
                                        Log.e(TAG, "onError: ", throwable)
                                        showFailDialogAndDismiss("退餐失败")
                                    }
                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The confirm dialog closes right after the request is queued, without
                        // waiting for its callback.
                        dialog.dismiss()
                    }
                })
                .create(R.style.QMUI_Dialog).show()
        }
    }

    /**
     * The request uses DataRepository.role.school_id. A successful response fills the start field,
     * enables the submit button and sets both picker floors from startDate.
     */
    private fun initData() {
        SchoolApiClient.getInstance()
            .bookCookingCancelByCookingSettingTime(
                DataRepository.role.school_id,
                object : ResponseCallback<SimpleResponse<FoodOrderRecordDate>>() {
                    override fun onSuccess(response: SimpleResponse<FoodOrderRecordDate>) {
                        dismissDialog()
                        if (response.code == 1) {
                            info = response.data
                            findViewById<TextView>(R.id.orderFoodTimeTv).text =
                                response.data.startDate
                            findViewById<TextView>(R.id.orderFoodBtn).isEnabled =
                                true
                            findViewById<TextView>(R.id.orderFoodBtn)
                                .setBackgroundResource(R.drawable.btn_submit_selector)
                            // startDate is expected as year-month-day joined by dashes. Indexes 1
                            // and 2 are read directly, and the month is kept 1-based as written,
                            // e.g. 03 becomes 3.
                            val s =
                                response.data.startDate!!
                                    .split("-").toTypedArray()
                            if (s.isNotEmpty()) {
                                val year = s[0]
                                myear = year.toInt()
                                myear2 = year.toInt()
                                val month = s[1]
                                mmonth = month.toInt()
                                mmonth2 = month.toInt()
                                val day = s[2]
                                mday = day.toInt()
                                mday2 = day.toInt()
                            }
                        } else {
                            // On a non-1 code, the start text, the button state and the floors are
                            // left unchanged, so the date fields keep refusing clicks while the
                            // start text is "-".
                            showFailDialogAndDismiss(response.message)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                        Log.e(TAG, "onError: ", throwable)
                    }
                })
    }

    /**
     * This sets up the record list, the per-row cancel button and the empty view shown when
     * dataList has no items.
     */
    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)

        adapter = RestaurantLongCancelOrderFoodAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Only cancelBtn inside a row is registered for child clicks. Its handler opens
        // CancelOrderFoodLogActivity with that row's id and createTime, read from dataList at the
        // clicked position.
        adapter?.addChildClickViewIds(R.id.cancelBtn)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(
                this, CancelOrderFoodLogActivity::class.java
            )
            intent.putExtra("logId", dataList[position].id)
            intent.putExtra("createTime", dataList[position].createTime)
            startActivity(intent)
        }

        // The empty view is inflated without a parent, so it is given MATCH_PARENT layout params
        // before the adapter takes it.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无记录"
        adapter!!.setEmptyView(emptyView)

    }


    /**
     * The request is keyed by DataRepository.userInfo.uid and the first student's id.
     */
    private fun loadInfos() {
        SchoolApiClient.getInstance()
            .bookCookingLogByUserStudent(
                DataRepository.userInfo.uid,
                DataRepository.studentList[0].id,
                object : ResponseCallback<SimpleResponse<List<ReservationLog>>>() {
                    override fun onSuccess(response: SimpleResponse<List<ReservationLog>>) {
                        // The list is cleared before the code check, so a failed response shows
                        // the empty view rather than stale rows.
                        dataList.clear()
                        if (response.code == 1) {
                            dataList.addAll(response.data)
                        }
                        // The adapter must be notified after every change to dataList, because the
                        // adapter holds the same list.
                        adapter!!.notifyDataSetChanged()
                        dismissDialog()
                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                        Log.e(TAG, "onError: ", throwable)
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Only the record item is handled here, and it opens BoredMeetRecordActivity. Every item,
     * handled or not, is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            startActivity(
                Intent(
                    this,
                    BoredMeetRecordActivity::class.java
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
