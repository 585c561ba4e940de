/*
 * Capture view for identity cards. It overrides the CaptureView hooks for camera-manager setup,
 * mask creation, initialisation, camera opening, the OCR top margin and per-frame processing. Each
 * override's body is one JniLib1722581082 call, given this, the hook's arguments and a fixed int.
 * setShowSpotButton is added as a public entry on the view itself.
 */
package com.valtavel.mocr.ui.idcard;

import android.content.Context;
import android.util.AttributeSet;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.IdCardOcrEngine;
import com.valtavel.mocr.ui.CaptureView;
import com.valtavel.mocr.ui.camera.CameraImageData;
import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.ui.mask.MaskView;

public class IdCardCaptureView  extends CaptureView {

    private static final String TAG = IdCardCaptureView.class.getSimpleName();
    /**
     * Chinese message telling the user that the card details are being read and asking them to
     * wait.
     */
    private static final String MSG_OCR_READING = "正在识别证件信息，请稍候...!";
    private IdCardOcrEngine idCardOcrEngine;

    public IdCardCaptureView(Context context) {
        super(context);
    }

    public IdCardCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdCardCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onPreInitCameraManager(CameraManager cameraManager) {
        JniLib1722581082.cV(this, cameraManager, 656);
    }

    @Override
    protected MaskView initMaskFinderView(Context context) {
        // The result is cast to MaskView, so any other type fails here with ClassCastException,
        // while null passes through.
        return (MaskView) JniLib1722581082.cL(this, context, 653);
    }

    @Override
    protected void onInit(Context context) {
        JniLib1722581082.cV(this, context, 654);
    }

    @Override
    protected void onOpenCamera() {
        JniLib1722581082.cV(this, 655);
    }

    @Override
    protected double getOcrMarginTopPer() {
        return JniLib1722581082.cD(this, 652);
    }

    @Override
    protected IdCardFoundEvent doProcessCameraData(CameraImageData c) {
        return (IdCardFoundEvent) JniLib1722581082.cL(this, c, 651);
    }

    /**
     * Takes the same visible and on pair as MaskView.setShowSpotButton.
     */
    public void setShowSpotButton(boolean visible, boolean on) {
        JniLib1722581082.cV(this, visible, on, 657);
    }

}
