/*
 * Hosts one tabbed page of statistics, with a tab strip and a ViewPager built from the same title
 * array, each following the other. onCreate must set the layout before initContentLayout runs,
 * because vp and contentLayout are synthetic views from that layout. Inside initContentLayout, the
 * pager adapter and listeners are installed before setTabData gives the strip its entries.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.utils.FragmentUtils
import com.xh.module_school.R

import com.xh.module.base.tab.TabEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_judge_teacher.*

class BoredMeetClassBureauMainMangerActivity : BackActivity() {
    // Holds one entry per tab title, and is only ever appended to.
    private val mContentTabEntities = ArrayList<CustomTabEntity>()

    private fun initContentLayout() {
        var tabArray = arrayOf<String>("学生统计")
        // Builds one TabEntity per title with zero for both icon arguments, and with a single
        // title this gives one tab.
        for (i in 0.. tabArray.size-1) {
            mContentTabEntities.add(TabEntity(tabArray[i], 0, 0))
        }
        var fragmentList = mutableListOf<Fragment>()
        var fragment1 = FragmentUtils.getRestaurantFoodShcoolFragment2(1)
        fragmentList.add(fragment1)
        // Titles and fragments are paired by index, so fragmentList needs one fragment per title.
        vp.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragmentList, tabArray)
        initPager()
        contentLayout.setTabData(mContentTabEntities)
    }
    private fun initPager() {
        // A tab selection moves the pager and a page change moves the tab, so using either control
        // keeps the two aligned.
        contentLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_judge_teacher)
        initContentLayout()
    }

}
