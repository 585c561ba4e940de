/*
 * Shows a fixed list of the classes in the current role's school, with a menu entry that opens the
 * record screen. onCreate sets the layout, turns off both pull gestures, builds the adapter over
 * dataList and then sends one request. The callback refills that same list in place and tells the
 * adapter to redraw. The adapter must exist before loadNewInfos runs, because onSuccess
 * dereferences it with !!.
 */
package com.xh.module_school.activity.pay_new.instead

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.ClasResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.self_pay.RecordActivity
import com.xh.module_school.activity.self_pay.RecyclerViewAdapter_out

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.base_activity_refresh_list.*

import java.util.ArrayList

class SchoolMasterActivity : BackActivity() {

    var adapter: RecyclerViewAdapter_out? = null
    /**
     * The adapter holds this list object, so updates must change it in place with clear and addAll
     * rather than assign a new list.
     */
    var dataList: MutableList<ClasResult> = ArrayList()

    private fun initRecyclerView() {
        // Replaced here before the adapter is built, so the field and the adapter share one list.
        dataList = ArrayList()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = RecyclerViewAdapter_out(this, dataList, 1)
        recyclerView?.adapter = adapter
    }

    private fun initRefresh() {
        // With both gestures off, the list is filled only by the single load in onCreate.
        refreshLayout?.setEnableRefresh(false)//取消下拉
        refreshLayout?.setEnableLoadMore(false)//取消上拉
    }

    //请求数据刷新
    private fun loadNewInfos() {
        SchoolApiClient.getInstance().getClassesBySchoolId(DataRepository.role.school_id,object : ResponseCallback<SimpleResponse<List<ClasResult>>>(){
            override fun onSuccess(response: SimpleResponse<List<ClasResult>>) {
                // Cleared before the code check, so a reply with any code other than 1 leaves an
                // empty list instead of stale rows.
                dataList.clear()
                if (response.code == 1){
                    dataList.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
                // Called on both success and error, so the layout's refresh state always ends,
                // after a 500 ms delay.
                refreshLayout.finishRefresh(500);
            }

            override fun onError(throwable: Throwable) {
                refreshLayout.finishRefresh(500);
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_refresh_list)
        initRefresh()
        initRecyclerView()
        loadNewInfos()

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.record -> {
                startActivity(Intent(this@SchoolMasterActivity, RecordActivity::class.java))
            }
        }
        // The record item is not reported as handled; the superclass result is returned for every
        // item.
        return super.onOptionsItemSelected(item)
    }

}
