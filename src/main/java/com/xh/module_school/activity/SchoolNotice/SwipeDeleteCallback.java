/*
 * Turns a left swipe on a notice row into a confirm-delete dialog, for either the activity list or
 * the fragment list. The dialog's cancel action restores the row. Its delete action sends the
 * request through DeleteConfirmListener, which reaches the screen's list, adapter and dialogs
 * through this callback's public fields.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xh.module_school.R;


import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    public final SchoolInfoMainActivity activity;
    /**
     * Exactly one of activity and fragment is non-null, depending on which constructor was used;
     * DeleteConfirmListener and DeleteResponseCallback branch on activity being null.
     */
    public final Fragment_Message fragment;

    public SwipeDeleteCallback(SchoolInfoMainActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SwipeDeleteCallback(Fragment_Message fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging up and down is allowed, but onMove returns false so rows are never reordered;
        // left is the only swipe direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (activity != null) {
            // The position is read now, before the redraw below, and is passed to the delete
            // listener.
            int position = viewHolder.getAdapterPosition();
            try {
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle("提示")
                        .setMessage("确定要删除这项吗？")
                        .setSkinManager(QMUISkinManager.defaultInstance(activity))
                        .addAction("取消", new CancelDialogListener(this))
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, position))
                        .create(R.style.QMUI_Dialog)
                        .show();
            } catch (Exception e) {
                // A failure to build or show the dialog is only logged, and the row is still
                // restored below.
                Log.e(activity.TAG, "onSwiped: ", e);
            }
            // The swiped row is drawn back in place right away, while the dialog decides whether
            // it is deleted.
            activity.infomationAdapter.notifyDataSetChanged();
        } else {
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
            fragment.infomationAdapter.notifyDataSetChanged();
        }
    }

}
