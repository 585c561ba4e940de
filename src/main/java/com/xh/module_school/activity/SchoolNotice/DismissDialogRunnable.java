/*
 * Runnable that reaches the fragment through the response callback, its confirm listener and the
 * swipe callback, and closes the fragment's progress dialog.
 */
package com.xh.module_school.activity.SchoolNotice;

public class DismissDialogRunnable implements Runnable {

                public final DeleteResponseCallback responseCallback;

                public DismissDialogRunnable(DeleteResponseCallback responseCallback) {
                    this.responseCallback = responseCallback;
                }

                @Override
                public void run() {
                    // Each link in this chain must be non-null when run() executes, or it throws a
                    // NullPointerException.
                    responseCallback.confirmListener.callback.fragment.dismissDialog();
                }
            }
