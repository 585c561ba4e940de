/*
 * Handles the cancel button of the swipe-delete dialog. It closes the dialog and redraws every row
 * from dataList, leaving the swiped row in the list.
 */
package com.xh.module_school.activity.leaveteacher;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class DeleteCancelListener implements QMUIDialogAction.ActionListener {

    public final SwipeDeleteCallback callback;

    public DeleteCancelListener(SwipeDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
