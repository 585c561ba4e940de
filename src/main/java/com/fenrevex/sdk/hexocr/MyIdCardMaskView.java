/*
 * A mask overlay view built on MaskRectView. It holds a form type, which starts as
 * FormType.IdCard2 and can be read or replaced through the getter and setter, plus front and back
 * bitmap fields. Its drawing and init hooks and its image load and draw helpers pass this view and
 * their arguments to JniLib1722581082, which does the work.
 */
package com.fenrevex.sdk.hexocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.FormType;
import com.valtavel.mocr.ui.mask.MaskRectView;

// Method bodies are dispatched to native code by index.
public class MyIdCardMaskView extends MaskRectView {

    private FormType formType = FormType.IdCard2;

    public MyIdCardMaskView(Context context) {
        super(context);
    }

    public FormType getFormType() {
        return formType;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    private Bitmap frontBitmap, backBitmap;


    private void drawImage(Canvas canvas, Bitmap bitmap){
        JniLib1722581082.cV(this, canvas, bitmap, 1062);
    }

    private Bitmap loadImage(String filename){
        // cL returns an Object, so the result is cast to Bitmap; a result of any other type would
        // throw ClassCastException here.
        return (Bitmap) JniLib1722581082.cL(this, filename, 1063);
    }
    @Override
    protected void onDrawMaskView(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 1060);
    }

    @Override
    protected void onInit() {
        JniLib1722581082.cV(this, 1061);
    }
}
