/*
 * Shows a paged list of delay-study records for the first student in DataRepository.studentList at
 * the current school, with pull-to-refresh and load-more handled by a SmartRefreshLayout. initView
 * binds the shared data list to the adapter, sets an empty view and then wires the refresh
 * listeners. onStart calls loadNewInfos, so each return to the screen reloads from page 1. Both
 * loaders call getDelayStudyRecords with page and pageSize, change the same data list in place,
 * notify the adapter and let hasMore decide whether load-more stays enabled.
 */
package com.xh.module_school.fragment.school

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BaseFragment
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.delayStudy.InfoRecordParentsActivity
import com.xh.module_school.adapter.DelayStudyParentsRecordAdapter

import kotlinx.android.synthetic.main.activity_delay_study.*

/**
 * 延学记录列表，支持下拉刷新和分页加载
 */
class DelayStudy3Fragment : BaseFragment() {

    // Number of the last page requested; loadMoreInfos raises it before its request and lowers it
    // on failure, while loadNewInfos resets it to 1.
    var page=1
    var pageSize=10

    // The adapter was built with this same list instance, so it is only cleared and appended to;
    // replacing it would hide later changes from the adapter.
    var data = mutableListOf<DelayStudyResult>()

    var parentsAdapter: DelayStudyParentsRecordAdapter? = null
    // A short total means the server has nothing more. With page 2 and pageSize 10, 15 records
    // gives 15 < 20 and disables load-more, while exactly 20 keeps it on.
    private fun hasMore() {
        if(data.size<(page*pageSize)){
            refreshLayout.setEnableLoadMore(false)
        }else{
            refreshLayout.setEnableLoadMore(true)
        }
    }

    private fun initRefresh() {

        refreshLayout.setEnableRefresh(true)
        // Load-more stays off until a successful load lets hasMore turn it on.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }

    }
    private fun loadMoreInfos(){
            // Raised before the call so the request asks for the next page; both failure paths
            // lower it again, so the same page is requested next time.
            page++
            SchoolApiClient.getInstance().getDelayStudyRecords(
                DataRepository.school.id,
                DataRepository.studentList[0].id,
                page,
                pageSize,
                object :ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {

                    override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                        // The fragment's view may be gone by the time the response arrives;
                        // returning here skips every list and layout update.
                        if (view == null) return
                        Log.e("PAY", gson.toJson(response))
                        if (response.code == 1) {
                            Log.e("PAY", "获取延学:" + gson.toJson(response.data))
                            // Appends the new page after the rows already shown.
                            data.addAll(response.data)
                            parentsAdapter!!.notifyDataSetChanged()
                            hasMore()
                        } else {
                            Log.e("PAY", "延学失败:")
                            page--

                        }
                        // Ends the load-more animation after 500 ms on both the success and the
                        // failure-code paths.
                        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable) {
                        page--
                        view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore(500)
                    }
                })

    }
    private fun loadNewInfos(){
        // Without a logged-in user no request is sent, and the refresh spinner is stopped so it
        // does not hang.
        if(DataRepository.userInfo==null){
            view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
            return
        }
            // Kept so that an error can restore the page count to match the rows still shown.
            val prevPage = page
            page = 1
            SchoolApiClient.getInstance().getDelayStudyRecords(
                DataRepository.school.id,
                DataRepository.studentList[0].id,
                page,
                pageSize,
                object :ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {

                    override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                        if (view == null) return
                        Log.e(TAG, gson.toJson(response))
                        // The list is cleared before the code is checked, so a non-success
                        // response leaves it empty and the adapter shows the empty view.
                        data.clear()
                        if (response.code == 1) {
                            data.addAll(response.data)
                        }
                        parentsAdapter!!.notifyDataSetChanged()
                        hasMore()
                        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(500)


                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "延学异常:$throwable")
                        // Rows are left untouched on error, so the old page number still matches
                        // them.
                        page = prevPage
                        view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(500)

                    }
                }

            )

    }
    override fun initLayout(): Int {
        return R.layout.activity_delay_study
    }

    override fun initView(rootView: View?) {

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the data list itself, and all later updates go through that shared
        // list.
        parentsAdapter = DelayStudyParentsRecordAdapter(context, data)
        recyclerView!!.adapter = parentsAdapter
        parentsAdapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "initView: intent 传值:" + gson.toJson(data!![position]))
            val intent=Intent(context, InfoRecordParentsActivity::class.java)
            // Passes the tapped record under the key DelayStudy; putExtra accepts it only as a
            // Serializable or Parcelable value.
            intent.putExtra("DelayStudy", data!![position])
            startActivity(intent)
        }
        // Inflated without a parent, so the layout params are set by hand to fill the list area.
        val delayLayout=LayoutInflater.from(context).inflate(R.layout.common_empty,null)
        delayLayout!!.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        val emptyTv =delayLayout!!.findViewById<TextView>(R.id.tv_empty)
        emptyTv.text="暂无延学信息"
        parentsAdapter!!.setEmptyView(delayLayout)

        // Listeners are attached last, after the adapter they update exists.
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the detail screen reloads page 1 and resets
        // paging.
        loadNewInfos()
    }


}
