/*
 * Geometry for card detection and framing. It provides distances, turning angles and polygon area
 * over Android Points. It also scores how closely a detected quad resembles a card of a given
 * aspect ratio, and computes the on-screen rectangle where the card should sit for OCR.
 * getSimilarCardAffine combines the private helpers distances, getAngles and getArea. Each of
 * these walks the points as a closed polygon, wrapping from the last point back to the first.
 */
package com.valtavel.mocr.util;

import android.graphics.Point;
import android.graphics.Rect;

import com.valtavel.mocr.ui.CroppingQuad;

public class MetricUtils {
    /**
     * Width-to-height ratio of a card. It is the default target ratio here and is used by
     * ImageUtils to size warped output.
     */
    public static final double CARD_WH_SCALE = 1.58577;

    public static int distance(Point p1, Point p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Returns the Euclidean length truncated toward zero. For example, (0,0) to (2,2) is 2.83,
     * returned as 2.
     */
    public static int distance(float ax, float ay, float bx, float by) {
        float x = bx - ax;
        float y = by - ay;

        return (int) Math.sqrt(x * x + y * y);
    }

    private static int distance(int ax, int ay, int bx, int by) {
        int x = bx - ax;
        int y = by - ay;

        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Entry i is the length of the edge from point i to the next point, wrapping to point 0 after
     * the last.
     */
    private static int[] distances(Point[] points) {
        int[] dis = new int[points.length];

        for (int i = 0, j = 0; i < points.length; i++, j++) {
            Point p1 = points[i];
            Point p2 = points[(i + 1) % points.length];

            float x = p2.x - p1.x;
            float y = p2.y - p1.y;

            dis[j] = (int) Math.sqrt(x * x + y * y);
        }

        return dis;
    }

    /**
     * Returns the angle in degrees between direction p1→p2 and direction p2→p3. A straight
     * continuation gives 0 and a right-angle corner gives 90. A zero-length edge divides by zero
     * and yields NaN.
     */
    public static float getAngle(Point p1, Point p2, Point p3) {
        float d1x = p2.x - p1.x;
        float d1y = p2.y - p1.y;

        float d2x = p3.x - p2.x;
        float d2y = p3.y - p2.y;

        double m1 = Math.sqrt(d1x * d1x + d1y * d1y);
        double m2 = Math.sqrt(d2x * d2x + d2y * d2y);

        return (float) (Math.acos((d1x * d2x + d1y * d2y) / (m1 * m2)) * 180 / Math.PI);
    }

    /**
     * angles[i] is the turn at points[i + 1], so a rectangle gives 90 for every entry.
     */
    private static float[] getAngles(Point[] points) {
        float[] angles = new float[points.length];

        for (int i = 0, j = 0; i < points.length; i++, j++) {
            Point p1 = points[i];
            Point p2 = points[(i + 1) % points.length];
            Point p3 = points[(i + 2) % points.length];

            float dp1p2_x = p2.x - p1.x;
            float dp1p2_y = p2.y - p1.y;

            float dp2p3_x = p3.x - p2.x;
            float dp2p3_y = p3.y - p2.y;

            double m1 = Math.sqrt(dp1p2_x * dp1p2_x + dp1p2_y * dp1p2_y);
            double m2 = Math.sqrt(dp2p3_x * dp2p3_x + dp2p3_y * dp2p3_y);

            double angle = Math.acos((dp1p2_x * dp2p3_x + dp1p2_y * dp2p3_y) / (m1 * m2)) * 180 / Math.PI;

            angles[j] = (float) angle;
        }

        return angles;
    }

    /**
     * Uses the shoelace formula. For example, (0,0),(10,0),(10,10),(0,10) sums 0+100+100+0 = 200
     * and returns 100. The absolute value makes either winding order positive.
     */
    public static long getArea(Point[] outline) {
        if (outline.length < 3)
            throw new IllegalArgumentException("points");

        float area = 0;
        for (int i = 0; i < outline.length; i++) {
            Point v1 = outline[i];
            Point v2 = outline[(i + 1) % outline.length];

            area += v1.x * v2.y - v2.x * v1.y;
        }

        return (long) Math.abs(area * 0.5);
    }

    /**
     * Grows the quad's top-left and bottom-right bounds by padding on every side. A negative
     * padding shrinks them.
     */
    public static Rect toRect(CroppingQuad quad, int padding) {
        return new Rect(
                quad.topLeftX - padding,
                quad.topLeftY - padding,
                quad.bottomRightX + padding,
                quad.bottomRightY + padding);
    }

    /**
     * Scores a quad as 0 (reject), 0.5 (doubtful) or 1 (card-like), returning at the first test
     * that decides. Every corner must lie strictly inside the surface.
     */
    public static float getSimilarCardAffine(CroppingQuad quad, double cardWHRatio, int surfaceWidth, int surfaceHeight) {
        Point[] point = quad.toPoints();

        for (Point p : point) {
            if (p.x <= 0 || p.y <= 0 || p.x >= surfaceWidth || p.y >= surfaceHeight)
                return 0;
        }

        // minArea is a tenth of the surface, so the quad must cover between 20% and 70% of it.
        long minArea = surfaceWidth * surfaceHeight / 10;

        float area = getArea(point);

        if (area < minArea * 2 || area > minArea * 7)
            return 0;

        // 根据各角与90度的偏差筛选
        float[] a = getAngles(point);
        // A corner more than 25 degrees off square rejects the quad. The first corner more than 15
        // degrees off returns 0.5 immediately.
        for (float angle : a) {
            float dev = Math.abs(angle - 90);

            if (dev > 25)
                return 0;
            else if (dev > 15)
                return 0.5f;
        }

        // 根据高宽比例筛
        int[] d = distances(point);
        // Sides 0 and 2 are opposite, as are sides 1 and 3. The longer side of each pair is kept,
        // and the two are swapped so that h is always the long side, letting portrait and
        // landscape quads score alike.
        int h = Math.max(d[1], d[3]);
        int w = Math.max(d[0], d[2]);
        if (h < w) {
            int _w = h;
            h = w;
            w = _w;
        }

        // For example, sides 300 and 190 give 1.579, within 0.15 of 1.58577, so the score is 1.
        // Sides 300 and 220 give 1.364, off by 0.22, so the score is 0.5.
        double ratio = (float) Math.abs(cardWHRatio - ((float)h)/w);

        if (ratio > 0.3)
            return 0;
        else if (ratio > 0.15)
            return 0.5f;

        return 1;
    }

    public static Rect getOcrCardRect(int frameWidth, int frameHeight, double wHScale) {
        // Def.OCR_SCALE widens the target ratio for wide requests and narrows it when wHScale is
        // below the card ratio.
        double actualScale = CARD_WH_SCALE * Def.OCR_SCALE;
        if (wHScale < CARD_WH_SCALE)
            actualScale = CARD_WH_SCALE / Def.OCR_SCALE;

        return getOcrCardRect(frameWidth, frameHeight, wHScale, actualScale);
    }

    /**
     * Lays out a panel of height frameWidth / 16 * 9, with the integer division done first (1080
     * gives 603). The panel is wHScale times as wide and centered horizontally. A box of ratio
     * actualScale is then fitted inside it.
     */
    public static Rect getOcrCardRect(int frameWidth, int frameHeight, double wHScale, double actualScale) {
        int panelHeight = (int) (frameWidth / 16 * 9); // 16:9的宽高比
        int panelWidth = (int) (panelHeight * wHScale);
        int panelX = (frameWidth - panelWidth) / 2;
        int panelY = (int) (panelHeight * 0.4f / 2);
        // When there is room, the panel sits 25 px above vertical center. If the panel is taller
        // than the frame, it starts at 0 and is cut to frameHeight - 50.
        if ((frameHeight - panelHeight) > 25) {
            panelY = (frameHeight - panelHeight) / 2 - 25;
        } else if (panelHeight > frameHeight) {
            panelY = 0;
            panelHeight = frameHeight - 50;
        }

        int offset = 100;
        // Starts from an equal-area box, pH = sqrt(area / ratio) and pW = pH * ratio. If either
        // side overflows the panel, that side is clamped and the other is recomputed from the
        // ratio.
        int pH = (int) Math.sqrt(panelWidth * panelHeight / actualScale);
        int pW = (int) (pH * actualScale);

        if (pW > panelWidth) {
            pW = panelWidth;
            pH = (int) (pW / actualScale);
        } else if (pH > panelHeight) {
            pH = panelHeight;
            pW = (int) (pH * actualScale);
        }

        int pX = (panelWidth - pW) / 2;
        // The box is centered horizontally and placed 60% of the spare height down, then shifted
        // by the panel origin.
        int pY = (int) ((panelHeight - pH) * 0.6f);
        pX += panelX;
        pY += panelY;

        pX = Math.max(pX, 0);
        pY = Math.max(pY, 0);

        // Removing 100 px after positioning trims only the right and bottom edges, since pX and pY
        // stay where they are.
        pW -= offset;
        pH -= offset;

        pW = Math.min(pW, panelWidth);
        pH = Math.min(pH, panelHeight);

        return new Rect(pX, pY, pX + pW, pY + pH);
    }
}
