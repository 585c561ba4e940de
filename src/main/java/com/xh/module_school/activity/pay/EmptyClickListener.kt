/*
 * Holds one shared click listener whose onClick does nothing when a view is tapped.
 */
package com.xh.module_school.activity.pay

import android.view.View

class EmptyClickListener:View.OnClickListener {
    companion object{
        val instance=EmptyClickListener()
    }
    override fun onClick(v: View?) {

    }
}
