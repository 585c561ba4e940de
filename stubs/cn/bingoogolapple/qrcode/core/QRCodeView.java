/*
 * Stand-in for the QR code scanner view of BGAQRCode-Android (cn.bingoogolapple.qrcode), which no
 * registry serves. This machine has no camera: the view keeps the camera, spotting and flash state
 * the screen asks for and shows nothing; a code reaches the screen only through its Delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** What the scanner tells its screen. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private int cameraId = -1;
    private boolean spotting;
    private boolean flashOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens camera cameraFacing (0 back, 1 front) for the preview. */
    public void startCamera(int cameraFacing) {
        cameraId = cameraFacing;
    }

    /** Starts looking for a code in the preview, with the scan box shown. */
    public void startSpotAndShowRect() {
        spotting = cameraId >= 0;
    }

    /** Stops looking and closes the camera. */
    public void stopCamera() {
        spotting = false;
        flashOn = false;
        cameraId = -1;
    }

    public void openFlashlight() {
        flashOn = cameraId >= 0;
    }

    public void closeFlashlight() {
        flashOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
