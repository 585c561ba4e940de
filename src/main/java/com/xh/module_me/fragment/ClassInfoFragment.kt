/*
 * Shows the current user's classes from DataRepository in a vertical list. initView first fills
 * clasList from courseClassMap, or from the single current class, and only then attaches a
 * ClassRecyclerViewAdapter_out built over that list. onStart later asks the adapter to redraw but
 * does not rebuild clasList.
 */
package com.xh.module_me.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.Clas
import com.xh.module_me.R
import com.xh.module_me.adapter.ClassRecyclerViewAdapter_out
import com.xh.module.base.repository.DataRepository

class ClassInfoFragment : BaseFragment() {
    var recyclerViewAdapter_out: ClassRecyclerViewAdapter_out? = null

    /**
     * Filled only by initClassInfo and handed to the adapter.
     */
    var clasList = mutableListOf<Clas>()

    override fun initLayout(): Int {
        return R.layout.fragment_class_info
    }

    override fun initView(rootView: View?) {
        initClassInfo()
        // The list is filled before the adapter is created, so the first layout already shows the
        // classes.
        initviews()
    }

    /**
     * Flattens every class list in courseClassMap into one list. contains() uses equals, so a
     * class listed under several keys appears once. Without courseClassMap, only the single current
     * class is shown.
     */
    private fun initClassInfo() {
        // Clearing first means another call rebuilds the list instead of adding to it.
        clasList.clear()

        if (DataRepository.courseClassMap != null) {
            val value = DataRepository.courseClassMap.values
            for (clazzInfos in value){
                for (clazz in clazzInfos){
                    if(!clasList.contains(clazz)){
                        clasList.add(clazz)
                    }
                }
            }
        } else if (DataRepository.clas != null) {
            clasList.add(DataRepository.clas)
        }
    }

    private fun initviews() {
        val layoutmanager_out = LinearLayoutManager(context)
        layoutmanager_out.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutmanager_out
        if (clasList != null) {
            recyclerViewAdapter_out = ClassRecyclerViewAdapter_out(activity, clasList!!)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerViewAdapter_out
        }
    }

    override fun onStart() {
        super.onStart()
        // This redraws from the existing clasList each time the fragment starts; a change in
        // DataRepository appears only after initClassInfo runs again.
        if (recyclerViewAdapter_out != null) recyclerViewAdapter_out?.notifyDataSetChanged()
    }
}
