/*
 * Turns a left swipe on the judge record list into a delete request. The swipe first checks that
 * the current user created the record. If so, it opens a confirmation dialog whose cancel and
 * delete actions are CancelAction and DeleteConfirmAction. Otherwise it shows a failure message.
 * Those actions reach the fragment's list, adapter and dialogs through the fragment field.
 */
package com.xh.module_school.fragment.school;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module_school.R;

import com.xh.module.base.repository.DataRepository;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final JudgeControlFragment fragment;

    public ItemTouchHelperCallback(JudgeControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // onMove returns false, so rows are never reordered, and only a left swipe leads to an
        // action.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        // The position is taken at swipe time. DeleteConfirmAction uses it to read the record id
        // once the delete is confirmed.
        int position = viewHolder.getAdapterPosition();
        // 判断权限
        if (DataRepository.userInfo.getUid().equals(fragment.dataList.get(position).getCreateUid())) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(fragment.getContext()).setTitle("提示")
                    .setMessage("确定要删除这项吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                    .addAction("取消", new CancelAction(this))
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmAction(this, position));
            builder.create(R.style.QMUI_Dialog).show();
            // Redrawing at once brings the swiped row back while the dialog is open. The row is
            // removed only after the server reports success.
            fragment.teacheradapter.notifyDataSetChanged();
        } else {
            fragment.showFailDialogAndDismiss("您当前没有权限删除此条评论哦");
            fragment.teacheradapter.notifyDataSetChanged();
        }
    }
}
