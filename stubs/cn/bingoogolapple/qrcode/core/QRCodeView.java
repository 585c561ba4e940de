/*
 * Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode), which no registry serves. A
 * camera preview with a scan box: this machine has no camera, so the stand-in keeps the camera,
 * spotting and flashlight state and reports no frames; the delegate gets a result only when
 * something hands one in (onScanned, as the decoder would). Only the members the code calls.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** What the scanner tells its screen. */
    public interface Delegate {
        /** A code was read; result is its text. */
        void onScanQRCodeSuccess(String result);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();

        /** The scene turned dark (true) or bright again (false). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** A preview frame; true = the screen took it and it is not decoded. */
        boolean onPreviewFrame(byte[] data, Camera camera);
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    private int cameraId = -1;
    private boolean spotting;
    private boolean flashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the camera with this facing (0 back, 1 front) and starts the preview. */
    public void startCamera(int cameraFacing) {
        cameraId = cameraFacing;
    }

    public void stopCamera() {
        spotting = false;
        flashlight = false;
        cameraId = -1;
    }

    /** Shows the scan box and decodes the preview frames. */
    public void startSpotAndShowRect() {
        spotting = true;
        mScanBoxView.setVisibility(VISIBLE);
    }

    /** Stops decoding and hides the scan box. */
    public void stopSpotAndHiddenRect() {
        spotting = false;
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        flashlight = cameraId >= 0;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isCameraOpen() {
        return cameraId >= 0;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlight;
    }

    /** A decoded text, as the decoder hands it on: told to the delegate while spotting. */
    public void onScanned(String result) {
        if (spotting && mDelegate != null) {
            spotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }
}
