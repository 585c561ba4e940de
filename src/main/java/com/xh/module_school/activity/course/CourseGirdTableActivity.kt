/*
 * Android screen whose creation only runs the inherited base setup and sets no layout.
 */
package com.xh.module_school.activity.course

import android.os.Bundle
import com.xh.module.base.BackActivity

class CourseGirdTableActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
