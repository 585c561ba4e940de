/*
 * Handles the cancel button of the swipe-delete confirmation. It closes the dialog and redraws the
 * whole list, which brings the swiped row back into view.
 */
package com.xh.module_school.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDeleteListener implements QMUIDialogAction.ActionListener {
    public final HomeWorkSwipeCallback touchCallback;

    public CancelDeleteListener(HomeWorkSwipeCallback call) {
        touchCallback = call;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        touchCallback.activity.adapter.notifyDataSetChanged();
    }
}
