/*
 * Shows a paged list of delay-study entries for the first student in DataRepository.studentList at
 * the current school, with pull-to-refresh and load-more. Both gestures call getDelayStudyList and
 * write into the shared `data` list, which feeds the adapter. `page` tracks the last page loaded,
 * and hasMore uses it to decide whether load-more stays on. onCreate builds the views and
 * listeners, and onStart then reloads the first page each time the screen becomes visible. Tapping
 * an entry opens InfoParentsActivity, and the menu opens RecordParentsActivity.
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

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.DelayStudyParentsAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_delay_study.*

class ListParentsActivity : BackActivity() {
  // Assigned in initView; the response callbacks dereference it with !!, so they depend on
  // onCreate having already run initView.
  var parentsAdapter: DelayStudyParentsAdapter? = null
  // One-based number of the last page requested; loadMoreInfos advances it, and the failure paths
  // put it back.
  var page = 1
  var pageSize = 10
  var data: MutableList<DelayStudyResult> = mutableListOf()

  // Load-more is enabled only if every page so far came back full, e.g. page 2 with pageSize 10
  // and 20 items enables it, while 17 items disables it.
  private fun hasMore() {
    if (data.size >= page * pageSize) {
      refreshLayout.setEnableLoadMore(true)
    } else {
      refreshLayout.setEnableLoadMore(false)
    }
  }

  private fun initRefresh() {
    refreshLayout.setEnableRefresh(true)
    // Load-more stays off until a first successful load fills a whole page and hasMore switches it
    // on.
    refreshLayout.setEnableLoadMore(false)
    refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
      override fun onLoadMore(layout: RefreshLayout) {
        Log.e("TAG", "加载更多")
        loadMoreInfos()
      }

    })
    refreshLayout.setOnRefreshListener(object : OnRefreshListener {
      override fun onRefresh(layout: RefreshLayout) {
        Log.e("TAG", "刷新")
        loadNewInfos()
      }
    })
  }


  private fun initView() {
    recyclerView.layoutManager = LinearLayoutManager(this)
    parentsAdapter = DelayStudyParentsAdapter(this, data)
    recyclerView.adapter = parentsAdapter
    // The clicked entry itself is passed under the "DelayStudy" key for the detail screen.
    parentsAdapter?.setOnItemClickListener { adapter, view, i ->
      Log.i(TAG, "initView: intent 传值:${gson.toJson(data[i])}")
      Intent(this@ListParentsActivity, InfoParentsActivity::class.java).apply {
        putExtra("DelayStudy", this@ListParentsActivity.data[i])
        startActivity(this)
      }

    }
    // The layout is inflated without a parent, so no layout params come from XML; MATCH_PARENT is
    // set here so the empty view fills the list area.
    LayoutInflater.from(this).inflate(R.layout.common_empty, null).apply {
      layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      )

      findViewById<TextView>(R.id.tv_empty)
          .text = "暂无延学信息"
      parentsAdapter!!.setEmptyView(this)
    }
  }

  private fun loadMoreInfos() {
    // Advanced before the request; on failure it is decremented again, so the next load-more asks
    // for the same page.
    ++page
    SchoolApiClient
        .getInstance().getDelayStudyList(DataRepository.school.id,
            DataRepository.studentList[0].id,
            page, pageSize,
            object :
                ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
              override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                Log.e("PAY", gson.toJson(response))
                // Only code 1 is treated as success; any other code keeps the current items and
                // rolls `page` back.
                if (response.code == 1) {
                  Log.e("PAY", "获取延学:" + gson.toJson(response.data))
                  data.addAll(response.data
                      .toTypedArray())
                  parentsAdapter!!.notifyDataSetChanged()
                  hasMore()
                } else {
                  Log.e("PAY", "延学失败:")
                  --page
                }
                // Called on both outcomes so the load-more indicator always stops.
                refreshLayout.finishLoadMore(500)
              }

              override fun onError(throwable: Throwable) {
                --page
                refreshLayout.finishLoadMore(500)
              }
            })
  }

  private fun loadNewInfos() {

    // Without user info, no request is made; the refresh indicator is stopped so it does not keep
    // spinning.
    if (DataRepository.userInfo == null) {
      refreshLayout.finishRefresh()
      return
    }
    // Saved so a failed refresh restores the previous paging position instead of leaving it at 1.
    val prevPage = page
    page = 1
    SchoolApiClient
        .getInstance()
        .getDelayStudyList(DataRepository.school.id, DataRepository.studentList[0].id, page, pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
              override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                Log.e(TAG, gson.toJson(response))
                // The list is cleared before the code check, so a refresh that returns a non-1
                // code shows the empty view.
                data.clear()
                if (response.code == 1) {
                  data.addAll(response.data
                      .toTypedArray())
                }
                parentsAdapter!!.notifyDataSetChanged()
                hasMore()
                refreshLayout.finishRefresh(500)
              }

              override fun onError(throwable: Throwable) {
                Log.e(TAG, "延学异常:$throwable")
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
    menuInflater.inflate(R.menu.menu_delay_study_record, menu);

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The record menu item opens the record list; every item still falls through to the superclass
    // handler.
    if (item.itemId == R.id.record) {
      startActivity(Intent(this, RecordParentsActivity::class.java))
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so returning from the detail or record screen reloads page one.
    loadNewInfos()
  }
}
