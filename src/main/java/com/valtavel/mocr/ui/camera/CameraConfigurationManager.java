package com.valtavel.mocr.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses and applies the camera settings for CameraManager: which camera to open, the preview and
 * picture sizes, the preview format and the focus mode. initializeConfiguration reads what the
 * opened camera supports and chooses the sizes, applyConfiguration writes them to the camera.
 * Sizes below the minimum sizes are not allowed. Among the allowed sizes the one nearest the
 * preferred size is taken; without a preferred preview size the screen size is the target, and
 * without a preferred picture size the camera's own default. A forced preview size wins when the
 * camera supports it.
 */
class CameraConfigurationManager {
    private final Point screenResolution;
    private int previewFormat = ImageFormat.NV21;
    private Point minPreviewSize;
    private Point minPictureSize;
    private Point preferredPreviewSize;
    private Point preferredPictureSize;
    private Point forcePreviewSize;
    private boolean derivePreviewFromPicture;
    private String preferredFocusMode;
    private String focusMode;

    private List<Camera.Size> allowedPreviewSizes;
    private List<Camera.Size> allowedPictureSizes;
    private Camera.Size defaultPreviewSize;
    private Camera.Size defaultPictureSize;
    private Camera.Size pictureSize;
    private Point previewSize;

    CameraConfigurationManager(Context context) {
        // Camera sizes are given with the long side first, so the screen is taken the same way.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
    }

    /**
     * Opens the first back-facing camera, or else the first front-facing one when allowed. Returns
     * null when there is none. Camera sizes do not depend on the app orientation, so landscape
     * does not change the choice.
     */
    Camera openCamera(boolean allowFrontCamera, boolean landscape) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int front = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                return Camera.open(i);
            if (front < 0)
                front = i;
        }
        if (allowFrontCamera && front >= 0)
            return Camera.open(front);
        return null;
    }

    /**
     * Reads the supported and default sizes of the opened camera and chooses the preview and
     * picture sizes. The preview surface plays no part in the choice.
     */
    void initializeConfiguration(Camera camera, SurfaceHolder holder) {
        Camera.Parameters parameters = camera.getParameters();
        defaultPreviewSize = parameters.getPreviewSize();
        defaultPictureSize = parameters.getPictureSize();
        allowedPreviewSizes = atLeast(parameters.getSupportedPreviewSizes(), minPreviewSize);
        allowedPictureSizes = atLeast(parameters.getSupportedPictureSizes(), minPictureSize);

        pictureSize = nearest(allowedPictureSizes, preferredPictureSize != null ? preferredPictureSize
                : new Point(defaultPictureSize.width, defaultPictureSize.height));

        Camera.Size preview = null;
        if (forcePreviewSize != null) {
            for (Camera.Size size : allowedPreviewSizes) {
                if (size.width == forcePreviewSize.x && size.height == forcePreviewSize.y)
                    preview = size;
            }
        }
        if (preview == null && derivePreviewFromPicture && pictureSize != null) {
            // the largest preview with the aspect ratio nearest the picture's
            double ratio = (double) pictureSize.width / pictureSize.height;
            for (Camera.Size size : allowedPreviewSizes) {
                if (preview == null) {
                    preview = size;
                    continue;
                }
                double diff = Math.abs((double) size.width / size.height - ratio);
                double best = Math.abs((double) preview.width / preview.height - ratio);
                if (diff < best || (diff == best && size.width * size.height > preview.width * preview.height))
                    preview = size;
            }
        }
        if (preview == null)
            preview = nearest(allowedPreviewSizes, preferredPreviewSize != null ? preferredPreviewSize : screenResolution);
        previewSize = preview != null ? new Point(preview.width, preview.height) : null;
    }

    /**
     * Writes the chosen sizes, the preview format and the preferred focus mode, if the camera
     * supports it, to the camera, and reads back the focus mode in effect.
     */
    void applyConfiguration(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null)
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        if (pictureSize != null)
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewFormat(previewFormat);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (preferredFocusMode != null && focusModes != null && focusModes.contains(preferredFocusMode))
            parameters.setFocusMode(preferredFocusMode);
        camera.setParameters(parameters);
        focusMode = camera.getParameters().getFocusMode();
    }

    private static List<Camera.Size> atLeast(List<Camera.Size> sizes, Point min) {
        List<Camera.Size> allowed = new ArrayList<Camera.Size>();
        for (Camera.Size size : sizes) {
            if (min == null || (size.width >= min.x && size.height >= min.y))
                allowed.add(size);
        }
        return allowed;
    }

    private static Camera.Size nearest(List<Camera.Size> sizes, Point target) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - target.x) + Math.abs(size.height - target.y);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The largest allowed preview size that fits in width x height, or null.
     */
    Point getPreviewSizeForBound(int width, int height) {
        Point bound = null;
        for (Camera.Size size : allowedPreviewSizes) {
            if (size.width <= width && size.height <= height
                    && (bound == null || size.width * size.height > bound.x * bound.y))
                bound = new Point(size.width, size.height);
        }
        return bound;
    }

    Point getPreviewSize() {
        return previewSize;
    }

    Camera.Size getPictureSize() {
        return pictureSize;
    }

    List<Camera.Size> getAllowedPreviewSizes() {
        return allowedPreviewSizes;
    }

    List<Camera.Size> getAllowedPictureSizes() {
        return allowedPictureSizes;
    }

    Camera.Size getDefaultPreviewSize() {
        return defaultPreviewSize;
    }

    Camera.Size getDefaultPictureSize() {
        return defaultPictureSize;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    void setPreviewFormat(int format) {
        previewFormat = format;
    }

    String getFocusMode() {
        return focusMode;
    }

    String getPreferredFocusMode() {
        return preferredFocusMode;
    }

    void setPreferredFocusMode(String mode) {
        preferredFocusMode = mode;
    }

    Point getForcePreviewSize() {
        return forcePreviewSize;
    }

    void setForcePreviewSize(Point point) {
        forcePreviewSize = point;
    }

    void setDerivePreviewFromPicture(boolean value) {
        derivePreviewFromPicture = value;
    }

    void setMinPreviewSize(int width, int height) {
        minPreviewSize = new Point(width, height);
    }

    void setMinPictureSize(int width, int height) {
        minPictureSize = new Point(width, height);
    }

    void setPreferredPreviewSize(int width, int height) {
        preferredPreviewSize = new Point(width, height);
    }

    void setPreferredPictureSize(int width, int height) {
        preferredPictureSize = new Point(width, height);
    }
}
