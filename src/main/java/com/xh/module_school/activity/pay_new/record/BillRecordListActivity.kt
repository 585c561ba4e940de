/*
 * Lists bill records for one month and opens the detail screen for a tapped row. initView builds
 * the year-month picker, sets the starting month from the current calendar and wires the list
 * adapter. initClick must come after it because it attaches listeners to that picker, and
 * getRecordList comes last because it queries with the month set there. Each pick updates
 * monthText and reloads, and each reply, success or error, replaces the contents of dataList,
 * which the adapter displays, falling back to the empty view.
 */
package com.xh.module_school.activity.pay_new.record

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.BillRecordDetail
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.record_new.BillRecordListAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback
import com.github.gzuliyujiang.dialog.DialogConfig
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity

import java.util.Calendar
import java.util.Locale

class BillRecordListActivity : BackActivity() {
    var adapter: BillRecordListAdapter? = null
    var picker: DatePicker? = null
    /**
     * Read only in initView for the starting month; Calendar.MONTH is zero-based, hence the +1
     * there.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    var dataList: MutableList<BillRecordDetail> = mutableListOf()

    /**
     * The queried month as a four-digit year, a dash and a two-digit month; for month 3 the month
     * part is "03".
     */
    var monthText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_record_list)
        initView()
        initClick()
        getRecordList()
    }

    private fun initClick() {
        DialogConfig.setDialogStyle(0)
        val tvDate = findViewById<TextView>(R.id.tv_date)
        tvDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                picker?.show()
            }
        })
        picker?.setOnDatePickedListener { year, month, _ ->
            val tvDate = findViewById<TextView>(R.id.tv_date)
            tvDate.text = String.format("%04d-%02d", year, month)
            monthText = String.format("%04d-%02d", year, month)
            // Moves the picker's default to day 1 of the chosen month, so reopening the picker
            // starts from the last pick.
            picker?.getWheelLayout()?.setDefaultValue(DateEntity.target(year, month, 1))
            getRecordList()
        }
    }

    private fun initView() {
        picker = DatePicker(this)
        picker?.setBodyWidth(240)
        // wheel layout: date mode, labels and range
        val wheelLayout = picker?.getWheelLayout()
        wheelLayout?.setDateMode(DateMode.YEAR_MONTH)
        wheelLayout?.setDateLabel("年", "月", "")
        // The selectable range runs from year 1900, month 1, day 1 up to today, and the picker
        // starts on today.
        wheelLayout?.setRange(DateEntity.target(1900, 1, 1), DateEntity.today(), DateEntity.today())
        val tvDate = findViewById<TextView>(R.id.tv_date)
        // The label shows only the month number plus 月, so a zero-based MONTH of 5 gives "6月";
        // after a pick it switches to the full year-month form.
        tvDate.text = "${calendar.get(Calendar.MONTH) + 1}月"
        monthText = String.format("%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter?.setmContext(this)
        adapter = BillRecordListAdapter(dataList)
        adapter?.addChildClickViewIds(R.id.tv_detail)
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.tv_detail) {
                    val intent = Intent(this@BillRecordListActivity, BillDetailActivity::class.java)
                    // Passes the tapped record under "stutendData", the key BillDetailActivity
                    // reads; position indexes dataList because the adapter was built around that
                    // list.
                    intent.putExtra("stutendData", dataList[position])
                    startActivity(intent)
                }
            }
        })
        recyclerView.adapter = adapter
        val empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvEmpty = empty.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "暂无费用信息"
        // Shown whenever dataList is empty, including after a failed request or a reply whose code
        // is not 1.
        adapter!!.setEmptyView(empty)
    }

    private fun getRecordList() {
        showLoadingDialog("加载中...")
        // Queries with monthText and the first student's id as a string, so
        // DataRepository.studentList must not be empty here.
        LoginRepository.getInstance().queryBills(
            monthText, "" + DataRepository.studentList[0].getId(),
            object : ResponseCallback<SimpleResponse<List<BillRecordDetail>>>() {
                override fun onSuccess(response: SimpleResponse<List<BillRecordDetail>>) {
                    dismissDialog()
                    // Cleared before the code is checked, so a reply other than 1 leaves the list
                    // empty and shows its message instead of the previous month's rows.
                    dataList.clear()
                    if (response.code == 1) {
                        if (response.code == 1) {
                            dataList.addAll(response.data)
                        }
                    }else {
                        showFailDialogAndDismiss(response.message)
                    }
                    adapter!!.notifyDataSetChanged()
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "消费记录:$throwable")
                    dismissDialog()
                    // The list is cleared here too, so records from the previous query do not stay
                    // visible under the new month.
                    dataList.clear()
                    adapter!!.notifyDataSetChanged()
                    showFailDialogAndDismiss(throwable.message.toString())
                }
            })
    }
}
