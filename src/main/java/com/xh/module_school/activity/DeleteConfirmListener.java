/*
 * Handles the delete button of the swipe confirmation dialog. It sends a delete request for the
 * homework at the swiped position, and the server reply goes to a DeleteResponseCallback built
 * from this listener.
 */
package com.xh.module_school.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.xh.module.base.repository.impl.SchoolApiClient;

public class DeleteConfirmListener implements QMUIDialogAction.ActionListener {
    public final int position;
    public final HomeWorkSwipeCallback touchCallback;

    public DeleteConfirmListener(HomeWorkSwipeCallback call, int position) {
        touchCallback = call;
        this.position = position;
    }



    @Override
    public void onClick(QMUIDialog dialog, int index) {
        try {
            // A position outside dataList, such as NO_POSITION, throws here. The exception is only
            // printed, no request is sent, and the dialog still closes below.
            SchoolApiClient.getInstance().deleteHomework(touchCallback.activity.dataList.get(position).getId(), new DeleteResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
