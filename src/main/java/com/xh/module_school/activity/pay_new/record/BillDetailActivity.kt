/*
 * Shows one bill record passed in through the intent: a header with a student image, the name,
 * class, balance, attendance count and cut-off time, and a two-column grid of the record's items.
 * onCreate runs initView before initData, because initData fills dataList and then calls
 * notifyDataSetChanged on the adapter that initView builds around that same list. The back icon
 * just finishes the activity.
 */
package com.xh.module_school.activity.pay_new.record

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.pay.BillRecordDetail
import com.xh.module.base.entity.pay.Item
import com.xh.module_school.R
import com.xh.module_school.adapter.record_new.BillRecordDetailAdapter

import de.hdodenhof.circleimageview.CircleImageView

import com.bumptech.glide.Glide
import com.xh.module.base.repository.DataRepository

class BillDetailActivity : BaseActivity() {

    private var student: BillRecordDetail? = null

    var adapter: BillRecordDetailAdapter? = null

    /**
     * Shared with the adapter, which is built around this list, so rows appear only once it is
     * filled and the adapter is notified.
     */
    var dataList: MutableList<Item> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_detail)
        initView()
        initClick()
        initData()
    }

    private fun initClick() {
        val ivFinish = findViewById<ImageView>(R.id.iv_finish)
        ivFinish.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initData() {
        // Reads the record under the key "stutendData", the same key BillRecordListActivity
        // writes; the !! further down means the activity needs this extra to be present.
        this.student = intent.getParcelableExtra("stutendData")

        // load the first student's head image, with a placeholder drawable
        val studentLogo = findViewById<CircleImageView>(R.id.iv_student_logo)
        // The image comes from the first entry of DataRepository.studentList, not from the passed
        // record, so that list must not be empty when this screen opens.
        Glide.with(this).load(DataRepository.studentList[0].headimage).placeholder(R.drawable.bill_record_student_head).into(studentLogo)

        val tvStudentName = findViewById<TextView>(R.id.tv_student_name)
        tvStudentName.text = student?.studentName

        val tvClassName = findViewById<TextView>(R.id.tv_class_name)
        tvClassName.text = student?.clasName

        val tvBalanceAmount = findViewById<TextView>(R.id.tv_balance_amount)
        tvBalanceAmount.text = student?.balanceAmount.toString()

        val tvAttendanceNum = findViewById<TextView>(R.id.tv_attendance_num)
        tvAttendanceNum.text = student?.attendanceNum.toString()

        val tvTime = findViewById<TextView>(R.id.tv_time)
        tvTime.text = "数据截止到:" + student?.createTime

        dataList.addAll(student!!.items)
        // The !! relies on initView having already created the adapter, which onCreate guarantees
        // by calling it first.
        adapter!!.notifyDataSetChanged()
    }

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter?.setmContext(this)
        adapter = BillRecordDetailAdapter(dataList)
        recyclerView.adapter = adapter
    }
}
