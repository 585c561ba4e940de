/*
 * Drives one android.hardware.Camera for preview, focus and still pictures, with opening, setup
 * and release done on a dedicated handler thread. openDriver posts a runnable there that opens the
 * camera and sets display rotation, preview surface, focus mode and flash. It then starts a
 * one-buffer preview callback that hands each frame to the raw-data delegate; closeDriver posts
 * the release and stops that thread. A photo goes from requestPhoto or takePicture, through an
 * optional auto focus, to innerTakePhoto and then PictureTakenCallback, which restarts the
 * preview. _photoLock guards the focus, photo and preview flags, which the callback classes in
 * this package read and write directly.
 */
package com.valtavel.mocr.ui.camera;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.valtavel.mocr.util.Actions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class CameraManager {
    private static final String TAG = "mocr";
    /**
     * Focus and photo flags are volatile because the caller's thread, the camera callbacks and the
     * focus watchdog all read and write them. Updates of more than one flag also hold _photoLock.
     */
    volatile boolean _isFocused;
    volatile boolean _isFocusing;
    volatile boolean _takingPhoto;
    volatile boolean _photoRequested;
    /**
     * Monitor shared by this class and the focus and picture callbacks. It guards the photo and
     * focus flags, _previewing, the focus listener list and the preview buffer state.
     */
    Object _photoLock = new Object();
    volatile private Handler _photoHandler;
    volatile private int _photoMessage;
    private boolean _canFocus;
    private boolean _isPortrait;
    private boolean _isUsingVideo;
    /**
     * Clockwise degrees by which RotateImage turns a taken picture. setPreviewDisplayInner sets it
     * to the camera mounting angle minus the display rotation, so it can be negative.
     */
    private int _rotation;
    private int _naturalOrientation;
    private OrientationEventListener _orientationEventListener;
    /**
     * Focus modes counted as usable: _canFocus is true only when the applied focus mode is in this
     * list.
     */
    private List<String> AutoFocusModes;
    private SurfaceHolder _previewHolder;
    private boolean _previewing;
    CameraConfigurationManager _configManager;
    private Flash _flash;
    private Rect _rectFocusArea;
    private final static long FOCUS_TIMEOUT = 5000;
    Camera.PictureCallback _cb;
    private Camera.AutoFocusCallback _focusCallback;
    private Camera.ErrorCallback _errorCallback;
    Camera.PictureCallback _rotateCallback;
    private PreviewProcessRawDataDelegate processRawDataDelegate;
    private boolean _continuousPictureSupported;
    private int _appOrientation;
    List<AutoFocusResultListener> _focusListeners;
    private Context _context;
    private boolean _allowFrontCamera;
    private boolean cameraError;
    private Actions.Action1<Exception> cameraExceptionCallback;
    private volatile boolean _isFocusReset;
    // Surface.ROTATION_* of the display, from setDisplayOrientation
    private int _displayRotation;
    private int _frameInterval;
    private Actions.Action1<Camera> openCameraSuccessAction;
    private TakePictureListener takePictureListener;
    private FlashListener flashListener;
    // Moto G, whose continuous focus needs special handling
    public static final String motoGmodel = "XT1032";


    Camera _camera;
    /**
     * Used only as a monitor for the static opened flag; its permits are not taken in this class.
     */
    private final static Semaphore cameraLock = new Semaphore(1);
    private static boolean cameraLocked = false;
    private CameraHandlerThread cameraThread;
    private final static Object cameraThreadLock = new Object();

    /**
     * Static, so one flag covers every CameraManager instance in the process.
     */
    private static boolean _isCameraOpened = false;

    /**
     * These static accessors let PictureCallbackListener read and clear the pending photo target.
     */
    static Handler getPhotoHandler(CameraManager manager) {
        return manager._photoHandler;
    }

    static Handler setPhotoHandler(CameraManager manager, Handler handler) {
        manager._photoHandler = handler;
        return handler;
    }

    static int getPhotoMessage(CameraManager manager) {
        return manager._photoMessage;
    }

    static int setPhotoMessage(CameraManager manager, int message) {
        manager._photoMessage = message;
        return message;
    }

    static boolean getCameraError(CameraManager manager) {
        return manager.cameraError;
    }

    boolean getIsCameraOpened() {
        synchronized (cameraLock) {
            return _isCameraOpened;
        }
    }

    private void setIsCameraOpened(boolean value) {
        synchronized (cameraLock) {
            _isCameraOpened = value;
        }
    }


    /**
     * The holder may be null when the surface is given later to openDriver. The camera is not
     * opened here; that happens on the handler thread that openDriver creates.
     */
    public CameraManager(Context context, SurfaceHolder holder) {
        // Configuration manager
        _context = context;
        _previewHolder = holder;
        _configManager = new CameraConfigurationManager(context);

        // Set callbacks
        _focusCallback = new ModeAwareFocusResultCallback(this);
        _errorCallback = new ErrorCallbackListener(this);
        _rotateCallback = new PictureCallbackListener(this);

        // Instantiate preview callback handler in inactive state
        _previewCallback = new CameraPreviewCallbackInline();

        // Set initial values
        _rectFocusArea = null;
        _canFocus = true;
        _isFocused = false;
        _isFocusing = false;
        _focusListeners = new ArrayList<AutoFocusResultListener>();

        // Preferred camera is back facing
        _allowFrontCamera = true;

        // Which focus modes we care about
        AutoFocusModes = new ArrayList<String>();
        AutoFocusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        AutoFocusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        AutoFocusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        AutoFocusModes.add(Camera.Parameters.FOCUS_MODE_FIXED);
        AutoFocusModes.add(Camera.Parameters.FOCUS_MODE_MACRO);


        // Setup orientation listener
        _naturalOrientation = 0;
        // The listener updates the JPEG rotation parameter as the device turns. closeDriver
        // disables it again.
        _orientationEventListener = new OrientationChangeListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
        _appOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (_orientationEventListener.canDetectOrientation() && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            _orientationEventListener.enable();
    }

    /**
     * For a preview surface that is given later, to openDriver.
     */
    public CameraManager(Context context) {
        this(context, null);
    }

    /**
     * Only posts the open to the handler thread and returns at once. An openDriver call must
     * already have created cameraThread.
     */
    public void openCamera() {
        synchronized (cameraThread) {
            cameraThread.openCamera();
        }
    }

    public static interface PreviewProcessRawDataDelegate {
        public void Process(byte[] data, int imageFormat, int width, int height);
    }

    public enum CaptureViewType {
        CARD,
        IMAGE
    }


    /// <summary>
/// Passes the raw data of every preview frame to a delegate function.
/// </summary>
    CameraPreviewCallbackInline _previewCallback;

    /**
     * Queues a single reusable buffer. The camera fills it, onPreviewFrame passes it to the
     * delegate, and only then is it queued again. While the delegate runs the camera has no free
     * buffer, so it skips those frames.
     */
    class CameraPreviewCallbackInline implements Camera.PreviewCallback {
        private byte[] frameBuffer;
        private int previewWidth;
        private int previewHeight;
        private boolean active;

        private CameraPreviewCallbackInline() {
            active = false;
        }

        /**
         * The active check and the re-queue each take _photoLock, but the delegate runs outside
         * the lock, so a slow delegate does not block focus or photo calls.
         */
        public void onPreviewFrame(byte[] data, Camera camera) {
            synchronized (_photoLock) {
                if (!active)
                    return; // we stopped
            }

            // data is the whole buffer, which is about 10% larger than a 2-byte-per-pixel frame.
            // The delegate must therefore use width and height, not data.length.
            Point size = _configManager.getPreviewSize();
            int format = _configManager.getPreviewFormat();

            // hand the preview data to the delegate callback function
            if (processRawDataDelegate != null)
                processRawDataDelegate.Process(data, format, size.x, size.y);

            // The buffer is queued again only if stop did not run meanwhile; otherwise the camera
            // would get back a buffer that stop has just dropped.
            synchronized (_photoLock) {
                if (active)
                    _camera.addCallbackBuffer(frameBuffer);
            }
        }

        /**
         * Calling start while active does nothing. A changed preview size drops the old buffer so
         * that one of the right size is allocated.
         */
        public void start() {
            synchronized (_photoLock) {
                if (active)
                    return;

                Point size = _configManager.getPreviewSize();

                // in case the resolution changes
                if (size.x != previewWidth || size.y != previewHeight) {
                    frameBuffer = null;
                    previewWidth = size.x;
                    previewHeight = size.y;
                }

                if (frameBuffer == null) {
                    // compute buffer size and add callback buffer to camera
                    int size1 = previewWidth * previewHeight * 2 * 110 / 100; // allow for round off error
                    // Two bytes per pixel plus 10%: a 640x480 preview gives 307200*2*110/100 =
                    // 675840 bytes, more than an NV21 frame at 1.5 bytes per pixel needs.
                    frameBuffer = new byte[size1];
                    Log.i("preview resolution",previewWidth+"x"+previewHeight);
                }

                // Registering in buffer mode before adding the buffer makes the camera deliver
                // frames only into queued buffers.
                _camera.setPreviewCallbackWithBuffer(this);
                _camera.addCallbackBuffer(frameBuffer);

                active = true;
            }
        }

        /**
         * Clears both kinds of preview callback and drops the buffer, so the next start allocates
         * a new one.
         */
        public void stop() {
            synchronized (_photoLock) {
                // remove callback and references to the buffer
                _camera.setPreviewCallbackWithBuffer(null);
                _camera.setPreviewCallback(null);

                if (frameBuffer != null)
                    frameBuffer = null;

                active = false;
            }
        }

        /// <summary>
/// If the camera preview is "started", then stop and start it so that any "next" call
/// will use the new settings. Does nothing if already stopped.
/// </summary>
        public void restartIfActive() {
            // Java monitors are reentrant, so stop and start can take _photoLock again inside this
            // block.
            synchronized (_photoLock) {
                if (active) {
                    stop();
                    start();
                }
            }
        }
    }

    public boolean getUseVideo() {
        return _isUsingVideo;
    }

    public boolean getContinuousPictureSupported() {
        return _continuousPictureSupported;
    }

    public Rect getFocusArea() {
        return _rectFocusArea;
    }

    public int getRotation() {
        return _rotation;
    }

    /**
     * Returns without waiting for the posted setup. A failure during that setup is only logged by
     * SetPreviewDisplayRunnable. cameraThreadLock serializes creating and stopping the thread, and
     * the thread's own monitor is the one the setup notifies.
     */
    public void openDriver(SurfaceHolder holder, int displayRotation, CaptureViewType captureViewType) {
        synchronized (cameraThreadLock) {
            if (cameraThread == null)
                cameraThread = new CameraHandlerThread();
            synchronized (cameraThread) {
                _previewHolder = holder;
                cameraThread.setPreviewDisplay(holder, displayRotation, captureViewType);
            }
        }
    }

    /**
     * Like openDriver(holder, displayRotation, captureViewType) with the rotation last given to
     * setDisplayOrientation and CARD focus, but waits until the handler thread has opened the
     * camera and set up the preview. Then the open-success action gets the camera; a camera that
     * could not be opened gives an IOException.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        synchronized (cameraThreadLock) {
            if (cameraThread == null)
                cameraThread = new CameraHandlerThread();
            synchronized (cameraThread) {
                _previewHolder = holder;
                cameraThread.setPreviewDisplay(holder, _displayRotation, CaptureViewType.CARD);
                try {
                    // notifyCameraOpened needs this monitor, so it cannot come before the wait
                    cameraThread.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        // Reached once SetPreviewDisplayRunnable has notified, whether or not setup succeeded, so
        // a null camera here means the open failed.
        if (_camera == null)
            throw new IOException("Cannot open camera");
        if (openCameraSuccessAction != null)
            openCameraSuccessAction.call(_camera);
    }

    /**
     * Opens the driver on the holder given to the constructor, if any.
     */
    public void openDriver() throws IOException {
        openDriver(_previewHolder);
    }

    public void setOnOpenCameraSuccessAction(Actions.Action1<Camera> action) {
        openCameraSuccessAction = action;
    }

    public void setOnOpenCameraExceptionAction(Actions.Action1<Exception> action) {
        cameraExceptionCallback = action;
    }

    public void setOnTakePictureListener(TakePictureListener listener) {
        takePictureListener = listener;
    }

    public void setOnTakeFlashListener(FlashListener listener) {
        flashListener = listener;
    }

    /**
     * degrees is 0, 90, 180 or 270. It is used when the driver is next opened.
     */
    public void setDisplayOrientation(int degrees) {
        // Example: 270 / 90 = 3, which is Surface.ROTATION_270. Values that are not multiples of
        // 90 are truncated, so 100 becomes ROTATION_90.
        _displayRotation = degrees / 90;
    }

    public Point getCameraResolution() {
        return getPreviewSize();
    }

    /**
     * These camera getters and setters run on the caller's thread and need an open camera; with
     * _camera null they throw NullPointerException.
     */
    public int getFps() {
        return _camera.getParameters().getPreviewFrameRate();
    }

    /**
     * Only stored: the one-buffer preview callback already drops the frames that arrive while the
     * delegate is working.
     */
    public void setFrameInterval(int frameInterval) {
        _frameInterval = frameInterval;
    }

    public void openFlash() {
        setFlash(Flash.ON);
    }

    public void stopFlash() {
        setFlash(Flash.OFF);
    }

    public boolean isZoomSupported() {
        return _camera.getParameters().isZoomSupported();
    }

    public int getMaxZoom() {
        return _camera.getParameters().getMaxZoom();
    }

    /**
     * zoom is a step index from 0 to getMaxZoom, not a ratio.
     */
    public void enableZoom(int zoom) {
        Camera.Parameters parameters = _camera.getParameters();
        parameters.setZoom(zoom);
        _camera.setParameters(parameters);
    }

    public int getMaxExposure() {
        return _camera.getParameters().getMaxExposureCompensation();
    }

    /**
     * exposure is counted in compensation steps, up to getMaxExposure; 0 means no compensation.
     */
    public void setExposure(int exposure) {
        Camera.Parameters parameters = _camera.getParameters();
        parameters.setExposureCompensation(exposure);
        _camera.setParameters(parameters);
    }

    /**
     * Stops the orientation listener, releases the camera on the camera thread, after the setup
     * already posted to it, then quits its looper and waits for it to end.
     */
    public void closeDriver() {
        Log.d(TAG, "closeDriver()");
        _orientationEventListener.disable();
        synchronized (cameraThreadLock) {
            if (cameraThread == null) return;
            synchronized (cameraThread) {
                // Posted behind any pending open or setup runnable, so the release runs after
                // them, on the thread that owns the camera.
                cameraThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeDriverInner();
                    }
                });
                // quitSafely lets messages that are already due, including this release, run
                // before the looper stops. Delayed messages that are not yet due are dropped.
                cameraThread.quitSafely();
            }
            try {
                // join waits for the release to finish. On interrupt, the interrupt flag is set
                // again so the caller can still see it.
                cameraThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A later openDriver creates a fresh thread.
            cameraThread = null;
        }
    }

    /**
     * Runs on the handler thread. Flash is forced off and that choice is stored, so the next setup
     * also starts with flash off. The preview callback is stopped before release because stop
     * calls into _camera.
     */
    private void closeDriverInner() {
        if (_camera != null) {
            _flash = Flash.OFF;
            setFlash(_flash);
            stopPreview();
            _previewCallback.stop();
            _camera.release();
            _camera = null;
            _previewing = false;
            setIsCameraOpened(false);
        }
    }

    /**
     * Looper thread that owns the camera: open, setup and release run here in the order they are
     * posted. openDriver waits on this thread's monitor.
     */
    class CameraHandlerThread extends HandlerThread {
        Handler handler;
        boolean wasFocusing;
        long timeout;
        final CameraManager cameraManager = CameraManager.this;

        public CameraHandlerThread() {
            super("CameraHandlerThread");
            wasFocusing = false;
            // The thread is started before getLooper, which blocks until the looper exists, so the
            // handler is ready when the constructor returns.
            start();
            handler = new Handler(getLooper());
        }

        private void openCamera() {
            // open the camera on the handler thread
            handler.post(new OpenCameraRunnable(this));
        }

        private void setPreviewDisplay(SurfaceHolder holder, int displayRotation, CaptureViewType captureViewType) {
            // set up the preview on the handler thread
            handler.post(new SetPreviewDisplayRunnable(this, holder, displayRotation, captureViewType));
        }

        //--------------------------------------------------------------------------
        synchronized void notifyCameraOpened() {
            // Wakes one thread waiting on this monitor. If no thread is waiting, the notification
            // is lost.
            this.notify();
        }
    }

    /**
     * Runs on the main thread through ExceptionPoster. cameraError is not cleared anywhere in this
     * class and is read through getCameraError.
     */
    final void onCameraException(final Exception exception) {
        cameraError = true;

        if (cameraExceptionCallback != null)
            cameraExceptionCallback.call(exception);
    }

    /**
     * Does nothing if a camera is already open. The configuration manager chooses the camera from
     * the front-camera flag and from whether the app is locked to landscape.
     */
    final void openCameraInner() throws CameraException {
        if (_camera == null) {
            _camera = _configManager.openCamera(_allowFrontCamera, _appOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (_camera == null) {
                throw new CameraException("Cannot open camera");
            }
            setIsCameraOpened(true);
        }
    }

    /**
     * Nothing is posted when no exception callback is set, so cameraError is not set in that case
     * either.
     */
    final void postCameraException(final Exception exception) {
        if(cameraExceptionCallback != null)
            new Handler(Looper.getMainLooper()).post(new ExceptionPoster(this, exception));
    }

    /**
     * Runs on the handler thread. It opens the camera if needed, then sets display rotation,
     * preview surface, error callback, configuration, focus mode and flash in that order. Last it
     * starts the preview callback, which needs the configured preview size.
     */
    final void setPreviewDisplayInner(SurfaceHolder holder, int displayRotation, CaptureViewType captureViewType) throws CameraException {
        openCameraInner();

        // Compute portrait and naturalOrientation.

        Camera.CameraInfo info = new Camera.CameraInfo();
        // The rotation below uses the mounting angle and facing of camera id 0.
        Camera.getCameraInfo(0, info);

        boolean inverse;
        if (_appOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            inverse = true;
        else
            inverse = false;

        // In effect, the natural orientation is portrait only when the app is locked to portrait
        // and the display is at ROTATION_0 or ROTATION_180. An unspecified app orientation always
        // gives landscape.
        if ((displayRotation != Surface.ROTATION_0 && displayRotation != Surface.ROTATION_180)
                || !inverse || ((displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270)
                && inverse))
            _naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
        else
            _naturalOrientation = Configuration.ORIENTATION_PORTRAIT;

        int degrees = 0;
        // A displayRotation outside 0..3 leaves degrees at 0 and _isPortrait at its previous
        // value.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                _isPortrait = true;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                _isPortrait = false;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                _isPortrait = true;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                _isPortrait = false;
                break;
        }

        // With a landscape natural orientation the switch result is inverted: an unspecified app
        // orientation at ROTATION_0 ends with _isPortrait false.
        if (_isPortrait && _naturalOrientation == Configuration.ORIENTATION_LANDSCAPE)
            _isPortrait = false;
        else if (!_isPortrait && _naturalOrientation == Configuration.ORIENTATION_LANDSCAPE)
            _isPortrait = true;

        // Example: a back camera mounted at 90 with the display at ROTATION_90 gives (90 - 90 +
        // 360) % 360 = 0. A front camera mounted at 270 at ROTATION_0 gives (270 + 0) % 360 = 270,
        // which the mirror step turns into 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            _rotation = (info.orientation + degrees) % 360;
            _rotation = (360 - _rotation) % 360;  // compensate the mirror
        } else {
            _rotation = (info.orientation - degrees + 360) % 360;
        }

        _camera.setDisplayOrientation(_rotation);
        // Reused for picture rotation without the mirror step or the modulo; for example 90 - 270
        // = -180.
        _rotation = info.orientation - degrees;

        // A null holder reuses the one from the constructor or from an earlier call; a given
        // holder replaces it.
        if (holder != null) {
            try {
                _previewHolder = holder;
                _camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw new CameraException(e);
            }
        } else
            try {
                _camera.setPreviewDisplay(_previewHolder);
            } catch (IOException e) {
                throw new CameraException(e);
            }
        _camera.setErrorCallback(_errorCallback);

        _configManager.initializeConfiguration(_camera, holder);
        Camera.Parameters parameters = _camera.getParameters();
        List<String> sfm = parameters.getSupportedFocusModes();
        Log.d(TAG, "getSupportedFocusModes:");
        for (String line : sfm) {
            Log.d(TAG, "    " + line);
        }
        // Checked before the focus mode is chosen, because continuous-picture is only requested
        // when the camera supports it.
        _continuousPictureSupported = sfm.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        // A RuntimeException from the cancel is dropped so that setup continues.
        try {
            _camera.cancelAutoFocus(); // turns off continuous focus
        } catch (RuntimeException e) {
            // ignore
        }

        // Continuous-picture is preferred for CARD capture, and for the motoGmodel device with any
        // view type. Otherwise, or when it is unsupported, auto focus is used.
        if (_continuousPictureSupported && captureViewType == CaptureViewType.CARD)
            _configManager.setPreferredFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else if (_continuousPictureSupported && Build.MODEL.equalsIgnoreCase(motoGmodel))
            _configManager.setPreferredFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else
            _configManager.setPreferredFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        Log.d(TAG, "setPreferredFocusMode to " + _configManager.getPreferredFocusMode());
        _configManager.applyConfiguration(_camera);

        // Check supported modes
        if (_configManager.getFocusMode() != null)
            _canFocus = AutoFocusModes.contains(_configManager.getFocusMode());

        // Applies a flash choice made before the camera was open, since setFlash with _camera null
        // only stores it.
        setFlash(_flash);

        // Start the preview callback
        _previewCallback.start();
    }

    private void updateFocusArea() {
        // the focus area is applied by the next auto focus
    }

    /**
     * The _previewing guard keeps repeated calls from restarting the camera. An active preview
     * callback is registered again after the start.
     */
    public void startPreview() {
        synchronized (_photoLock) {
            if (_camera != null && !_previewing) {
                _camera.startPreview();
                _previewCallback.restartIfActive();
                _previewing = true;
            }
        }
    }

    /**
     * Leaves the preview callback registered; closeDriverInner stops it separately.
     */
    public void stopPreview() {
        synchronized (_photoLock) {
            if (_camera != null && _previewing) {
                _camera.stopPreview();
                _previewing = false;
            }
        }
    }

    /**
     * Starts a capture only when the preview is running, a photo is in progress and none has been
     * requested yet. _photoRequested stops a second focus result from starting another capture.
     * shutter and raw are not passed on: the camera gets only PictureTakenCallback, which later
     * hands the JPEG to jpeg.
     */
    final void innerTakePhoto(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        synchronized (_photoLock) {

            if (_previewing && _takingPhoto && !_photoRequested) {
                _photoRequested = true;
                _previewCallback.stop(); // pictureTaken callback requires the preview NOT be running
                _cb = jpeg; // save it for onPictureTaken
                Log.d(TAG, "Taking photo");
                // takePicture stops the preview by itself, but _previewing stays true;
                // PictureTakenCallback restarts the preview directly.
                _camera.takePicture(null, null, new PictureTakenCallback(this));
                Log.d(TAG, "_camera.takePicture called");
            }
        }
    }

    /**
     * Decodes a JPEG and rotates it by _rotation. When _rotation is 0 the decoded bitmap is
     * returned unchanged.
     */
    public Bitmap RotateImage(byte[] data) {
        Bitmap bitmap = null;
        Bitmap img = null;

        // Try twice, the second time with purgeable input

        BitmapFactory.Options o = new BitmapFactory.Options();
        // A null preferred config lets the decoder choose the bitmap config.
        o.inPreferredConfig = null;


        o.inPurgeable = false;
        o.inInputShareable = false;

        // At most two passes: the first without purgeable input, then, after an OutOfMemoryError,
        // one retry with purgeable and shareable input.
        while (bitmap == null) {
            try {
                img = BitmapFactory.decodeByteArray(data, 0, data.length, o);
                Log.d(TAG, "BitmapFactory.decodeByteArray: Bitmap.Config=" + img.getConfig().name());
                if (_rotation == 0)
                    return img;
                Matrix matrix = new Matrix();
                matrix.postRotate(_rotation);
                bitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);

                break;
            } catch (OutOfMemoryError err) {
                Log.e(TAG, err.toString());
                if (o.inPurgeable || o.inInputShareable) // already retried with different parameters
                    throw err; // so rethrow
                Log.d(TAG, "OutOfMemoryError err caught in RotateImage. Retry with inPurgeable = true, inInputShareable = true");
                o.inPurgeable = true;
                o.inInputShareable = true;
                if (img != null) {
                    img.recycle();
                    img = null;
                }
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        }

        // Only the rotated path reaches this point, so the unrotated source is freed; the rotated
        // bitmap belongs to the caller.
        img.recycle();
        System.gc();
        return bitmap;
    }

    /**
     * Stores the target handler and message for PictureCallbackListener, then either takes the
     * photo now or leaves it to the focus callback. Does nothing without an open camera. While a
     * focus is already running, only the target is stored.
     */
    public void requestPhoto(Handler handle, int message) {
        if (_camera != null) {
            synchronized (_photoLock) {

                Log.d(TAG, "Request photo");

                _photoHandler = handle;
                _photoMessage = message;

                if (!_isFocusing) {
                    if (!_isFocused) {
                        Log.d(TAG, "Not focusing");
                        // startAutoFocus returns early once _takingPhoto is set, so it has to run
                        // before the flag is raised. When no focus is running afterwards (the
                        // camera cannot focus, or the driver refused the focus), no focus callback
                        // will take the photo, so it is taken here.
                        startAutoFocus();
                        _takingPhoto = true;
                        if (!_isFocusing) {
                            innerTakePhoto(null, null, _rotateCallback);
                        }
                    } else {
                        // Already focused, so the photo is taken at once without focusing again.
                        _takingPhoto = true;
                        innerTakePhoto(null, null, _rotateCallback);
                    }
                }
            }
        }
    }

    public boolean canFocus() {
        return _canFocus;
    }

    public Flash getFlash() {
        return _flash;
    }

    /**
     * On Ice Cream Sandwich and later the photo is taken at once, unless one is already requested
     * or in progress. Earlier versions run an auto focus first and leave the rest to
     * FocusResultCallback.
     */
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            synchronized (_photoLock) {
                if (_photoRequested || _takingPhoto)
                    return;
                _takingPhoto = true;
                innerTakePhoto(shutter, raw, jpeg);
            }
        else {
            // Clearing _isFocusReset lets cancelAutoFocus cancel this focus.
            _isFocusReset = false;
            _camera.autoFocus(new FocusResultCallback(this));
        }
    }


    /**
     * Starts one auto focus, using the focus area if one is set. A camera that cannot focus counts
     * as focused at once. Skipped without a camera, during a photo, with the preview stopped, or
     * while a focus is running.
     */
    public void startAutoFocus() {
        if (!_canFocus) {
            _isFocused = true;
            return;
        }

        // Checked once without the lock to skip the common case cheaply, then again under
        // _photoLock, because another thread may have started a focus in between.
        if (_camera != null && !_takingPhoto && _previewing && !_isFocusing) {
            synchronized (_photoLock) {
                if (_camera != null && !_takingPhoto && _previewing && !_isFocusing) {
                    Log.v(TAG, "Start AutoFocus");

                    // Clearing _isFocusReset lets cancelAutoFocus cancel this new focus.
                    _isFocused = false;
                    _isFocusReset = false;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // not supported before
                            Camera.Parameters parameters = _camera.getParameters();
                            if ((_rectFocusArea != null) && (parameters.getMaxNumFocusAreas() > 0)) {
                                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();

                                // 1000 is the highest Camera.Area weight; with a single area the
                                // weight has no relative effect.
                                focusAreas.add(new Camera.Area(_rectFocusArea, 1000));

                                if (parameters.getMaxNumFocusAreas() > 0) {
                                    parameters.setFocusAreas(focusAreas);
                                }
                                if (parameters.getMaxNumMeteringAreas() > 0) {
                                    parameters.setMeteringAreas(focusAreas);
                                }
                                try {
                                    _camera.setParameters(parameters);
                                } catch (RuntimeException ex) {
                                    // Ignore.
                                }
                            } else {
                                if (parameters.getMaxNumFocusAreas() > 0) {
                                    parameters.setFocusAreas(null);
                                }
                                if (parameters.getMaxNumMeteringAreas() > 0) {
                                    parameters.setMeteringAreas(null);
                                }
                            }
                        }
                        // _isFocusing is set only after autoFocus returns normally, so an
                        // exception leaves it false and the next call can start a focus.
                        _camera.autoFocus(_focusCallback);
                        _isFocusing = true;
                    } catch (RuntimeException e) {
                        // Ignore and keep try focus again
                        Log.e(TAG, "Focus exception: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Skipped during a photo, so the focus of a capture is not cancelled. Also skipped after one
     * cancel until startAutoFocus clears _isFocusReset.
     */
    public void cancelAutoFocus() {
        synchronized (_photoLock) {
            if (_camera != null && !_takingPhoto && _previewing && !_isFocusReset) {
                Log.v(TAG, "Cancel auto focus.  isFocusing: " + _isFocusing + ", isFocused: " + _isFocused);
                try {
                    _camera.cancelAutoFocus();
                    _isFocusing = false;
                    // Set only after a successful cancel, so a failed cancel can be tried again.
                    _isFocusReset = true;
                } catch (RuntimeException e) {
                    // Ignore.
                    Log.e(TAG, "Cancel focus exception: " + e.getMessage());
                }
            }
        }
    }

    public boolean isFocused() {
        return _isFocused;
    }

    public Point getPictureSize() {
        Camera.Size size = getDefaultPictureSize();
        return new Point(size.width, size.height);
    }

    List<Camera.Size> getAllowedPictureSizes() {
        return _configManager.getAllowedPictureSizes();
    }

    List<Camera.Size> getAllowedPreviewSizes() {
        return _configManager.getAllowedPreviewSizes();
    }

    public Camera.Size getDefaultPictureSize() {
        return _configManager.getDefaultPictureSize();
    }

    public Camera.Size getDefaultPreviewSize() {
        return _configManager.getDefaultPreviewSize();
    }

    public String getFocusMode() {
        return _configManager.getFocusMode();
    }

    public Point getForcePreviewSize() {
        return _configManager.getForcePreviewSize();
    }

    /**
     * Width over height of the configured picture size; for example 1600x1200 gives 1.333. With no
     * size chosen, the 4:3 value is returned.
     */
    public double getPictureAspectRatio() {
        Camera.Size sz = _configManager.getPictureSize();
        if (sz != null)
            return (double) sz.width / (double) sz.height;
        return 1.3333333333333333;
    }

    public Point getPreviewSize() {
        return _configManager.getPreviewSize();
    }

    public double getPreviewAspectRatio() {
        Point sz = getPreviewSize();
        if (sz != null)
            return (double) sz.x / (double) sz.y;
        // The fallback is 480/800 = 0.6, a portrait ratio, while a configured size gives width
        // over height as the camera reports it.
        return (double) 480.0 / (double) 800.0;
    }

    public Point getPreviewSizeForBound(int width, int height) {
        return _configManager.getPreviewSizeForBound(width, height);
    }

    // rotate an image
    // mirror is ignored
    public Bitmap imageDataToBitmap(byte[] data, int width, int height, int rotation, boolean mirror) {
        // Only YUV formats that YuvImage accepts work here. The frame is turned into a JPEG at
        // quality 80, decoded again as RGB_565, and rotated by rotation degrees.
        YuvImage yuv = new YuvImage(data, _configManager.getPreviewFormat(), width, height, null);
        Rect rect = new Rect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(rect, 80, out);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = false;
        options.inDither = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
        Matrix m = new Matrix();
        m.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public void addOnAutoFocusResultListener(AutoFocusResultListener listener) {
        if (listener != null) {
            synchronized (_photoLock) {
                _focusListeners.add(listener);
            }
        }
    }

    public void removeOnAutoFocusResultListener(AutoFocusResultListener listener) {
        if (listener != null && _focusListeners.contains(listener)) {
            synchronized (_photoLock) {
                _focusListeners.remove(listener);
            }
        }
    }

    /**
     * Calls the action once if the camera is open now. The action is not stored, so nothing
     * happens later when the camera opens.
     */
    public void setCallbackInitCamera(Actions.Action1<Camera> ccam) {
        if (_camera != null) // Call it now if camera already open
            ccam.call(_camera);
    }

    public void setDerivePreviewFromPicture(boolean value) {
        _configManager.setDerivePreviewFromPicture(value);
    }

    /**
     * The choice is stored even with no camera, with a null flash, or with an unsupported mode;
     * setPreviewDisplayInner applies the stored value after opening.
     */
    public void setFlash(Flash flash) {
        _flash = flash;

        if (_camera == null || _flash == null)
            return;
        Camera.Parameters parameters = _camera.getParameters();
        String mode;
        switch (_flash) {
            case AUTO:
                mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case ON:
                mode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case OFF:
            default:
                mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }
        // cameras without this flash mode keep their parameters
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported == null || !supported.contains(mode))
            return;
        parameters.setFlashMode(mode);
        _camera.setParameters(parameters);
    }

    /**
     * The rectangle uses Camera.Area coordinates, -1000..1000 on each axis. A null rect makes the
     * next auto focus take its no-area branch.
     */
    public void setFocusArea(Rect rect) {
        _rectFocusArea = rect;
        updateFocusArea();
    }

    public void setForcePreviewSize(Point point) {
        _configManager.setForcePreviewSize(point);
    }

    public void setMinPictureSize(int width, int height) {
        _configManager.setMinPictureSize(width, height);
    }

    public void setMinPreviewSize(int width, int height) {
        _configManager.setMinPreviewSize(width, height);
    }

    public void setPreferredPictureSize(int width, int height) {
        _configManager.setPreferredPictureSize(width, height);
    }

    public void setPreferredPictureSize(Point size) {
        _configManager.setPreferredPictureSize(size.x, size.y);
    }

    public void setPreferredPreviewSize(int width, int height) {
        _configManager.setPreferredPreviewSize(width, height);
    }

    public void setPreferredPreviewSize(Point sz) {
        _configManager.setPreferredPreviewSize(sz.x, sz.y);
    }

    public void setPreviewFormat(int format) {
        _configManager.setPreviewFormat(format);
    }

    /**
     * Called on the camera handler thread for each delivered frame. The data array is reused for
     * later frames, so the delegate must copy anything it keeps after returning.
     */
    public void setPreviewProcessRawDataDelegate(PreviewProcessRawDataDelegate _delegate) {
        processRawDataDelegate = _delegate;
    }

    public void setUseVideo(boolean value) {
        _isUsingVideo = value;
    }

    public Actions.Action1<Exception> getCameraExceptionCallback(){
        return cameraExceptionCallback;
    }

    public void setCameraExceptionCallback(Actions.Action1<Exception> cameraExceptionCallback){
        this.cameraExceptionCallback = cameraExceptionCallback;
    }
}
