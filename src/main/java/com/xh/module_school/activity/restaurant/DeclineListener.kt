package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

/**
 * Stateless shared listener. Declining only dismisses the dialog, and nothing is sent.
 */
object DeclineListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
