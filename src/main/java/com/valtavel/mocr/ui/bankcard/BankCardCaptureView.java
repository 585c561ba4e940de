/*
 * Bank card capture view: it plugs into CaptureView's hooks for turning a camera frame into a
 * CaptureEvent, building the mask view, initializing the view, and preparing the CameraManager
 * before use. Each overridden hook, and each deprecated start/stop method, hands its arguments to
 * a JniLib1722581082 static call and returns that call's result cast to the type the hook expects.
 */
package com.valtavel.mocr.ui.bankcard;

import android.content.Context;
import android.util.AttributeSet;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.BankCardOcrEngine;
import com.valtavel.mocr.ui.CaptureEvent;
import com.valtavel.mocr.ui.CaptureView;
import com.valtavel.mocr.ui.camera.CameraImageData;
import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.ui.mask.MaskView;

public class BankCardCaptureView extends CaptureView {

    private static final String TAG = "BankCardCaptureView";
    private BankCardOcrEngine bankCardOcrEngine;

    public BankCardCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BankCardCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardCaptureView(Context context) {
        super(context);
    }

    @Override
    protected CaptureEvent doProcessCameraData(CameraImageData cameraImageData) {
        // The cast throws ClassCastException if the call returns an object that is not a
        // CaptureEvent; a null result passes through unchanged.
        return (CaptureEvent) JniLib1722581082.cL(this, cameraImageData, 565);
    }

    @Override
    protected MaskView initMaskFinderView(final Context context) {
        // The result is cast to MaskView, so the call must return a MaskView or null.
        return (MaskView) JniLib1722581082.cL(this, context, 566);
    }

    @Override
    protected void onInit(final Context context) {
        JniLib1722581082.cV(this, context, 567);
    }

    @Override
    protected void onPreInitCameraManager(final CameraManager cameraManager) {
        JniLib1722581082.cV(this, cameraManager, 568);
    }

    @Deprecated
    public void startReadBankCard() {
        JniLib1722581082.cV(this, 569);
    }

    @Deprecated
    public void stopReadBankCard() {
        JniLib1722581082.cV(this, 570);
    }

}
