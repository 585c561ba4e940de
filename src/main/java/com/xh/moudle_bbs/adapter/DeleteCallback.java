/*
 * Applies the server's answer to a reply deletion: code 1 removes the reply at the long-clicked
 * position from the adapter's list, rebinds every row and closes the popup. Any other code, or an
 * error, only shows a failure toast and leaves the list and the popup open for another try.
 */
package com.xh.moudle_bbs.adapter;

import android.widget.Toast;

import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;

public class DeleteCallback extends ResponseCallback<SimpleResponse> {
    public final DeleteClickListener deleteClickListener;

    public DeleteCallback(DeleteClickListener deleteClickListener) {
        this.deleteClickListener=deleteClickListener;
    }

    @Override
    public void onSuccess(SimpleResponse response) {
        if(response.getCode()==1){
            // The index is the one captured when the long-click listener was built.
            deleteClickListener.commentLongClickListener.adapter.replays.remove(deleteClickListener.commentLongClickListener.position);
            deleteClickListener.commentLongClickListener.adapter.notifyDataSetChanged();
            deleteClickListener.popupWindow.dismiss();

        }else {
            Toast.makeText(deleteClickListener.commentLongClickListener.adapter.fragment.getContext(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(deleteClickListener.commentLongClickListener.adapter.fragment.getContext(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
