/*
 * Handles the reply to a notice delete request for either the activity or the fragment screen,
 * branching on which one the swipe callback holds. On success with code 1 it removes the swiped
 * notice from the list and animates the removal, then shows a success dialog that a delayed task
 * closes after 1200 ms. On any other code, or on an error, it shows a failure dialog and redraws
 * the whole list so the swiped row returns.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;

import java.util.List;

public class DeleteResponseCallback extends ResponseCallback<SimpleResponse> {
    public final DeleteConfirmListener confirmListener;
    /**
     * Notice that was at the swiped position when this callback was built, or null if the position
     * was NO_POSITION or past the end of the list. Holding the object rather than the index lets
     * onSuccess find it even if the list changed during the request.
     */
    private final Object item;

    public DeleteResponseCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        List<?> list = confirmListener.callback.activity != null
                ? confirmListener.callback.activity.informationList : confirmListener.callback.fragment.informationList;
        this.item = confirmListener.position != RecyclerView.NO_POSITION && list.size() > confirmListener.position
                ? list.get(confirmListener.position) : null;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        if (confirmListener.callback.activity != null) {
            // Closes the screen's current dialog before another one is shown.
            confirmListener.callback.activity.dismissDialog();
            if (simpleResponse.getCode() == 1) {
                // The swiped row is looked up by its item, so removal is skipped if it is no longer
                // in the list and follows it if the list shifted since the swipe.
                int index = item == null ? -1 : confirmListener.callback.activity.informationList.indexOf(item);
                if (index != -1) {
                    confirmListener.callback.activity.informationList.remove(index);
                    confirmListener.callback.activity.infomationAdapter.notifyItemRemoved(index);
                    // Rows after the removed one are rebound from the new index. For example,
                    // removing index 2 from 5 notices leaves 4, so the range starts at 2 with a
                    // count of 4.
                    confirmListener.callback.activity.infomationAdapter.notifyItemRangeChanged(index
                            , confirmListener.callback.activity.informationList.size());
                }
                confirmListener.callback.activity.showSuccessDialog("删除成功");
                // After 1200 ms the task closes the success dialog on the activity's handler.
                confirmListener.callback.activity.mHandler.postDelayed(new DismissDialogTask(this), 1200);
            } else {
                confirmListener.callback.activity.showFailDialogAndDismiss("删除失败");
                // The redraw brings back the row that was swiped away while the server kept the
                // notice.
                confirmListener.callback.activity.infomationAdapter.notifyDataSetChanged();
            }
            Log.d(confirmListener.callback.activity.TAG, "删除资讯结果:"
                    + confirmListener.callback.activity.gson.toJson(simpleResponse));
        } else {
            confirmListener.callback.fragment.dismissDialog();
            if (simpleResponse.getCode() == 1) {
                // The swiped row is looked up by its item, so removal is skipped if it is no longer
                // in the list and follows it if the list shifted since the swipe.
                int index = item == null ? -1 : confirmListener.callback.fragment.informationList.indexOf(item);
                if (index != -1) {
                    confirmListener.callback.fragment.informationList.remove(index);
                    confirmListener.callback.fragment.infomationAdapter.notifyItemRemoved(index);
                    confirmListener.callback.fragment.infomationAdapter.notifyItemRangeChanged(index, confirmListener.callback.fragment.informationList.size());
                }
                confirmListener.callback.fragment.showSuccessDialog("删除成功");
                // Same delayed close for the fragment, using its own runnable.
                confirmListener.callback.fragment.mHandler.postDelayed(new DismissDialogRunnable(this), 1200);
            } else {
                confirmListener.callback.fragment.showFailDialogAndDismiss("删除失败");
                confirmListener.callback.fragment.infomationAdapter.notifyDataSetChanged();// 恢复
            }

            Log.d(confirmListener.callback.fragment.TAG, "删除资讯结果:" + confirmListener.callback.fragment.gson.toJson(simpleResponse));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed request is handled like a rejected delete: the list is left untouched and only
        // redrawn.
        if (confirmListener.callback.activity != null) {
            confirmListener.callback.activity.dismissDialog();
            confirmListener.callback.activity.showFailDialogAndDismiss("删除失败");
            confirmListener.callback.activity.infomationAdapter.notifyDataSetChanged();
            Log.e(confirmListener.callback.activity.TAG, "删除资讯异常:" + throwable.toString());
        } else {
            confirmListener.callback.fragment.dismissDialog();
            confirmListener.callback.fragment.showFailDialogAndDismiss("删除失败");
            confirmListener.callback.fragment.infomationAdapter.notifyDataSetChanged();// 恢复
            Log.e(confirmListener.callback.fragment.TAG, "删除资讯异常:" + throwable.toString());
        }
    }
}
