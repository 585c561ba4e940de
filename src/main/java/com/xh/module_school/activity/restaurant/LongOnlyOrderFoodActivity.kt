/*
 * Screen for a long-term meal reservation: it shows the current booking state and start date, lets
 * the user pick a start date and confirm a booking, and lists past reservation logs. onCreate
 * opens a loading dialog and builds the list. It then starts the info and arrears queries and a
 * delayed log fetch, and that fetch closes the loading dialog. The fields myear, mmonth and mday
 * hold the earliest date the picker accepts; they start as tomorrow and are replaced by the
 * server's start time. The order button reads these fields together with failureCount: three or
 * more arrears block booking, and otherwise a confirmed date is sent with addReservation and the
 * log list reloads.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DeductionCount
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class LongOnlyOrderFoodActivity : BackActivity() {

    /**
     * Reservation info from the last successful getReservationInfo call; null before that response
     * arrives and again after onDestroy.
     */
    var info: ReservationInfo? = null
    /**
     * Stays 0 unless getDeductionCount reports type 1, so a failed or still pending query does not
     * block booking.
     */
    var failureCount: Int = 0 //欠费次数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_only_order_food)
        // The loading dialog opened here is closed only inside loadInfos' callbacks, so it stays
        // up at least 500 ms.
        showLoadingDialog("加载中...")
        // initView must run before loadInfos, whose callback notifies the adapter created there.
        initView()
        initData()
        initClick()
        loadInfos()
    }

    //点击
    private fun initClick() {
        findViewById<TextView>(R.id.orderFoodBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //日期为"-"时不能操作
                val orderTime=findViewById<TextView>(R.id.orderFoodTimeTv)
                // A bare dash cannot be split into three numbers below, so the click stops before
                // any parsing.
                if (orderTime.text.toString()=="-"){
                    showInfoDialogAndDismiss("暂时不能操作哦")
                    return
                }

                //选的时候需要判断欠费
                if (failureCount >= 3) {
                    // With three or more arrears the picker never opens; this dialog offers only
                    // closing or jumping to the wallet through PayListener.
                    QMUIDialog.MessageDialogBuilder(this@LongOnlyOrderFoodActivity).setTitle("提示")
                        .setMessage("您当前已累计欠费${failureCount}次, 请保证电子账户余额充足, 检查签约状态, 等待扣款成功后即可重新订餐")
                        .setSkinManager(QMUISkinManager.defaultInstance(this@LongOnlyOrderFoodActivity))
                        .addAction("取消", CancelListener)
                        .addAction("去钱包", PayListener)
                        .show()
                    return
                }

                // The picker opens at the earliest allowed date by default; DatePicker months are
                // 0-based, so mmonth 3 becomes 2.
                var year = myear
                var month = mmonth - 1
                var day = mday

                // A non-empty date text overrides that default and must hold three dash-separated
                // integers, or get/toInt throws; month 03 and day 05 open the picker at month
                // index 2, day 5.
                if (!StringUtils.isNullOrEmpty(orderTime.text.toString())){
                    val dates =  orderTime.text.toString().split("-")
                    year = dates.get(0).toInt()
                    month = dates.get(1).toInt() - 1
                    day = dates.get(2).toInt()
                }


                // 设置日期简单的监听器，
                val datePickerDialog = object : DatePickerDialog(this@LongOnlyOrderFoodActivity, DatePickerDialog.THEME_HOLO_LIGHT,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        //订餐
                        val orderTime=findViewById<TextView>(R.id.orderFoodTimeTv)
                        // The picked date is written to the text view before confirmation, so
                        // choosing 否 still leaves the new date shown; monthOfYear 2 is printed as
                        // 03.
                        orderTime.text = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)

                        QMUIDialog.MessageDialogBuilder(this@LongOnlyOrderFoodActivity).setTitle("提示")
                            .setMessage("是否确认开启订餐？")
                            .setSkinManager(QMUISkinManager.defaultInstance(this@LongOnlyOrderFoodActivity))
                            .addAction("否", DeclineListener)
                            .addAction("是") { dialog, index ->
                                try {
                                    // Sends the date currently in the text view, which is the one
                                    // just picked, together with the school id and the user's uid.
                                    BoredMeetApi.getInstance().addReservation(
                                        DataRepository.school.getId(),
                                        0,
                                        DataRepository.userInfo.getUid(),
                                        findViewById<TextView>(R.id.orderFoodTimeTv).text.toString(),
                                        "",
                                        object : ResponseCallback<SimpleResponse<String>>() {
                                            override fun onSuccess(response: SimpleResponse<String>) {
                                                // Only code 0 switches the screen to the booked
                                                // state; any other code shows the server's message
                                                // and leaves the layout as it was.
                                                if (response.code == 0) {
                                                    findViewById<TextView>(R.id.orderFoodBtn).visibility = View.GONE
                                                    findViewById<CardView>(R.id.showTipsCl).visibility = View.VISIBLE
                                                    findViewById<TextView>(R.id.orderStateTv).text="已订餐"
                                                    findViewById<TextView>(R.id.orderStateTv).setTextColor(Color.parseColor("#0ebeac"))
                                                    findViewById<TextView>(R.id.orderFoodTimeTv).text = findViewById<TextView>(R.id.orderFoodTimeTv).text.toString()
                                                    showSuccessDialogAndDismiss("订餐成功")
                                                    // Refreshes the log list so the new reservation
                                                    // appears, after the same 500 ms delay.
                                                    loadInfos()
                                                } else {
                                                    showFailDialogAndDismiss(response.message)
                                                }

                                            }

                                            // Errors are logged and shown. The view keeps the picked
                                            // date, and the button stays shown.
                                            override fun onError(e: Throwable) {
                                                Log.e(TAG, "onError: ", e)
                                                showFailDialogAndDismiss("订餐失败")
                                            }

                                        })
                                } catch (e: Exception) {
                                    // Exceptions thrown while starting the request are only
                                    // printed, and the confirm dialog still closes below.
                                    e.printStackTrace()
                                }
                                // The confirm dialog closes as soon as addReservation returns or
                                // throws, without waiting for either callback.
                                dialog.dismiss()
                            }
                            .create(R.style.QMUI_Dialog).show()

                    }, year, month, day, ) {
                    //不能选择早于可订餐日期的日期
                    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // Each check resets the picker to the earliest allowed date and reads the
                        // values passed in, so one change can trigger more than one reset. Example
                        // with minimum month 3 in the same year: month index 1 gives selectedMonth
                        // 2, which is below 3, so the picker snaps back.
                        if (year < myear) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        val selectedMonth = monthOfYear + 1
                        if (selectedMonth < mmonth && year == myear) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                        if (dayOfMonth < mday && year == myear && selectedMonth == mmonth) {
                            view.updateDate(myear, mmonth - 1, mday)
                        }
                    }
                }

                    datePickerDialog.show()
            }

        })
    }

    /**
     * Earliest pickable date with a 1-based month; set to tomorrow in init and overwritten from
     * the server's startTime in initData.
     */
    var myear=0
    var mmonth=0
    var mday=0

    /**
     * Declared above the init block, so it already exists when init runs; Kotlin runs property
     * initializers and init blocks in source order.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    init {
        // Calendar.add rolls over months and years, so the last day of a month yields day 1 of the
        // next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        myear= calendar.get(Calendar.YEAR)
        mmonth= calendar.get(Calendar.MONTH) + 1;//注意,Calender对象中获取月份,会出现0维到11月的情况，但其他参数都是正常的
        mday= calendar.get(Calendar.DAY_OF_MONTH)//明天
    }

    /**
     * Starts two independent requests whose callbacks can arrive after the user has already tapped
     * the order button; in that case the tap uses the older minimum date and arrears count.
     */
    private fun initData() {
            //预约信息
            BoredMeetApi.getInstance()
                .getReservationInfo(object : ResponseCallback<SimpleResponse<ReservationInfo>>() {
                    override fun onSuccess(response: SimpleResponse<ReservationInfo>) {
                        if (response.code == 0) {
                            info = response.data
                            // The start time shown here is what the order button later parses or
                            // treats as the dash placeholder.
                            findViewById<TextView>(R.id.orderFoodTimeTv).text = response.data.startTime
                            // Type 1 hides the button and shows the tips card, while type 2 does
                            // the reverse and colours the state red; any other type leaves the
                            // layout unchanged.
                            if (response.data.type == 1) {//已订餐
                                findViewById<TextView>(R.id.orderStateTv).text="已订餐"
                                findViewById<TextView>(R.id.orderFoodBtn).visibility = View.GONE
                                findViewById<CardView>(R.id.showTipsCl).visibility = View.VISIBLE
                            } else if (response.data.type == 2) { //未定餐
                                findViewById<TextView>(R.id.orderStateTv).text="未订餐"
                                findViewById<TextView>(R.id.orderStateTv).setTextColor(Color.RED)
                                findViewById<TextView>(R.id.orderFoodBtn).visibility = View.VISIBLE
                                findViewById<CardView>(R.id.showTipsCl).visibility = View.GONE
                            }

                            // startTime must be "yyyy-MM-dd". The month is kept 1-based here,
                            // as in init.
                            val orderDates = response.data.startTime.split("-")
                            if (!orderDates.isEmpty()){
                                myear= orderDates[0].toInt()
                                mmonth= orderDates[1].toInt()
                                mday= orderDates[2].toInt()
                            }

                        } else {
                            showFailDialogAndDismiss(response.message)
                        }
                    }

                    // A failed info request is only logged, so the minimum date stays tomorrow and
                    // the shown text is left as it was.
                    override fun onError(e: Throwable) {
                        Log.e(TAG, "onError: ", e)
                    }

                })

        //查询欠费次数
        BoredMeetApi.getInstance()
            .getDeductionCount(
                DataRepository.userInfo.getUid(),
                0,
                object : ResponseCallback<SimpleResponse<DeductionCount>>() {
                    override fun onSuccess(response: SimpleResponse<DeductionCount>) {
                        if (response.code == 0) {
                            // Only type 1 updates the count; other types keep the previous value,
                            // which is 0 on first load.
                            if (response.data.type == 1) {//欠费
                                failureCount = response.data.num
                            }
                        } else {
                            showFailDialogAndDismiss(response.message)
                        }
                    }

                    // The failure is only logged, and failureCount keeps its previous value, so
                    // booking is not blocked.
                    override fun onError(e: Throwable) {
                        Log.e(TAG, "onError: ", e)
                    }

                })
    }

    /**
     * Created in initView and set to null in onDestroy; callbacks use a safe call, so late
     * responses skip the notify.
     */
    private var adapter: RestaurantLongOrderFoodAdapter? = null

    /**
     * Backing list handed to the adapter; loadInfos refills this same instance so the adapter sees
     * the new rows.
     */
    private var dataList: MutableList<ReservationLog> = ArrayList()

    //列表填充
    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = RestaurantLongOrderFoodAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Empty-state view handed to the adapter, with its own text for when there are no log
        // rows.
        val emptyView: View =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "暂无历史记录"
        adapter!!.setEmptyView(emptyView)
    }

    //更新已预约列表
    private fun loadInfos() {
        // The log request starts 500 ms later through mHandler, and both of its callbacks close
        // the loading dialog.
        mHandler.postDelayed({
            BoredMeetApi.getInstance()
                .getReservationLogs(1, object : ResponseCallback<SimpleResponse<List<ReservationLog>>>() {
                    override fun onSuccess(response: SimpleResponse<List<ReservationLog>>) {
                        // The list is cleared before the code check, so a non-zero code leaves it
                        // empty rather than showing old rows.
                        dataList.clear()
                        if (response.code == 0) {
                            dataList.addAll(response.data)
                        }
                        adapter?.notifyDataSetChanged()

                        dismissDialog()
                    }

                    // On error dataList keeps its earlier rows and no notify is sent.
                    override fun onError(e: Throwable) {
                        dismissDialog()
                        Log.e(TAG, "onError: ", e)
                    }

                })
        }, 500)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The record item opens BoredMeetRecordActivity, and the super result is still returned
        // for every item.
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, BoredMeetRecordActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the menu whose record item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the adapter set to null, notify calls from pending callbacks do nothing.
        adapter = null
        dataList=ArrayList()
        info=null
    }
}
