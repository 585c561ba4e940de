package com.xh.module_school.activity.restaurant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import lib.ui.core.widget.dialog.DialogAction

// 只关闭对话框的按钮监听
class DismissDialogListener: DialogAction.OnActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    /**
     * This listener holds no state, so one shared instance serves every dismiss-only button.
     */
    companion object {
        val instance = DismissDialogListener()
    }
}
