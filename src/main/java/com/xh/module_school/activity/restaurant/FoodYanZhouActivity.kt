/*
 * Lists food orders for the first student in DataRepository.studentList, a page at a time, with
 * pull-to-refresh and load-more. Both loaders write into one list that the adapter also holds,
 * then notify it and recompute whether load-more stays on. onStart reloads page 1 every time the
 * screen becomes visible, so returning from the order detail screen refreshes the list. page
 * tracks the last page loaded and is rolled back when a request fails, so the next load asks for
 * the same page again.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.FoodYanZhou
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantYanZhouAdapter

import kotlinx.android.synthetic.main.activity_school_info_list.*

class FoodYanZhouActivity : BackActivity() {
    var parentsAdapter: RestaurantYanZhouAdapter? = null
    var page = 1
    var pageSize = 10
    // The adapter is given this same list, so the loaders change it in place with clear and
    // addAll; assigning a new list would leave the adapter showing the old one.
    var data: MutableList<FoodYanZhou> = mutableListOf()


    // Load-more stays enabled only while every requested page came back full. With pageSize 10 on
    // page 1, 10 rows enable it and 7 rows disable it. Both the refresh and load-more paths call this.
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        // Only the callbacks of loadNewInfos dismiss this dialog, and onStart makes sure that load
        // runs.
        showLoadingDialog("加载中...")


        initView()
        initRefresh()
    }
    /**
     * 初始化刷新
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true) //是否启用刷新功能
        // Load-more starts off and is turned on by hasMore only after a full first page arrives.
        refreshLayout.setEnableLoadMore(false) //是否启用加载更多功能

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG", "加载更多")
                loadMoreInfos()
            }
        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }
        })
    }


    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        parentsAdapter = RestaurantYanZhouAdapter(this, data!!)
        recyclerView.adapter = parentsAdapter
        parentsAdapter?.let {
            // Each tapped order is passed field by field to the detail screen rather than as one
            // object.
            it.setOnItemClickListener { adapter, view, position ->
                Log.i(
                    TAG,
                    "initView: intent 传值:" + gson.toJson(data!![position])
                )
                if (data!!.size > 0) {

                    val intent = Intent(this, RestaurantYanZhouInfoActivity::class.java)
                    intent.putExtra("orderId", data!![position].orderId)
                    intent.putExtra("title", data!![position].title)
                    // amount is sent as a string, and payStatus goes under the key "isPay".
                    intent.putExtra("amount", data!![position].amount.toString())
                    intent.putExtra("content", data!![position].content)
                    intent.putExtra("startTime", data!![position].startTime)
                    intent.putExtra("endTime", data!![position].endTime)
                    intent.putExtra("isPay", data!![position].payStatus)

                    startActivity(intent)

                }

            }
        }
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the view gets no layout params from XML and they are set by
        // hand to fill the list area.
        val emptyView: View = inflater.inflate(R.layout.common_empty, null)
        emptyView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "暂无缴费列表信息"
        // The adapter shows this view whenever data is empty, including after a refresh that fails
        // on its code.
        parentsAdapter!!.setEmptyView(emptyView);
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate and again on each return to the screen, so the first load
        // and every later reload start here.
        loadNewInfos()

    }
    /**
     * 加载更多
     */
    private fun loadMoreInfos() {
        // The page is advanced before the request. A non-1 code or an error moves it back, so a
        // failed load of page 3 leaves page at 2 and the next attempt asks for page 3 again.
        page++
        var repository = LoginRepository.getInstance()

        // Orders are always queried for the first entry in studentList.
        DataRepository.studentList[0].let {
            repository.queryFoodOrderList(
	    	it.id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<FoodYanZhou>>>() {
                override fun onSuccess(response: SimpleResponse<List<FoodYanZhou>>) {
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        data.addAll(response.data)
                    } else {
                        page--
                    }
                    parentsAdapter?.notifyDataSetChanged()
                    // After appending, a short last page (for example 23 rows with page 3) turns
                    // load-more off.
                    hasMore()

                    // Stops the load-more animation after a 500 ms delay, on success or on a non-1
                    // code alike.
                    refreshLayout?.finishLoadMore(500)

                }

                override fun onError(t: Throwable) {
                    Log.e("PAY", "订单异常:$t")
                    page--
                    refreshLayout?.finishLoadMore(500)

                }
            })
        }
            }
    /**
     * 加载最新数据
     */
    private fun loadNewInfos() {
        // Saved so that a failed refresh puts page back and later load-more requests stay in line
        // with the rows still shown.
        val prevPage = page
        page = 1
        var repository = LoginRepository.getInstance()

        DataRepository.studentList[0].let {
            repository.queryFoodOrderList(it.id, page, pageSize,
                object : ResponseCallback<SimpleResponse<List<FoodYanZhou>>>() {
                    override fun onSuccess(response: SimpleResponse<List<FoodYanZhou>>) {
                        Log.e("PAY", gson.toJson(response))
                        dismissDialog()
                        // The list is cleared even when the code is not 1, so a rejected refresh
                        // shows the empty view instead of stale rows.
                        data.clear()
                        if (response.code == 1) {
                            data.addAll(response.data)
                        }
                        parentsAdapter?.notifyDataSetChanged()
                        hasMore()
                        refreshLayout.finishRefresh(500)

                    }

                    override fun onError(t: Throwable) {
                        dismissDialog()
                        Log.e("PAY", "订单异常:$t")
                        // On error data is left as it was, so the old page count is restored to
                        // match it.
                        page = prevPage
                        refreshLayout.finishRefresh(500)

                    }
                })
        }
            }
}
