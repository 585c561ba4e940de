package com.valtavel.mocr.ui.camera;

import android.graphics.Bitmap;

import com.valtavel.mocr.ui.CroppingQuad;

/**
 * One camera image on its way through CaptureView. A preview frame holds NV21 bytes of width x
 * height; a taken picture (takePic) holds the encoded picture bytes with width and height 0.
 * rotation is the frame rotation given by whoever wrapped the data. The recognition step may set
 * quad, the card outline found in the frame, and cropImage, the card cut out of it.
 */
public class CameraImageData {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    /**
     * Set for a taken picture, which CaptureView routes to processTakePic instead of the frame
     * processing.
     */
    public boolean takePic;
    /**
     * A taken picture to be reported as it is, without doProcessCameraData.
     */
    public boolean rawData;
    /**
     * Time of the first frame the view processed, copied onto every frame by CaptureView.
     */
    public long firstCaptureTs;
    public CroppingQuad quad;
    public Bitmap cropImage;

    public CameraImageData(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Null unless the recognition step cut the card out of this image.
     */
    public Bitmap getCropImage() {
        return cropImage;
    }
}
