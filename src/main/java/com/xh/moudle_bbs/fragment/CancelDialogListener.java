/*
 * Cancel action of the delete confirmation dialog: it only dismisses the dialog, so no request is
 * sent and the list stays as it was.
 */
package com.xh.moudle_bbs.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDialogListener implements QMUIDialogAction.ActionListener {
    final public ItemChildClickListener listener;

    public CancelDialogListener(ItemChildClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
