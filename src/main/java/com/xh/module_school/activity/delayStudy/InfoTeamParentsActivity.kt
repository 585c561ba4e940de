/*
 * Shows one team's coach photo and name above a five-column grid of its students. onCreate reads
 * the team from the "DelayStudy" Parcelable extra, then initView builds the grid and binds the
 * coach fields once. Each onStart then requests the student list again. A successful reply
 * replaces the shared dataList in place and updates the member count.
 */
package com.xh.module_school.activity.delayStudy

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DelayTeam
import com.xh.module.base.entity.result.DelayTeamStudent
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.PathUtils
import com.xh.module_school.R
import com.xh.module_school.adapter.DelayStudyStudentTeamInfoAdapter
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import kotlinx.android.synthetic.main.activity_course_details_team_parents.*

class InfoTeamParentsActivity : BackActivity() {

    // The adapter wraps dataList itself, so the grid changes only when dataList is changed in
    // place and notifyDataSetChanged is called.
    var adapter: DelayStudyStudentTeamInfoAdapter? = null
    // Keep this same list instance, because reassigning it would leave the adapter showing the old
    // list.
    var dataList: MutableList<DelayTeamStudent> = mutableListOf()
    private var delayStudy: DelayTeam? = null
    private fun initView() {
        recyclerView?.layoutManager = GridLayoutManager(this, 5)
        adapter = DelayStudyStudentTeamInfoAdapter(this, dataList)
        recyclerView?.adapter = adapter
        // The coach URL goes through PathUtils.composePath first, and common_empty is shown until
        // the image loads.
        Glide
            .with(this)
            .load(
                PathUtils.composePath(
                    delayStudy?.coachUrl
                )
            )
            .placeholder(R.drawable.common_empty)
            .into(circleImageView)
        textView86.text = delayStudy?.coachName
    }

    // Asks for page 1 with page size 10 and never requests later pages.
    private fun load4ClassInfos() {
        SchoolApiClient.getInstance().loadTeamStudents(
            delayStudy?.id!!,
            1,
            10,
            object : ResponseCallback<SimpleResponse<List<DelayTeamStudent>>>() {
                override fun onSuccess(data: SimpleResponse<List<DelayTeamStudent>>) {
                    // Any code other than 1 leaves the grid and the member count as they were.
                    if (data.code == 1) {
                        dataList.clear()
                        dataList.addAll(data.data)
                        adapter!!.notifyDataSetChanged()
                        // The count is the number of rows in this single page reply, which is not
                        // necessarily the team's full size.
                        textView87.text = "队员-" + dataList.size + "人"
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "异常:$throwable")
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details_team_parents)
        // This must run before initView, because initView reads coachUrl and coachName from
        // delayStudy.
        delayStudy =
            intent.getParcelableExtra("DelayStudy")
        initView()
    }

    // Running on every start refreshes the students whenever the screen becomes visible again.
    override fun onStart() {
        super.onStart()
        load4ClassInfos()
    }
}
