/*
 * Image helpers for card capture. They warp a quadrilateral card region into an upright bitmap of
 * fixed size, crop an NV21 camera frame, convert dimension strings to pixels, and compress a
 * bitmap to JPEG bytes. transformCardImage relies on MetricUtils for edge lengths and the card
 * aspect ratio.
 */
package com.valtavel.mocr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /**
     * 调整透视变换图像
     *
     * @param src       原始图像
     * @param corners   目标四边形四个角，相对原图像的像素坐标
     * @param landscape 是否横向效果图
     * @param delta     是否翻转180度
     */
    public static Bitmap transformCardImage(Bitmap src, float[] corners, boolean landscape, boolean delta) {
        Matrix m = new Matrix();
        // corners holds four x,y pairs in order. Edges 0→1 and 2→3 are treated as widths and 1→2
        // and 3→0 as heights, and the longer edge of each pair is kept.
        int w1 = MetricUtils.distance(
                corners[0],
                corners[1],
                corners[2], corners[3]
        );
        int h2 = MetricUtils.distance(
                corners[2],
                corners[3],
                corners[4],
                corners[5]
        );
        int w3 = MetricUtils.distance(
                corners[4],
                corners[5],
                corners[6],
                corners[7]
        );
        int h4 = MetricUtils.distance(
                corners[6],
                corners[7],
                corners[0],
                corners[1]
        );
        int w = Math.max(w1, w3);
        int h = Math.max(h2, h4);
        // The default output is landscape: 720 wide and 720 / CARD_WH_SCALE = 454 tall after
        // truncation.
        int width = 720;
        int height = (int) (720 / MetricUtils.CARD_WH_SCALE);
        boolean inverse = false;
        // A quad taller than wide becomes a 454x720 portrait output. When landscape is requested,
        // it keeps the 720x454 output and instead maps its corners rotated by 90 degrees.
        if (w < h) {
            if (landscape) {
                inverse = true;
            } else {
                width = (int) (720 / MetricUtils.CARD_WH_SCALE);
                height = 720;
            }
        }

        float[] p2;
        // Here corner 0 lands top-right and the corners run clockwise from there. The quad's short
        // first edge therefore becomes the output's short right side.
        if (inverse) {
            p2 = new float[8];
            p2[0] = width;
            p2[1] = 0;

            p2[2] = width;
            p2[3] = height;

            p2[4] = 0;
            p2[5] = height;

            p2[6] = 0;
            p2[7] = 0;
        } else {
            p2 = new float[8];
            p2[0] = 0;
            p2[1] = 0;

            p2[2] = width;
            p2[3] = 0;

            p2[4] = width;
            p2[5] = height;

            p2[6] = 0;
            p2[7] = height;
        }

        // Swapping the first two target points with the last two sends corner 0 to corner 2's
        // target and corner 1 to corner 3's, turning the result by 180 degrees.
        if (delta) {
            float[] p2s = new float[8];
            for (int i = 0; i < 4; i++) {
                p2s[i] = p2[i + 4];
                p2s[i + 4] = p2[i];
            }

            p2 = p2s;
        }

        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        // With four point pairs, setPolyToPoly builds a perspective transform from the source
        // corners to the target rectangle.
        m.setPolyToPoly(corners, 0, p2, 0, 4);
        canvas.drawBitmap(src, m, new Paint(Paint.ANTI_ALIAS_FLAG));
        return dst;
    }

    /**
     * Expects a full-resolution Y plane followed by interleaved chroma rows at half height.
     * Returns null when the requested region runs past the frame.
     */
    public static byte[] clipNV21(byte[] originalData, int originalWidth, int originalHeight, int x, int y, int width, int height) {
        if (x > originalWidth || y > originalHeight || x + width > originalWidth || y + height > originalHeight)
            return null;

        // Origin and size are rounded down to multiples of 4 so chroma pairs stay aligned. For
        // example, x=10, y=6, width=101, height=50 becomes 8, 4, 100, 48.
        int newX4 = x / 4 * 4;
        int newY4 = y / 4 * 4;
        int newWidth4 = width / 4 * 4;
        int newHeight4 = height / 4 * 4;

        byte[] crop = new byte[newWidth4 * newHeight4 * 3 / 2];

        int centerY = originalWidth * originalHeight;
        int croppedCenterY = newWidth4 * newHeight4;
        // destPos is chosen so that source chroma row r lands at cropped chroma row r - newY4/2,
        // directly after the cropped Y plane.
        int destPos = croppedCenterY - (newY4 / 2) * newWidth4;
        int startPos = centerY + newX4;

        for (int row = newY4; row < newY4 + newHeight4; row++) {
            System.arraycopy(originalData, row * originalWidth + newX4, crop, (row - newY4) * newWidth4, newWidth4);

            // Each even luma row brings one chroma row of newWidth4 bytes, taken from the same x
            // offset inside the source chroma plane.
            if (row % 2 == 0) {
                int r = row / 2;
                int sp = originalWidth * r + startPos;
                System.arraycopy(originalData, sp, crop, destPos + newWidth4 * r, newWidth4);
            }
        }

        return crop;
    }

    /**
     * Converts a dimension such as "20pt", "16dp" or "12px" to pixels on the context's display.
     * Units: px, dp or dip, sp, pt, in, mm.
     */
    public static float decodeDimension(Context context, String dimension) {
        // Suffixes are tried in order, and the matching index selects the unit. A string ending in
        // none of them runs past the array and throws ArrayIndexOutOfBoundsException. For example,
        // "12.5sp" yields 12.5 scaled as COMPLEX_UNIT_SP.
        String[] units = {"px", "dip", "dp", "sp", "pt", "in", "mm"};
        int[] types = {TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP,
                TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN,
                TypedValue.COMPLEX_UNIT_MM};
        int i = 0;
        while (!dimension.endsWith(units[i])) {
            i++;
        }
        float value = Float.parseFloat(dimension.substring(0, dimension.length() - units[i].length()));
        return TypedValue.applyDimension(types[i], value, context.getResources().getDisplayMetrics());
    }

    /**
     * Compresses the whole bitmap into an in-memory JPEG at the given quality, from 0 to 100.
     */
    public static byte[] toJpegData(Bitmap inputBitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        inputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return outputStream.toByteArray();
    }
}
