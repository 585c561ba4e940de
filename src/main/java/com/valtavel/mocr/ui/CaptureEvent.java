/*
 * Event passed to capture listeners, with the capture view as its source. continueScan, false by
 * default, tells the view whether to restart the preview after the listeners have run.
 */
package com.valtavel.mocr.ui;

import java.util.EventObject;

/**
 * 捕获事件
 */
public class CaptureEvent extends EventObject {

    public CaptureEvent(Object source) {
        super(source);
    }

    /**
     * 是否继续执行扫码
     */
    private boolean continueScan = false;

    public boolean isContinueScan() {
        return continueScan;
    }

    public void setContinueScan(boolean continueScan) {
        this.continueScan = continueScan;
    }
}
