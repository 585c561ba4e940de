/*
 * Lists pay records in a pull-to-refresh list with an empty-state view and page-based load-more.
 * onCreate shows a loading dialog and wires up the refresh layout and adapter; onStart then loads
 * the first page, so the list reloads whenever the screen comes back into view, and the first
 * reply dismisses the dialog. page and data are shared by both loaders: a fresh load clears data
 * and resets page to 1, a load-more bumps page first and appends, and hasMore compares the two to
 * decide whether load-more stays on.
 */
package com.xh.module_school.activity.self_pay

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ClassStudentPayRecord
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class RecordActivity : BackActivity() {

    var adapter: RecordAdapter? = null
    /**
     * 1-based count of pages held in data; together with pageSize it sets the item count hasMore
     * expects.
     */
    var page = 1
    var pageSize = 10
    /**
     * The adapter was handed this list, so it is only cleared and appended to, never replaced.
     */
    var data: MutableList<ClassStudentPayRecord> = ArrayList()

    //当前页已满时才允许上拉加载
    private fun hasMore() {
        // A full last page means more may exist: page 1 with 10 items gives 10 >= 10 and turns
        // load-more on, while 7 items gives 7 < 10 and turns it off.
        if (data.size >= page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//是否启用下拉刷新功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)//是否启用上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = RecordAdapter(R.layout.item_self_pay_record, data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Shown by the adapter while the list is empty; MATCH_PARENT makes it fill the list area.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val emptyTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        emptyTv.text = "暂无代缴信息"
        adapter?.setEmptyView(emptyView)
    }

    private fun loadMoreInfos() {
        // Incremented before the request so the reply counts as the next page; onError steps it
        // back so a retry asks for the same page again.
        page++
        SchoolApiClient.getInstance().getStudentPayRecords(DataRepository.studentList[0].getClasId(), object : ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>?>>() {
            
            override fun onSuccess(result: SimpleResponse<List<ClassStudentPayRecord>?>) {
                Log.e(TAG, gson.toJson(result))
                if (result.getCode() == 1) {
                    Log.e(TAG, "获取代缴列表:${gson.toJson(result.getData())}")
                    data.addAll(result.getData()!!)
                    adapter?.notifyDataSetChanged()
                    hasMore()
                } else {
                    Log.e(TAG, "获取代缴列表失败:")
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
            }

            override fun onError(error: Throwable) {
                page--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
            }
        })
    }

    private fun loadNewInfos() {
        SchoolApiClient.getInstance().getStudentPayRecords(DataRepository.userInfo.uid, object : ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>?>>() {

            override fun onSuccess(result: SimpleResponse<List<ClassStudentPayRecord>?>) {
                dismissDialog()
                Log.e(TAG, gson.toJson(result))
                // Cleared before the code check, so a failing code shows the empty view rather
                // than old rows.
                data.clear()
                if (result.getCode() == 1) {
                    data.addAll(result.getData()!!)
                }
                adapter?.notifyDataSetChanged()
                // Reset after the refill so hasMore measures against one page: 12 records keep
                // load-more on, 3 turn it off.
                page = 1
                hasMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }

            override fun onError(error: Throwable) {
                dismissDialog()
                Log.e(TAG, "代缴列表异常:$error")
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_pay_record)
        showLoadingDialog("加载中...")
        initRefresh()
        initView()
    }

    override fun onStart() {
        super.onStart()

        loadNewInfos()
    }
}
