/*
 * Dialog action listener whose only effect is dismissing the dialog; InfoActivity uses it for its
 * cancel button.
 */
package com.xh.module_school.activity.pay_new.instead

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CancelDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
