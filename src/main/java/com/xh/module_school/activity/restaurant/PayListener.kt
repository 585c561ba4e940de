package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.a.a.a.f.a_2
import f.y.a.o.f.d_2

/**
 * Wallet button. Dismisses the dialog first, then passes on the wallet path.
 */
object PayListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
//去钱包
        a_2.i()
            .c("/me/activity/pay/main")
            .J()
    }
}
