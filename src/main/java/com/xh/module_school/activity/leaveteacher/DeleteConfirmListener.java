/*
 * Handles the delete button of the swipe-delete dialog. It asks the server to delete the leave
 * record at the swiped position and hands the reply to DeleteResponseCallback. It then closes the
 * dialog at once, without waiting for that reply.
 */
package com.xh.module_school.activity.leaveteacher;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.xh.module.base.repository.impl.SchoolApiClient;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class DeleteConfirmListener implements QMUIDialogAction.ActionListener {

    public final SwipeDeleteCallback	callback;
    public final int              position;

    public DeleteConfirmListener(SwipeDeleteCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // If the position is no longer inside dataList, get throws. The exception is only printed,
        // no request is sent, and the dialog still closes.
        try {
            //删除老师请假记录
            SchoolApiClient.getInstance()
                    .deleteLeave(callback.fragment.dataList.get(position).getId(),
                            new DeleteResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
