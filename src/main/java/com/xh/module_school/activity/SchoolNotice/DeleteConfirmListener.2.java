package com.xh.module_school.activity.SchoolNotice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import lib.school.base.core.data.api.SchoolApiClient;

/**
 * Confirm sends the delete request for the item at the captured position.
 */
public class DeleteConfirmListener implements QMUIDialogAction.ActionListener {

            public final SwipeDeleteCallback callback;
            public final int position;

            public DeleteConfirmListener(SwipeDeleteCallback callback, int position) {
                this.callback = callback;
                this.position = position;
            }

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                try {
                    // If the position is out of range, get throws and the exception is caught. No
                    // request is sent, and the dialog still closes.
                    SchoolApiClient.getInstance().deleteInformation(callback.fragment.informationList.get(position).getId(), new DeleteResponseCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
}
