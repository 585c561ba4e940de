/*
 * Shows the teachers of every class the current role belongs to, with a tap on a teacher offering
 * to dial that teacher's mobile number. Each time the fragment starts, the shared list is emptied
 * and one class request is sent per id in the role's comma-separated class ids; every successful
 * response appends that class's teachers to the list the adapter displays. A generation counter
 * makes callbacks from an earlier round drop their results once a newer round has begun.
 */
package com.xh.module_me.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.Clas
import com.xh.module.base.entity.Teacher
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.TeacherInfoAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_teacher_info.view.*

class TeacherInfoFragment : BaseFragment() {

    var adapter: TeacherInfoAdapter? = null
    var page = 1
    var pageSize = 10
    // Backing list handed to the adapter in initView; it is changed in place, so each change is
    // followed by notifyDataSetChanged.
    var data = mutableListOf<Teacher>()
    // Raised by one at the start of every load round; callbacks compare their captured value
    // against it.
    private var requestGeneration = 0

    private fun getClassInfoById() {
        // Cleared first because onStart runs on every return to the fragment, and appending
        // without clearing would list the same teachers again.
        data.clear()
        adapter?.notifyDataSetChanged()
        val generation = ++requestGeneration
        // One request per id: cla_id "3,7" sends two getClassById calls, and their teachers are
        // appended in whatever order the responses arrive.
        val strings = DataRepository.role?.cla_id!!.split(",")
        strings.forEach {
            SchoolApiClient
                .getInstance()
                .getClassById(
                    it.toLong(), object : ResponseCallback<SimpleResponse<Clas>>() {
                        override fun onSuccess(response: SimpleResponse<Clas>) {
                            // A response from an older round is ignored, so its teachers cannot be
                            // mixed into the freshly cleared list.
                            if (generation != requestGeneration) return
                            Log.e(TAG, gson.toJson(response))
                            if (response.code == 1) {
                                // Each successful class overwrites the stored class, so after
                                // several ids it holds whichever response came last.
                                DataRepository.clas = response.data
                                data.addAll(response.data!!.teachers)
                                adapter?.notifyDataSetChanged()
                            } else {
                                Log.e(TAG, "获取班级基本信息:${response}")
                                showInfoDialogAndDismiss(response.message)
                            }
                        }

                        // A failed class is only logged; teachers already added from other classes
                        // stay in the list.
                        override fun onError(throwable: Throwable) {
                            Log.e(TAG, "获取班级基本信息:${throwable}")
                        }
                    })

        }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_teacher_info
    }

    override fun initView(rootView: View?) {
        view!!.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TeacherInfoAdapter(context, data)
        view!!.recyclerView.adapter = adapter
        // Each tap asks for CALL_PHONE, and the dialer opens only when the result is true.
        adapter?.setOnItemClickListener { adapter, view, position ->
            PermissionRequesterCall@ RxPermissions(this@TeacherInfoFragment).request(Manifest.permission.CALL_PHONE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        Log.e(TAG, "授权" + t)
                        if (t == true) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            // position indexes the same list the adapter shows, so it selects the
                            // tapped teacher.
                            intent.data = Uri.parse("tel:${data[position].userBase.mobile}")
                            startActivity(intent)
                        }
                    }
                })
        }

        // Placeholder view shown by the adapter while the list is empty, stretched to fill the
        // list area.
        val layoutInflater = LayoutInflater.from(context)
        val view2 = layoutInflater.inflate(R.layout.common_empty, null)
        val layoutParams1 = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view2.layoutParams = layoutParams1
        view2.findViewById<TextView>(R.id.tv_empty).text = "暂无教师信息"
        adapter!!.setEmptyView(view2)

    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, not only the first, so the list reflects the current role each
        // time.
        getClassInfoById()
    }
}
