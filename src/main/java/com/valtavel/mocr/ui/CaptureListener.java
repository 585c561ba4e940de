package com.valtavel.mocr.ui;

/**
 * 捕获事件监听
 */
public interface CaptureListener<T extends CaptureEvent> {
    /**
     * 捕获事件
     */
    void onCaptured(T e);
}
