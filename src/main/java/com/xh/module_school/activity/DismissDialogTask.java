/*
 * Delayed task posted after a successful delete that closes the activity's current dialog through
 * the callback chain.
 */
package com.xh.module_school.activity;

public class DismissDialogTask implements Runnable {
    public final DeleteResponseCallback responseCallback;

    public DismissDialogTask(DeleteResponseCallback listener) {
        responseCallback = listener;
    }
    @Override
    public void run() {
        responseCallback.listener.touchCallback.activity.dismissDialog();
    }
}
