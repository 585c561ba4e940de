/*
 * Shows the classes of the current role's school in one list, with pull-to-refresh and load-more
 * both turned off, plus a menu entry that opens the pay record screen. onCreate sets the layout,
 * configures the refresh layout, builds the list, then starts a single request whose callback
 * refills the list the adapter holds. The order matters: the list must be created and handed to
 * the adapter before the request fills it.
 */
package com.xh.module_school.activity.self_pay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.ClasResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class MainActivity : BackActivity() {

    var adapter: RecyclerViewAdapter_out? = null
    var TAG = "LeaveCountActivity"
    /**
     * Shared with the adapter; later code only clears and refills it, so the adapter keeps seeing
     * the same list.
     */
    var dataList: MutableList<ClasResult> = ArrayList();

    private fun initRecyclerView() {
        // Reassigned here, before the adapter is built, so the adapter and loadNewInfos work on
        // the same instance.
        dataList = ArrayList()
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        adapter = RecyclerViewAdapter_out(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(false)//是否启用下拉刷新功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)//是否启用上拉加载功能

    }

    private fun loadNewInfos() {
        SchoolApiClient.getInstance().getClassesBySchoolId(DataRepository.role.school_id, object : ResponseCallback<SimpleResponse<List<ClasResult>?>>() {

            override fun onSuccess(result: SimpleResponse<List<ClasResult>?>) {
                // Cleared before the code check, so a reply with a code other than 1 leaves the
                // list empty; a code of 1 is expected to carry a non-null list.
                dataList?.clear()
                if (result.getCode() == 1) {
                    dataList?.addAll(result.getData()!!);
                }

                adapter!!.notifyDataSetChanged()
                Log.d("TAG", "学校班级列表 onSuccess: " + gson.toJson(dataList))
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }

            override fun onError(error: Throwable) {
                Log.e("TAG", "学校班级列表异常:" + error)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_refresh_list)
        initRefresh();
        initRecyclerView();
        loadNewInfos();
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the record item opens RecordActivity; every item still goes on to the base
        // handling.
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, RecordActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
