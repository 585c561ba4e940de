/*
 * Cancel action of the swipe-to-delete dialog on the activity list: it closes the dialog and
 * redraws the list.
 */
package com.xh.module_school.activity.SchoolNotice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public final SwipeDeleteCallback callback;

    public CancelDialogListener(SwipeDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // A full redraw puts the swiped row back in place.
        callback.activity.infomationAdapter.notifyDataSetChanged();
    }
}
