/*
 * Shows a fixed menu page with fifteen clickable cells, and each cell starts one hard-coded
 * activity through a plain Intent with no extras. The only input is the "selectType" int extra,
 * which picks one of five containers to tint. There is no shared state and no network or data
 * loading, so the screen works the same whatever order the cells are tapped in.
 */
package com.xh.module_school.activity.index

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.xh.module.base.BaseActivity
import com.xh.module_school.R
import com.xh.module_school.activity.ClassDemeanorActivity
import com.xh.module_school.activity.CourseTableActivity
import com.xh.module_school.activity.JudgeParentActivity
import com.xh.module_school.activity.MySchoolMailListActivity
import com.xh.module_school.activity.ParentHomeWorkActivity
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity
import com.xh.module_school.activity.attendance_teacher.ParentsActivity
import com.xh.module_school.activity.delayStudy.ListParentsActivity
import com.xh.module_school.activity.duty.ClockInActivity
import com.xh.module_school.activity.duty.ClockInRecordActivity
import com.xh.module_school.activity.duty.TaskActivity
import com.xh.module_school.activity.leave.LeaveCountActivity
import com.xh.module_school.activity.lose.LoseActivity2
import com.xh.module_school.activity.pay.PayQueryParentsActivity
import com.xh.module_school.activity.restaurant.StudentMainActivity

import kotlinx.android.synthetic.main.activity_index_item.*

/**
 * Grouped menu page; the group given by the "selectType" extra is highlighted.
 */
class ItemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_index_item)

        // Tapping the back icon closes only this activity.
        backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // A missing extra reads as 0, which matches no branch below, so nothing is tinted.
        val selectType = intent.getIntExtra("selectType", 0)

        // Only values 1 to 5 have a branch; any other value leaves every container untinted.
        when (selectType) {
            1 -> {
                // All five branches use the same tint, so only which container gets it differs.
                ll1.setBackgroundColor(Color.parseColor("#F6E8E3"))
            }
            2 -> {
                ll2.setBackgroundColor(Color.parseColor("#F6E8E3"))
            }
            3 -> {
                ll3.setBackgroundColor(Color.parseColor("#F6E8E3"))
            }
            4 -> {
                ll4.setBackgroundColor(Color.parseColor("#F6E8E3"))
            }
            5 -> {
                ll5.setBackgroundColor(Color.parseColor("#F6E8E3"))
            }
        }


        // Each cell's digits start with the number of the container that selectType 1 to 5 tints,
        // so ll11 to ll13 sit with ll1.
        ll11.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, ParentsActivity::class.java))

            }
        })

        ll12.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, LoseActivity2::class.java))
            }
        })

        ll13.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, LeaveCountActivity::class.java))
            }
        })

        ll21.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, ParentHomeWorkActivity::class.java))
            }
        }) 
        
        ll22.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity,CourseTableActivity::class.java))
            }
        })
        
        ll23.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens ListParentsActivity, not the MainParentsActivity that GridActivity maps
                // from classNum 11.
                startActivity(Intent(this@ItemActivity,ListParentsActivity::class.java))
            }
        })

        ll31.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity,JudgeParentActivity::class.java))
            }
        })
        ll32.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity,MySchoolMailListActivity::class.java))
            }
        })

        ll33.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, SchoolInfoMainActivity::class.java))
            }

        })

        ll41.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // StudentMainActivity is reached only from this cell, as it does not appear in
                // GridActivity's classNum list.
                startActivity(Intent(this@ItemActivity, StudentMainActivity::class.java))
            }
        })

        ll42.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, PayQueryParentsActivity::class.java))
            }
        })
        
        ll43.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, ClassDemeanorActivity::class.java))
            }
        })

        // ll51 to ll53 go with ll5, which selectType 5 tints.
        ll51.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, ClockInActivity::class.java))
            }
        })
        
        ll52.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, ClockInRecordActivity::class.java))
            }
        })
        
        ll53.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ItemActivity, TaskActivity::class.java))
            }
        })
    }
}
