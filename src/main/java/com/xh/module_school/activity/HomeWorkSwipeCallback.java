/*
 * Drives swipe-to-delete on the homework list through ItemTouchHelper. A left swipe opens a
 * confirmation dialog whose cancel and delete actions are CancelDeleteListener and
 * DeleteConfirmListener. Both reach the activity through this object's activity field. Up and down
 * drag flags are declared, but onMove returns false, so rows are not reordered.
 */
package com.xh.module_school.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module_school.R;

public class HomeWorkSwipeCallback extends ItemTouchHelper.Callback {
    public final ParentHomeWorkActivity activity;

    public HomeWorkSwipeCallback(ParentHomeWorkActivity activity) {
        this.activity = activity;
    }

    /**
     * 在item拖拽滑动时 需要返回 swipeDirs（可滑动的方向） dragDirs（可拖动的方向）
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //拖拽标致
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        //侧滑标致
        int swipeFlag = ItemTouchHelper.LEFT;

        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 在拖拽的过程中，拖动到目标结束位置的回调
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 侧滑删除后的回调
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Read at swipe time and handed to the delete listener. It may be NO_POSITION if the row
        // is no longer bound.
        int position = viewHolder.getAdapterPosition();
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确定要删除这项吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addAction("取消", new CancelDeleteListener(this))
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, position))
                .create(R.style.QMUI_Dialog)
                .show();
        // Redraws the list at once, so the swiped row slides back while the dialog is open. It is
        // removed only after a successful delete.
        activity.adapter.notifyDataSetChanged();
    }
}
