/*
 * Hosts the school meal-booking screen as a single-tab pager: one tab entry and one fragment from
 * FragmentUtils go into a ViewPager, with a CommonTabLayout above it. Tab taps move the pager and
 * pager swipes move the selected tab, keeping both in step.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.utils.FragmentUtils
import com.xh.module_school.R

import com.xh.module.base.tab.TabEntity

class BoredMeetClassSchoolrMainMangerActivity : BackActivity() {

    /**
     * Filled in initContentLayout with one entry per title in contentStr, then handed to the tab
     * layout.
     */
    private val mContentTabEntities: ArrayList<CustomTabEntity?> = ArrayList()

    private fun initContentLayout() {
        val contentStr = arrayOf("学生订餐")
        for (str in contentStr) {
            mContentTabEntities.add(TabEntity(str, 0, 0));
        }

        //fragment数组
        var fragments: ArrayList<Fragment>? = ArrayList<Fragment>()
        var vp_um = findViewById<ViewPager>(R.id.vp)
        var fragmentWjc = FragmentUtils.getRestaurantFoodShcoolFragment(1)
        fragments?.add(fragmentWjc)
        // Titles and fragments are passed together and need one entry per tab, so adding a tab
        // means extending contentStr and fragments in step.
        vp_um.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, contentStr)
        initPager()
        val contentLayout = findViewById<View>(R.id.contentLayout) as CommonTabLayout
        contentLayout.setTabData(mContentTabEntities)
    }

    private fun initPager() {
        val contentLayout = findViewById<View>(R.id.contentLayout) as CommonTabLayout
        // Both listeners are attached before initContentLayout calls setTabData.
        contentLayout.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                (findViewById<View>(R.id.vp) as ViewPager).currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        (findViewById<View>(R.id.vp) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Mirrors onTabSelect in the other direction, so a swipe also updates the highlighted
            // tab.
            override fun onPageSelected(position: Int) {
                var contentLayout = findViewById<View>(R.id.contentLayout) as CommonTabLayout
                contentLayout.currentTab = position
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must supply both the vp pager and the contentLayout tab bar, since
        // initContentLayout and initPager look them up by id.
        setContentView(R.layout.activity_judge_teacher)
        initContentLayout()
    }
}
