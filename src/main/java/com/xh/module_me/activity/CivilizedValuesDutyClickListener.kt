package com.xh.module_me.activity

import android.view.View

import f.a.a.a.f.a_2

/**
 * Uses the same route as CampusDutyClickListener, so both entries open the same task screen.
 */
object CivilizedValuesDutyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
                a_2.i()
                        .c("/school/duty/task")
                        .J()
            }
}
