/*
 * Shows the static activity_index_error layout with BackActivity's behaviour; it keeps no state
 * and reads no extras.
 */
package com.xh.module_school.activity.index

import android.os.Bundle

import com.xh.module.base.BackActivity
import com.xh.module_school.R

class ErrorClassActivity:BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index_error)
    }
}
