/*
 * Dismisses the delete confirmation dialog when its cancel action is pressed, then redraws the
 * whole judge record list so a row that was swiped away is drawn back in place.
 */
package com.xh.module_school.fragment.school;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelAction implements QMUIDialogAction.ActionListener {
    public final ItemTouchHelperCallback touchCallback;

    public CancelAction(final ItemTouchHelperCallback itemTouchHelperCallback) {
        this.touchCallback = itemTouchHelperCallback;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        touchCallback.fragment.teacheradapter.notifyDataSetChanged();
    }
}
