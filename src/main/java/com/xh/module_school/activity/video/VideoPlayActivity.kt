/*
 * A BackActivity subclass whose only work is to inflate the activity_video_play_main layout when
 * it is created.
 */
package com.xh.module_school.activity.video

import android.os.Bundle

import com.xh.module.base.BackActivity
import com.xh.module_school.R

class VideoPlayActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play_main)
    }
}
