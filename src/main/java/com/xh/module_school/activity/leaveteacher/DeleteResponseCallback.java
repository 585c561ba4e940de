/*
 * Receives the server's answer to a delete started by DeleteConfirmListener and updates the owning
 * fragment's list and dialogs. The constructor runs before the request is sent, so it captures the
 * swiped row's item while the position still points at it. On success that item is looked up again
 * and removed, a success notice is shown, and a delayed DismissDialogTask closes the notice.
 */
package com.xh.module_school.activity.leaveteacher;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;

class DeleteResponseCallback extends ResponseCallback<SimpleResponse> {

    public final DeleteConfirmListener confirmListener;
    /**
     * Holds the item at the swiped position when the request was made. It is null if the position
     * was NO_POSITION or past the end of the list, and in that case nothing is removed on success.
     */
    private final Object item;

    public DeleteResponseCallback(DeleteConfirmListener confirmListener){
        this.confirmListener = confirmListener;
        this.item = confirmListener.position != RecyclerView.NO_POSITION && confirmListener.callback.fragment.dataList.size() > confirmListener.position
                ? confirmListener.callback.fragment.dataList.get(confirmListener.position) : null;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        confirmListener.callback.fragment.dismissDialog();
        // Code 1 means deleted. Any other code shows the server's message and redraws the list
        // with nothing removed.
        if (simpleResponse.getCode() == 1){//删除成功
            // The swiped row is looked up by its item, so removal is skipped if it is no longer
            // in the list and follows it if the list shifted since the swipe.
            int index = item == null ? -1 : confirmListener.callback.fragment.dataList.indexOf(item);
            if (index != -1) {
                confirmListener.callback.fragment.dataList.remove(index);
                confirmListener.callback.fragment.adapter.notifyItemRemoved(index);
                // Rebinds the rows from the removed index onward so that their bound positions
                // match dataList again.
                confirmListener.callback.fragment.adapter.notifyItemRangeChanged(index,
                        confirmListener.callback.fragment.dataList.size());
            }
            confirmListener.callback.fragment.showSuccessDialog("删除成功");
            //执行延时操作
            confirmListener.callback.fragment.mHandler.postDelayed(new DismissDialogTask(this), 1200);

        }else {
            confirmListener.callback.fragment.showFailDialogAndDismiss(simpleResponse.getMessage());
            confirmListener.callback.fragment.adapter.notifyDataSetChanged();
        }
        Log.d(confirmListener.callback.fragment.TAG, "删除结果:" + confirmListener.callback.fragment.gson.toJson(simpleResponse));
    }

    @Override
    public void onError(Throwable e) {
        // This runs on a network or parsing failure. The loading dialog closes, a failure notice
        // is shown, and the list is redrawn unchanged.
        confirmListener.callback.fragment.dismissDialog();
        confirmListener.callback.fragment.showFailDialogAndDismiss("删除失败");
        confirmListener.callback.fragment.adapter.notifyDataSetChanged();
        Log.e(confirmListener.callback.fragment.TAG, "删除异常:" + e.toString());
    }
}
