package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

/**
 * Shared listener that only closes the dialog. The button index is ignored.
 */
class DismissDialogListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        /**
         * Exposes instance as a plain static field for Java callers.
         */
        @JvmField
        val instance = DismissDialogListener()
    }
}
