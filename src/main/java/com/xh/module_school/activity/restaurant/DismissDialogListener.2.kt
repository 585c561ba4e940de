package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

/**
 * Shared "no" action: closes the dialog and ignores the button index.
 */
internal object DismissDialogListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
