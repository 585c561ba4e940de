/*
 * Android screen that shows the activity_delay_add layout on creation, with no data loading or
 * other logic.
 */
package com.xh.module_school.activity.delayStudy

import android.os.Bundle
import com.xh.module.base.BackActivity
import com.xh.module_school.R

class AddActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delay_add)
    }
}
