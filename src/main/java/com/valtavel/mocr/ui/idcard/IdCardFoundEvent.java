/*
 * Event carrying one ID card recognition outcome. It holds the parsed IdCardInfo and the
 * IdCardOcrInfo given at construction, plus an OCR region set later through setOcrRect; the card
 * image bytes and the result image string come from JniLib1722581082 calls.
 */
package com.valtavel.mocr.ui.idcard;

import android.graphics.Rect;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.CaptureEvent;

public class IdCardFoundEvent extends CaptureEvent {

    private IdCardInfo idCardInfo;
    private IdCardOcrInfo ocrInfo;

    private byte[] cardImageJpgData;
    private Rect ocrRect;
    /**
     * Public and mutable, so a caller can change these values on any event instance.
     */
    public int jpegQuality = 75;
    public int expandSize = 65;

    public IdCardFoundEvent(Object source, IdCardInfo result, IdCardOcrInfo ocrInfo) {
        super(source);
        this.ocrInfo = ocrInfo;
        this.idCardInfo = result;
    }

    public IdCardInfo getOcrResult() {
        return idCardInfo;
    }

    /**
     * 设置OCR识别的原始区域
     */
    public void setOcrRect(Rect ocrRect) {
        this.ocrRect = ocrRect;
    }


    /**
     * 获取OCR识别的原始区域
     */
    public Rect getOcrRect() {
        return ocrRect;
    }

    public byte[] getCardImageData() {
        return (byte[]) JniLib1722581082.cL(this, 658);
    }

    public String getResultImage(){
        return (String) JniLib1722581082.cL(this, 659);
    }
}
