package com.xh.module_school.activity.self_pay

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

internal object DismissClickListener : d_2.b_2 {
    /**
     * Closes the dialog whatever index is passed; the object holds no state.
     */
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
