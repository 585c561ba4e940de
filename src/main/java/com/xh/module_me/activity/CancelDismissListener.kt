package com.xh.module_me.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import f.y.a.o.f.d_2

/**
 * Shared cancel action: closes the dialog and does nothing else.
 */
internal object CancelDismissListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
