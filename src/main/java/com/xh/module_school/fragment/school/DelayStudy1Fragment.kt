/*
 * Shows a paged, pull-to-refresh list of DelayStudyResult records for the current school and the
 * first entry of DataRepository.studentList. initView sets up the RecyclerView, adapter, item
 * clicks and empty view, then initRefresh ties the SmartRefreshLayout gestures to loadNewInfos and
 * loadMoreInfos. onStart loads page one each time the fragment starts. Both loaders share page,
 * pageSize and data: they change data in place, notify the adapter and call hasMore.
 */
package com.xh.module_school.fragment.school

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.delayStudy.InfoParentsActivity
import com.xh.module_school.adapter.DelayStudyParentsAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class DelayStudy1Fragment : BaseFragment() {
    var parentsAdapter: DelayStudyParentsAdapter? = null
    var page = 1
    var pageSize = 10
    var data: MutableList<DelayStudyResult> = ArrayList()
    /**
     * Load-more is enabled only when every requested page came back full. With page 2 and pageSize
     * 10, 20 items enables it and 15 disables it.
     */
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }
    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more stays off until a successful load lets hasMore decide.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { //加载更多
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { //刷新
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    //加载更多
    private fun loadMoreInfos() {
        // Page is advanced before the request so that the call asks for the next page. Every
        // failure path below moves it back.
        page++
        SchoolApiClient.getInstance().getDelayStudyList(
            DataRepository.school.id, DataRepository.studentList[0].id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                    // The view can be gone by the time the response arrives, and requireView would
                    // then throw.
                    if (view == null) return
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        Log.e("PAY", "获取延学:" + gson.toJson(response.data))
                        // New items are appended, so earlier pages stay in the list.
                        data.addAll(response.data)
                        parentsAdapter!!.notifyDataSetChanged()
                        hasMore()
                    } else {
                        Log.e("PAY", "延学失败:")
                        // Any code other than 1 counts as failure. Stepping page back makes the
                        // next load-more ask for the same page again.
                        page--
                    }
                    val layout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    layout?.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    page--
                    val layout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    layout?.finishLoadMore(500)
                }
            })
    }

    //刷新
    private fun loadNewInfos() {
        // With no user info no request is sent, but the refresh spinner is still closed.
        if (DataRepository.userInfo == null) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            return
        }
        // If the refresh fails, page is restored so that later load-more requests stay in step
        // with the list still on screen.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().getDelayStudyList(
            DataRepository.school.id, DataRepository.studentList[0].id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                    if (view == null) return
                    Log.e(TAG, gson.toJson(response))
                    // The list is cleared before the code check, so a non-1 code empties it and
                    // the empty view appears.
                    data.clear()
                    if (response.code == 1) {
                        data.addAll(response.data)
                    }
                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    val layout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    layout?.finishRefresh(500)
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "延学异常:$throwable")
                    page = prevPage
                    val layout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    layout?.finishRefresh(500)
                }
            })
    }

    override fun initLayout(): Int {
        return R.layout.activity_delay_study
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        parentsAdapter = DelayStudyParentsAdapter(context, data)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = parentsAdapter
        parentsAdapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "initView: intent 传值:" + gson.toJson(data[position]))
            val intent = Intent(
                context,
                InfoParentsActivity::class.java
            )
            // The tapped record is handed to InfoParentsActivity under the key "DelayStudy".
            intent.putExtra("DelayStudy", data[position])
            startActivity(intent)
        }

        val inflate = LayoutInflater.from(context).inflate(R.layout.common_empty, null)
        // A view inflated with a null parent gets no layout params from its XML root, so they are
        // set here to fill the list area.
        inflate.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView = inflate.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无延学信息"
        parentsAdapter?.setEmptyView(inflate)

        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, coming back from the detail screen reloads page one.
        loadNewInfos()
    }
}
