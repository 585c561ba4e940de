/*
 * Stand-in for the AndroidPicker library's DialogConfig (com.github.gzuliyujiang.dialog, no registry
 * serves it): the style that the library's dialogs are built with, kept globally.
 */
package com.github.gzuliyujiang.dialog;

public class DialogConfig {

    private static int dialogStyle = 0;

    /** 0 = the default look; 1 to 3 = the library's other looks. */
    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }
}
