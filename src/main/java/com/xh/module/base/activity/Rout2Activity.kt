/*
 * Works as a pass-through screen: it closes itself at once, then opens the school notification
 * page unless the activity helper reports that the school notice screen is already present, in
 * which case it only shows a notice.
 */
package com.xh.module.base.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxActivityTool
import com.xh.module.R
import com.xh.module.base.BaseActivity

class Rout2Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only marks the activity to close once onCreate returns, so the check and
        // navigation below still run.
        finish()
        if (!RxActivityTool.isExistActivity(
                this,
                "com.xh.module_school.activity.SchoolNotice",
                "SchoolInfoMainActivity"
            )
        ) {
            // Opens the route in a new task with a bottom slide transition and passes source = 1
            // to the target.
            ARouter.getInstance().build("/school/main/notify").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .withInt("source", 1).navigation()
        } else {
            showInfoDialogAndDismiss("您已在此界面")
        }
    }
}
