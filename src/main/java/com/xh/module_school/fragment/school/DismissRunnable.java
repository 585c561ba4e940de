/*
 * Runs on the fragment's handler 1200 ms after a successful delete and dismisses the fragment's
 * dialog, which closes the success message.
 */
package com.xh.module_school.fragment.school;

public class DismissRunnable implements Runnable {
    public final DeleteResponseCallback responseCallback;

    public DismissRunnable(final DeleteResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        responseCallback.confirmAction.touchCallback.fragment.dismissDialog();
    }
}
