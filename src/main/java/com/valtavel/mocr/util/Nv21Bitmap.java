/*
 * Converts between NV21 camera frames and bitmaps or JPEG output. NV21 to RGBA runs through a
 * RenderScript YUV-to-RGB intrinsic created in the constructor. Its input and output allocations
 * are built on the first conversion and reused afterwards. The reverse direction is a per-pixel
 * Java loop. JPEG files are written either from a converted bitmap or directly through YuvImage.
 */
package com.valtavel.mocr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.fort.andJni.JniLib1722581082;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Nv21Bitmap {
    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    /**
     * These are sized by the first frame converted. Later frames must have the same byte length
     * and dimensions to fit them.
     */
    private Type.Builder yuvType, rgbaType;
    private Allocation in, out;

    public Nv21Bitmap(Context context) {
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    public Bitmap toBitmap(byte[] image, int width, int height) {
        // bmData is the shared output allocation. It is copied into a fresh bitmap before the next
        // conversion overwrites it.
        Allocation bmData = convertToRGBA(image, width, height);
        Bitmap bmpOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bmData.copyTo(bmpOut);
        return bmpOut;
    }

    public void toJpegData(byte[] image, int width, int height, int quality, OutputStream stream) {
        Bitmap bitmap = toBitmap(image, width, height);

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // The temporary bitmap is recycled right after compression because it is never returned.
        bitmap.recycle();
    }

    private Allocation convertToRGBA(byte[] nv21, int imgWidth, int imgHeight) {
        // yuvType doubles as the initialization flag for all four allocation fields.
        if (yuvType == null) {
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(imgWidth).setY(imgHeight);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        }
        // Uploads the frame, binds it as input, and runs the intrinsic over every cell of out,
        // filling it with RGBA pixels.
        in.copyFrom(nv21);
        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);
        return out;
    }

    /**
     * RGB转YUV（NV21）
     */
    public byte[] rgb2NvData(Bitmap _bitmap) {
        int width = _bitmap.getWidth();
        int height = _bitmap.getHeight();
        final int frameSize = width * height;
        // Allocates width*height luma bytes plus half that again for the interleaved chroma. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] yuv420sp = new byte[frameSize * 3 / 2];

        int[] argb = new int[frameSize];
        _bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        int yIndex = 0;
        int uvIndex = frameSize;

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                B = argb[index] & 0xff;
                G = (argb[index] >> 8) & 0xff;
                R = (argb[index] >> 16) & 0xff;
                // Fixed-point conversion: the products are scaled by 256, +128 rounds, and >>8
                // scales back before the offsets are added. Each result is clamped to the range 0
                // to 255 when stored.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Writes one V,U pair per 2x2 block, V first as NV21 orders them. The test uses
                // even rows and an even running index, which matches even columns when width is
                // even.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                index++;
            }
        }

        return yuv420sp;
    }

    public byte[] rgbToYuvWithRs(Bitmap bitmap) {
        return (byte[]) JniLib1722581082.cL(this, bitmap, 698);
    }

    /**
     * Compresses only drawRect of the frame, and try-with-resources closes the stream. An
     * IOException prints its stack trace and returns false instead of propagating.
     */
    public boolean saveToJpegFile(byte[] nv21, int width, int height, Rect drawRect, int quality, File file) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            YuvImage yuvimage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            return yuvimage.compressToJpeg(drawRect, quality, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same behavior as the overload above, applied to the full frame.
     */
    public boolean saveToJpegFile(byte[] nv21, int width, int height, int quality, File file) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            YuvImage yuvimage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            return yuvimage.compressToJpeg(new Rect(0, 0, width, height), quality, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
