package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

/**
 * Shared "否" action: closes the dialog and leaves the reservation unchanged.
 */
object CancelOrderFoodDismissListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
