/*
 * Applies the server's reply to a judge record delete. The constructor captures the record at the
 * swiped position, so a successful reply removes that same record from the fragment's list,
 * notifies the adapter and posts a DELETE_JUDGE event. A reply code other than 1, or an error,
 * shows a failure dialog and redraws the list instead. In every path, dismissDialog is called
 * first.
 */
package com.xh.module_school.fragment.school;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.event.EventType;
import com.xh.module.base.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteResponseCallback extends ResponseCallback<SimpleResponse> {
    public final DeleteConfirmAction confirmAction;
    /**
     * The record is captured when the callback is built, before the request is sent. It is null
     * when the position is NO_POSITION or past the end of the list, and then onSuccess skips the
     * removal.
     */
    private final TeacherJudgeRecord item;

    public DeleteResponseCallback(final DeleteConfirmAction confirmAction) {
        this.confirmAction = confirmAction;
        this.item = confirmAction.position != RecyclerView.NO_POSITION && confirmAction.touchCallback.fragment.dataList.size() > confirmAction.position
                ? confirmAction.touchCallback.fragment.dataList.get(confirmAction.position) : null;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        confirmAction.touchCallback.fragment.dismissDialog();
        if (simpleResponse.getCode() == 1) {
            // The swiped row is looked up by its item, so removal is skipped if it is no longer
            // in the list and follows it if the list shifted since the swipe.
            int index = item == null ? -1 : confirmAction.touchCallback.fragment.dataList.indexOf(item);
            if (index != -1) {
                // The DELETE_JUDGE event carries the removed record's score.
                EventBus.getDefault().post(new MessageEvent(EventType.DELETE_JUDGE, item.getScore()));
                confirmAction.touchCallback.fragment.dataList.remove(index);
                confirmAction.touchCallback.fragment.teacheradapter.notifyItemRemoved(index);
                // The new list size is passed as the count, so the range covers every row from
                // index onward. For example, removing index 2 of 6 leaves 5 rows, and rows 2 to 4
                // are rebound.
                confirmAction.touchCallback.fragment.teacheradapter.notifyItemRangeChanged(index, confirmAction.touchCallback.fragment.dataList.size());
            }
            confirmAction.touchCallback.fragment.showSuccessDialog("删除成功");
            // The success dialog stays up for 1200 ms before DismissRunnable closes it.
            confirmAction.touchCallback.fragment.mHandler.postDelayed(new DismissRunnable(this), 1200);
        } else {
            confirmAction.touchCallback.fragment.showFailDialogAndDismiss("删除失败");
            // All rows are redrawn so the swiped row comes back, because nothing was removed from
            // the list.
            confirmAction.touchCallback.fragment.teacheradapter.notifyDataSetChanged();
        }
        Log.d(confirmAction.touchCallback.fragment.TAG, "删除评价结果:" + confirmAction.touchCallback.fragment.gson.toJson(simpleResponse));
    }

    @Override
    public void onError(Throwable throwable) {
        confirmAction.touchCallback.fragment.dismissDialog();
        confirmAction.touchCallback.fragment.showFailDialogAndDismiss("删除失败");
        confirmAction.touchCallback.fragment.teacheradapter.notifyDataSetChanged();
        Log.e(confirmAction.touchCallback.fragment.TAG, "删除评价异常:" + throwable.toString());
    }
}
