/*
 * Shows the details of one delay-study course received through the launching Intent, with a single
 * tab below that holds a student-list fragment. onCreate reads the parcelable into delayStudy,
 * fills the header views in initView, then builds the tab strip and ViewPager in
 * initContentLayout. initContentLayout wires tabs and pages together through initPager. All three
 * steps read the shared delayStudy, so it must be set before they run.
 */
package com.xh.module_school.activity.delayStudy

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.tab.TabEntity
import com.xh.module.base.BaseActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.utils.FragmentUtils
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_course_details_master.*
import java.util.ArrayList

/**
 * 延时课程详情
 */
class InfoMasterActivity : BaseActivity() {
    /**
     * Tab entries built in initContentLayout from the contentTab titles.
     */
    private val mContentTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Stays null until onCreate reads the Intent extra, and stays null if that extra is missing.
     */
    private var delayStudy : DelayStudyResult? = null

    private fun initContentLayout() {
        val contentTab = arrayOf("已报名")
        for (s in contentTab) {
            mContentTabEntities.add(TabEntity(s, 0, 0))
        }

        val fragments = ArrayList<Fragment>()
        // The fragment receives the course id as a Long. A null delayStudy or courseId throws
        // here, outside initView's catch.
        fragments.add(FragmentUtils.getDelayStudyStudentInfoFragment(delayStudy?.courseId!!.toLong()))

        val pager = findViewById<ViewPager>(R.id.vp)
        pager.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, contentTab)

        initPager()
        contentLayout.setTabData(mContentTabEntities)
    }

    /**
     * Keeps both in step: selecting a tab moves the pager, and swiping the pager highlights the
     * matching tab.
     */
    private fun initPager() {
        contentLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                contentLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * 初始化页面
     */
    private fun initView() {
        // Any exception, including a null hit by the !! operators below, is logged and stops the
        // remaining views from being filled.
        try {
            backImg.setOnClickListener {
                finish()
            }

            //封面
            Glide.with(this).load(delayStudy?.picture).into(pictureImg)

            //课程名称
            courseNameTv.text = delayStudy?.courseName

            //课程说明
            if(delayStudy?.courseIntroduction != null){
                RichText.from(delayStudy?.courseIntroduction).into(courseIntroductionTv)
            }

            //招生人数
            registrationPopulationTv.text = if(delayStudy?.registrationPopulation!! < delayStudy?.maxRegistrationPopulation!! ) "${delayStudy?.registrationPopulation}人" else "已满员"

            //老师
            teachNameTv.text = delayStudy?.teachName

            //课室
            classRoomTv.text = delayStudy?.classRoom

            //时间 周 几, 上课时间-结束时间
            val buffer = StringBuffer()
            // Builds the week label from startTime, a space, then the start and end times as
            // HH:mm, e.g. "<week> 14:00-15:30".
            buffer.append("${TimeUtils.getWeek(delayStudy?.startTime!!)} ")
                .append("${TimeUtils.getTimeString(delayStudy?.startTime!!, "HH:mm")}-")
                .append(TimeUtils.getTimeString(delayStudy?.endTime!!, "HH:mm"))
            timeTv.text = buffer.toString()
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: ", e )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details_master)

        delayStudy = intent.getParcelableExtra<DelayStudyResult>("DelayStudy")

        // initView runs before initContentLayout, and both depend on delayStudy being set just
        // above.
        initView()

        initContentLayout()
    }
}
