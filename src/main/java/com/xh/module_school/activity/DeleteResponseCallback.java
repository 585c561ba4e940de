/*
 * Receives the result of a homework delete request and updates the activity's list and dialogs.
 * The row's item is captured at construction, when the request is sent, so the reply removes that
 * item wherever it now sits. On success code 1 it removes the row, shows a success dialog and
 * schedules DismissDialogTask. On any other code or on an error it shows a failure dialog and
 * redraws the list.
 */
package com.xh.module_school.activity;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;

public class DeleteResponseCallback extends ResponseCallback<SimpleResponse> {
    public final DeleteConfirmListener listener;
    /**
     * Null when the position was NO_POSITION or past the end of the list; a successful reply then
     * removes nothing.
     */
    private final Object item;

    public DeleteResponseCallback(DeleteConfirmListener listener) {
        this.listener = listener;
        this.item = listener.position != RecyclerView.NO_POSITION && listener.touchCallback.activity.dataList.size() > listener.position
                ? listener.touchCallback.activity.dataList.get(listener.position) : null;
    }

    @Override
    public void onSuccess(SimpleResponse response) {
        listener.touchCallback.activity.dismissDialog();
        if (response.getCode() == 1) {
            // The swiped row is looked up by its item, so removal is skipped if it is no longer
            // in the list and follows it if the list shifted since the swipe.
            int index = item == null ? -1 : listener.touchCallback.activity.dataList.indexOf(item);
            if (index != -1) {
                listener.touchCallback.activity.dataList.remove(index);
                listener.touchCallback.activity.adapter.notifyItemRemoved(index);
                // Rebinds the rows from index on, because their positions moved down by one.
                listener.touchCallback.activity.adapter.notifyItemRangeChanged(index, listener.touchCallback.activity.dataList.size());
            }
            listener.touchCallback.activity.showSuccessDialog("删除成功");
            listener.touchCallback.activity.mHandler.postDelayed(
                    new DismissDialogTask(this), 1200);

        } else {
            listener.touchCallback.activity.showFailDialogAndDismiss("删除失败");
            // Redraws every row, so the swiped-away row shows again.
            listener.touchCallback.activity.adapter.notifyDataSetChanged();
        }
        Log.d(listener.touchCallback.activity.TAG, "删除资讯结果:" + listener.touchCallback.activity.gson.toJson(response));
    }

    @Override
    public void onError(Throwable t) {
        listener.touchCallback.activity.dismissDialog();
        listener.touchCallback.activity.showFailDialogAndDismiss("删除失败");
        listener.touchCallback.activity.adapter.notifyDataSetChanged();
        Log.e(listener.touchCallback.activity.TAG, "删除资讯异常:" + t.toString());
    }
}
