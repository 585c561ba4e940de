/*
 * Delete action of the swipe-to-delete dialog: it sends a delete request for the notice at the
 * swiped position and hands the reply to a DeleteResponseCallback.
 */
package com.xh.module_school.activity.SchoolNotice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.xh.module.base.repository.impl.SchoolApiClient;

public class DeleteConfirmListener implements QMUIDialogAction.ActionListener {
    /**
     * Adapter position captured when the row was swiped; it indexes the informationList of
     * whichever screen the callback holds.
     */
    public final int position;
    public final SwipeDeleteCallback callback;

    public DeleteConfirmListener(SwipeDeleteCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Exactly one of activity and fragment is set, so this picks that screen's list and its
        // delete request.
        if (callback.activity != null) {
            try {
                SchoolApiClient.getInstance()
                        .deleteSchoolInformation(
                                callback.activity.informationList.get(position).getId()
                                , new DeleteResponseCallback(this)
                        );
            } catch (Exception e) {
                // A failed lookup or request call is only logged, and the dialog still closes.
                e.printStackTrace();
            }
            dialog.dismiss();
        } else {
            try {
                SchoolApiClient.getInstance().deleteInformation(callback.fragment.informationList.get(position).getId(), new DeleteResponseCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
