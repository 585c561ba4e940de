/*
 * Mutable holder for one recognition attempt: the raw camera frame, a success flag, the result
 * bitmap, the card number, line flags, elapsed milliseconds and the expiry date. Every field
 * except rawImage has a plain getter and setter, while rawImage has only a getter. Both
 * constructors and clear() run through JniLib1722581082.cV calls. BankCardFoundEvent reads
 * getRawImage when it builds the card JPEG.
 */
package com.valtavel.mocr.ui.bankcard;

import android.graphics.Bitmap;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.camera.CameraImageData;

public class BankCardOcrInfo{
    /**
     * 原图.
     */
    private CameraImageData rawImage;
    private boolean success;
    private Bitmap resultImage;
    /**
     * 卡号字符串.
     */
    private String cardNo;

    private int[] lineFlag;
    private long spentMs;
    private String expiryDate;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public Bitmap getResultImage() {
        return resultImage;
    }

    public void setResultImage(final Bitmap resultImage) {
        this.resultImage = resultImage;
    }

    /**
     * Returns the stored array reference itself, so changes the caller makes are seen here.
     */
    public int[] getLineFlag() {
        return lineFlag;
    }

    public void setLineFlag(final int[] lineFlag) {
        this.lineFlag = lineFlag;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(final String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * BankCardFoundEvent.getCardImageData dereferences this value, so it must be non-null by then.
     */
    public CameraImageData getRawImage() {
        return rawImage;
    }

    public long getSpentMs() {
        return spentMs;
    }

    public void setSpentMs(final long spentMs) {
        this.spentMs = spentMs;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public BankCardOcrInfo() {
        JniLib1722581082.cV(this, 575);
    }

    public BankCardOcrInfo(final CameraImageData rawImage) {
        JniLib1722581082.cV(this, rawImage, 576);
    }

    public void clear() {
        JniLib1722581082.cV(this, 574);
    }

}
