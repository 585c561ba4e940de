/*
 * Read-only version of the course detail screen: it reuses the parents' course layout, hides the
 * sign-up button and fills the other views once from the DelayStudyResult in the "DelayStudy"
 * extra. It makes no server calls, and initData, which runs after initView, has an empty body.
 */
package com.xh.module_school.activity.delayStudy

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.bumptech.glide.Glide
import com.zzhoujay.richtext.RichText

class InfoRecordParentsActivity: BaseActivity() {
    private var delayStudy: DelayStudyResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details_parents)
        delayStudy = intent.getParcelableExtra("DelayStudy")
        initView()
        initData()
    }

    private fun initData() {
    }

    private fun initView() {
        // A null course or null count or time fields make a !! throw, which is logged, and the
        // remaining views keep their layout values.
        try {
            // Hiding the button removes the only enroll or cancel control in this layout.
            findViewById<Button>(R.id.signUpBtn).visibility = View.GONE
            Glide.with(this).load(delayStudy?.picture)
                .into(findViewById<ImageView>(R.id.pictureImg))
            findViewById<TextView>(R.id.courseNameTv).text = delayStudy?.courseName
            if (delayStudy?.courseIntroduction != null) {
                RichText.from(delayStudy?.courseIntroduction).into(findViewById<TextView>(R.id.courseIntroductionTv))
            }
            // Shows only the current count while below the maximum, e.g. 12 of 30 gives "12人"; a
            // full course shows 已满员.
            findViewById<TextView>(R.id.registrationPopulationTv).text = if (delayStudy?.registrationPopulation!! < delayStudy?.maxRegistrationPopulation!!) {
                "${delayStudy?.registrationPopulation.toString()}人"
            } else {
                "已满员"
            }
            findViewById<TextView>(R.id.teachNameTv).text = delayStudy?.teachName
            findViewById<TextView>(R.id.classRoomTv).text = delayStudy?.classRoom
            // Same format as the enrollment screen: the getWeek result, a space, then start and
            // end as HH:mm joined by a hyphen.
            val timeStr = "${TimeUtils.getWeek(delayStudy?.startTime!!) + " "}" +
                    "${TimeUtils.getTimeString(delayStudy?.startTime!!, "HH:mm")}-" +
                    TimeUtils.getTimeString(delayStudy?.endTime!!, "HH:mm")
            findViewById<TextView>(R.id.timeTv).text = timeStr
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: ", e)
        }
    }
}
