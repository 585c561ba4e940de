/*
 * Shows the friends of the first student in DataRepository.studentList and reloads them on every
 * onStart and on each pull-to-refresh. onCreate builds the list, its empty view and the refresh
 * listener, then shows a loading dialog. loadNewInfos dismisses that dialog whether its request
 * succeeds, fails or is skipped. Results replace the contents of the shared data list, which the
 * adapter holds, so notifyDataSetChanged is enough to redraw. Load-more starts disabled, and only
 * hasMore can turn it on.
 */
package com.xh.module_me.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.FriendService
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.StudentFriendsAdapter

import kotlinx.android.synthetic.main.activity_student_friends.*

/**
 * 说明:我的学生朋友表
 */
class StudentFriendsActivity : BackActivity() {
    // Assigned in initView during onCreate, before any load runs, so the later !! uses hold.
    var adapter: StudentFriendsAdapter? = null
    var page = 1
    var pageSize = 10
    // The same list instance is handed to the adapter; it is only changed in place, never
    // reassigned.
    var data = mutableListOf<StudentQueryByParentIdRequest>()
    private fun hasMore() {
        // With page 1 and pageSize 10, 10 items enable load-more and 9 items disable it.
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * 刷新
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }

        })
    }

    /**
     * 初始化
     */
    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = StudentFriendsAdapter(this, data)
        recyclerView.adapter = adapter

        // Inflated without a parent, so the layout params are set explicitly to fill the list
        // area.
        val nullView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        nullView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvEmpty = nullView.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "暂无亲友信息"
        adapter!!.setEmptyView(nullView)
        addFriendsBtn.setOnClickListener {
            startActivity(Intent(this, StudentAddFriendsActivity::class.java))
        }
    }

    private fun loadMoreInfos() {
        page++
    }

    private fun loadNewInfos() {
        // Friends are fetched for the first entry of DataRepository.studentList. No request is
        // made while that list is null or empty.
        if(DataRepository.studentList==null || DataRepository.studentList.isEmpty()) {
            dismissDialog()
            refreshLayout.finishRefresh()
            return
        }
        FriendService.getInstance().getStudentFriends(DataRepository.studentList[0].id, object : ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {
            override fun onSuccess(response: SimpleResponse<List<StudentQueryByParentIdRequest>>) {
                dismissDialog()
                Log.e(TAG, gson.toJson(response))
                // Cleared before the code is checked, so a response with a code other than 1
                // leaves the list empty rather than showing the old entries.
                data.clear()
                if (response.code == 1) {
                    data.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
                // Reset so hasMore compares against a single page.
                page = 1
                hasMore()
                refreshLayout.finishRefresh(500)
            }

            // On error the list keeps its previous contents, and load-more is left as it was.
            override fun onError(throwable: Throwable) {
                dismissDialog()
                Log.e(TAG, "亲友列表异常:${throwable}")
                refreshLayout.finishRefresh(500)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_friends)
        initView()
        initRefresh()
        // Shown after setup; the load in onStart dismisses it on every path.
        showLoadingDialog("加载中...")
    }

    // Runs after onCreate and again each time the screen returns, for example from
    // StudentAddFriendsActivity.
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }
}
