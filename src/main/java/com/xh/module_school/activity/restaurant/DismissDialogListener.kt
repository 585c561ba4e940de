/*
 * A QMUI dialog action that only dismisses its dialog, shared through one companion instance that
 * Java can read as a static field.
 */
package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val instance = DismissDialogListener()
    }
}
