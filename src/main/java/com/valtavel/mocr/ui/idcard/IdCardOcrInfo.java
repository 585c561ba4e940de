/*
 * Mutable holder for one OCR attempt. It keeps a success flag that starts false, a message, the
 * recognised IdCardInfo, a full image string, a per-line flag array and the raw camera frame.
 * Plain accessors cover most fields, but idCardInfo has only a getter here. The constructors,
 * clear and the spent-time accessors are JniLib1722581082 calls.
 */
package com.valtavel.mocr.ui.idcard;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.camera.CameraImageData;

public class IdCardOcrInfo {
    private boolean success = false;
    private String message;
    private IdCardInfo idCardInfo;

    private String fullImage;
    private int[] lineFlag;

    /**
     * Public field that callers can read and write directly, with no accessor.
     */
    public CameraImageData rawImage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public int[] getLineFlag() {
        return lineFlag;
    }

    public void setLineFlag(int[] lineFlag) {
        this.lineFlag = lineFlag;
    }

    public IdCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public IdCardOcrInfo() {
        JniLib1722581082.cV(this, 664);
    }

    public IdCardOcrInfo(CameraImageData rawImage) {
        JniLib1722581082.cV(this, rawImage, 665);
    }

    public void clear() {
        JniLib1722581082.cV(this, 661);
    }

    public long getSpentMs() {
        return JniLib1722581082.cJ(this, 662);
    }

    public void setSpentMs(long spentMs) {
        JniLib1722581082.cV(this, spentMs, 663);
    }

}
