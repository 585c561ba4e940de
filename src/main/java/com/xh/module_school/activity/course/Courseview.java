/*
 * Draws a fixed-size timetable: a background image scaled to the view, a translucent highlight
 * over one column, and each course's name centred in its grid cell. All sizes come from a screen
 * width stored in shared preferences. scale is width divided by designUnit, so weekX and periodY
 * hold cell corners in design units, which are multiplied by scale to get pixels. init runs from
 * every constructor and fills this shared state before onMeasure and onDraw read it, and
 * setCourses replaces the list that onDraw walks.
 */
package com.xh.module_school.activity.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.xh.module.base.entity.result.Course;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Courseview extends View {
    public Paint highlightPaint, textPaint;
    public int viewWidth = 400;
    public int viewHeight = 400;
    public int cellWidth = 300;
    public int cellHeight = 300;
    public int textSize = 18;
    /**
     * Width of the whole table in design units; scale maps one unit to viewWidth / designUnit
     * pixels.
     */
    public float designUnit = 39.8f;
    /**
     * Height of the table in design units, so viewHeight keeps the background's aspect ratio at
     * any width.
     */
    public float heightRatio = 45.8f;
    public float scale = 1;
    /**
     * Left edge, in design units, of column 1 to 5; a course's getX must be one of these keys.
     */
    public HashMap<Integer, Float> weekX = new HashMap<>();
    /**
     * Top edge, in design units, of row 1 to 8; a course's getY must be one of these keys.
     */
    public HashMap<Integer, Float> periodY = new HashMap<>();
    public List<Course> courses = new ArrayList<>();
    public Bitmap background;
    public Bitmap coverBitmap;

    public Courseview(Context context) {
        super(context);
        init(context);
    }

    public Courseview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xiheh", Context.MODE_PRIVATE);
        // Every constructor calls this to build the paints, background and position tables that
        // onDraw reads. Width defaults to 1080 when the preference is absent.
        viewWidth = sp.getInt("screenwidth", 1080);
        // Scales the 18px base text to the device, with 720 as the base width: 1080 / 720 * 18 =
        // 27.
        textSize = (int) ((viewWidth / 720f) * textSize);
        // At width 1080, scale = 1080 / 39.8 ≈ 27.14 pixels per design unit.
        scale = viewWidth / designUnit;
        // At width 1080, 45.8 * 27.14 ≈ 1242.8, truncated to 1242 pixels.
        viewHeight = (int) (heightRatio * scale);
        textPaint = new Paint();
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#AAED6336"));
        // This paint only draws the background bitmap and supplies font metrics; course text uses
        // its own TextPaint in onDraw.
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
        //抗锯齿
        textPaint.setAntiAlias(true);

        // The decoded resource goes straight into scaleBitmap, which recycles it and returns a
        // copy at viewWidth by viewHeight.
        background = BitmapFactory.decodeResource(getResources(), R.drawable.classtable01);
        background = scaleBitmap(background, viewWidth, viewHeight);


        weekX.put(1, 10.8f);
        weekX.put(2, 16.6f);
        weekX.put(3, 22.4f);
        weekX.put(4, 28.1f);
        weekX.put(5, 33.85f);
        periodY.put(1, 4.1f);
        periodY.put(2, 8.1f);
        periodY.put(3, 14.1f);
        periodY.put(4, 18.1f);
        periodY.put(5, 27.35f);
        periodY.put(6, 31.1f);
        periodY.put(7, 38.1f);
        periodY.put(8, 42.1f);

        // The span from column 1 to the table's right edge, widened by half a unit and split
        // across five columns: (39.8 - 10.8 + 0.5) * 27.14 / 5 ≈ 160 pixels at width 1080.
        cellWidth = (int) ((designUnit - weekX.get(1) + 0.5) * scale / 5);
        // Only used to push text down by a third of it: 1080 / 12 = 90, so text starts 30 pixels
        // below the row top.
        cellHeight = viewWidth / 12;
    }


    public Courseview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Courseview(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for the size computed in init.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 对Bitmap进行缩放
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Stretches the bitmap to exactly w by h with separate x and y factors, so the aspect
        // ratio is not kept; null input gives null output.
        if (bitmap == null) {
            return null;
        }

        int tempWidth = bitmap.getWidth();
        int tempHeight = bitmap.getHeight();
        float scaleX = (float) w / tempWidth;
        float scaleY = (float) h / tempHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);//结合目标参数，计算缩放比
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, tempWidth, tempHeight, matrix, false);

        if (!bitmap.isRecycled()) {
            //原图哪里以后都不会用了，回收掉降低内存占用
            bitmap.recycle();
        }
        return newBitmap;

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(background, 0, 0, textPaint);
        int week = TimeUtils.getWeek();
        // Only values 1 to 5 from TimeUtils.getWeek have a column in weekX, so other values draw
        // no highlight.
        if (week>0 && week<6){
            Float  startx = weekX.get(week);
            Float  starty = periodY.get(1);
            // The band starts at the top of row 1 and is viewHeight tall. For column 1 at width
            // 1080 it spans x 293 to 453 and starts at y ≈ 111; anything past the view's bottom is
            // clipped.
            canvas.drawRect(startx*scale,starty*scale,startx*scale + cellWidth,starty*scale+viewHeight,highlightPaint);
        }
        float textSHeight = textPaint.getFontMetrics().bottom;
        // The list is read as it stands on each draw; an empty list leaves only the background and
        // highlight.
        for (Course value : courses) {
            String cname = value.getCourse().getCourseName();

            //换行显示
            if (value.getClasName() != null) {
                // With a class name, the course name and class name go on two lines; otherwise a
                // name longer than five characters gets a break after its third character, so
                // "ABCDEFG" becomes "ABC" over "DEFG".
                cname += "\n" + value.getClasName();
            } else {
                if (cname.length() > 5) {
                    StringBuffer buffer = new StringBuffer(cname);
                    buffer.insert(3, "\n");
                    cname = buffer.toString();
                }
            }


            //文字换行
            TextPaint textPaint = new TextPaint();
            textPaint.setARGB(255, 112, 112, 112);
            //设置文字大小
            textPaint.setTextSize(textSize);
            //抗锯齿
            textPaint.setAntiAlias(true);

            // StaticLayout also wraps any line wider than cellWidth and centres each line within
            // that width.
            StaticLayout staticLayout = new StaticLayout(
                    cname,                              //要显示的文字
                    textPaint,                          //画笔
                    cellWidth,                   //格子的宽，格子有多宽，文字就有多宽
                    Layout.Alignment.ALIGN_CENTER,      //文字对齐方式
                    1.0F,                               //行间距，1.0F为正常间距
                    0.0F,                               //行额外间距，0F为正常间距
                    true);                              //是否包含文字的内边距

            //直接单纯的把View当作一个对象 那么它的坐标系最左上角为原点（0,0）
            //手指触摸X轴正方向为x轴移动增大的方向，手指触摸Y轴正方向为y轴移动增大的方向
            //下面将文字搬移到对应课程的格子里

            canvas.save();
            // Moves the origin to the cell's top-left corner in pixels, then a third of cellHeight
            // lower. A course whose x or y is not a table key gets null from get, and unboxing it
            // throws.
            canvas.translate(weekX.get(value.getX())* scale,periodY.get(value.getY())* scale+cellHeight/3);

            //将文字绘制入画布
            staticLayout.draw(canvas);

            //恢复画布状态
            canvas.restore();

        }
    }

    /**
     * Keeps the given list reference itself; the new courses show on the next onDraw, which this
     * method does not request.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
