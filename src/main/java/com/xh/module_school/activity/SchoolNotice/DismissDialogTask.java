/*
 * Runnable posted with a 1200 ms delay after a successful delete from the activity list; it closes
 * that activity's current dialog.
 */
package com.xh.module_school.activity.SchoolNotice;

public class DismissDialogTask implements Runnable {
    public final DeleteResponseCallback responseCallback;

    public DismissDialogTask(DeleteResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        responseCallback.confirmListener.callback.activity.dismissDialog();
    }
}
