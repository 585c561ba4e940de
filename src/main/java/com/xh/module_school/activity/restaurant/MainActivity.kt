/*
 * Sets up the recipe home page: a weekday-based title, a title list in titleRv, and a menu item
 * that shows today's date. The title click handler clears state on every RestaurantMain entry and
 * sets it on the tapped one, so at most one entry is marked. It also moves vp to the same
 * position, so list positions must match page indices. Picking the menu date item only shows a
 * short info dialog.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.RestaurantMain
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantMainTitleAdapter

import kotlinx.android.synthetic.main.activity_restaurant_main.*

import java.text.SimpleDateFormat

/**
 * 功能：家校食谱-主页
 * 描述：家校食谱-主页
 */
class MainActivity : BackActivity() {
    var titleAdapter: RestaurantMainTitleAdapter? = null
    var dataList: MutableList<RestaurantMain> = ArrayList()
    private var mMenuItem: MenuItem? = null
    /**
     * Holds the "MM月dd日" text last written to the menu item in onCreateOptionsMenu. The local date
     * in initTitleView shadows it.
     */
    var date:String = ""

    /**
     * 初始化头部视图
     */
    private fun initTitleView() {
        val date = RxTimeTool.getCurTimeString(SimpleDateFormat("MM-dd"))
        // mMenuItem is set only in onCreateOptionsMenu, so while it is null this call does
        // nothing. Once the menu is built, onCreateOptionsMenu writes its own "MM月dd日" title.
        mMenuItem?.title = date
        // The title is the current weekday from TimeUtils.getWeek followed by "食谱".
        this.setTitle(TimeUtils.getWeek(RxTimeTool.getCurTimeMills()) + "食谱")
        titleRv.run {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = titleAdapter
        }
        titleAdapter?.setOnItemClickListener { adapter, view, position ->
            for (data in dataList) {
                data.state = false
            }
            // Expects dataList and the adapter's rows to share positions; a position outside
            // dataList would throw.
            dataList[position].state = true
            titleAdapter?.notifyDataSetChanged()
            // Page indices of vp must line up with the title positions for this switch to show the
            // matching content.
            vp.currentItem = position
            Log.d(TAG, "initTitleView: 选中事件触发")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_main)
        initTitleView()
        initContentLayout()
    }

    private fun initContentLayout() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_restaurant_record, menu)
        // Stores the item so initTitleView can also set its title, which happens only if the menu
        // already exists.
        mMenuItem = menu?.findItem(R.id.publish)
        date = RxTimeTool.getCurTimeString(SimpleDateFormat("MM月dd日"))
        mMenuItem?.title = date
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.publish) {
            // Only the publish item shows this dialog; every item is still passed on to the base
            // class.
            showInfoDialogAndDismiss("选择时间")
        }
        return super.onOptionsItemSelected(item)
    }
}
