/*
 * Shows a student's long-term meal plan as a scrolling list of week entries plus a swipeable stack
 * of cards for the current day. onCreate builds both lists first, each adapter wrapping a list
 * field that is later filled in place, then shows a loading dialog and starts one request. That
 * request's callback fills both lists and refreshes them. The body list receives every returned
 * entry, while the card stack gets two cards only for entries whose date equals thisDate. Swipe
 * handling is attached to the card stack only after data arrives, and only when the response holds
 * at least one entry.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.ui.ActivityUtils
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.LongFoodWeekNewInfo
import com.xh.module.base.entity.ReservationTitleList
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.view.cardview.OverLayCardLayoutManager
import com.xh.module.base.view.cardview.TanTanCallback
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongOrderFoodBodyAdapter
import com.xh.module_school.adapter.RestaurantLongOrderFoodTitleAdapter
import java.util.Calendar
import java.util.Locale

class LongFoodListNewActivity : BaseActivity() {

    /**
     * Backing list for the card stack; the title adapter and the swipe callback both hold this
     * same instance, so it is changed in place rather than reassigned.
     */
    private var titleDataList: MutableList<ReservationTitleList> = mutableListOf()

    /**
     * Backing list for the body adapter, cleared and refilled in place on each successful
     * response.
     */
    private var dataList: MutableList<LongFoodWeekNewInfo> = mutableListOf()
    private var adapter: RestaurantLongOrderFoodBodyAdapter? = null
    private var titleAdapter: RestaurantLongOrderFoodTitleAdapter? = null
    private var today: LongFoodWeekNewInfo? = null
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_food_list_new)
        // Both adapters must exist before initData runs, because the callback refreshes them
        // through these nullable fields and passes titleAdapter into the swipe callback.
        initView()
        initTitleView()

        showLoadingDialog("加载中...")

        initData()

        findViewById<ImageView>(R.id.iv_finish).setOnClickListener { finish() }
    }

    private fun initData() {
        // Uses the first student in the repository; an empty studentList throws
        // IndexOutOfBoundsException before any request is sent.
        val studentId = DataRepository.studentList[0].id

        BoredMeetApi.getInstance().getLongFoodWeekList(studentId, object :
            ResponseCallback<SimpleResponse<MutableList<LongFoodWeekNewInfo>>>() {
            override fun onSuccess(otherResponse: SimpleResponse<MutableList<LongFoodWeekNewInfo>>) {
                dismissDialog()
                // Cleared before the code check, so after a reply with a non-zero code the body
                // list is empty and the refresh at the end shows the adapter's empty view.
                dataList.clear()
                if (otherResponse.code == 0) {
                    dataList.addAll(otherResponse.data)
                    for (entry in dataList) {
                        // Only the entry for the current day produces cards: a tips card first
                        // (first constructor argument 2, with the note falling back to 暂无数据 when
                        // null), then the lunch card (first argument 1).
                        if (entry.date == entry.thisDate) {
                            titleDataList.add(
                                ReservationTitleList(
                                    2,
                                    "健康贴士",
                                    "",
                                    entry.snacks,
                                    "",
                                    entry.note ?: "暂无数据",
                                    null,
                                    1
                                )
                            )
                            titleDataList.add(
                                ReservationTitleList(
                                    1,
                                    "今日午餐",
                                    entry.content,
                                    entry.snacks,
                                    entry.mealPrep,
                                    entry.date,
                                    entry.price,
                                    0
                                )
                            )
                        }
                        // Runs once per entry, including entries that added no cards.
                        titleAdapter?.notifyDataSetChanged()
                    }
                    if (dataList.size > 0) {
                        // Attached only when at least one entry came back; the callback receives
                        // the same RecyclerView, adapter and list that the card stack displays.
                        ItemTouchHelper(TanTanCallback(findViewById<RecyclerView>(R.id.TitleRecyclerView), titleAdapter, titleDataList)).attachToRecyclerView(findViewById<RecyclerView>(R.id.TitleRecyclerView))
                    }
                } else {
                    showFailDialogAndDismiss(otherResponse.message)
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                showFailDialogAndDismiss(e.message)
                // The body list is not cleared on error, so whatever it held before stays on
                // screen.
                dismissDialog()
            }

        })
    }

    private fun initTitleView() {
        // The overlay layout manager stacks the cards on top of each other instead of laying them
        // out in a row.
        findViewById<RecyclerView>(R.id.TitleRecyclerView).layoutManager = OverLayCardLayoutManager()
        titleAdapter = RestaurantLongOrderFoodTitleAdapter(this, titleDataList)
        findViewById<RecyclerView>(R.id.TitleRecyclerView).adapter = titleAdapter
        ActivityUtils.setup(this)
        // Inflated without a parent, so explicit MATCH_PARENT params are needed for the empty view
        // to fill the list area.
        val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tvTitle = view.findViewById<TextView>(R.id.tv_empty)
        tvTitle.text = "暂无菜谱"
        // The non-null assertion holds because the adapter was assigned a few lines above.
        titleAdapter!!.setEmptyView(view)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = RestaurantLongOrderFoodBodyAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Same empty-view setup as the card stack, applied to the week list.
        val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tvTitle = view.findViewById<TextView>(R.id.tv_empty)
        tvTitle.text = "暂无菜谱"
        adapter!!.setEmptyView(view)
    }
}
