/*
 * Shows the classes known to DataRepository as a non-refreshable list of ClasResult rows, with the
 * first row opened. onCreate sets the layout, fills clasList, turns off refresh and load-more,
 * then builds dataList and the adapter from clasList. That order matters because the list setup
 * reads clasList. A menu item opens RecordActivity.
 */
package com.xh.module_school.activity.pay.instead

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.Clas
import com.xh.module.base.entity.result.ClasResult
import com.xh.module_school.R
import com.xh.module_school.activity.self_pay.RecordActivity
import com.xh.module_school.activity.self_pay.RecyclerViewAdapter_out

import com.xh.module.base.repository.DataRepository

/**
 * 没有班级，使用默认班级
 */
class ClassTeacherActivity : BackActivity() {
    var adapter: RecyclerViewAdapter_out? = null
    var dataList: MutableList<ClasResult> = ArrayList()
    var clasList = mutableListOf<Clas>()

    /**
     * Merges the classes from every map value, skipping any already added (by equals), so a class
     * under two courses appears once. If the map is null or yields no classes, DataRepository.clas
     * is used, so clasList always ends with at least one entry.
     */
    private fun initClassInfo() {
        clasList.clear()
        DataRepository.courseClassMap?.let { map ->
            map.forEach {
                it.value.forEach { clas ->
                    if (!clasList.contains(clas)) {
                        clasList.add(clas)
                    }
                }
            }
            if (clasList.isEmpty()) {
                clasList.add(DataRepository.clas)
            }
        } ?: let {
            clasList.add(DataRepository.clas)
        }
    }

    private fun initRecyclerView() {
        // Rebuilt as one unopened row per class, in clasList order.
        dataList = ArrayList()
        clasList.forEach {
            dataList.add(ClasResult(it.name, it.id, it.schoolId, false))
        }
        // Safe only because initClassInfo guarantees one entry; an empty list would throw here.
        dataList[0].isOpen = true
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@ClassTeacherActivity)
        }
        adapter = RecyclerViewAdapter_out(this@ClassTeacherActivity, dataList, 0)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_refresh_list)
        initClassInfo()
        initRefresh()
        initRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, RecordActivity::class.java))
        }
        // Passes the selection on to the base class even after handling record.
        return super.onOptionsItemSelected(item)
    }
}
