/*
 * Shows the list of student evaluations kept in DataRepository.evalutionList, with pull-to-refresh
 * and a tap that opens one evaluation's detail screen. onCreate shows a loading dialog and binds
 * the refresh layout and adapter to the mutable `data` list. onStart then calls loadNewInfos,
 * which puts one sample evaluation into the shared list if it is empty and copies the shared list
 * into `data`. The adapter holds the same `data` instance, so every reload must change it in place
 * and then notify the adapter.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.StudentEvaluation
import com.xh.module.base.entity.repliesEvaluation
import com.xh.module.base.repository.DataRepository
import com.xh.module_school.R
import com.xh.module_school.adapter.StudentEvaluationAdapter
import kotlinx.android.synthetic.main.activity_restaurant_student_evaluation.*

class StudentEvaluationActivity : BackActivity() {

    // Created in initView; nullable, so calls made through ?. before that do nothing.
    var adapter: StudentEvaluationAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_student_evaluation)
        showLoadingDialog("加载中...")
        initRefresh()
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to this screen, so replies or entries added on the detail or
        // publish screens show up without a manual refresh.
        loadNewInfos()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The publish action is inflated only when the role id is 3; for any other role the menu
        // stays empty.
        if (DataRepository.role.id.toInt() == 3 ){
            menuInflater.inflate(R.menu.menu_publish_evaluation,menu)
        }
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.publishEvaluation){
            val intent = Intent(this, StudentEvaluationPushActivity::class.java)
            // Started without waiting for a result; anything it adds appears through the onStart
            // reload.
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    // page and pageSize feed hasMore: load-more is enabled when data.size >= page * pageSize. With
    // page 1 and size 10, 10 items enable it and 9 disable it.
    var page = 1
    var pageSize = 10
    var data: MutableList<StudentEvaluation> = ArrayList()

    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same list object as `data`, so the clear and addAll in loadNewInfos
        // reach it once notifyDataSetChanged runs.
        adapter = StudentEvaluationAdapter(R.layout.item_restaurant_student_evaluation, data)
        adapter?.setContext(this@StudentEvaluationActivity)
        adapter?.setOnItemClickListener { _, _, position ->
            Log.d(TAG, "initView: ")
            val intent = Intent(this@StudentEvaluationActivity, StudentEvaluationInfoActivity::class.java)
            // `data` is a full copy of the shared list in the same order, so this position is also
            // an index into DataRepository.evalutionList, and the detail screen relies on that.
            intent.putExtra("EvaluationInfo", data[position])
            intent.putExtra("pos", position)
            startActivity(intent)
        }
        recyclerView.adapter = adapter
        // Inflated with no parent, so its layout params are set by hand to fill the list area.
        val view: View = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView: TextView = view.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无评价信息"
        //设置adapter中数据为空时的界面
        adapter?.setEmptyView(view)
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more starts disabled; only pull-to-refresh is active.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { refreshLayout2 ->
            Log.e("TAG", "刷新")
            // A pull re-reads the shared list; nothing is fetched from elsewhere.
            loadNewInfos()
        }
    }

    private fun loadMoreInfos() {
        page++
    }

    private fun loadNewInfos() {
        // The sample is added only while the shared list is empty, so it goes in once for that
        // list, not on each visit.
        if (DataRepository.evalutionList.size == 0){
            val replies :MutableList<repliesEvaluation> = ArrayList<repliesEvaluation>()
            replies.add(repliesEvaluation("教育局","","已知悉,正在要求餐厅供应方处理","2021-03-17 13:04:52",3))
            replies.add(repliesEvaluation("康达配餐中心","","已增加配餐米饭数量,确保学生够吃","2021-03-17 13:05:06",3))
            data.add(
                StudentEvaluation(
                    DataRepository.userInfo.realName,
                    DataRepository.userInfo.face,
                    4.5,
                    "孩子说今天饭菜特别好吃,就是米饭有些不够,希望多加点",
                    "@阳光实验学校  @教育局  @康达配餐中心",
                    "3回复",
                    "2021-03-17 13:02:55",
                    "https://img.demo.example/img/testfood1.jpg",
                    "https://img.demo.example/img/testfood1.jpg",
                    "https://img.demo.example/img/testfood1.jpg",
                    replies
                )
            )
            DataRepository.evalutionList.addAll(data)
        }
        // Cleared and refilled rather than reassigned, so the adapter keeps the same list
        // reference.
        data.clear()
        data.addAll(DataRepository.evalutionList)
        // Closes the dialog opened in onCreate; later reloads call it as well.
        dismissDialog()
        adapter?.notifyDataSetChanged()
        // Ends the pull-to-refresh state; it is also called after the onStart load, when no pull
        // is running.
        refreshLayout.finishRefresh(500)
    }
}
