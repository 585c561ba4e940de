/*
 * Handles the server reply to deleting an article. On code 1 it removes the captured row if that
 * index is still valid, notifies the adapter and posts a deletion event. Any other code, or an
 * error, shows the failure dialog.
 */
package com.xh.moudle_bbs.fragment;

import android.util.Log;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.event.EventType;

import org.greenrobot.eventbus.EventBus;

public class DeleteCallback extends ResponseCallback<SimpleResponse> {
    final public DeleteConfirmListener deleteConfirmListener;

    public DeleteCallback(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        Log.e("TAG", "删除:" + simpleResponse.toString());
        if (simpleResponse.getCode() == 1) {
            // The index was captured when the dialog opened. The check skips removal for -1 or
            // when the list has since shrunk, e.g. position 5 with only 3 rows.
            if (deleteConfirmListener.position != -1 && deleteConfirmListener.listener.fragment.dataList.size() > deleteConfirmListener.position) {
                deleteConfirmListener.listener.fragment.dataList.remove(deleteConfirmListener.position);
                deleteConfirmListener.listener.fragment.adapter.notifyItemRemoved(deleteConfirmListener.position);
                // Rebinds the rows after the removed one, whose positions each moved down by one.
                deleteConfirmListener.listener.fragment.adapter.notifyItemRangeChanged(deleteConfirmListener.position, deleteConfirmListener.listener.fragment.dataList.size());
            }

            // Posted even when no row was removed, so subscribers still learn of the deletion.
            EventBus.getDefault().post(EventType.DELETE_RECOMMEND_ARTICLE);
        } else {
            deleteConfirmListener.listener.fragment.showFailDialogAndDismiss("删除失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("TAG", "删除异常:" + throwable.toString());
        deleteConfirmListener.listener.fragment.showFailDialogAndDismiss("删除失败");
    }
}
