package com.xh.module_me.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import f.y.a.o.f.d_2

/**
 * Shared cancel action that closes the dialog whatever the button index.
 */
object DismissDialogListener : d_2.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

}
