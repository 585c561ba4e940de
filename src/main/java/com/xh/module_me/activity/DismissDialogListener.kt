/*
 * Gives QMUI dialog actions one shared listener whose only step is to dismiss the dialog the
 * button belongs to.
 */
package com.xh.module_me.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissDialogListener()
    }
}
