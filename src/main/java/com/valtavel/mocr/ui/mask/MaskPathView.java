/*
 * Mask that darkens everything outside a closed polygon and strokes the polygon's outline.
 * updateMaskPath scales a CroppingQuad from video-frame coordinates to view pixels, then passes
 * the flat x,y array to updatePath, which builds the Path and requests a redraw; drawMask reads
 * that path. The path field is volatile and always replaced whole, so a draw sees one complete
 * path even while updates come from another thread. cardAffine switches the outline from the thin
 * white paint to the thicker red one.
 */
package com.valtavel.mocr.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.CroppingQuad;

/**
 * 用路径绘制外框的遮罩视图
 */
public class MaskPathView extends MaskView {

    /**
     * ARGB colours with alpha 0x80, about half opacity: white for the normal border and red for
     * the card border.
     */
    public static final int DEFAULT_COLOR_BORDER = 0x80ffffff;
    public static final int DEFAULT_COLOR_CARD_BORDER = 0x80ff0000;

    protected Paint paintBorderLine;
    protected Paint paintCardBorderLine;
    private volatile Path path;
    private boolean cardAffine;

    public MaskPathView(Context context) {
        super(context);
    }

    public MaskPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit() {
        super.onInit();
        paintBorderLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorderLine.setColor(DEFAULT_COLOR_BORDER);
        paintBorderLine.setStrokeWidth(10);
        paintBorderLine.setAntiAlias(true);
        paintBorderLine.setStyle(Paint.Style.STROKE);


        // Used in place of paintBorderLine when isCardAffine() is true, at twice the stroke (20
        // against 10).
        paintCardBorderLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCardBorderLine.setColor(DEFAULT_COLOR_CARD_BORDER);
        paintCardBorderLine.setStrokeWidth(20);
        paintCardBorderLine.setAntiAlias(true);
        paintCardBorderLine.setStyle(Paint.Style.STROKE);

    }

    public Paint getPaintBorderLine() {
        return paintBorderLine;
    }

    public void setPaintBorderLine(Paint paintBorderLine) {
        this.paintBorderLine = paintBorderLine;
    }

    /**
     * 更新点信息
     * @param points  依次为各点的 x、y 坐标，长度至少为8
     */
    public void updatePath(float[] points) {
        // Fewer than 8 values means fewer than four points. The path is cleared so drawMask draws
        // nothing, and a redraw still runs so the old outline disappears.
        if (points == null || points.length < 8) {
            path = null;
            postInvalidate();
            return;
        }
        Path newPath = new Path();
        newPath.moveTo(points[0], points[1]);
        // Pairs are read as points[2i], points[2i+1]; an odd final value is ignored because
        // points.length / 2 truncates, so a length of 9 gives 4 points.
        for (int i = 1; i < (points.length / 2); i++) {
            newPath.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        // close() adds the edge from the last point back to the first.
        newPath.close();
        // Assigned only after the new path is fully built, so a concurrent draw sees either the
        // old path or the complete new one.
        path = newPath;
        postInvalidate();
    }

    /**
     * Scales the quad from the video frame to this view and draws it as the path.
     */
    @Override
    public void updateMaskPath(CroppingQuad quad, int videoWidth, int videoHeight) {
        float[] points = quad.toFloatArray();
        // Scales each x by view width over video width and each y by view height over video
        // height. For example, x=320 in a 640-wide frame on a 1080-wide view becomes 540. A
        // videoWidth or videoHeight of 0 yields infinite or NaN coordinates.
        for (int i = 0; i < points.length; i += 2) {
            points[i] = points[i] * getWidth() / videoWidth;
            points[i + 1] = points[i + 1] * getHeight() / videoHeight;
        }
        updatePath(points);
    }

    protected void drawMask(Canvas canvas) {
        // Copies the volatile field to a local so the null check and both later uses see the same
        // path.
        Path path = this.path;
        if (path == null) {
            return;
        }
        canvas.save();
        // DIFFERENCE clips away the polygon, so drawColor fills only the area outside it with the
        // mask colour.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(getColorMask());
        // The stroke is centred on the path, but the clip is still active and removes its inner
        // half. As a result, only 5 of the 10 border pixels, or 10 of the 20 card-border pixels,
        // show.
        canvas.drawPath(path, isCardAffine() ? paintCardBorderLine : paintBorderLine);
        // Removes the clip so later drawing on this canvas is no longer limited to the outside of
        // the path.
        canvas.restore();
    }

    /**
     * Only selects the paint used in drawMask and requests no redraw, so the change shows on the
     * next draw.
     */
    public void setCardAffine(boolean cardAffine) {
        this.cardAffine = cardAffine;
    }

    public boolean isCardAffine() {
        return cardAffine;
    }

    public int getColorBorder() {
        return JniLib1722581082.cI(this, 666);
    }

    public float getLineStrokeWidth() {
        return JniLib1722581082.cF(this, 667);
    }

    @Override
    protected void onDrawMaskView(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 668);
    }

    public void setColorBorder(int colorBorder) {
        JniLib1722581082.cV(this, colorBorder, 669);
    }

    public void setLineStrokeWidth(float lineStrokeWidth) {
        JniLib1722581082.cV(this, lineStrokeWidth, 670);
    }
}
