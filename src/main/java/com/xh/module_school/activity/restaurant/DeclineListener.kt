/*
 * Stateless dialog action that closes the dialog it belongs to and takes no other step.
 */
package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DeclineListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
