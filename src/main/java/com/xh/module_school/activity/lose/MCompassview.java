/*
 * Draws a compass dial that turns with the device heading, plus a white marker whose offset
 * follows a distance read from LoseActivity2. The attribute-set constructor sizes the view from a
 * stored screen width and scales both dial bitmaps to that size. It also registers one listener
 * for both the accelerometer and the magnetometer. Each reading feeds updateAzimuth(), which
 * computes the heading and calls invalidate() so onDraw() repaints. Both listeners are removed
 * when the view leaves the window.
 */
package com.xh.module_school.activity.lose;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.xh.module_school.R;

public class MCompassview extends View {
    public float[] accelerometerValues = new float[3];
    public float[] geomagneticValues = new float[3];
    private SensorManager sensorManager;
    private Sensor magnetometer;
    private Sensor accelerometer;
    /**
     * Heading in degrees from getOrientation, used in onDraw to turn the dial.
     */
    public float azimuthDegrees = 0;
    public int compassSize =400;
    public Paint paint;
    /**
     * Pixels per distance unit for the marker, set in the attribute-set constructor.
     */
    public float scale=0;

    public MCompassview(Context context) {
        super(context);
    }
    public Bitmap compassBitmap,coverBitmap;
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Each event updates only the array of its own sensor type, so the heading
                // combines the latest reading of each.
                geomagneticValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            notifySensorUpdate(MCompassview.this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void notifySensorUpdate(MCompassview compassView) {
        compassView.updateAzimuth();
    }

    private void updateAzimuth() {
        float[] values = new float[3];
        float[] R = new float[9];

        // Builds the rotation matrix from gravity and the magnetic field; getOrientation then puts
        // the azimuth, in radians, into values[0].
        SensorManager.getRotationMatrix(R, null, accelerometerValues, geomagneticValues);
        SensorManager.getOrientation(R, values);

        values[0] = (float)Math.toDegrees(values[0]);

        azimuthDegrees = values[0];

        invalidate();
    }

    public MCompassview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Falls back to 720 pixels when no screen width has been saved in these preferences.
        SharedPreferences preferences=context.getSharedPreferences("xiheh",context.MODE_PRIVATE);
        int width=preferences.getInt("screenwidth",720);
        // Example: a stored width of 720 gives a compassSize of 480 and, through integer division,
        // a scale of 480/2/50 = 4.
        compassSize=width*2/3;
        scale=compassSize/2/50;
        paint=new Paint();
        paint.setColor(Color.RED);
        // Both bitmaps are scaled to compassSize by compassSize, so they cover the whole square
        // view from its top-left corner.
        compassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.compass_bg);
        Bitmap cover=BitmapFactory.decodeResource(getResources(), R.drawable.compass_cover);
        compassBitmap=scaleBitmap(compassBitmap,compassSize,compassSize);
        coverBitmap=scaleBitmap(cover,compassSize,compassSize);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorListener,accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener,magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
    public MCompassview(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MCompassview(Context context, @Nullable AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs,defStyleAttr,defStyleRes);
    }
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled after scaling, so callers must not use it again.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sensorManager.unregisterListener(sensorListener,accelerometer);
        sensorManager.unregisterListener(sensorListener,magnetometer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=compassSize / 2;
        canvas.save();
        // Rotating by the negative heading about the dial's centre keeps the dial's north fixed
        // while the device turns.
        canvas.rotate(-azimuthDegrees, width, width);
        canvas.drawBitmap(compassBitmap,0,0,null);
        canvas.drawBitmap(coverBitmap,0,0,null);
        canvas.restore();
        // Marker moves away from the centre along the diagonal as the distance grows
        int distance = (int)(width+ LoseActivity2.lastDistance*scale);
        paint.setColor(Color.WHITE);
        // The marker uses the same value for x and y; for example, a half-size of 240, a
        // lastDistance of 10 and a scale of 4 place a 20-pixel circle at (280, 280).
        canvas.drawCircle(distance,distance,20,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always a square of compassSize, whatever size the parent offers.
        setMeasuredDimension(compassSize, compassSize);
    }
}
