/*
 * Shows short toasts from any thread by posting the text to a Handler created in the constructor.
 * The no-argument Handler binds to the constructing thread's Looper, so the toast appears on that
 * thread.
 */
package com.valtavel.mocr.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
    private Context context;
    private Handler handlerToastMsg;
    public ToastUtils(Context context) {
        this.context = context;
        handlerToastMsg = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String data = (String) msg.obj;
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void showMsg(String msg){
        handlerToastMsg.obtainMessage(1,msg).sendToTarget();
    }
}
