/*
 * Lists the first student's pay records page by page, with pull-to-refresh and load-more, and
 * opens MorePayInfoActivity for a tapped record. onCreate builds the list and the refresh
 * handlers, and onStart reloads page 1 each time. loadNewInfos replaces dataList and loadMoreInfos
 * appends the next page. Both then call hasMore, which enables load-more only when dataList holds
 * at least page*pageSize items. The field page is the shared cursor: it is advanced before a
 * load-more request and rolled back when a request fails.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.PlusListComment
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.MorePayListAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import java.util.ArrayList

class MorePayListActivity:BackActivity() {
    var adapter:MorePayListAdapter?=null

    /**
     * The 1-based number of the last page that was loaded; hasMore reads it together with
     * pageSize.
     */
    var page=1
    var pageSize=10
    /**
     * This is the same list instance handed to the adapter, so changes here followed by
     * notifyDataSetChanged update the rows.
     */
    var dataList:MutableList<PlusListComment> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_more_list)
        initView()
        initRefresh()
        showLoadingDialog("加载中...")
    }

    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more starts disabled, and hasMore turns it on once a full first page has arrived.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            Log.e("TAG","加载更多")
            loadMoreInfos()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            Log.e("TAG","刷新")
            loadNewInfos()
        }
    }


    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@MorePayListActivity)
        adapter= MorePayListAdapter(dataList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this@MorePayListActivity,MorePayInfoActivity::class.java)
            // Passes the tapped record's id, which MorePayInfoActivity reads with
            // getLongExtra("id").
            intent.putExtra("id",dataList[position].id)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text="暂无未缴费信息"
        adapter!!.setEmptyView(emptyView)

    }
    private fun loadMoreInfos() {
        // page is advanced before the request so that the next page is asked for; onError steps it
        // back.
        page+=1
        SchoolApiClient.getInstance().getPayList(DataRepository.studentList[0].id,page,pageSize,object: ResponseCallback<SimpleResponse<List<PlusListComment>>>(){
            override fun onSuccess(t: SimpleResponse<List<PlusListComment>>?) {
                // A code other than 1 appends nothing. For example, with page 2, pageSize 10 and
                // 10 items, hasMore sees 10 < 20 and disables load-more.
                if (t!!.code==1){
                    dataList.addAll(t.data)
                }
                adapter!!.notifyDataSetChanged()
                hasMore()
                // Closes the load-more footer after a 500 ms delay.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
            }
            override fun onError(e: Throwable?) {
                // This keeps page at 1 or higher after a failed load-more.
                if (page>1) page-=1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })

    }
    private fun loadNewInfos() {
        // The old cursor is saved so that a failed refresh can restore it and keep later load-more
        // requests in step with the rows still shown.
        val prevPage=page
        page=1
        SchoolApiClient.getInstance().getPayList(DataRepository.studentList[0].id,page,pageSize,object: ResponseCallback<SimpleResponse<List<PlusListComment>>>(){
            override fun onSuccess(t: SimpleResponse<List<PlusListComment>>?) {
                dismissDialog()
                // The list is cleared before the code check, so a response whose code is not 1
                // shows an empty list.
                dataList.clear()
                if (t!!.code==1){
                    dataList.addAll(t.data)
                }
                adapter!!.notifyDataSetChanged()
                // page is set again here because a load-more that started after this request may
                // have advanced it.
                page = 1
                hasMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }

            override fun onError(e: Throwable?) {
                Log.e(TAG,"老师评价过的学生行为:${e}")
                dismissDialog()
                page=prevPage
                // The list is left untouched on failure, and only the dialog and the refresh
                // indicator are closed.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        })
    }
    // Load-more stays enabled only while every loaded page was full
    private fun hasMore(){
        // With page 2 and pageSize 10, 20 items enable load-more and 17 disable it. An exactly
        // full last page keeps it enabled, and the next load-more that returns nothing then
        // disables it.
        if (dataList.size>=page*pageSize){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

}
