/*
 * Mask built around a rectangular frame. It keeps three paints (corner marks, found border, plain
 * border), their colours, stroke width and corner length, an optional mask rectangle, and a
 * four-entry border flag array. onInit builds the paints from the colour and width fields as they
 * stand at that moment, so the colour and width setters later change only the fields, not the
 * existing paints. setLineBorderFlag copies new flags in and redraws only when something changed.
 * The drawing methods are JniLib1722581082 calls.
 */
package com.valtavel.mocr.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fort.andJni.JniLib1722581082;

import java.util.ArrayList;
import java.util.List;

/**
 * 用矩形框绘制外框的遮罩视图
 */
public class MaskRectView extends MaskView {

    protected Paint paintCornerLine;
    protected Paint paintFoundBorderLine;
    protected Paint paintBorderLine;
    /**
     * The corners and the found border are opaque green (alpha 0xff); the plain border is
     * half-transparent white.
     */
    protected int colorCorner = 0xff00ff00;
    protected int colorFoundBorder = 0xff00ff00;
    protected int colorBorder = 0x80ffffff;
    /**
     * Read by onInit for all three paints; changing the field afterwards leaves the paints at
     * their old width.
     */
    protected float lineStrokeWidth = 10;
    protected Rect maskRect = null;

    /**
     * Fixed at four entries, all zero at the start; setLineBorderFlag overwrites them in place and
     * never replaces the array.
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

    @Override
    protected void onInit() {
        super.onInit();

        // MaskView.init() calls this once, so colour or width values take effect on these paints
        // only if set before init().
        paintCornerLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCornerLine.setColor(colorCorner);
        paintCornerLine.setStrokeWidth(lineStrokeWidth);
        paintCornerLine.setAntiAlias(true);
        // SQUARE caps extend each line end by half the stroke width, which is 5 pixels at the
        // default width of 10.
        paintCornerLine.setStrokeCap(Paint.Cap.SQUARE);

        // No style is set, so this paint keeps Paint's default FILL, unlike paintBorderLine, which
        // strokes.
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
        // Arrays that are null or not exactly four long are ignored, which keeps the previous
        // flags and skips the redraw.
        if (lineFlag == null || lineFlag.length != 4) {
            return;
        }
        boolean changed = false;
        // Copies values element by element instead of keeping the caller's array, so later edits
        // to that array do not reach the mask.
        for (int i = 0; i < lineFlag.length; i++) {
            if (borderLineFlag[i] != lineFlag[i]) {
                changed = true;
                borderLineFlag[i] = lineFlag[i];
            }
        }
        // Redraws only if some value differed. For example, {1,0,0,0} after {1,0,0,0} does
        // nothing, while after {0,0,0,0} it posts one invalidate. postInvalidate may be called
        // from a non-UI thread.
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

    /**
     * Updates only the field; paintCornerLine keeps the colour it was given in onInit.
     */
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

    /**
     * Updates only the field; paintBorderLine keeps the colour it was given in onInit.
     */
    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
    }

    public float getLineStrokeWidth() {
        return lineStrokeWidth;
    }

    /**
     * Updates only the field; all three paints keep the width they were given in onInit.
     */
    public void setLineStrokeWidth(float lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
    }

    public Rect getMaskRect() {
        return maskRect;
    }

    /**
     * Stores the reference as given, and null is allowed; the field starts as null.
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

    /*
     * Layout inputs set by CaptureView.initDefaultMaskView, for the drawing (drawMask,
     * onDrawMaskView: native in this build): the capture view, the mask width in pixels and its
     * width-to-height ratio, the scan cursor views, the frame stroke and gap, the OCR margins as
     * fractions, and the views placed around the frame.
     */
    private View finderParent;
    private int accurateWidth;
    private double scaleOfWidthHeight;
    private ImageView[] slideViews;
    private float strokeWidth;
    private float strokeGap;
    private double ocrLeftMarginPer;
    private double ocrTopMarginPer;
    private final List<TextView> autoFixTexts = new ArrayList<>();
    private final List<ImageView> autoFixImages = new ArrayList<>();

    public void setFinderParent(View finderParent) {
        this.finderParent = finderParent;
    }

    public void setAccurateWidth(int accurateWidth) {
        this.accurateWidth = accurateWidth;
    }

    public void setScaleOfWidthHeight(double scaleOfWidthHeight) {
        this.scaleOfWidthHeight = scaleOfWidthHeight;
    }

    /**
     * Stores the three views in argument order: slideView1, slideView2, then slideViewH.
     */
    public void setSlideViews(ImageView slideView1, ImageView slideView2, ImageView slideViewH) {
        this.slideViews = new ImageView[]{slideView1, slideView2, slideViewH};
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeGap(float strokeGap) {
        this.strokeGap = strokeGap;
    }

    public void setOcrLeftMarginPer(double ocrLeftMarginPer) {
        this.ocrLeftMarginPer = ocrLeftMarginPer;
    }

    public void setOcrTopMarginPer(double ocrTopMarginPer) {
        this.ocrTopMarginPer = ocrTopMarginPer;
    }

    /**
     * Adds a text view to those placed around the frame.
     */
    public void setAutoFixText(TextView textView) {
        // Each call appends, so passing the same view twice lists it twice; no method of this
        // class removes entries.
        autoFixTexts.add(textView);
    }

    /**
     * Adds an image view to those placed around the frame.
     */
    public void setAutoFixImage(ImageView imageView) {
        autoFixImages.add(imageView);
    }

    public float getCornerLength() {
        return cornerLength;
    }

    public void setCornerLength(float cornerLength) {
        this.cornerLength = cornerLength;
    }
}
