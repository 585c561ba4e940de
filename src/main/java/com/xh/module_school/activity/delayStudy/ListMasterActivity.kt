/*
 * Shows a paged list of delay-study records for the school of the user's first role, with
 * pull-to-refresh and load-more on refreshLayout. Each onStart calls loadNewInfos, which resets to
 * page 1 and replaces the list. loadMoreInfos advances page and appends the next page. After each
 * successful load, hasMore turns load-more on only while the last page came back full. Tapping a
 * row opens InfoMasterActivity with that record as the "DelayStudy" extra, and the publish menu
 * item opens AddActivity.
 */
package com.xh.module_school.activity.delayStudy

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.DelayStudyMasterAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import kotlinx.android.synthetic.main.activity_delay_study.*

class ListMasterActivity : BackActivity() {
    var masterAdapter: DelayStudyMasterAdapter? = null
    // 1-based index of the last page loaded, which loadMoreInfos advances before its request and
    // steps back on failure.
    var page = 1

    var pageSize = 10

    // The adapter shares this list, so loads change it in place rather than replacing it.
    var data: MutableList<DelayStudyResult> = mutableListOf()

    // Assumes every earlier page was full. For example, with pageSize 10 and page 2, a size of 20
    // enables load-more, while a size of 15 disables it.
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more stays off until the first refresh brings back a full page.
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

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        masterAdapter = DelayStudyMasterAdapter(this, data)
        recyclerView.adapter = masterAdapter
        // The record at the clicked position i is passed as a Parcelable extra.
        masterAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            Log.i(TAG, "initView: intent 传值:" + gson.toJson(data[i]))
            val intent = Intent(this@ListMasterActivity, InfoMasterActivity::class.java)
            intent.putExtra(
                "DelayStudy",
                data[i]
            )
            startActivity(intent)
        }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无延学信息"
        // The empty view appears whenever data holds no rows.
        masterAdapter!!.setEmptyView(emptyView)
    }

    private fun loadMoreInfos() {
        // Incrementing first makes the request ask for the next page. A non-1 code or an error
        // decrements it, so the next attempt asks for the same page again.
        page++
        SchoolApiClient.getInstance().loadDelayStudies(
            DataRepository.userInfo.roles[0].school_id,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(data: SimpleResponse<List<DelayStudyResult>>) {
                    Log.e("PAY", gson.toJson(data))
                    if (data.code == 1) {
                        Log.e("PAY", "获取延学:" + gson.toJson(data.data))
                        // Appending keeps the rows from earlier pages in place.
                        this@ListMasterActivity.data.addAll(data.data)
                        masterAdapter!!.notifyDataSetChanged()
                        hasMore()
                    } else {
                        Log.e("PAY", "延学失败:")
                        page--
                    }
                    // Reached on success and on a non-1 code alike, so the load-more footer always
                    // stops.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    private fun loadNewInfos() {
        // Without user info there is no school id to query, so only the refresh indicator is
        // closed.
        if (DataRepository.userInfo == null) {
            refreshLayout.finishRefresh()
            return
        }
        // Saved so an error can restore the previous page. On success, page stays at 1.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().loadDelayStudies(
            DataRepository.userInfo.roles[0].school_id,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(data: SimpleResponse<List<DelayStudyResult>>) {
                    Log.e(TAG, gson.toJson(data))
                    // Clearing happens before the code check, so a non-1 code empties the list and
                    // shows the empty view.
                    this@ListMasterActivity.data.clear()
                    if (data.code == 1) {
                        this@ListMasterActivity.data.addAll(data.data)
                    }
                    masterAdapter!!.notifyDataSetChanged()
                    // For example, 10 rows on page 1 turn load-more on, while 7 rows turn it off.
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "延学异常:$throwable")
                    // An error leaves data untouched, so the restored page still matches what is
                    // displayed.
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delay_study)
        initView()
        initRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item falls through to the superclass handling only.
        if (item.itemId == R.id.publish) {
            startActivity(
                Intent(
                    this@ListMasterActivity,
                    AddActivity::class.java
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }

    // Every return to this screen reloads page 1, which drops any pages that were appended.
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }
}
