package com.xh.module.base;

import android.content.Context;
import android.os.Handler;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * The QMUI tip dialog of one screen (BaseActivity, BaseFragment): one at a time, a new one replaces
 * the shown one; "...AndDismiss" goes away by itself after {@link BaseActivity#TIP_DELAY} ms.
 */
class TipDialogs {
    private final Handler handler;
    private QMUITipDialog tipDialog;

    TipDialogs(Handler handler) {
        this.handler = handler;
    }

    QMUITipDialog show(Context context, int iconType, String message) {
        dismiss();
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        tipDialog.show();
        return tipDialog;
    }

    /** Shows the tip, and after the delay dismisses it and runs then (may be null). */
    void showAndDismiss(Context context, int iconType, String message, Runnable then) {
        final QMUITipDialog dialog = show(context, iconType, message);
        handler.postDelayed(() -> {
            dialog.dismiss();
            if (then != null) {
                then.run();
            }
        }, BaseActivity.TIP_DELAY);
    }

    void dismiss() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }
}
