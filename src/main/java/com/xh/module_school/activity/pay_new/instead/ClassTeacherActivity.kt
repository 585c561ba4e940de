/*
 * Lists the teacher's classes as expandable rows in a list with pull-to-refresh and load-more both
 * turned off. onCreate first collects the distinct classes, then builds one collapsed ClasResult
 * row per class for RecyclerViewAdapter_out. Rows come from clasList, so that list must be filled
 * before the rows are built. A menu entry opens RecordActivity.
 */
package com.xh.module_school.activity.pay_new.instead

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

class ClassTeacherActivity : BackActivity() {

    var adapter: RecyclerViewAdapter_out? = null
    var dataList: MutableList<ClasResult> = mutableListOf()
    var clasList = mutableListOf<Clas>()

    /**
     * Merges the classes of every course, keeping each class once by equality. The single
     * DataRepository.clas is used only when no class was merged, whether the map is null or empty.
     * An empty map therefore still yields that one class.
     */
    private fun initClassInfo(){
        clasList.clear()
        DataRepository.courseClassMap?.run {
            for (value in values) {
                for (clas in value) {
                    if (!clasList.contains(clas)) {
                        clasList.add(clas)
                    }
                }
            }
        }
        if (clasList.isEmpty()) clasList.add(DataRepository.clas)
    }

    private fun initRecyclerView() {
        dataList = mutableListOf()
        for (clas in clasList) {
            dataList.add(ClasResult(clas.name, clas.id, clas.schoolId, false))
        }
        // initClassInfo leaves at least one class in clasList, so index 0 exists here; only the
        // first class starts expanded.
        dataList[0].isOpen = true
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        adapter = RecyclerViewAdapter_out(this, dataList, 1)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_refresh_list)
        // Must run before initRecyclerView, which reads clasList to make the rows.
        initClassInfo()
        initRefresh()
        initRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.record -> {
                // The menu event is still passed to super after the record screen is started.
                startActivity(Intent(this, RecordActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
