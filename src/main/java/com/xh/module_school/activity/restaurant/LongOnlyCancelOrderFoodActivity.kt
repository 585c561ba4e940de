/*
 * Shows a long-term meal reservation's cancel state, lets the user cancel it from the displayed
 * date onward, and lists past reservation logs. In onCreate the screen shows a loading dialog,
 * builds the list, requests the reservation info, wires the cancel button, and then fetches logs
 * after a 500 ms delay; that log callback is what dismisses the loading dialog. The two async
 * replies share state through the views and fields: the state label text decides whether a log's
 * endTime replaces the displayed date, and latestEndTime carries that endTime to initData if the
 * info reply comes second. A successful cancel updates the views and reloads the logs.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ReservationInfo
import com.xh.module.base.entity.ReservationLog
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongOrderFoodAdapter
import kotlinx.android.synthetic.main.activity_restaurant_long_only_cancel_order_food.*
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.util.Calendar
import java.util.Locale

// 长期模式取消订餐
class LongOnlyCancelOrderFoodActivity : BackActivity() {
    private var adapter: RestaurantLongOrderFoodAdapter? = null
    var info: ReservationInfo? = null
    /**
     * These defaults are replaced by the parts of startTime whenever initData gets a successful
     * info reply.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var myear: Int = calendar.get(Calendar.YEAR)
    var mmonth: Int = calendar.get(Calendar.MONTH)
    var mday: Int = calendar.get(Calendar.DAY_OF_MONTH)+1
    private var dataList: MutableList<ReservationLog> = ArrayList()
    /**
     * Holds the endTime of the first log from the most recent log reply; it stays null until a
     * reply with at least one log arrives.
     */
    private var latestEndTime: String? = null

    private fun initClick() {
        orderFoodBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A date text of "-" is treated as nothing to cancel, so no confirmation dialog is
                // built.
                if (orderFoodTimeTv.text.toString() == "-"){
                    showInfoDialogAndDismiss("暂时不能操作哦")
                    return
                }
                val builder = QMUIDialog.MessageDialogBuilder(this@LongOnlyCancelOrderFoodActivity)
                builder.setTitle("提示")
                    .setMessage("是否取消 ${orderFoodTimeTv.text} 至 长期 订餐？")
                    .setSkinManager(QMUISkinManager.defaultInstance(this@LongOnlyCancelOrderFoodActivity))
                    .addAction("否",DismissDialogListener.instance)
                    .addAction("是", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            try {
                                // The displayed date text is passed in all three date positions of
                                // the request.
                                BoredMeetApi.getInstance().cancelReservation(DataRepository.school.id, 0L,
                                    DataRepository.userInfo.uid,
                                    orderFoodTimeTv.text.toString(),
                                    orderFoodTimeTv.text.toString(),
                                    orderFoodTimeTv.text.toString(), "", 1,
                                    object : ResponseCallback<SimpleResponse<String>>(){
                                    override fun onSuccess(response: SimpleResponse<String>) {
                                        // A code of 0 is the success check used by every callback
                                        // here.
                                        if (response.code == 0) {
                                            orderFoodBtn.visibility = View.GONE
                                            showTipsCl.visibility = View.VISIBLE
                                            orderStateTv.text = "已退餐"
                                            orderStateTv.setTextColor(Color.parseColor("#0ebeac"))
                                            orderFoodTimeTv.text = orderFoodTimeTv.text.toString()
                                            showSuccessDialogAndDismiss("取消成功")
                                            // The state label now reads "已退餐", so when the
                                            // reloaded logs arrive, the first log's endTime
                                            // replaces the displayed date.
                                            loadInfos()
                                        } else {
                                            showFailDialogAndDismiss(response.message)
                                        }
                                    }

                                    override fun onError(t: Throwable) {
                                        Log.e(TAG,"onError: ",t)
                                        showFailDialogAndDismiss("取消失败")
                                    }

                                })
                            }catch (e:Exception){
                                e.printStackTrace()
                                showFailDialogAndDismiss("取消失败")
                            }
                            // Dismissing happens right after the request is queued, on both the
                            // normal and the exception path, so it does not wait for the callback.
                            dialog.dismiss()
                        }
                    })
                    .create(R.style.QMUI_Dialog).show()

            }

        })
    }

    private fun initData() {
        BoredMeetApi.getInstance().getReservationInfo(object : ResponseCallback<SimpleResponse<ReservationInfo>>() {
            override fun onSuccess(response: SimpleResponse<ReservationInfo>) {
                if (response.code == 0) {
                    info = response.data
                    // cancelTime is shown first; a type 2 reply or a later log reply may overwrite
                    // it.
                    orderFoodTimeTv.text = response.data.cancelTime
                    if (response.data.type == 1) {
                        orderStateTv.text = "未退餐"
                        orderStateTv.setTextColor(Color.RED)
                        orderFoodBtn.visibility = View.VISIBLE
                        showTipsCl.visibility = View.GONE
                    }else if (response.data.type == 2) {
                        orderStateTv.text = "已退餐"
                        // latestEndTime is non-null only when the log reply came first, so this
                        // line covers the order that the log callback cannot.
                        latestEndTime?.let { orderFoodTimeTv.text = it }
                        orderFoodBtn.visibility = View.GONE
                        showTipsCl.visibility = View.VISIBLE
                    }

                    //每次做按钮操作的日期
                    val date = response.data.startTime.split("-")
                    if (date.isNotEmpty()) {
                        myear = date[0].toInt()
                        mmonth = date[1].toInt()
                        mday = date[2].toInt()
                    }
                } else {
                    showFailDialogAndDismiss(response.message)
                }
            }

            // Errors are only logged; the loading dialog is left to the log callback to dismiss.
            override fun onError(t: Throwable) {
                Log.e(TAG,"onError: ",t)
            }

        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = RestaurantLongOrderFoodAdapter(this,dataList)
        recyclerView.adapter = adapter
        //空布局
        val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        // The view is inflated with no parent, so it gets no layout params of its own; this sets
        // it to fill the list area.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (view.findViewById<View>(R.id.tv_empty) as TextView).text = "暂无历史记录"
        //设置空布局
        adapter!!.setEmptyView(view)
    }

    private fun loadInfos() {
        // The log request runs on mHandler 500 ms after this call, both on first load and after a
        // cancel.
        mHandler.postDelayed({
            BoredMeetApi.getInstance().getReservationLogs(1, object : ResponseCallback<SimpleResponse<List<ReservationLog>>>() {
                override fun onSuccess(response: SimpleResponse<List<ReservationLog>>) {
                    // The list is cleared before the code check, so a non-zero reply leaves the
                    // history empty.
                    dataList.clear()
                    if (response.code == 0) {
                        dataList.addAll(response.data)
                        if (response.data.isNotEmpty()) {
                            // Index 0 is taken as the latest log; a later info reply of type 2
                            // uses this value.
                            latestEndTime = response.data[0].endTime
                        }
                        // This only overrides the date when the state label already reads "已退餐".
                        // If the info response arrives later, initData applies the stored endTime
                        // when it sets that label.
                        if (orderStateTv.text == "已退餐" && response.data.isNotEmpty()){
                            orderFoodTimeTv.text = response.data[0].endTime
                        }
                    }
                    // The adapter holds dataList itself, so the refresh must follow the in-place
                    // clear and addAll.
                    adapter?.notifyDataSetChanged()
                    // Dismissing happens on both success and error, which closes the loading
                    // dialog opened in onCreate.
                    dismissDialog()
                }

                override fun onError(t: Throwable) {
                    dismissDialog()
                    Log.e(TAG,"onError: ",t)
                }

            })
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_only_cancel_order_food)
        // This dialog stays up until the delayed log request in loadInfos finishes.
        showLoadingDialog("加载中...")
        initView()
        // The info and log requests start without waiting for each other, so their replies can
        // arrive in either order.
        initData()
        initClick()
        // This call comes after initView, so the adapter exists before any log reply can notify
        // it.
        loadInfos()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu supplies the record item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These lines drop the references held by the activity; replies that are still in flight
        // can still run their callbacks.
        adapter = null
        dataList = ArrayList()
        info = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the record item is handled here; every other item goes straight to the superclass.
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, BoredMeetRecordActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
