/*
 * Abstract layout that hosts the camera preview and a mask overlay, and turns camera frames into
 * capture events for registered listeners. startCamera either opens the camera at once or waits
 * for surfaceCreated. openCamera then builds a CameraManager, attaches the package callback
 * classes to it and starts the preview. Preview frames and taken pictures return through
 * processCameraData, which hands them to an AsyncProcessTask that runs the subclass's
 * doProcessCameraData off the UI thread. onPostExecute passes a non-null event to onCaptureFound,
 * which stops the preview, notifies listeners and restarts the preview only if the event asks to
 * continue. The processing flag, the task ids and cameraInitialized are shared across these steps
 * to drop overlapping or stale work.
 */
package com.valtavel.mocr.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.mocr.FormType;
import com.valtavel.mocr.R;
import com.valtavel.mocr.ui.camera.CameraImageData;
import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.ui.mask.MaskPathView;
import com.valtavel.mocr.ui.mask.MaskRectView;
import com.valtavel.mocr.ui.mask.MaskView;
import com.valtavel.mocr.util.ImageUtils;
import com.valtavel.mocr.util.Nv21Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Subclasses implement doProcessCameraData. They can also override the empty on* hooks,
 * initMaskFinderView, getScaleOfWidthHeight and getOcrMarginTopPer to change capture handling and
 * the mask geometry.
 */
public abstract class CaptureView extends FrameLayout {
    private final static String TAG = "CaptureView";
    /**
     * Latest processing task. processCameraData starts a new one only when this is null or not
     * running, and releaseCamera clears it.
     */
    private AsyncTask<CameraImageData, Long, CaptureEvent> asyncTask;
    /**
     * Listeners are notified in registration order. addCaptureListener skips entries that are
     * already present.
     */
    private ArrayList<CaptureListener> captureListeners = new ArrayList<>();


    private CameraManager cameraManager;

    /**
     * True only while processCameraData is handing a frame off. The finally block resets it, so
     * canBack reports its inverse.
     */
    private boolean processing;
    private boolean cameraInitialized;
    private boolean hasSurface;
    /**
     * Cleared on the first background run. From then on, every image carries the time stored in
     * firstCaptureTs.
     */
    private boolean firstCapture = true;//第一次捕获到数据
    private long firstCaptureTs = 0;
    private SurfaceView cameraView;

    /**
     * Id of the last task launched, which is its start time in milliseconds. onPostExecute ignores
     * non-null results from any other task.
     */
    private long lastProcessTaskId;
    /**
     * Id of the task processing a taken picture. When that task returns null, onPostExecute
     * restarts the preview that processTakePic stopped.
     */
    private long takePicTaskId;
    private Nv21Bitmap nv21Bitmap;
    private SurfaceHolder.Callback surfaceCallback = new CaptureSurfaceCallback(this);
    private int cameraOrientation;

    private FormType formType = FormType.Unknow;

    /**
     * The same delegate and picture callback instances are reused by every CameraManager that
     * openCamera creates.
     */
    private CameraManager.PreviewProcessRawDataDelegate previewProcessRawData = new PreviewDataCallback(this);
    private Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

    // accessors for the callback classes of this package
    static boolean getHasSurface(CaptureView view) {
        return view.hasSurface;
    }

    /**
     * Returns the value it was given.
     */
    static boolean setHasSurface(CaptureView view, boolean hasSurface) {
        view.hasSurface = hasSurface;
        return hasSurface;
    }

    static void openCamera(CaptureView view, SurfaceHolder holder) {
        view.openCamera(holder);
    }

    static Camera.PictureCallback getPictureCallback(CaptureView view) {
        return view.pictureCallback;
    }

    static void processCameraData(CaptureView view, CameraImageData data) {
        view.processCameraData(data);
    }

    static CameraManager getCameraManager(CaptureView view) {
        return view.cameraManager;
    }


    public CaptureView(Context context) {
        super(context);
        initView(context);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FormType getFormType() {
        return formType;
    }

    public MaskView getMaskView() {
        return maskView;
    }

    /**判断是否可以返回**/
    public boolean canBack() {
        return !processing;
    }

    /**
     * A frame arriving while another is being handed off is dropped. preProcessCameraData can
     * consume the frame and return false, as it does for taken pictures. Otherwise a background
     * task starts only if none is running, so frames that arrive during background work are
     * dropped, not queued.
     */
    private void processCameraData(CameraImageData imageData) {
        if (processing) {
            return;
        }
        processing = true;
        //异步过程
        try {
            if (!preProcessCameraData(imageData)) {
                processing = false;
                return;
            }

            // new an async task if not running
            if (asyncTask == null || asyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                runAsyncTask(imageData);
            }//end if;
        } catch (Throwable t) {
            // Any failure is logged here and is not passed on to the camera callback that
            // delivered the frame.
            Log.e(TAG, "failed to processCameraData!", t);
        } finally {
            // Runs on the early return and on error too. The flag therefore guards re-entry only
            // during this call, not for the life of the background task.
            processing = false;
        }
    }

    /**
     * 处理拍照得到的原始图像数据
     */
    protected void processTakePic(CameraImageData imageData){
        // The preview is stopped before the still image is handled. If rawData is set, listeners
        // get an event with continueScan false and nothing is processed. Otherwise the image goes
        // to a background task, and that task's id is kept so a null result restarts the preview.
        try {
            cameraManager.stopPreview();
            imageData.takePic = false;
            if(imageData.rawData){
                CaptureEvent event=new CaptureEvent(this);
                event.setContinueScan(false);
                onCaptureFound(event);
            }else{
                runAsyncTask(imageData);
                takePicTaskId = lastProcessTaskId;

            }
        } catch (Throwable t) {
            // On failure the flag is reset and the preview restarted, so the camera does not stay
            // stopped after the stopPreview above.
            Log.e("CaptureView", t.getMessage(),t);
            imageData.takePic = false;//重置为false
            cameraManager.startPreview();//出异常后启动预览
        }

    }

    /**
     * can override for preprocessing
     */
    protected boolean preProcessCameraData(CameraImageData imageData) {
        // Taken pictures are sent to processTakePic and reported as handled by returning false. An
        // override that skips super loses this diversion.
        if(imageData.takePic){
            processTakePic(imageData);
            return false;
        }
        return true;
    }

    /**
     * put process logic here
     */
    protected abstract CaptureEvent doProcessCameraData(CameraImageData imageData);

    /**
     * Writes the image to path, replacing any existing file, and returns its absolute path. On
     * IOException it deletes the partial file and returns an empty string. Picture bytes are
     * written unchanged. Preview frames are converted from NV21 to a bitmap, saved as JPEG at
     * quality 80, and the bitmap is then recycled.
     */
    protected String saveNv21Image(CameraImageData imageData, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }//end if;

        try {
            // save image data to file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (imageData.takePic){
                    fos.write(imageData.data, 0, imageData.data.length);
                }else{
                    Bitmap bmp = nv21Bitmap.toBitmap(imageData.data, imageData.width, imageData.height);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    bmp.recycle();
                }
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            Log.e(TAG, "failed save nv21 image to file!", e);
            if (file.exists()) file.delete();
        }
        return "";
    }

    protected void onStartCapture() {
    }

    protected void onStopCapture() {

    }

    /**
     * Nulling the manager turns later callbacks that check for it into no-ops. Clearing
     * cameraInitialized makes results of tasks still running be ignored.
     */
    protected void closeCamera() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
            cameraManager = null;
        }//end if;
        cameraInitialized = false;
    }

    /**
     * Does nothing once the camera is closed. The preview is stopped before listeners run so they
     * can set continueScan. If it is true the preview restarts; otherwise scanning ends and
     * fireVibrator is called.
     */
    protected void onCaptureFound(CaptureEvent e) {
        if(cameraManager == null) return;
        cameraManager.stopPreview();

        for (CaptureListener listener : captureListeners) {
            listener.onCaptured(e);
        }

        if(e.isContinueScan()){
            cameraManager.startPreview();
        }else{
            fireVibrator();
        }
    }

    protected void fireVibrator() {
        // vibration is disabled
    }

    /**
     * Membership is decided by equals, so a listener equal to one already registered is not added
     * again.
     */
    public void addCaptureListener(CaptureListener listener) {
        if (!captureListeners.contains(listener)) {
            captureListeners.add(listener);
        }
    }

    public void removeCaptureListener(CaptureListener listener) {
        captureListeners.remove(listener);
    }


    /**
     * isPortrait must be set before the mask is built. The layout must be inflated before
     * initDefaultMaskView, which needs viewFinderLayer, the tips view and the buttons. onInit runs
     * last, after the default mask exists.
     */
    private void initView(Context context) {
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        initCameraView(context);
        initDefaultMaskView();
        onInit(context);
    }

    protected void onInit(Context context) {
    }

    /**
     * Start the preview and the capturing.
     */
    public void startCapture() {
        // Needs an open camera manager, as when openCamera calls this after the driver opens. The
        // frame interval is two thirds of the fps using integer math, so 30 fps gives 20.
        int fps = cameraManager.getFps();
        int capInterval = fps * 2 / 3;

        cameraManager.setFrameInterval(capInterval);
        cameraManager.startPreview();
        onStartCapture();
    }

    public void stopCapture() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }//end if;
        onStopCapture();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Camera methods
    // ///////////////////////////////////////////////////////////////////////////

    protected void onPreInitCameraManager(CameraManager cameraManager) {
    }

    /**
     * Creates a new manager on every call and replaces the field. All callbacks are registered
     * before the driver opens, and the preview orientation follows the current display rotation.
     */
    private void openCamera(SurfaceHolder holder) {
        cameraManager = new CameraManager(getContext());

        // Subclasses can configure the manager here, before any callback is attached.
        onPreInitCameraManager(cameraManager);

        // init camera
        cameraManager.setPreviewProcessRawDataDelegate(previewProcessRawData);
        cameraManager.setOnOpenCameraSuccessAction(new CameraCallback(this));
        cameraManager.setOnOpenCameraExceptionAction(new ExceptionCallback(this));
        cameraManager.setOnTakePictureListener(new TakePictureCallback(this));
        cameraManager.setOnTakeFlashListener(new FlashCallback(this));
        // Holds the Surface.ROTATION_* index, not degrees. updateCameraOrientation compares the
        // current rotation against it.
        cameraOrientation = getDefaultDisplay().getRotation();
        cameraManager.setDisplayOrientation(convertRotationIndexToDegrees(cameraOrientation));

        try {
            // Flyme devices open the driver without the preview holder
            boolean isMeiZu = android.os.Build.FINGERPRINT.contains("Flyme");
            if (isMeiZu) {
                cameraManager.openDriver();
            } else {
                cameraManager.openDriver(holder);
            }//end if;

            // deal with cameraOpen
            onOpenCamera();

            // Removing first keeps the callback from being added twice when the camera is reopened
            // on the same holder.
            holder.removeCallback(surfaceCallback);
            holder.addCallback(surfaceCallback);

            startCapture();
            // Set only after capture has started. An IOException or RuntimeException earlier
            // leaves it false and is reported through onCameraException.
            cameraInitialized = true;
        } catch (IOException ioe) {
            onCameraException(ioe);
        } catch (RuntimeException e) {
            onCameraException(e);
        }//end catch;
    }

    protected void onOpenCamera() {
    }

    protected void onInitCamera(Camera camera) {
    }

    protected void onCameraException(Exception e) {
    }

    /**
     * Acts only when the display rotation differs from the one last applied. It then updates the
     * preview orientation and reports the camera resolution through onChangePreviewSize.
     */
    private void updateCameraOrientation() {
        if (cameraManager == null) return;
        int rotation = getPreviewRotation();
        if (cameraOrientation != rotation) {
            cameraOrientation = rotation;
            cameraManager.setDisplayOrientation(convertRotationIndexToDegrees(cameraOrientation));

            Point previewSize = cameraManager.getCameraResolution();
            // fire change event
            onChangePreviewSize(previewSize);
        }
    }

    /**
     * 返回预览的旋转方向(Surface.ROTATION_*)
     */
    public int getPreviewRotation() {
        Display display = getDefaultDisplay();
        return display.getRotation();
    }

    /**
     * Looked up once and cached. From Android R the context's display is used; on earlier versions
     * the window manager's default display.
     */
    public Display getDefaultDisplay() {
        if (display == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = getContext().getDisplay();
            } else {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                assert wm != null;
                display = wm.getDefaultDisplay();
            }
        }

        return display;
    }

    protected void onChangePreviewSize(Point previewSize) {

    }

    /**
     * Maps Surface.ROTATION_0, 90, 180 and 270 to 0, 90, 180 and 270 degrees. Any other value
     * gives 0.
     */
    private static int convertRotationIndexToDegrees(int rotation) {
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    private Display display;
    private int screenRotationByOs;

    /**
     * The task's start time becomes both its id and the latest id, so only this task's non-null
     * result reaches onCaptureFound. It runs on the shared thread pool executor instead of the
     * serial default.
     */
    private void runAsyncTask(CameraImageData imageData) {
        final long taskId = (lastProcessTaskId = System.currentTimeMillis());
        asyncTask = new AsyncProcessTask(taskId);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageData);
    }

    /**
     * Keeps the id it was started with, so onPostExecute can match its result against
     * lastProcessTaskId.
     */
    private class AsyncProcessTask extends AsyncTask<CameraImageData, Long, CaptureEvent> {
        private long taskId;

        private AsyncProcessTask(long taskId) {
            this.taskId = taskId;
        }

        @Override
        protected final CaptureEvent doInBackground(CameraImageData... data) {
            CameraImageData imageData = data[0];
            if (firstCapture) {
                firstCapture = false;
                firstCaptureTs = System.currentTimeMillis();
            }//end if;

            imageData.firstCaptureTs = firstCaptureTs;
            CaptureEvent e = doProcessCameraData(imageData);
            if (imageData.quad != null) {
                tryUpdateMaskPath(imageData.quad, imageData.width, imageData.height);
            }//end if;

            return e;
        }


        @Override
        protected void onPostExecute(CaptureEvent event) {
            // Null means nothing was captured; listeners are not called and preview keeps running,
            // restarted if a taken picture stopped it.
            if (event == null) {
                processing = false;
                // Only the task started for a taken picture restarts the preview, and only while
                // the camera is still open.
                if (taskId == takePicTaskId && cameraInitialized && cameraManager != null) {
                    cameraManager.startPreview();
                }//end if;
                return;
            }//end if;

            // ignore results of outdated tasks or of a closed camera
            if (taskId != lastProcessTaskId || !cameraInitialized) {
                return;
            }//end if;
            onCaptureFound(event);
        }
    }

    public void setTips(String tips) {
        tipsTextView.setText(tips);
    }

    public void startCamera() {
        SurfaceHolder surfaceHolder = cameraView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }//end if;
    }

    public void stopCamera() {
        // Be sure to take care of camera:
        releaseCamera();
    }


    /**
     * The default mask is a MaskRectView. If a subclass returns another MaskView type,
     * initDefaultMaskView skips the rectangle-specific setup.
     */
    protected MaskView initMaskFinderView(Context context) {
        return new MaskRectView(context);
    }

    protected MaskView maskView;

    /**显示背景*/
    private RelativeLayout viewFinderLayer;
    /**显示拍照button*/
    private ImageView takPic;
    /**闪光灯*/
    private ImageView takeFlash;
    /**对焦*/
    private ImageView spot;
    private ImageView slideView1;
    private ImageView slideView2;
    private ImageView slideViewH;
    /**返回按钮，根据需要设置**/
    private TextView   backButton;
    /**提示标题**/
    protected TextView tipsTextView;
    /**蒙层大小，由子类决定**/
    protected Rect rectMask;
    /**
     * Recomputed from the current configuration in initView and onConfigurationChanged.
     */
    protected boolean isPortrait;



    /**
     * Builds the OCR rectangle from the view size and the given margins. In portrait the side
     * length is the width minus two left margins, and the height follows getScaleOfWidthHeight.
     * For example, width 1080 and left 270 give length 540, x from 270 to 810, and a height of
     * 345, since 540 / 1.5625 is 345.6. In landscape the length is the height minus two top
     * margins. The rectangle then starts one length, plus getOcrMarginTopPer of it, to the right
     * of left, and runs from top down to getBottom() minus top.
     */
    protected Rect getOcrRect(int left, int top) {
        int width = getRight() - getLeft();
        int height = getBottom() - getTop();

        int leagth;
        if(isPortrait) {
            leagth = (int) (width - (left * 2));
        } else {
            leagth = (int) (height - (top * 2));
        }

        int s = left;
        int t = top;
        int b = (int) (top + leagth / getScaleOfWidthHeight());
        int r = (int) (left + leagth);

        if(isPortrait) {
            s = left;
            r = leagth + s;
            t = top ;
            b = (int) (leagth / getScaleOfWidthHeight() + t);
        }else{
            s = r + (int) (leagth * getOcrMarginTopPer());
            r = leagth + s;
            t = top;
            b = getBottom() - top;
        }

        return new Rect(s, t, r, b);
    }

    /**首选宽高比**/
    protected double getScaleOfWidthHeight(){
        // 75 / 48 is 1.5625. The double literal keeps the division from truncating to 1.
        return 75 / 48D ;
    }
    /**
     * Share of the OCR length added as an offset in landscape getOcrRect, and passed to the mask
     * as its top margin. The default is 0.
     */
    protected double getOcrMarginTopPer(){
        return 0;
    }
    /**
     * Returns null when the mask is another type, so callers must check before use.
     */
    protected MaskRectView tryGetMaskRectView() {
        if (maskView instanceof MaskRectView) {
            return (MaskRectView) maskView;
        } else {
            return null;
        }
    }

    protected MaskPathView tryGetMaskPathView() {
        if (maskView instanceof MaskPathView) {
            return (MaskPathView) maskView;
        } else {
            return null;
        }
    }


    /**
     * Adding at index 0 draws the mask beneath the other viewfinder children. Passing null only
     * removes the old mask. When the tips view exists, the default mask settings are applied again
     * to the new mask.
     */
    public void setMaskView(MaskView maskView) {
        if (this.maskView != null) {
            this.viewFinderLayer.removeView(this.maskView);
        }//end if;

        this.maskView = maskView;
        fixMaskFinderView4MaskView(maskView);

        // update mask
        if(tipsTextView!=null) {
            initDefaultMaskView();
        }
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void setShowCampImageButton(boolean showTakePicButton) {
        this.showTakePicButton = showTakePicButton;
    }
    public void setShowFlashButton(boolean showSpotButton,boolean showFlashButton) {
        this.showSpotButton = showSpotButton;
        this.showFlashButton = showFlashButton;
    }
    protected boolean showSpotButton = false;
    protected boolean showFlashButton = false;
    public boolean isShowSpotButton(){
        return showSpotButton;
    }
    public boolean isShowFlashButton(){
        return showFlashButton;
    }
    public boolean isShowCampImageButton() {
        return showTakePicButton;
    }


    private boolean showTakePicButton = false;
    public boolean isShowBackButton() {
        return showBackButton;
    }
    private boolean showBackButton = false;

    /**
     * Does nothing until rectMask is set. It recomputes the OCR rectangle from the mask's left and
     * top, sends a quad built from that rectangle's width and height to the mask, then reopens the
     * camera.
     */
    protected void onMaskViewChanged() {
        if (rectMask == null) return;

        // CalcRect
        Rect newRect = getOcrRect(rectMask.left, rectMask.top);

        // update mask
        CroppingQuad imageFrameRect = new CroppingQuad(newRect.width(), newRect.height());
        tryUpdateMaskPath(imageFrameRect, newRect.width(), newRect.height());

        tryRestartCamera();
    }

    private void fixMaskFinderView4MaskView(MaskView maskView) {
        if(maskView != null) {
            this.viewFinderLayer.addView(maskView, 0);
        }
    }

    /**
     * Called when the mask view changed, we should restart the camera now
     */
    public void tryRestartCamera() {
        // The old driver is closed before a new manager opens the camera on the same holder.
        releaseCamera();
        openCamera(cameraView.getHolder());
    }

    /**
     * Clearing asyncTask lets the next frame start a task at once. A task that is still running
     * finishes, but its result is ignored while the camera is closed or once a newer task has
     * started.
     */
    private void releaseCamera() {
        closeCamera();
        // cleanUp
        asyncTask = null;

    }


    /**
     * Does nothing without a mask. It is called from the background task as well as from
     * onMaskViewChanged.
     */
    protected void tryUpdateMaskPath(CroppingQuad quad, int videoWidth, int videoHeight) {
        if (maskView == null) return;
        maskView.updateMaskPath(quad, videoWidth, videoHeight);
    }


    /**
     * The default mask rectangle is inset by a quarter of the screen width on each side and 35% of
     * the height at top and bottom. On a 1080x1920 screen that gives left 270 and top 672, a
     * rectangle from 270,672 to 810,1248, and a maskWidth of 540. rectMask is set only when the
     * mask is created here. The MaskRectView setup below runs again on every call.
     */
    private void initDefaultMaskView(){
        Context context = getContext();

        int dw = getResources().getDisplayMetrics().widthPixels;
        int dh = getResources().getDisplayMetrics().heightPixels;

        // default width is 50%
        int left = (int) (dw * 0.25);
        int top = (int) (dh * 0.35);

        if(maskView == null) {
            setMaskView(initMaskFinderView(context));
            rectMask = new Rect(left, top, dw - left, dh - top);
        }

        // update MaskView
        MaskRectView mockMask = tryGetMaskRectView();
        if (mockMask == null) return;
        int maskWidth = dw - left * 2;
        mockMask.setFinderParent(this);
        mockMask.setAccurateWidth(maskWidth);
        mockMask.setScaleOfWidthHeight(getScaleOfWidthHeight());
        mockMask.setSlideViews(slideView1, slideView2, slideViewH);
        mockMask.setStrokeWidth(ImageUtils.decodeDimension(context, "20pt"));
        mockMask.setStrokeGap(ImageUtils.decodeDimension(context, "0pt"));
        mockMask.setOcrLeftMarginPer(0.5);
        mockMask.setOcrTopMarginPer(getOcrMarginTopPer());
        mockMask.setAutoFixText(tipsTextView);
        mockMask.setAutoFixText(backButton);
        mockMask.setAutoFixImage(takPic);
        mockMask.setAutoFixImage(takeFlash);
        mockMask.setAutoFixImage(spot);
    }



    /**
     * Inflates capture_scan into this view and finds the overlay children. The picture, flash and
     * focus buttons start hidden and the three slide views visible. hasSurface starts false, so
     * the first startCamera waits for surfaceCreated.
     */
    private void initCameraView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.capture_scan, this, true);
        viewFinderLayer = findViewById(R.id.capture_viewfinder_layer);
        tipsTextView = viewFinderLayer.findViewById(R.id.messageTextView);
        backButton = viewFinderLayer.findViewById(R.id.backButton);
        takPic = viewFinderLayer.findViewById(R.id.take_photo);
        takeFlash = viewFinderLayer.findViewById(R.id.take_flash);
        spot = viewFinderLayer.findViewById(R.id.sport);
        takPic.setVisibility(GONE);
        takeFlash.setVisibility(GONE);
        spot.setVisibility(GONE);
        slideView1 = viewFinderLayer.findViewById(R.id.cursorView1);
        slideView2 = viewFinderLayer.findViewById(R.id.cursorView2);
        slideViewH = viewFinderLayer.findViewById(R.id.cursorViewH);
        slideView1.setVisibility(View.VISIBLE);
        slideView2.setVisibility(View.VISIBLE);
        slideViewH.setVisibility(View.VISIBLE);
        cameraView = viewFinderLayer.findViewById(R.id.cameraView);
        nv21Bitmap = new Nv21Bitmap(context);
        hasSurface = false;

    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            updateCameraOrientation();
        }//end if;
    }


    /**
     * Configuration changes are handled in place. The orientation flag and default mask are
     * refreshed, then the camera is reopened and the view redrawn.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.getContext() != null) {
            // reset orientation
            this.isPortrait = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            // reset maskView
            initDefaultMaskView();
        }

        // re-open camera
        tryRestartCamera();

        // update content view
        this.invalidate();
    }


    /**
     * The camera is released whenever the view leaves the window. Nothing in this class reopens it
     * when the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Be sure to take care of camera:
        releaseCamera();
    }

}
