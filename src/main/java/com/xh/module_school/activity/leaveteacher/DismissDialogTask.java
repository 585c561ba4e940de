/*
 * Posted with a delay by DeleteResponseCallback after a successful delete. When it runs, it closes
 * whatever dialog the fragment is currently showing.
 */
package com.xh.module_school.activity.leaveteacher;

class DismissDialogTask implements Runnable {
    public final DeleteResponseCallback responseCallback;

    public DismissDialogTask(DeleteResponseCallback responseCallback){
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        responseCallback.confirmListener.callback.fragment.dismissDialog();
    }
}
