/*
 * Shows the user's points balance and one month of point records, with a month picker,
 * pull-to-refresh and load-more. onCreate runs initListData once to build the picker, the record
 * adapter over dataList and the refresh listeners. onStart then resets paging and calls initInfo,
 * which checks the user's certificateState. In state 2 it opens the password page the first time
 * and closes the activity the next time. Otherwise it loads the records (loadNewInfos) and the
 * balance (initList). Every trigger that changes page first copies it into prevPage, so a failed
 * request can put it back.
 */
package com.xh.module_me.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.IntegralBean
import com.xh.module.base.entity.IntegralRecordBean
import com.xh.module.base.entity.UserInfo
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.tab.TabEntity
import com.xh.module_me.R
import com.xh.module_me.adapter.IntegralRecordAdapter
import com.xh.module_me.fragment.GetIntegralFragment
import com.github.gzuliyujiang.dialog.DialogConfig
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class IntegralActivity : BackActivity() {
    /**
     * Set to 1 once initInfo has launched the password page, so a later initInfo in the same state
     * finishes the activity instead of opening the page again.
     */
    private var changePassword = 0

    private val mContentTabEntities = ArrayList<CustomTabEntity>()
    var fragmentList: MutableList<Fragment>? = ArrayList()
    var adapter: IntegralRecordAdapter? = null
    /**
     * Backing list handed to IntegralRecordAdapter; loadNewInfos clears it for page 1, appends to
     * it for later pages, then notifies the adapter.
     */
    var dataList: MutableList<IntegralRecordBean> = ArrayList()

    var picker: DatePicker? = null
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)


    /**
     * Selected month as a four-digit year, a dash and a zero-padded month (month 3 gives "03");
     * loadNewInfos adds "-01" and "-31" to build the query range.
     */
    var monthText: String = ""

    /**
     * A full page means more may follow. With pageSize 2000 on page 1, 2000 records enable
     * load-more and 1999 disable it.
     */
    private fun hasMore() {
        if (dataList.size >= page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        }
    }

    private fun initContentLayout() {
        val contendTitles = arrayOf("兑换记录")
        for (i in contendTitles.indices) {
            val title = contendTitles[i]
            mContentTabEntities.add(TabEntity(title, 0, 0))
        }
        fragmentList?.add(GetIntegralFragment(1))
        findViewById<ViewPager>(R.id.vp).adapter = TabFragmentPagerAdapter(supportFragmentManager,
            fragmentList,
            contendTitles)
        initPager()
        findViewById<CommonTabLayout>(R.id.contentLayout).setTabData(mContentTabEntities)
    }


    private fun initData() {
        SchoolApiClient.getInstance().checkState(DataRepository.userInfo.uid,
            object : ResponseCallback<SimpleResponse<SimpleResponse<*>>>() {
                override fun onSuccess(response: SimpleResponse<SimpleResponse<*>>) {
                    if (response.code == 1) {
                        val data: SimpleResponse<*> = response.data
                        when (data.code) {
                            0 -> {
                                showFailDialogAndDismiss(data.message)
                            }
                            1, 3 -> {
                                initInfo()
                            }
                            2 -> {
                                showFailDialogAndDismiss(data.message)
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e("PAY", "订单异常:$throwable")
                }
            })
    }

    /**
     * Fetches the user record to choose between the password page and loading the screen's data;
     * any failure shows a dialog via showFailDialogAndDismiss.
     */
    private fun initInfo() {
        SchoolApiClient.getInstance().getUserInfo(DataRepository.userInfo.uid,
            object : ResponseCallback<SimpleResponse<UserInfo>>() {
                override fun onSuccess(response: SimpleResponse<UserInfo>) {
                    dismissDialog()
                    if (response.code == 1) {
                        when {
                            response.data.certificateState == 2 -> {
                                // First time: open the password page; when shown again in this state, close
                                if (changePassword == 0) {
                                    changePassword = 1
                                    val mIntent =
                                        Intent(this@IntegralActivity, UpdatePasswordActivity::class.java)
                                    mIntent.putExtra("type", 0)
                                    startActivity(mIntent)
                                } else {
                                    finish()
                                }
                            }
                            else -> {
                                // Requests records and balance in parallel; each callback
                                // dismisses the loading dialog and reports its own failure.
                                loadNewInfos()
                                initList()
                            }
                        }
                    } else {
                        showFailDialogAndDismiss(response.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    showFailDialogAndDismiss("暂无数据")
                    Log.e("PAY", "订单异常:$throwable")
                }
            })
    }

    /**
     * Fills the header texts jifenTv (points balance) and tv_title (points type name); it does not
     * touch dataList or the record list.
     */
    private fun initList() {
        SchoolApiClient.getInstance().getIntegral(DataRepository.userInfo.uid,
            object : ResponseCallback<SimpleResponse<IntegralBean>>() {
                override fun onSuccess(response: SimpleResponse<IntegralBean>) {
                    dismissDialog()
                    if (response.code == 1) {
                        findViewById<AppCompatTextView>(R.id.jifenTv).text =
                            response.data.pointsBalance
                        findViewById<AppCompatTextView>(R.id.tv_title).text =
                            response.data.pointsTypeName
                    } else {
                        showFailDialogAndDismiss(response.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    showFailDialogAndDismiss("暂无数据")
                    Log.e("PAY", "订单异常:$throwable")
                }
            })
    }


    /**
     * Must run before any loadNewInfos call, because the record callbacks dereference adapter with
     * !!.
     */
    private fun initListData() {
        picker = DatePicker(this)
        picker?.setBodyWidth(240)

        // wheelLayout gives the picker's DateWheelLayout
        picker?.wheelLayout?.let {
            it.setDateMode(DateMode.YEAR_MONTH)
            it.setDateLabel("年", "月", "")
            // The picker runs from the first month of 1900 up to today and opens on today.
            it.setRange(DateEntity.target(1900,1,1), DateEntity.today(),
                DateEntity.today())
        }
        // Calendar months count from 0, hence the +1: MONTH 0 becomes "01".
        monthText = String.format("%04d-%02d",calendar[Calendar.YEAR],calendar[Calendar.MONTH]+1)


        DialogConfig.setDialogStyle(0)
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            picker?.show()
        }
        findViewById<TextView>(R.id.tv_date).text = "${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH]+1}月"

        // The picker's month is used as is: it already counts January as 1, as the range above
        // shows.
        picker?.setOnDatePickedListener { year, month, _ ->
            findViewById<TextView>(R.id.tv_date).text = "${year}年${month}月"
            monthText = String.format("%04d-%02d",year,month)
            // Reopening the picker starts on the month just chosen.
            picker?.wheelLayout?.setDefaultValue(DateEntity.target(year, month, 1))
            // A new month restarts at page 1; prevPage lets onError restore the old page if the
            // request fails.
            prevPage = page
            page = 1
            loadNewInfos()
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        adapter = IntegralRecordAdapter(dataList)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
        emptyView.minimumHeight = 500
        // Gives the adapter a full-size "暂无数据" view with a minimum height of 500.
        adapter!!.setEmptyView(emptyView)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableRefresh(true)
        // Load-more starts off; hasMore turns it on only after a full page has arrived.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(false)
        // Requests the next page; because page is no longer 1, the results are appended to
        // dataList.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener { refreshLayout ->
            Log.e("TAG", "加载更多")
            prevPage = page
            page += 1
            loadNewInfos()
        }
        // Pull-to-refresh reloads page 1 of the current month and re-reads the balance header.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener { refreshLayout ->
            Log.e("TAG", "刷新")
            prevPage = page
            //刷新页面
            page = 1
            loadNewInfos()
            initList()
        }
    }

    var selectindex = 0
    var page = 1
    var prevPage = 1
    /**
     * With this size, a month usually fits in one page, so load-more is rarely enabled.
     */
    var pageSize = 2000
    private fun initPager() {
        findViewById<CommonTabLayout>(R.id.contentLayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectindex = position
                findViewById<ViewPager>(R.id.vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectindex = position
                findViewById<CommonTabLayout>(R.id.contentLayout).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Requests one page of records for the uid, from day 01 to day 31 of monthText; every month
     * uses 31 as the end day.
     */
    private fun loadNewInfos() {
        SchoolApiClient.getInstance().getIntegralRecords(DataRepository.userInfo.uid,
            "$monthText-01",
            "$monthText-31",
            page,
            pageSize,
            object :
                ResponseCallback<SimpleResponse<MutableList<IntegralRecordBean>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<IntegralRecordBean>>) {
                    Log.e("PAY", gson.toJson(response))
                    dismissDialog()
                    // The list is cleared for page 1 before the response code is checked, so a
                    // failed first page leaves the list empty.
                    if (page == 1) {
                        dataList.clear()
                    }
                        if (response.code == 1) {
                            dataList.addAll(response.data)
                        }

                    // Both refresh and load-more reach here, so both indicators are stopped after
                    // 500 ms, whichever one was running.
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e("PAY", "订单异常:$throwable")
                    // Rolls back the page number, so the next load-more asks for the same page
                    // again rather than skipping one.
                    page = prevPage
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                }
            })
    }

    /**
     * The loading dialog opened here is dismissed by the network callbacks that onStart's initInfo
     * starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intefral_main)
        showLoadingDialog("加载中...")
        initListData()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_update_pwd, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The menu item opens the password page with type 1, while initInfo's forced visit uses type
     * 0.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.update) {
            startActivity(Intent(this, UpdatePasswordActivity::class.java).apply {
                putExtra("type", 1)
            })
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the activity returns to the foreground, including after the password page
     * closes, so certificateState is checked again and the list reloads from page 1.
     */
    override fun onStart() {
        super.onStart()
        prevPage = page
        page = 1
        initInfo()
    }


}
