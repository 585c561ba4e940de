/*
 * Event carrying a recognized bank card (BankCardInfo) together with the BankCardOcrInfo it came
 * from, and building a JPEG of the card on demand. getCardImageData compresses the raw frame's
 * crop bitmap when there is one. Otherwise it cuts the OCR rectangle out of the NV21 frame data,
 * grown by expandSize on each side and clipped to the frame. The bytes are cached, so later calls
 * return the same array. When no crop bitmap exists, setOcrRect must be called before the first
 * getCardImageData call.
 */
package com.valtavel.mocr.ui.bankcard;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.CaptureEvent;
import com.valtavel.mocr.ui.camera.CameraImageData;

import java.io.ByteArrayOutputStream;

public class BankCardFoundEvent extends CaptureEvent {
    private final BankCardOcrInfo ocrInfo;
    private BankCardInfo bankCardInfo;
    private Rect ocrRect;
    private byte[] cardImageJpgData;
    /**
     * Used by both compression paths, and read only on the first getCardImageData call; later
     * changes have no effect once the bytes are cached.
     */
    public int jpegQuality = 75;
    /**
     * Pixels added to each side of the OCR rectangle, used only when the frame has no crop bitmap.
     */
    public int expandSize = 25;

    public BankCardFoundEvent(final Object source, final BankCardInfo bankCardInfo, final BankCardOcrInfo ocrInfo) {
        super(source);
        this.ocrInfo = ocrInfo;
        this.bankCardInfo = bankCardInfo;
    }

    public BankCardInfo getOcrResult() {
        return this.bankCardInfo;
    }

    public byte[] getCardImageData() {
        // Returns the cached array itself, so callers share one buffer.
        if (null != this.cardImageJpgData) {
            return this.cardImageJpgData;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        CameraImageData cameraImageData = ocrInfo.getRawImage();
        Bitmap cropImg = cameraImageData.getCropImage();
        if (cropImg != null) {
            cropImg.compress(Bitmap.CompressFormat.JPEG, jpegQuality, os);
        } else {
            YuvImage image = new YuvImage(cameraImageData.data,
                    ImageFormat.NV21, cameraImageData.width, cameraImageData.height, null);

            // A null OCR rectangle makes the next line throw NullPointerException.
            Rect src = this.getOcrRect();
            // Works on a copy so the offset and clipping below leave the stored ocrRect unchanged.
            Rect rect = new Rect(src.left, src.top, src.right, src.bottom);
            // 向四周扩大一定像素大小, 并限制在图像范围内.
            rect.offset(-expandSize, -expandSize);
            // Example: with (100,200,500,450) and expandSize 25, the offset gives
            // (75,175,475,425), then right 525 and bottom 475, so 25 pixels are added on every
            // side.
            rect.right += expandSize * 2;
            rect.bottom += expandSize * 2;
            if (rect.left < 0) {
                rect.left = 0;
            }
            if (rect.top < 0) {
                rect.top = 0;
            }
            // Example: with a frame 520 wide, a right edge of 525 is clipped to 520.
            if (rect.right > cameraImageData.width) {
                rect.right = cameraImageData.width;
            }
            if (rect.bottom > cameraImageData.height) {
                rect.bottom = cameraImageData.height;
            }
            image.compressToJpeg(rect, jpegQuality, os);
        }
        this.cardImageJpgData = os.toByteArray();
        return this.cardImageJpgData;
    }

    public void setOcrRect(final Rect ocrRect) {
        this.ocrRect = ocrRect;
    }

    public Rect getOcrRect() {
        return this.ocrRect;
    }

    public Bitmap getResultImage() {
        return (Bitmap) JniLib1722581082.cL(this, 571);
    }

    public long getSpentMs() {
        return JniLib1722581082.cJ(this, 572);
    }
}
