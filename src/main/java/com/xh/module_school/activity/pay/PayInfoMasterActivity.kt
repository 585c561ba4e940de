/*
 * Shows one payment item's title, amount and content from a PayQueryResult Parcelable extra. Below
 * them sits a single 未缴费 tab over a ViewPager holding the fragment that
 * FragmentUtils.getPayStudentInfoFragment builds for that item's id. Two listeners keep the tab
 * layout and pager in step: selecting a tab moves the pager, and swiping the pager selects the
 * tab. onCreate must read payQueryResult before initView and initContentLayout run, since both
 * read it.
 */
package com.xh.module_school.activity.pay

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.xh.module.base.tab.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.entity.result.PayQueryResult
import com.xh.module.base.utils.FragmentUtils
import com.xh.module_school.R

class PayInfoMasterActivity : BackActivity() {

    /**
     * Filled in initContentLayout with one entry per title and handed to the tab layout after its
     * listeners are set.
     */
    private val mContentTabEntities = ArrayList<CustomTabEntity>()

    private fun initContentLayout() {
        // Titles feed both the tab entities and the pager adapter, so they must match the
        // fragments list index for index.
        val titles = arrayOf("未缴费")
        for (title in titles) {
            mContentTabEntities.add(TabEntity(title, 0, 0))
        }
        val fragments = ArrayList<Fragment>()
        // Throws if the extra or its id is missing.
        fragments.add(FragmentUtils.getPayStudentInfoFragment(payQueryResult?.id!!))

        findViewById<ViewPager>(R.id.vp).adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, titles)

        initPager()

        findViewById<CommonTabLayout>(R.id.contentLayout).setTabData(mContentTabEntities)
    }

    private fun initPager() {
        findViewById<CommonTabLayout>(R.id.contentLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {

                findViewById<CommonTabLayout>(R.id.contentLayout).currentTab = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
    }

    /**
     * Set only in onCreate, from the "PayQueryResult" extra.
     */
    private var payQueryResult: PayQueryResult? = null

    private fun initView() {
        findViewById<TextView>(R.id.payTitleTv).text = payQueryResult?.title
        // Shows "null" when the extra is absent, since toString is called on a nullable value.
        findViewById<TextView>(R.id.payNumTv).text = payQueryResult?.amount.toString()
        findViewById<TextView>(R.id.payInfoTv).text = payQueryResult?.content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info_master)
        payQueryResult = intent.getParcelableExtra<PayQueryResult>("PayQueryResult")
        initView()
        initContentLayout()
    }

    override fun onStart() {
        super.onStart()
    }

}
