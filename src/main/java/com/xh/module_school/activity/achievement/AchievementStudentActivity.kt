/*
 * Shows a fixed layout and closes the screen when the view with id back is tapped; nothing is
 * loaded and no state is kept.
 */
package com.xh.module_school.activity.achievement

import android.os.Bundle
import android.view.View
import com.xh.module.base.BaseActivity
import com.xh.module_school.R

class AchievementStudentActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_student)
        // finish() pops this activity, returning to whichever screen started it.
        findViewById<View>(R.id.back).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
