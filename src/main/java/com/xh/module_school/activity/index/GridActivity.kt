/*
 * Shows menu icon groups as a searchable list and opens an activity chosen by each icon's
 * classNum, used as an index into uiView. initData takes the groups from DataRepository.UI_STUDENT
 * when that cache has any; otherwise it asks SchoolApiClient.getUiViews and fills the lists in the
 * callback. data keeps every group, and searchData is the subset handed to IndexBodyAdapter;
 * searchResetData rebuilds searchData from data on each search. onCreate runs initView, initData
 * and then initRv, and that order is what lets cached groups already be in data when initRv copies
 * them for the adapter.
 */
package com.xh.module_school.activity.index

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tamsiree.rxkit.RxKeyboardTool
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.Index
import com.xh.module.base.entity.IndexItem
import com.xh.module.base.entity.UIView
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.BookRecordActivity
import com.xh.module_school.activity.ClassDemeanorActivity
import com.xh.module_school.activity.CourseTableActivity
import com.xh.module_school.activity.JudgeParentActivity
import com.xh.module_school.activity.MySchoolMailListActivity
import com.xh.module_school.activity.ParentHomeWorkActivity
import com.xh.module_school.activity.SchoolInfoListActivity
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity
import com.xh.module_school.activity.Temperature.TemperatureRecordActivity
import com.xh.module_school.activity.achievement.AchievementStudentActivity
import com.xh.module_school.activity.attendance.LocusActivity
import com.xh.module_school.activity.attendance_teacher.ParentsActivity
import com.xh.module_school.activity.card.MakeupCardListActivity
import com.xh.module_school.activity.delayStudy.MainParentsActivity
import com.xh.module_school.activity.duty.ClockInActivity
import com.xh.module_school.activity.duty.ClockInRecordActivity
import com.xh.module_school.activity.duty.TaskActivity
import com.xh.module_school.activity.fitness.MainActivity
import com.xh.module_school.activity.health.HealthMainActivity
import com.xh.module_school.activity.html.WebViewActivity
import com.xh.module_school.activity.leave.LeaveCountActivity
import com.xh.module_school.activity.lose.LoseActivity2
import com.xh.module_school.activity.pay.CommWebViewActivity
import com.xh.module_school.activity.pay.PayDeYuanActivity
import com.xh.module_school.activity.pay.PayQueryParentsActivity
import com.xh.module_school.activity.pay.PayWebViewSocialSecurityActivity
import com.xh.module_school.activity.pay.PayXingHuaActivity
import com.xh.module_school.activity.pay.record.RecordListActivity
import com.xh.module_school.activity.pay_new.record.BillRecordListActivity
import com.xh.module_school.activity.restaurant.BookMealLeaveActivity
import com.xh.module_school.activity.restaurant.CancelOrderFoodActivity
import com.xh.module_school.activity.restaurant.DiningHallActivity
import com.xh.module_school.activity.restaurant.FoodYanZhouActivity
import com.xh.module_school.activity.restaurant.LongCancelOrderFoodActivity
import com.xh.module_school.activity.restaurant.LongFoodListActivity
import com.xh.module_school.activity.restaurant.LongFoodListNewActivity
import com.xh.module_school.activity.restaurant.LongFoodListTZActivity
import com.xh.module_school.activity.restaurant.LongOnlyCancelOrderFoodActivity
import com.xh.module_school.activity.restaurant.LongOnlyOrderFoodActivity
import com.xh.module_school.activity.restaurant.LongOrderFoodActivity
import com.xh.module_school.activity.restaurant.LongPayRecordActivity
import com.xh.module_school.adapter.IndexBodyAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_index_grid.*

import java.util.ArrayList

class GridActivity : BaseActivity() {
    /**
     * Stays null until initRv builds it, so any notifyDataSetChanged made through ?. before then
     * does nothing.
     */
    var adapter: IndexBodyAdapter? = null
    val debugClass: Class<WebViewActivity> = WebViewActivity::class.java
    val debugClass2: Class<PayDeYuanActivity> = PayDeYuanActivity::class.java
    // Target activities, indexed by the classNum of each icon
    var uiView: MutableList<Class<*>> = arrayListOf(
        LongOrderFoodActivity::class.java,
        ParentsActivity::class.java,
        LongOrderFoodActivity::class.java,
        LongCancelOrderFoodActivity::class.java,
        LongPayRecordActivity::class.java,
        LongFoodListActivity::class.java,
        LoseActivity2::class.java,
        LeaveCountActivity::class.java,
        LocusActivity::class.java,
        ParentHomeWorkActivity::class.java,
        CourseTableActivity::class.java,
        MainParentsActivity::class.java,
        JudgeParentActivity::class.java,
        MySchoolMailListActivity::class.java,
        SchoolInfoMainActivity::class.java,
        PayQueryParentsActivity::class.java,
        ClassDemeanorActivity::class.java,
        ClockInActivity::class.java,
        ClockInRecordActivity::class.java,
        TaskActivity::class.java,
        HealthMainActivity::class.java,
        TemperatureRecordActivity::class.java,
        AchievementStudentActivity::class.java,
        MainActivity::class.java,
        FoodYanZhouActivity::class.java,
        LongFoodListNewActivity::class.java,
        DiningHallActivity::class.java,
        CancelOrderFoodActivity::class.java,
        TestActivity::class.java,
        MakeupCardListActivity::class.java,
        LongOnlyOrderFoodActivity::class.java,
        LongOnlyCancelOrderFoodActivity::class.java,
        BookRecordActivity::class.java,
        BookMealLeaveActivity::class.java,
        SchoolInfoListActivity::class.java,
        LongFoodListTZActivity::class.java,
        com.xh.module_school.activity.pay_new.payment.MainActivity::class.java,
        com.xh.module_school.activity.pay_new.order.MainActivity::class.java,
        RecordListActivity::class.java,
        BillRecordListActivity::class.java,
        PayXingHuaActivity::class.java,
        PayDeYuanActivity::class.java,
        PayWebViewSocialSecurityActivity::class.java,
        WebViewActivity::class.java,
        ErrorClassActivity::class.java,
        WebViewActivity::class.java,
        ErrorClassActivity::class.java,
        ErrorClassActivity::class.java,
        ErrorClassActivity::class.java,
        CommWebViewActivity::class.java,
        CommWebViewActivity::class.java,
        ErrorClassActivity::class.java,
        ErrorClassActivity::class.java,
        ErrorClassActivity::class.java,
        ErrorClassActivity::class.java
    );
    /**
     * Every group that initData built, never passed to the adapter itself; searchResetData filters
     * from it, so it must always hold the full set.
     */
    var data: MutableList<Index> = ArrayList()
    /**
     * The list given to the adapter; it is cleared and refilled in place by searchResetData and by
     * the network callback rather than reassigned.
     */
    var searchData: MutableList<Index> = ArrayList()

    /**
     * Turns each UIView group into an Index holding one IndexItem per icon, with the target
     * activity taken from uiView; the cache is used when present, otherwise the server is asked.
     */
    private fun initData() {

        // A null or empty cache falls through to the network request below.
        if (DataRepository.UI_STUDENT != null && DataRepository.UI_STUDENT.size > 0) {
            for (group in DataRepository.UI_STUDENT) {
                val list: MutableList<IndexItem> = ArrayList()
                // A group whose icons are null still becomes an Index, just with an empty item
                // list.
                if (group.icons != null)
                    for (icon in group.icons) {
                        if (icon.name.equals("学生点餐")) {
                            // uiView[icon.classNum] throws IndexOutOfBoundsException for a
                            // negative classNum or one of 55 or more (uiView has 55 entries, 0 to
                            // 54); classNum 43 gives WebViewActivity. Thrown here, the exception
                            // reaches onCreate's catch and initRv never runs.
                            list.add(
                                IndexItem(
                                    icon.name,
                                    icon.imgUrl,
                                    uiView[icon.classNum],
                                    icon.remark,
                                    icon.jumpUrl
                                )
                            )

                        } else {
                            list.add(
                                IndexItem(
                                    icon.name,
                                    icon.imgUrl,
                                    uiView[icon.classNum],
                                    icon.remark,
                                    icon.jumpUrl
                                )
                            )
                        }
                    }

                // The group is added to data only; searchData receives it later when initRv copies
                // data.
                data.add(
                    Index(false, group.name, list)
                )
            }
            // Called from onCreate this runs before initRv, so adapter is still null and the call
            // has no effect.
            adapter?.notifyDataSetChanged()
        } else {
            // On this path data is still empty when initRv runs, so the list starts empty and
            // fills only when onSuccess refills searchData and notifies the adapter.
            SchoolApiClient.getInstance().getUiViews(DataRepository.school.id,2, object : ResponseCallback<SimpleResponse<List<UIView>>>() {
                override fun onSuccess(listSimpleResponse: SimpleResponse<List<UIView>>) {
                    Log.e(TAG, "成功：" + gson.toJson(listSimpleResponse))
                    // Any other code is ignored and both lists keep what they had.
                    if (listSimpleResponse.code == 1) {
                        // searchData is rebuilt first because it is the list the adapter shows;
                        // data is then made to match.
                        searchData.clear()
                        for (group in listSimpleResponse.data) {
                            val list: MutableList<IndexItem> = ArrayList()
                            if (group.icons != null)
                                for (icon in group.icons) {
                                    list.add(
                                        IndexItem(
                                            icon.name,
                                            icon.imgUrl,
                                            uiView[icon.classNum],
                                            icon.remark,
                                            icon.jumpUrl
                                        )
                                    )
                                }
                            searchData.add(
                                Index(false, group.name, list)
                            )
                        }
                        // data gets the same groups so that later searches filter the fresh server
                        // result rather than an empty or stale set.
                        data.clear()
                        data.addAll(searchData)
                        adapter?.notifyDataSetChanged()
                    }
                }

                // Errors are only logged; the list stays as it was, which is empty on this path.
                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "获取点击列表异常333:$throwable")
                }
            })
        }
    }

    /**
     * Must run after initData so that groups taken from the cache are already in data when they
     * are copied.
     */
    private fun initRv() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Shows the groups that initData placed in data from the cache.
        searchData.addAll(data)
        // The adapter gets searchData, not data, so filtering in searchResetData changes what is
        // shown without losing the full set.
        adapter = IndexBodyAdapter(this, searchData)
        recyclerView.adapter = adapter
    }

    private fun initView() {
        // Only the keyboard's search action runs a search; it filters the groups and hides the
        // soft keyboard.
        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                Log.i(TAG, "onEditorAction: $actionId")
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   searchResetData(search_edit.text.toString())
                    RxKeyboardTool.hideSoftInput(search_edit)
                    // Returning true consumes the action; other actions return false so the
                    // default editor handling still runs.
                    return true
                }
                return false
            }

        })

        // The back icon just closes this screen.
        backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index_grid)
        // Any exception from the three steps, such as an out-of-range classNum, is only printed,
        // and the steps after the failing one are skipped.
        try {
            initView()
            initData()
            initRv()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps each whole group in which at least one item name contains search, with all of that
     * group's items. E.g. groups A ["Pay query", "Record"] and B ["Clock"] searched with "Pay"
     * leave only A, showing both of its items.
     */
    fun searchResetData(search: String) {
        searchData.clear()
        // An empty query restores every group from data.
        if (search == "") {
            searchData.addAll(data)
        } else {
            for (group in data) {
                for (item in group.list) {
                    // The match is a case-sensitive substring test, and a null item name throws
                    // here.
                    if (item.name!!.contains(search)) {
                        searchData.add(group)
                        // Stops after the first match so a group with several matching items is
                        // added only once.
                        break
                    }
                }
            }
        }
        // The adapter is told to redraw after both the restore and the filter branches.
        adapter?.notifyDataSetChanged()
    }
}
