package com.xh.module_school.activity.SchoolNotice;

import android.util.Log;

import com.xh.module.base.retrofit.response.SimpleResponse;

import lib.school.base.core.callback.ResponseCallback;

/**
 * Applies the server's delete result to the fragment's list and dialogs.
 */
public class DeleteResponseCallback implements ResponseCallback<SimpleResponse> {

                public final DeleteConfirmListener confirmListener;

                public DeleteResponseCallback(DeleteConfirmListener confirmListener) {
                    this.confirmListener = confirmListener;
                }

                @Override
                public void onSuccess(SimpleResponse simpleResponse) {
                    confirmListener.callback.fragment.dismissDialog();
                    if (simpleResponse.getCode() == 1) {
                        // The position is checked again because the list may have been reloaded or
                        // shortened since the swipe. If it is out of range, nothing is removed
                        // locally.
                        if (confirmListener.position != -1 && confirmListener.callback.fragment.informationList.size() > confirmListener.position) {
                            confirmListener.callback.fragment.informationList.remove(confirmListener.position);
                            confirmListener.callback.fragment.infomationAdapter.notifyItemRemoved(confirmListener.position);
                            // Rebinds the rows that shifted up. Removing index 3 of 10 leaves 9
                            // items, and rows from index 3 onward are rebound.
                            confirmListener.callback.fragment.infomationAdapter.notifyItemRangeChanged(confirmListener.position, confirmListener.callback.fragment.informationList.size());
                        }
                        confirmListener.callback.fragment.showSuccessDialog("删除成功");
                        // The success dialog is closed 1200 ms later through the fragment's
                        // handler.
                        confirmListener.callback.fragment.mHandler.postDelayed(new DismissDialogRunnable(this), 1200);
                    } else {
                        confirmListener.callback.fragment.showFailDialogAndDismiss("删除失败");
                        confirmListener.callback.fragment.infomationAdapter.notifyDataSetChanged();// 恢复
                    }

                    Log.d(confirmListener.callback.fragment.TAG, "删除资讯结果:" + confirmListener.callback.fragment.gson.toJson(simpleResponse));
                }

                @Override
                public void onError(Throwable e) {
                    confirmListener.callback.fragment.dismissDialog();
                    confirmListener.callback.fragment.showFailDialogAndDismiss("删除失败");
                    // The row is redrawn in place because nothing was deleted.
                    confirmListener.callback.fragment.infomationAdapter.notifyDataSetChanged();// 恢复
                    Log.e(confirmListener.callback.fragment.TAG, "删除资讯异常:" + e.toString());

                }
            }
