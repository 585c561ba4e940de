package com.xh.module_school.activity.SchoolNotice;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module_school.R;

/**
 * A swipe to the left opens a confirm dialog. The row leaves the list only after the server
 * reports the deletion.
 */
public class SwipeDeleteCallback extends ItemTouchHelper.Callback  {

    public final Fragment_Message fragment;

    public SwipeDeleteCallback(Fragment_Message fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down drag flags are declared, but onMove returns false, so rows never reorder.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is captured at swipe time and can be -1. The confirm listener acts on
        // whatever sits at this index when confirmed.
        int position = viewHolder.getAdapterPosition();
        try {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                    .setTitle("提示")
                    .setMessage("确定要删除这项吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                    .addAction("取消", new DeleteCancelListener(this))
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, position));
            builder.create(R.style.QMUI_Dialog).show();
        } catch (Exception e) {
            Log.e(fragment.TAG, "onSwiped: ",e);
        }
        // Redraws the swiped row back in place while the dialog is shown.
        fragment.infomationAdapter.notifyDataSetChanged();
    }
}
