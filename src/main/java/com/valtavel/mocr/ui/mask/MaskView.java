/*
 * Abstract base for camera overlay views. It owns the mask, processing-text and tips paints, the
 * tips and processing strings, and the state of the take-picture, back, flash and spot buttons,
 * with their rectangles and touch tracking. init() builds the paints once and then calls onInit,
 * the hook that subclasses extend after calling super; any later init() call returns at once. The
 * button bitmaps are static, so every instance in the process shares them. Drawing, touch
 * handling, most setters and the button helpers are JniLib1722581082 calls, while the picture and
 * flash listeners are plain fields set from outside.
 */
package com.valtavel.mocr.ui.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fort.andJni.JniLib1722581082;
import com.valtavel.mocr.ui.CroppingQuad;
import com.valtavel.mocr.ui.camera.FlashListener;
import com.valtavel.mocr.ui.camera.TakePictureListener;

/**
 * 绘制界面的遮罩
 */
public abstract class MaskView extends View {
    /**
     * 默认遮罩颜色
     */
    public static final int DEFAULT_COLOR_MASK = 0xB20D0D0D;
    /**
     * Opaque white tips text at size 40, applied to paintText in init().
     */
    public static final int DEFAULT_COLOR_TEXT = 0xffffffff;
    public static final int DEFAULT_SIZE_TEXT = 40;


    private Paint paintMask;
    private Paint paintProcessingText;
    private Paint paintText;

    private String tips = "";
    private String processingText = "";

    private Rect rectTakePicButton;
    private boolean showTakePicButton;
    private boolean showSpotButton;
    private boolean showFlashButton;
    private boolean showBackButton;


    /**
     * ARGB button mask colours: a half-transparent near-black normal shade and a quarter-opacity
     * red while touched.
     */
    protected int maskButtonNormalColor = 0x80050000;
    protected int maskButtonTouchColor = 0x40FF0000;
    protected final Paint paintButtonMask = new Paint();

    protected final Paint paintImageMask = new Paint();
    /**
     * Static, so a loaded bitmap outlives any single view and is shared by all MaskView instances.
     */
    private static Bitmap bitmapCameraImage;
    private static Bitmap bitmapBackNormalImage;
    private static Bitmap bitmapBackPressedImage;
    private static Bitmap bitmapFlashOffImage;
    private static Bitmap bitmapFlashOnImage;
    private static Bitmap bitmapSpotOnImage;
    private static Bitmap bitmapSpotOffImage;

    private TakePictureListener takePictureListener;
    private FlashListener flashListener;

    private Rect rectBackButton;

    private Rect rectFlashButton;
    private Rect rectSpotButton;
    private String touchButton = "";
    private boolean touchDown = false;

    private boolean spotOn = false;
    private boolean flashOn = false;

    private String defaultTips = "";

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isSpotOn() {
        return spotOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Guards init() so that the paints are created and onInit runs at most once per instance.
     */
    private boolean inited = false;

    /**
     * Declared final so a subclass cannot bypass the guard; subclasses hook in through onInit
     * instead.
     */
    public final void init() {
        if (inited) {
            return;
        }

        // getPaintMask and getPaintText return null until this has run.
        paintMask = new Paint();
        paintMask.setColor(DEFAULT_COLOR_MASK);
        // paintImageMask is a final field created at construction, so it exists even before
        // init().
        paintImageMask.setAlpha(255);

        paintProcessingText = new Paint();
        // Processing text is 70 px, red and centred, larger than the 40 px tips text.
        paintProcessingText.setTextSize(70);
        paintProcessingText.setColor(Color.RED);
        paintProcessingText.setAntiAlias(true);
        // With CENTER alignment, the x passed to drawText marks the horizontal middle of the text.
        paintProcessingText.setTextAlign(Paint.Align.CENTER);


        paintText = new Paint();
        paintText.setTextSize(DEFAULT_SIZE_TEXT);
        paintText.setAntiAlias(true);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(DEFAULT_COLOR_TEXT);
        // onInit runs after the base paints exist, so subclasses can read them. inited is set only
        // after onInit returns, so an exception in onInit lets a later init() run again.
        onInit();
        inited = true;
    }

    protected void onInit() {
        JniLib1722581082.cV(this, 536);
    }

    public Paint getPaintMask() {
        return paintMask;
    }

    /**
     * If this is called before init(), init() replaces the paint with a new default one.
     */
    public void setPaintMask(Paint paintMask) {
        this.paintMask = paintMask;
    }


    public Paint getPaintText() {
        return paintText;
    }

    /**
     * If this is called before init(), init() replaces the paint with a new default one.
     */
    public void setPaintText(Paint paintText) {
        this.paintText = paintText;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        JniLib1722581082.cV(this, tips, 546);
    }

    public String getProcessingText() {
        return processingText;
    }

    public void setProcessingText(String processingText) {
        JniLib1722581082.cV(this, processingText, 540);
    }

    public boolean isShowTakePicButton() {
        return showTakePicButton;
    }

    public TakePictureListener getTakePictureListener() {
        return takePictureListener;
    }

    /**
     * Stored as given; passing null clears the listener.
     */
    public void setTakePictureListener(TakePictureListener takePictureListener) {
        this.takePictureListener = takePictureListener;
    }

    public FlashListener getFlashListener() {
        return flashListener;
    }

    public void setFlashListener(FlashListener flashListener) {
        this.flashListener = flashListener;
    }

    public String getDefaultTips() {
        return defaultTips;
    }

    public void setDefaultTips(String defaultTips) {
        JniLib1722581082.cV(this, defaultTips, 539);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 534);
    }

    protected void onDrawMaskView(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 535);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the boolean from the call, and Android treats true as the event having been
        // consumed.
        return JniLib1722581082.cZ(this, event, 537);
    }

    private void requestTakePhoto() {
        JniLib1722581082.cV(this, 559);
    }

    private void requestFlash(boolean isFlashOn) {
        JniLib1722581082.cV(this, isFlashOn, 558);
    }

    public int getColorMask() {
        return JniLib1722581082.cI(this, 530);
    }

    private void drawTakePicButton(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 552);
    }

    private void drawBackButton(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 548);
    }

    private void drawFlashButton(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 549);
    }

    private void drawSpotButton(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 551);
    }

    private void drawImageButton(Canvas canvas, String desc, Rect rect, Bitmap image) {
        JniLib1722581082.cV(this, canvas, desc, rect, image, 550);
    }

    private void initBackImage() {
        JniLib1722581082.cV(this, 553);
    }

    private void initFlashImage() {
        JniLib1722581082.cV(this, 554);
    }

    private void initSpotImage() {
        JniLib1722581082.cV(this, 555);
    }

    private void initTakePicButton() {
        JniLib1722581082.cV(this, 556);
    }

    private Bitmap loadBitmapCameraImage(String key) {
        return (Bitmap) JniLib1722581082.cL(this, key, 557);
    }


    public void setColorMask(int colorMask) {
        JniLib1722581082.cV(this, colorMask, 538);
    }

    public void setShowTakePicButton(boolean b) {
        JniLib1722581082.cV(this, b, 544);
    }


    public void setShowBackButton(boolean showBackButton) {
        JniLib1722581082.cV(this, showBackButton, 541);
    }

    public void setShowFlashButton(boolean isShowFlashButton, boolean isFlashOn) {
        JniLib1722581082.cV(this, isShowFlashButton, isFlashOn, 542);
    }

    public void setShowSpotButton(boolean isShowSpotButton, boolean isSpotOn) {
        JniLib1722581082.cV(this, isShowSpotButton, isSpotOn, 543);
    }

    public int getTextColor() {
        return JniLib1722581082.cI(this, 532);
    }

    public void setTextColor(int color) {
        JniLib1722581082.cV(this, color, 545);
    }

    public float getTipsTextSize() {
        return JniLib1722581082.cF(this, 533);
    }

    public void setTipsTextSize(float size) {
        JniLib1722581082.cV(this, size, 547);
    }

    public String getShowTips() {
        return (String) JniLib1722581082.cL(this, 531);
    }

    /**
     * Takes the card outline found in a video frame of videoWidth x videoHeight. Masks that draw
     * the outline override this; the others keep their fixed frame.
     */
    public void updateMaskPath(CroppingQuad quad, int videoWidth, int videoHeight) {
    }

    protected void drawTextTips(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 529);
    }

    protected void drawProcessingText(Canvas canvas) {
        JniLib1722581082.cV(this, canvas, 528);
    }
}
