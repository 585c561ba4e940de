/*
 * Shows a parent the evaluation records for the first student in the repository, together with a
 * score ranking drawn as avatars sliding across the screen. Records load in pages of pageSize into
 * dataList through pull-to-refresh and load-more, with page tracking the last page requested. A
 * refresh sends two independent requests: page 1 of the records, which replaces the list, and the
 * ranking, which fills the score labels and avatars and then animates each avatar to a horizontal
 * position proportional to its score. onCreate builds the views and shows a loading dialog, and
 * onStart starts the first refresh.
 */
package com.xh.module_school.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.JudgeParentQueryAdapter
import com.xh.module.base.entity.result.TeacherJudgeRecord
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.PathUtils
import com.xh.module_school.R
import de.hdodenhof.circleimageview.CircleImageView
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.ApiClient
import com.xh.module.base.callback.ResponseCallback
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_judge_parent.*

/**
 * Path: com.xh.module_school.activity
 * Description: 家长查看班级排名
 */
class JudgeParentActivity : BackActivity() {
    var adapter: JudgeParentQueryAdapter? = null
    var page = 1
    var pageSize = 10
    // Backing list for the adapter; refresh replaces its contents and load-more appends to it.
    var dataList = mutableListOf<TeacherJudgeRecord>()

    // Load-more stays enabled only while every requested page came back full: with page 2 and
    // pageSize 10, 20 records enable it, while 15 disable it.
    private fun hasMore() {
        if (dataList.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    // Reads the scores back from the label texts set by the ranking callback, so it must run after
    // those texts are assigned and each must parse as a float.
    private fun initAnimator() {
        var studentScore = firstTv?.text?.toString()?.toFloat()

        playAnimator(studentScore!!, imgFirst)

        studentScore = secondTv?.text?.toString()?.toFloat()
        playAnimator(studentScore!!, imgSecond)

        studentScore = threeTv?.text?.toString()?.toFloat()
        playAnimator(studentScore!!, imgThree)

        studentScore = studentTv?.text?.toString()?.toFloat()
        playAnimator(studentScore!!, imgStudent)
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more starts disabled and is switched on only by hasMore after a refresh returns a
        // full page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG", "加载更多")
                loadMoreInfos()
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = JudgeParentQueryAdapter(this, dataList)
        recyclerView.adapter = adapter

        val layoutInflater = LayoutInflater.from(this)
        val emptyView = layoutInflater.inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无评价列表信息"
        adapter!!.setEmptyView(emptyView)
    }

    // page is raised before the request and lowered again on a failed code or an error, so the
    // next load-more asks for the same page again.
    private fun loadMoreInfos() {
        this@JudgeParentActivity.page++

        ApiClient.getInstance()
            .getTeacherJudgeRecords(
                DataRepository.studentList.get(0).id,
                page,
                pageSize,
                object : ResponseCallback<SimpleResponse<MutableList<TeacherJudgeRecord>>>() {
                    override fun onSuccess(response: SimpleResponse<MutableList<TeacherJudgeRecord>>) {
                        if (response.code == 1) {
                            Log.e(TAG, "获取评价列表:" + gson.toJson(response.data))
                            dataList.addAll(response.data)
                            adapter!!.notifyDataSetChanged()
                            hasMore()
                        } else {
                            Log.e(TAG, "获取评价列表失败:")
                            this@JudgeParentActivity.page--
                        }
                        // The load-more spinner is closed after 500 ms whether or not the code was
                        // 1.
                        refreshLayout.finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e("TAG", "老师评价过的学生行为:" + throwable)
                        this@JudgeParentActivity.page--
                        refreshLayout.finishLoadMore()
                    }
                })
    }

    // Sends the records request and the ranking request without waiting for each other; either may
    // finish first.
    private fun loadNewInfos() {
        if (DataRepository.studentList == null) {
            dismissDialog()
            return
        }
        ApiClient.getInstance()
            .getTeacherJudgeRecords(
                DataRepository.studentList.get(0).id,
                1,
                pageSize,
                object : ResponseCallback<SimpleResponse<MutableList<TeacherJudgeRecord>>>() {
                    override fun onSuccess(response: SimpleResponse<MutableList<TeacherJudgeRecord>>) {
                        dismissDialog()
                        // The list is cleared even when the code is not 1, leaving it empty so the
                        // empty view appears.
                        dataList.clear()
                        if (response.code == 1) {
                            dataList.addAll(response.data)
                        }
                        adapter!!.notifyDataSetChanged()
                        // Reset to 1 so that later load-more calls continue from page 2.
                        page = 1
                        hasMore()
                        refreshLayout.finishRefresh(500)

                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "老师评价过的学生行为:" + throwable)
                        dismissDialog()
                        refreshLayout.finishRefresh()
                    }
                })

        ApiClient.getInstance()
            .getScoreRanking(
                DataRepository.studentList.get(0).clasId,
                DataRepository.studentList.get(0).id,
                object : ResponseCallback<SimpleResponse<MutableList<TeacherJudgeRecord>>>() {
                    override fun onSuccess(response: SimpleResponse<MutableList<TeacherJudgeRecord>>) {
                        // The top places (up to three) come first and this student last, so a
                        // small class answers fewer entries; a place with no entry keeps its 0.
                        if (response.code != 1 || response.data == null || response.data.size < 2) {
                            refreshLayout.finishRefresh()
                            return
                        }
                        firstTv?.text = response.data.get(0).score.toString()
                        Glide
                            .with(this@JudgeParentActivity)
                            .load(PathUtils.composePath(response.data.get(0).headimage))
                            .placeholder(R.drawable.common_empty)
                            .into(imgFirst)

                        // Traced through these checks: 2 entries fill first place and the student,
                        // 3 add second place, and 4 or more fill all three places plus the
                        // student.
                        if (response.data.size > 2) {
                            secondTv?.text = response.data.get(1).score.toString()
                            Glide
                                .with(this@JudgeParentActivity)
                                .load(PathUtils.composePath(response.data.get(1).headimage))
                                .placeholder(R.drawable.common_empty)
                                .into(imgSecond)
                        }

                        if (response.data.size > 3) {
                            threeTv?.text = response.data.get(2).score.toString()
                            Glide
                                .with(this@JudgeParentActivity)
                                .load(PathUtils.composePath(response.data.get(2).headimage))
                                .placeholder(R.drawable.common_empty)
                                .into(imgThree)
                        }

                        // The last entry always fills the student's slot, whatever the list
                        // length.
                        studentTv?.text = response.data.last().score.toString()
                        Glide
                            .with(this@JudgeParentActivity)
                            .load(PathUtils.composePath(response.data.last().headimage))
                            .placeholder(R.drawable.common_empty)
                            .into(imgStudent)

                        // Run only after all the texts above are set, since the animation reads
                        // its scores from them.
                        initAnimator()

                        refreshLayout.finishRefresh(500)

                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "老师评价过的学生行为:" + throwable)
                        dismissDialog()
                        refreshLayout.finishRefresh()
                    }
                })
    }

    // Example: a real screen width of 1080 px gives widthPixel 1000, and a score of 50 gives nextX
    // 1000 / 101 × 50 + 15 ≈ 510.05.
    private fun playAnimator(studentScore: Float, imgStudent: CircleImageView?) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val widthPixel = (metrics.widthPixels - 80).toFloat()

        // Moves the avatar along the screen width in proportion to the score
        val nextX = widthPixel / 101 * studentScore + 15
        // Animates the view's x property from where the avatar currently sits, so a repeated
        // refresh moves it onward from its last position.
        val moveUpAnimator = ObjectAnimator.ofFloat(
            imgStudent, "x",
            imgStudent?.x!!, nextX
        )


        val animSet = AnimatorSet()
        animSet.playTogether(moveUpAnimator)
        // All four avatars share the same 2000 ms duration, so they finish moving together.
        animSet.duration = 2000
        animSet.start()
        Log.i(TAG, "playAnimator: 分值: ${studentScore} nextX: ${nextX} widthPixel: ${widthPixel}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_judge_parent)
        // Views and refresh listeners are set up before onStart triggers the first load, which
        // relies on the adapter and the refresh layout being ready.
        initView()
        initRefresh()
        // Dismissed by loadNewInfos, which onStart calls.
        showLoadingDialog("加载中...")


    }

    override fun onStart() {
        super.onStart()
        // Each start reloads page 1 and the ranking, replacing the list and resetting paging just
        // as a pull-to-refresh does.
        loadNewInfos()
    }
}
