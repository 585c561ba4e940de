/*
 * Turns a left swipe on a leave row into a confirmation dialog whose cancel and delete actions are
 * DeleteCancelListener and DeleteConfirmListener. The row's adapter position is read when the
 * swipe ends and passed to the delete action. After the dialog is shown, the whole list is redrawn
 * at once, rebinding the swiped row.
 */
package com.xh.module_school.activity.leaveteacher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module_school.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;

class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    public final Fragment_TeacherSelfLeave	fragment;

    public SwipeDeleteCallback(Fragment_TeacherSelfLeave fragment){
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down drags are declared, but onMove returns false, so no drag ever changes
        // dataList.
        int dragFlags = ItemTouchHelper.UP|ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // If the holder is no longer bound, this is NO_POSITION. DeleteConfirmListener's get then
        // throws and only prints the exception.
        int position = viewHolder.getAdapterPosition();
        // With an empty list no dialog is shown, but the redraw below still runs.
        if (fragment.dataList.size() > 0) {
            new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                    .setTitle("提示")
                    .setMessage("确定要删除这项吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                    .addAction("取消", new DeleteCancelListener(this))
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, position))
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
