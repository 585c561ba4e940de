/*
 * Works as a pass-through screen: it closes itself, then routes to the "me" notification page
 * unless the activity helper reports that ClassActivity is already present, in which case it shows
 * a notice.
 */
package com.xh.module.base.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxActivityTool
import com.xh.module.R
import com.xh.module.base.BaseActivity

class RoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        if (!RxActivityTool.isExistActivity(
                this,
                "com.xh.module_me.activity",
                "ClassActivity"
            )
        ) {
            // Opens the route in a new task with a bottom slide transition, with source = 1.
            ARouter.getInstance().build("/me/main/notify").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .withInt("source", 1).navigation()
        } else {
            showInfoDialogAndDismiss("您已在此界面")
        }
    }
}
