package com.xh.module_school.fragment.school;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import f.y.a.o.f.d_2;

/**
 * Cancel button. It closes the dialog and rebinds the list so the swiped row shows again.
 */
public class CancelAction implements d_2.b_2 {
    public final ItemTouchHelperCallback touchCallback;

    public CancelAction(final ItemTouchHelperCallback itemTouchHelperCallback) {
        this.touchCallback = itemTouchHelperCallback;
    }

    @Override
    public void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
        touchCallback.fragment.teacheradapter.notifyDataSetChanged();
    }
}
