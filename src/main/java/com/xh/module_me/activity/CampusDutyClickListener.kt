/*
 * A singleton click listener with no state: any click opens the "/school/duty/task" route through
 * ARouter.
 */
package com.xh.module_me.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object CampusDutyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
            ARouter.getInstance()
                    .build("/school/duty/task")
                    .navigation()
        }
}
