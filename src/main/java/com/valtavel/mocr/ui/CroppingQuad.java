/*
 * Holds the four integer corners of a cropping quadrilateral as x,y pairs, in the order top-left,
 * bottom-left, bottom-right, top-right. toIntArray, toFloatArray, toPoints and the array-based
 * setters all use this same order. Quads can be compared by corner distance, checked for a square
 * of a given size, scaled, shifted, and rotated by relabelling corners, or read out in clockwise
 * order with toFloatTRBL. Float input is truncated toward zero when stored.
 */
package com.valtavel.mocr.ui;

import android.graphics.Point;

/**
 * <pre>
 * (x0, y0) --------- (x3, y3)
 * |                     |
 * |                     |
 * |                     |
 * (x1, y1) --------- (x2, y2)
 * </pre>
 */
public class CroppingQuad implements Cloneable {
    /**
     * Eight values: the x and y of each of the four corners.
     */
    public static final int ARRAY_SIZE = 8;

    private static final int TOP_LEFT_X = 0;
    private static final int TOP_LEFT_Y = 1;
    private static final int BOTTOM_LEFT_X = 2;
    private static final int BOTTOM_LEFT_Y = 3;
    private static final int BOTTOM_RIGHT_X = 4;
    private static final int BOTTOM_RIGHT_Y = 5;
    private static final int TOP_RIGHT_X = 6;
    private static final int TOP_RIGHT_Y = 7;
    public int topLeftX, topLeftY;
    public int bottomLeftX, bottomLeftY;
    public int bottomRightX, bottomRightY;
    public int topRightX, topRightY;

    /**
     * Two quads are similar when each corner of q1 lies within accuracy of the same corner of q2.
     * Squared distances are compared with accuracy squared, so no square root is needed. A null on
     * either side counts as similar. For example, accuracy 5 allows a corner offset of (3,4) but
     * not (4,4).
     */
    public static boolean isTwoQuadSimilar(CroppingQuad q1, CroppingQuad q2, float accuracy) {
        if (q1 == null || q2 == null) return true;

        // convert points
        float[] p1 = q1.toFloatArray();
        float[] p2 = q2.toFloatArray();

        // compare
        float acc = accuracy * accuracy;
        for (int i = 0; i < 4; i++) {
            int n = (i * 2) % ARRAY_SIZE;
            float dist = sqrDistanceOfPoints(p1[n], p1[n + 1], p2[n], p2[n + 1]);
            if (acc < dist) return false;
        }//end for;

        return true;
    }

    /**
     * Returns the index of the first similar quad, or -1. A null entry matches at once, because
     * nulls count as similar.
     */
    public int findSimilarQuadIndex(CroppingQuad[] quadArray, float accuracy) {
        for (int i = 0; i < quadArray.length; i++) {
            CroppingQuad q = quadArray[i];
            if (isTwoQuadSimilar(this, q, accuracy)) return i;
        }//end for;
        return -1;
    }

    @Override
    public String toString() {
        float[] array = toFloatArray();

        StringBuilder sb = new StringBuilder();
        sb.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            sb.append(",").append(array[i]);
        }//end for;

        return sb.toString();
    }

    /**
     * All corners start at 0, which isEmpty reports as empty.
     */
    public CroppingQuad() {

    }

    /**
     * Square inset by offset inside a size by size square. For example, size 100 and offset 10
     * give corners (10,10), (10,90), (90,90) and (90,10).
     */
    public CroppingQuad(int size, int offset) {
        this.topLeftX = 0 + offset;
        this.topLeftY = 0 + offset;
        this.bottomLeftX = 0 + offset;
        this.bottomLeftY = size - offset;
        this.bottomRightX = size - offset;
        this.bottomRightY = size - offset;
        this.topRightX = size - offset;
        this.topRightY = 0 + offset;
    }

    /**
     * Reads the first eight values in stored order, so the array needs at least eight.
     */
    public CroppingQuad(float[] pt8) {
        setFloatArray(pt8);
    }

    private static float sqrDistanceOfPoints(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return dx * dx + dy * dy;
    }

    /**
     * The casts truncate toward zero: 3.9 becomes 3 and -1.5 becomes -1.
     */
    private void setFloatArray(float[] pt8) {
        topLeftX = (int) pt8[0];
        topLeftY = (int) pt8[1];
        bottomLeftX = (int) pt8[2];
        bottomLeftY = (int) pt8[3];
        bottomRightX = (int) pt8[4];
        bottomRightY = (int) pt8[5];
        topRightX = (int) pt8[6];
        topRightY = (int) pt8[7];
    }

    /**
     * Only the top edge (top-left to top-right) and the left edge (top-left to bottom-left) are
     * measured, each as |dx| + |dy|. Each must be strictly within errPx of size. With size 100 and
     * errPx 5, edges of 103 and 97 pass, but an edge of 105 fails.
     */
    public boolean isRectangle(int size, int errPx) {
        float lenTB = Math.abs(topRightX - topLeftX) + Math.abs(topRightY - topLeftY);
        float lenLR = Math.abs(bottomLeftX - topLeftX) + Math.abs(bottomLeftY - topLeftY);
        return (Math.abs(lenTB - size) < errPx) && (Math.abs(lenLR - size) < errPx);
    }

    /**
     * transform 8 points
     *
     * @param factorX       坐标值扩大因子
     * @param factorY       坐标值扩大因子
     * @param offsetX       扩大后的增加偏移量
     * @param offsetY       扩大后的增加偏移量
     * @param rotateDegrees 旋转的角度
     */
    public void transform(final float factorX, final float factorY,
                          final float offsetX, final float offsetY,
                          final int rotateDegrees) {
        // 扩大或降低分辨率
        topLeftX *= factorX;
        // Each compound assignment truncates the float product back to int, so 15 * 0.5 stores 7.
        topLeftY *= factorY;
        bottomLeftX *= factorX;
        bottomLeftY *= factorY;
        bottomRightX *= factorX;
        bottomRightY *= factorY;
        topRightX *= factorX;
        topRightY *= factorY;

        // 增加偏移量
        topLeftX += offsetX;
        // Each sum is truncated back to int as well, so adding an offset of 0.7 to 10 stores 10.
        topLeftY += offsetY;
        bottomLeftX += offsetX;
        bottomLeftY += offsetY;
        bottomRightX += offsetX;
        bottomRightY += offsetY;
        topRightX += offsetX;
        topRightY += offsetY;

        // 逆向旋转
        float[] floatArray = toFloatArray();
        // Each whole 90 degrees moves every corner value one slot earlier and wraps the first to
        // the end, like rotateIndex(-1). Only whole multiples count, so 135 gives one step, and
        // negative angles give none.
        int count = rotateDegrees / 90;
        for (int i = 0; i < count; i++) {
            float x = floatArray[0];
            float y = floatArray[1];
            for (int j = 2; j < floatArray.length; j+=2) floatArray[j-2] = floatArray[j];
            floatArray[floatArray.length-2] = x;
            floatArray[floatArray.length-1] = y;
        }
        setFloatArray(floatArray);
    }

    @Override
    public CroppingQuad clone() {
        // Copies the eight ints into a new quad without calling super.clone().
        CroppingQuad quad = new CroppingQuad();
        quad.topLeftX = this.topLeftX;
        quad.topLeftY = this.topLeftY;
        quad.bottomLeftX = this.bottomLeftX;
        quad.bottomLeftY = this.bottomLeftY;
        quad.bottomRightX = this.bottomRightX;
        quad.bottomRightY = this.bottomRightY;
        quad.topRightX = this.topRightX;
        quad.topRightY = this.topRightY;

        return quad;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when all eight coordinates match in stored order. Null and other types are not
        // equal.
        if (!(obj instanceof CroppingQuad)) return false;
        return java.util.Arrays.equals(this.toIntArray(), ((CroppingQuad) obj).toIntArray());
    }

    /**
     * Uses the same order as the float-array constructor but takes ints, so nothing is truncated.
     * The array needs at least eight entries.
     */
    public void fromPt8LR(int[] src) {
        topLeftX = src[0];
        topLeftY = src[1];
        bottomLeftX = src[2];
        bottomLeftY = src[3];
        bottomRightX = src[4];
        bottomRightY = src[5];
        topRightX = src[6];
        topRightY = src[7];
    }

    @Override
    public int hashCode() {
        // Starts at 93 and adds 13 plus each coordinate, so the result is 197 plus the coordinate
        // sum. Equal quads get equal hashes.
        int hashCode = 31 * 3;

        hashCode += 13 + topLeftX;
        hashCode += 13 + topLeftY;
        hashCode += 13 + bottomLeftX;
        hashCode += 13 + bottomLeftY;
        hashCode += 13 + bottomRightX;
        hashCode += 13 + bottomRightY;
        hashCode += 13 + topRightX;
        hashCode += 13 + topRightY;

        return hashCode;
    }


    public boolean isEmpty() {
        // True when the eight coordinates sum to zero, as after the no-argument constructor.
        // Negative values can also bring the sum to zero.
        return (topLeftX + topLeftY + topRightX + topRightY + bottomLeftX + bottomLeftY + bottomRightX + bottomRightY) == 0;
    }

    /**
     * 转成数组，x坐标逆时针分布在偶数位，y坐标逆时针分布在奇数位，从左上点开始
     *
     * @return 返回点数据（{x,y},{x,y},{x,y},{x,y} => {x,y,x,y,x,y,x,y} ）
     */
    public int[] toIntArray() {
        return new int[]{topLeftX, topLeftY,
                bottomLeftX, bottomLeftY,
                bottomRightX, bottomRightY,
                topRightX, topRightY};
    }

    /***
     * 转成数组，x坐标逆时针分布在偶数位，y坐标逆时针分布在奇数位，从左上点开始
     *
     * @return 返回点数据（{x,y},{x,y},{x,y},{x,y} => {x,y,x,y,x,y,x,y} ）
     */
    public float[] toFloatArray() {
        return new float[]{topLeftX, topLeftY,
                bottomLeftX, bottomLeftY,
                bottomRightX, bottomRightY,
                topRightX, topRightY};
    }

    /**
     * 转成数组，点按顺时针分布，从左上点开始
     */
    public float[] toFloatTRBL() {
        return new float[]{topLeftX, topLeftY,
                topRightX, topRightY,
                bottomRightX, bottomRightY,
                bottomLeftX, bottomLeftY};
    }

    /**
     * Points in stored order, starting at top-left.
     */
    public Point[] toPoints() {
        return new Point[]{new Point(topLeftX, topLeftY),
                new Point(bottomLeftX, bottomLeftY),
                new Point(bottomRightX, bottomRightY),
                new Point(topRightX, topRightY)};
    }

    /**
     * @param rotateCount 旋转次数，>0顺时针，<0逆时针
     */
    public void rotateIndex(int rotateCount) {
        // Cyclically shifts which stored corner each slot holds. With a positive count, slot i
        // takes index (8 - 2 * count + i) % 8, so count 1 gives top-left the old top-right and
        // bottom-left the old top-left. A negative count shifts the other way: count -1 gives
        // top-left the old bottom-left.
        if (rotateCount == 0) return;

        // copy float-array of srcCoords and rotate index
        float[] srcCoords = toFloatArray();
        float[] dstCoords = new float[ARRAY_SIZE];
        for (int i = 0; i < ARRAY_SIZE; i++) {
            int j = i;
            if (rotateCount > 0) {
                j = ((8 - rotateCount * 2) + i) % 8;
            } else if (rotateCount < 0) {
                j = (-rotateCount * 2 + i) % 8;
            }//end if;

            dstCoords[i] = srcCoords[j];
        }//end for;

        setFloatArray(dstCoords);
    }
}
