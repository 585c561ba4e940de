/*
 * Provides a dialog action listener that only closes the dialog it belongs to.
 */
package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CancelOrderFoodDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
