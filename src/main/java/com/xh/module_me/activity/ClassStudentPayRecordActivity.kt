/*
 * Lists class student pay records in a RecyclerView with pull-to-refresh. A full reload runs every
 * time the screen starts, replacing the list and resetting paging to page 1. A paging loader
 * appends the next page and rolls its page counter back on a network error. The adapter holds the
 * same mutable list, so each load edits that list and then calls notifyDataSetChanged, and hasMore
 * turns load-more on only when the list fills every page fetched so far.
 */
package com.xh.module_me.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ClassStudentPayRecord
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.ClassStudentPayRecordAdapter
import kotlinx.android.synthetic.main.activity_paid_order.*
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class ClassStudentPayRecordActivity : BackActivity() {
    /**
     * page is 1-based and counts the pages fetched; pageSize is the expected number of records per
     * page and is read only by hasMore.
     */
    var page = 1
    var pageSize = 10
    var data = mutableListOf<ClassStudentPayRecord>()
    var adapter: ClassStudentPayRecordAdapter? = null

    /**
     * Load-more is enabled when the size reaches page × pageSize: with page 2, 20 records enable
     * it, while 17 records mean the last page was short and disable it.
     */
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more starts off and is switched on only by hasMore after a load.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ClassStudentPayRecordAdapter(R.layout.item_class_student_pay_record, data)
        recyclerView.adapter = adapter

        // The adapter shows this view whenever the shared list is empty; it fills the parent and
        // carries its own message.
        var empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        var text = empty.findViewById<TextView>(R.id.tv_empty)
        text.setText("暂无代缴信息")
        adapter?.setEmptyView(empty)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paid_order)
        // The loading dialog opened here is dismissed by the loadNewInfos callbacks, and onStart
        // calls loadNewInfos after onCreate.
        showLoadingDialog("加载中...")
        initRefresh()
        initView()
    }

    private fun loadMoreInfos() {
        // page is advanced before the request and stepped back in onError, so a failed network
        // call leaves the counter on the last loaded page.
        page++
        SchoolApiClient.getInstance().getPayRecords(DataRepository.studentList[0].clasId, object : ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>>>() {
            override fun onSuccess(t: SimpleResponse<List<ClassStudentPayRecord>>?) {
                Log.e(TAG, gson.toJson(t))
                // Code 1 means success here; records are appended after the existing ones, and
                // hasMore then rechecks against the new page count.
                if (t!!.code == 1) {
                    Log.e(TAG, "获取代缴列表:${gson.toJson(t.data)}")
                    data.addAll(t.data)
                    adapter?.notifyDataSetChanged()
                    hasMore()
                } else {
                    Log.e(TAG, "获取代缴列表失败:")
                }
                refreshLayout.finishLoadMore(500)
            }

            override fun onError(t: Throwable?) {
                page--
                refreshLayout.finishLoadMore(500)
            }

        })
    }

    private fun loadNewInfos() {
        SchoolApiClient.getInstance().getPayRecords(DataRepository.userInfo.uid, object : ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>>>() {
            override fun onSuccess(t: SimpleResponse<List<ClassStudentPayRecord>>?) {
                dismissDialog()
                Log.e(TAG, gson.toJson(t))
                // The list is cleared before the code check, so a response with any code other
                // than 1 leaves the list empty and shows the empty view.
                data.clear()
                if (t!!.code == 1) {
                    data.addAll(t.data)
                }
                adapter?.notifyDataSetChanged()
                page = 1
                hasMore()
                refreshLayout.finishRefresh(500)
            }

            override fun onError(t: Throwable?) {
                dismissDialog()
                Log.e(TAG, "代缴列表异常:$t")
                refreshLayout.finishRefresh(500)
            }

        })
    }

    /**
     * Reloading on every start refreshes the list when the user comes back from another screen.
     */
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }
}
