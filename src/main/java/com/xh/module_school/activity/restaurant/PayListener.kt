/*
 * Dialog action that closes its dialog and then routes through ARouter to the wallet page path;
 * the arrears warning offers it as its second button.
 */
package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object PayListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
//去钱包
        ARouter.getInstance()
            .build("/me/activity/pay/main")
            .navigation()
    }
}
