package com.xh.module.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.oned.Code128Writer;

/**
 * Draws a text as a QR code or a barcode (CODE 128) bitmap, black on white, with zxing.
 */
public class CodeBitmapUtil {

    /** The QR code of content, size × size pixels; null for empty content. */
    public static Bitmap createQrCode(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            return null;
        }
    }

    /** The CODE 128 barcode of content, width × height pixels, with the given side margin. */
    public static Bitmap createBarcode(String content, int width, int height, int margin) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.MARGIN, margin));
        return toBitmap(matrix);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
