/*
 * A singleton click listener: any click opens "/school/duty/task" through ARouter, the same route
 * CampusDutyClickListener opens.
 */
package com.xh.module_me.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object CivilizedValuesDutyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
                ARouter.getInstance()
                        .build("/school/duty/task")
                        .navigation()
            }
}
