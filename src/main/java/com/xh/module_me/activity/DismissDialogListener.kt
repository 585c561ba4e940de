package com.xh.module_me.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import f.y.a.o.f.d_2

/**
 * Stateless handler for dialog actions that only need to close the dialog.
 */
class DismissDialogListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        /**
         * A single shared instance serves every dialog, because the handler holds no state.
         */
        val instance = DismissDialogListener()
    }
}
