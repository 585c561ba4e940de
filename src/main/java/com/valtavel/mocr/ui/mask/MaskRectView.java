package com.valtavel.mocr.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.fort.andJni.JniLib1722581082;

/**
 * 用矩形框绘制外框的遮罩视图
 */
public class MaskRectView extends MaskView {

    protected Paint paintCornerLine;
    protected Paint paintFoundBorderLine;
    protected Paint paintBorderLine;
    /**
     * ARGB ints: 0xff00ff00 is opaque green and 0x80ffffff is half-transparent white.
     */
    protected int colorCorner = 0xff00ff00;
    protected int colorFoundBorder = 0xff00ff00;
    protected int colorBorder = 0x80ffffff;
    protected float lineStrokeWidth = 10;
    protected Rect maskRect = null;

    /**
     * Holds the last four flags applied and starts as all zeros.
     */
    private int[] borderLineFlag = new int[4];

    protected float cornerLength = 0.1f;

    public MaskRectView(Context context) {
        super(context);
    }

    public MaskRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours and lineStrokeWidth are copied into the paints only here. The setters below change
     * the fields but not paints already built.
     */
    @Override
    protected void onInit() {
        super.onInit();

        paintCornerLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCornerLine.setColor(colorCorner);
        paintCornerLine.setStrokeWidth(lineStrokeWidth);
        paintCornerLine.setAntiAlias(true);
        // SQUARE cap extends each corner stroke past its end points by half the stroke width.
        paintCornerLine.setStrokeCap(Paint.Cap.SQUARE);

        // This paint keeps Paint's default FILL style, unlike paintBorderLine, which strokes.
        paintFoundBorderLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFoundBorderLine.setColor(colorFoundBorder);
        paintFoundBorderLine.setStrokeWidth(lineStrokeWidth);
        paintFoundBorderLine.setAntiAlias(true);

        paintBorderLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorderLine.setColor(colorBorder);
        paintBorderLine.setStrokeWidth(lineStrokeWidth);
        paintBorderLine.setAntiAlias(true);
        paintBorderLine.setStyle(Paint.Style.STROKE);
    }


    public void setLineBorderFlag(int[] lineFlag) {
        // A null array, or one whose length is not 4, is ignored and the previous flags stay.
        if (lineFlag == null || lineFlag.length != 4) {
            return;
        }
        boolean changed = false;
        // Values are copied, so later writes to the caller's array do not affect the view.
        for (int i = 0; i < lineFlag.length; i++) {
            if (borderLineFlag[i] != lineFlag[i]) {
                changed = true;
                borderLineFlag[i] = lineFlag[i];
            }
        }
        // Redraws only when at least one flag differs, so passing the same flags every frame
        // causes no invalidation.
        if (changed) {
            postInvalidate();
        }
    }

    public Paint getPaintCornerLine() {
        return paintCornerLine;
    }

    public void setPaintCornerLine(Paint paintCornerLine) {
        this.paintCornerLine = paintCornerLine;
    }

    public Paint getPaintFoundBorderLine() {
        return paintFoundBorderLine;
    }

    public void setPaintFoundBorderLine(Paint paintFoundBorderLine) {
        this.paintFoundBorderLine = paintFoundBorderLine;
    }

    public Paint getPaintBorderLine() {
        return paintBorderLine;
    }

    public void setPaintBorderLine(Paint paintBorderLine) {
        this.paintBorderLine = paintBorderLine;
    }

    public int getColorCorner() {
        return colorCorner;
    }

    public void setColorCorner(int colorCorner) {
        this.colorCorner = colorCorner;
    }

    public int getColorFoundBorder() {
        return colorFoundBorder;
    }

    public void setColorFoundBorder(int colorFoundBorder) {
        this.colorFoundBorder = colorFoundBorder;
    }

    public int getColorBorder() {
        return colorBorder;
    }

    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
    }

    public float getLineStrokeWidth() {
        return lineStrokeWidth;
    }

    public void setLineStrokeWidth(float lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
    }

    public Rect getMaskRect() {
        return maskRect;
    }

    /**
     * Stored by reference. getMaskRect returns the same Rect.
     */
    public void setMaskRect(Rect maskRect) {
        this.maskRect = maskRect;
    }

    protected void drawMask(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 562);
    }

    @Override
    protected void onDrawMaskView(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 564);
    }

    protected void drawBorder(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 560);
    }

    @Override
    protected void drawTextTips(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 563);
    }

    protected void drawCorner(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 561);
    }

    public float getCornerLength() {
        return cornerLength;
    }

    public void setCornerLength(float cornerLength) {
        this.cornerLength = cornerLength;
    }
}
