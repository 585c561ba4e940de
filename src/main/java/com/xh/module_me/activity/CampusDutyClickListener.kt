package com.xh.module_me.activity

import android.view.View

import f.a.a.a.f.a_2

/**
 * Opens the "/school/duty/task" route. It holds no state, so one object serves every view.
 */
object CampusDutyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
            a_2.i()
                    .c("/school/duty/task")
                    .J()
        }
}
