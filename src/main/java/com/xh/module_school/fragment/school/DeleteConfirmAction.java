/*
 * Handles the delete action of the confirmation dialog. It asks the server to delete the judge
 * record at the swiped position, then closes the dialog and leaves the outcome to
 * DeleteResponseCallback.
 */
package com.xh.module_school.fragment.school;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.xh.module.base.repository.impl.ApiClient;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class DeleteConfirmAction implements QMUIDialogAction.ActionListener {
    public final ItemTouchHelperCallback touchCallback;
    public final int position;

    public DeleteConfirmAction(final ItemTouchHelperCallback itemTouchHelperCallback, final int position) {
        this.touchCallback = itemTouchHelperCallback;
        this.position = position;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        try {
            // The record id is read from the fragment's list at the swiped position. Any exception
            // from the lookup or the call is only printed, and the dialog still closes.
            ApiClient.getInstance().deleteTeacherJudge(touchCallback.fragment.dataList.get(position).getId(), new DeleteResponseCallback(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
