/*
 * Hosts the parent delay-study screen as three tabs over a ViewPager, with one fragment per tab.
 * The tab bar and the pager each have a listener that updates the other, so tapping a tab and
 * swiping a page stay in step. A "source" intent extra equal to 1 opens the screen on the third
 * tab.
 */
package com.xh.module_school.activity.delayStudy

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module_school.R
import com.xh.module_school.fragment.school.DelayStudy1Fragment
import com.xh.module_school.fragment.school.DelayStudy2Fragment
import com.xh.module_school.fragment.school.DelayStudy3Fragment

import com.xh.module.base.tab.TabEntity

import kotlinx.android.synthetic.main.activity_delay_main_parents.*

/**
 * 家长延学页面
 */
class MainParentsActivity : BackActivity() {

  // Filled in the same order as the titles and fragments, so a tab index and a page index point to
  // the same section.
  private val mContentTabEntities = ArrayList<CustomTabEntity>()

  private fun initContentLayout() {
    val title = arrayOf("延学", "校队", "记录")
    (0 until title.size).forEach {
      mContentTabEntities.add(TabEntity(title[it], 0, 0))
    }
    val fragments = mutableListOf<Fragment>()
    fragments.add(DelayStudy1Fragment())
    fragments.add(DelayStudy2Fragment())
    fragments.add(DelayStudy3Fragment())
    // The titles are passed to the adapter as well, so the pager's page titles match the tab
    // labels.
    vp.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, title)
    initPager()
    vp.currentItem = 0
    contentLayout.setTabData(mContentTabEntities)
  }

  private fun initPager() {
    contentLayout.setOnTabSelectListener(object : OnTabSelectListener {
      override fun onTabReselect(position: Int) {
      }

      override fun onTabSelect(position: Int) {
        vp.currentItem = position
      }
    })
    vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

      override fun onPageSelected(position: Int) {
        contentLayout.currentTab = position
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_delay_main_parents)
    initContentLayout()
    initView()
  }

  private fun initView() {
    // This runs after initContentLayout, so it overrides the earlier selection of index 0. Both
    // the pager and the tab bar are set to index 2, the third section.
    if (intent.getIntExtra("source", 0) == 1) {
      vp.currentItem = 2
      contentLayout.currentTab = 2
    }
  }
}
