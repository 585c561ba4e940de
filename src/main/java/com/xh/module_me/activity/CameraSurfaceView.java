/*
 * Shows a live back-camera preview in a SurfaceView through the older android.hardware.Camera API
 * and lets hosting code take a picture. The surface callbacks drive the camera's lifecycle:
 * surfaceCreated opens the camera and attaches the preview display; surfaceChanged stops the
 * preview, reconfigures picture and preview sizes from the screen metrics read in the constructor,
 * and restarts it; surfaceDestroyed stops and releases the camera. The camera field is shared by
 * all of these: while it is null, takePicture does nothing and startPreview throws.
 * configureCamera also resizes this view so its aspect ratio follows the chosen picture size.
 */
package com.xh.module_me.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Camera.AutoFocusCallback {
    private Camera camera;
    private boolean cameraReady;
    private static final int displayOrientation = 90;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    private int screenWidth;
    private int screenHeight;

    // 用来操作surface
    private SurfaceHolder holder;

    /**
     * Screen metrics are read once here; configureCamera later uses them in place of the surface's
     * own size.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenMetrics(context);
        holder = getHolder();
        holder.addCallback(this);
        // Ignored on newer platform versions, where the surface type is set automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Check if this device has a camera
     */
    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Returns the first camera whose facing matches, already opened, or null when none matches.
     */
    public static Camera findCameraByFacing(int cameraFacing) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                return Camera.open(camIdx);
            }
        }
        return null;
    }

    /**
     * 计算出设定的预览图像的大小，时间点：surfaceChanged()被调用的时候
     */
    private Camera.Size findSizeByRatio(List<Camera.Size> sizeList, float baseRatio) {
        Camera.Size targetSize = null;
        for (Camera.Size size : sizeList) {
            float picWHRatio = ((float) size.width) / ((float) size.height);
            // Only an exact float match counts. For a portrait 1080x1920 screen the ratio is
            // 1920/1080, which equals the ratio of a 1920x1080 or 1280x720 size, since both round
            // to the same float for 16/9. The first such size in list order wins.
            if (picWHRatio - baseRatio == 0) {
                targetSize = size;
                break;
            }
        }
        // 没找到恰当的分辨率，以4:3为标准
        if (targetSize == null) {
            for (Camera.Size size : sizeList) {
                float picWHRatio = ((float) size.width) / ((float) size.height);
                // The fallback takes the first size that is exactly 4:3, such as 1600x1200; when
                // neither pass matches, null is returned and callers handle it.
                if (picWHRatio == (4f / 3f)) {
                    targetSize = size;
                    break;
                }
            }
        }
        return targetSize;
    }

    /**
     * 读取屏幕的宽高
     */
    @SuppressWarnings("deprecation")
    private void initScreenMetrics(Context activity) {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Stops the preview before releasing the camera; nulling the field makes every later check
     * treat the camera as closed.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Any open camera is released before a new one is opened. An exception from Camera.open is
     * printed and reported as false.
     */
    private boolean openCamera(int id) {
        boolean result = false;
        try {
            releaseCamera();
            camera = Camera.open(id);
            result = (camera != null);// 返回true代表camera打开成功
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void configureCamera(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // Uses height over width because camera sizes are landscape: a 1080x1920 portrait screen
        // gives about 1.778, which matches 1920x1080 sizes.
        float ratio = (float) height / width;
        Camera.Size targetSize = findSizeByRatio(pictureSizes, ratio);// 不写死，通过屏幕宽高算比例，从头中查找合适的相机分辨率
        if (targetSize == null) {
            // When no size matches, the camera's current picture size is kept.
            targetSize = parameters.getPictureSize();
        }
        int picWidth = targetSize.width;
        int picHeight = targetSize.height;
        parameters.setPictureSize(picWidth, picHeight);
        // 算出预览图像的真实大小，因为camera的分辨率要求是横屏状态，所以高是宽;进入预览拍照设置预览的宽高
        int previewH = height;
        float scaleRatio = (float) (picHeight) / picWidth;
        // The view is as tall as the screen and as wide as the picture's aspect requires. A
        // 1920x1080 picture on a 1920-tall screen gives 1080/1920 = 0.5625, so the view is 1080
        // wide. A 1600x1200 picture gives 0.75, so the view is 1440 wide.
        int previewW = (int) (previewH * scaleRatio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewW, previewH);
        setLayoutParams(layoutParams);

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size previewSize = findSizeByRatio(previewSizes, ratio);
        // When no preview size has the screen ratio or 4:3, the camera keeps its current preview
        // size.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        parameters.setJpegQuality(100);
        // Set camera to continuous focus if supported
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // 设置startPreview后预览的屏幕图像是横屏照片方向，将其旋转90度实现竖屏显示
        // 此操作后，预览界面逆时针旋转了90度，则拍照后的图像也被旋转了90度，
        // 所以在存储图像数据时，需要重新设置图像的方向。

        camera.setDisplayOrientation(displayOrientation);
        // Nothing set on parameters takes effect until this call. surfaceChanged stops the preview
        // first because the preview size may not change while preview is running.
        camera.setParameters(parameters);
    }
    /**
     * 开启预览
     */
    public void startPreview() {
        // Has no null check, so it throws if called before a camera is open or after
        // surfaceDestroyed.
        camera.startPreview();
    }

    /**
     * 拍照
     */
    public void takePicture(Camera.ShutterCallback mShutterCallback, Camera.PictureCallback rawPictureCallback,
                            Camera.PictureCallback jpegPictureCallback) {
        if (camera != null) {
            // The camera stops its preview after a capture, so startPreview must be called to
            // resume it.
            camera.takePicture(mShutterCallback, rawPictureCallback, jpegPictureCallback);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The w and h arguments are ignored; sizes come from the screen metrics. Nothing happens
        // when no camera is open.
        if (camera != null) {
            camera.stopPreview();
            configureCamera(screenWidth, screenHeight);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, acquire the camera and tell it where
        // to draw.
        boolean hasCamera = hasCameraFeature(getContext());
        if (!hasCamera) {
            // Without a camera feature the camera stays null, so the other callbacks and
            // takePicture do nothing.
            return;
        }

        if (camera == null) {
            // Passes the back-facing constant, whose value is 0, as the camera index, so camera 0
            // is opened. If a camera is already open, cameraReady keeps its earlier value.
            cameraReady = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);// 打开摄像头
        }
        if (cameraReady == false) {
            return;
        }
        camera.setDisplayOrientation(90);
        try {
            // Only attaches the surface; the preview itself starts in surfaceChanged, which
            // follows creation.
            camera.setPreviewDisplay(holder);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview
        // and release the camera.
        releaseCamera();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
