/*
 * Shows a paged, pull-to-refresh list of DelayTeam entries for the current school. The list may
 * hold nulls. initView builds the list, the click handling and the empty view, and then calls
 * initRefresh. initRefresh routes pull-down to loadNewInfos and pull-up to loadMoreInfos, and
 * onStart starts a first-page load. Each loader updates the shared data list and page counter,
 * notifies the adapter and lets hasMore switch load-more on or off.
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
import com.xh.module.base.entity.result.DelayTeam
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.delayStudy.InfoTeamParentsActivity
import com.xh.module_school.adapter.DelayStudyParentsTeamAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class DelayStudy2Fragment : BaseFragment() {
    var parentsAdapter: DelayStudyParentsTeamAdapter? = null
    var page = 1
    var pageSize = 10
    var data: MutableList<DelayTeam?> = ArrayList()
    private fun hasMore() {
        // A full last page suggests more data exists. For example, page 3 with pageSize 10 needs
        // at least 30 items to keep load-more on, and 27 turns it off.
        if (data.size >= page * pageSize) {
            val layout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            layout?.setEnableLoadMore(true)
        } else {
            val layout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            layout?.setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more is disabled until the first response has been counted.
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
        // The counter is bumped first so the request targets the following page. Both failure
        // branches below step it back.
        page++
        SchoolApiClient.getInstance().getDelayTeamList(
            DataRepository.school.id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayTeam?>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayTeam?>>) {
                    // This skips all UI work when the response arrives after the view has been
                    // destroyed.
                    if (view == null) return
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        Log.e("PAY", "获取延学:" + gson.toJson(response.data))
                        // Results are added after the existing entries, keeping earlier pages.
                        data.addAll(response.data)
                        parentsAdapter!!.notifyDataSetChanged()
                        hasMore()
                    } else {
                        Log.e("PAY", "延学失败:")
                        // A non-1 code is treated as failure, and the page is rolled back so the
                        // same page is retried next time.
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
        // No request is sent when user info is missing. The refresh indicator is still finished so
        // it does not hang.
        if (DataRepository.userInfo == null) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            return
        }
        // This is restored on error so that a failed refresh does not reset paging while the old
        // list is still shown.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().getDelayTeamList(
            DataRepository.school.id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayTeam?>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayTeam?>>) {
                    if (view == null) return
                    Log.e(TAG, gson.toJson(response))
                    // Old entries are dropped even when the code is not 1, which leaves the empty
                    // view showing.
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
        parentsAdapter = DelayStudyParentsTeamAdapter(context, data)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = parentsAdapter

        parentsAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, InfoTeamParentsActivity::class.java)
            // The tapped team entry is passed to InfoTeamParentsActivity under the key
            // "DelayStudy".
            intent.putExtra("DelayStudy", data[position])
            startActivity(intent)
        }

        val inflate = LayoutInflater.from(context).inflate(R.layout.common_empty, null)
        // Since no parent is given to inflate, the XML layout params are lost. Explicit
        // MATCH_PARENT params let the empty view fill the list.
        inflate.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView = inflate.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无延学信息"
        parentsAdapter!!.setEmptyView(inflate);

        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Page one is reloaded every time the fragment starts, including on return from the team
        // detail screen.
        loadNewInfos()
    }
}
