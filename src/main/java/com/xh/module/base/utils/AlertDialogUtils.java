package com.xh.module.base.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog (title, message, confirm and close) whose buttons go to the listener set on the
 * one instance.
 */
public class AlertDialogUtils {

    private static final AlertDialogUtils instance = new AlertDialogUtils();

    private OnDialogButtonClickListener listener;

    public static AlertDialogUtils getInstance() {
        return instance;
    }

    /** What the two buttons do; each is handed the dialog. */
    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog dialog);

        void onCloseButtonClick(AlertDialog dialog);
    }

    public void setMonDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog; a tap on a button without a listener closes it. Closing it clears the listener. */
    public static void showConfirmDialog(Context context, String title, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnDismissListener(d -> instance.listener = null);
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (instance.listener != null) {
                    instance.listener.onPositiveButtonClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (instance.listener != null) {
                    instance.listener.onCloseButtonClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
    }
}
