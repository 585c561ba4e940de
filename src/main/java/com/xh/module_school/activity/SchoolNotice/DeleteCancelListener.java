/*
 * Handles the cancel button of the swipe-delete confirmation dialog. It closes the dialog and
 * refreshes the fragment's list through the swipe callback it was given.
 */
package com.xh.module_school.activity.SchoolNotice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class DeleteCancelListener implements QMUIDialogAction.ActionListener{

            public final SwipeDeleteCallback callback;

            public DeleteCancelListener(SwipeDeleteCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // No item is removed from the list, so redrawing everything brings back the row
                // the swipe displaced.
                callback.fragment.infomationAdapter.notifyDataSetChanged();// 恢复
            }
        }
