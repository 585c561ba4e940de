/*
 * Draws a two-row timetable over a scaled background image, highlights one column, lays a cover
 * image over that, and then writes each course's name into its cell. It uses the same sizing
 * scheme as the larger grid view: a stored screen width divided by designUnit gives scale, and
 * weekX and periodY hold cell corners in design units. init runs from every constructor and builds
 * both bitmaps and the position tables before onMeasure and onDraw read them. setCourses replaces
 * the list that onDraw walks, and a failure while drawing one course is logged so the remaining
 * courses still draw.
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
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.xh.module.base.entity.result.Course;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseviewYanxue extends View {


    public Paint highlightPaint,textPaint;
    public int viewWidth = 400;
    public int viewHeight = 400;
    public int cellWidth = 300;
    public int cellHeight = 300;
    public int textSize = 18;
    /**
     * Table width in design units; scale is viewWidth / designUnit, so 1080 / 39.9 ≈ 27.07 pixels
     * per unit.
     */
    public float designUnit = 39.9f;
    /**
     * Table height in design units: 15.8 * 27.07 ≈ 427 pixels at width 1080.
     */
    public float heightRatio = 15.8f;
    public float scale = 1;
    /**
     * Left edge, in design units, of column 1 to 5; a course's getX must be one of these keys.
     */
    public HashMap<Integer,Float> weekX = new HashMap<>();
    /**
     * Only rows 1 and 2 exist, so a course's getY must be 1 or 2.
     */
    public HashMap<Integer,Float> periodY = new HashMap<>();
    public List<Course> courses = new ArrayList<>();
    public Bitmap background;
    public Bitmap coverBitmap;

    public CourseviewYanxue(Context context) {
        super(context);
        init(context);
    }

    public CourseviewYanxue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xiheh",Context.MODE_PRIVATE);
        // Every constructor calls this to set the paints, bitmaps and tables used by onDraw. Width defaults
        // to 1080.
        viewWidth = sp.getInt("screenwidth", 1080);
        textSize = (int) ((viewWidth/720f)*textSize);
        scale = viewWidth / designUnit ;
        viewHeight = (int) (heightRatio*scale);
        textPaint=new Paint();
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#AAED6336"));
        // Only used to draw the two bitmaps and read font metrics; course text gets its own
        // TextPaint.
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
        //抗锯齿
        textPaint.setAntiAlias(true);

        background= BitmapFactory.decodeResource(getResources(), R.drawable.classtable02);
        background = scaleBitmap(background,viewWidth,viewHeight);
        // Scaled to the same size as the background so the two line up pixel for pixel when both
        // are drawn at (0, 0).
        coverBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.classtablecover02);
        coverBitmap = scaleBitmap(coverBitmap,viewWidth,viewHeight);
        weekX.put(1,11.4f);
        weekX.put(2,17f);
        weekX.put(3,22.7f);
        weekX.put(4,28.4f);
        weekX.put(5,34f);
        periodY.put(1,5.2f);
        periodY.put(2,10.6f);
        // Unlike the larger grid, no half-unit is added: (39.9 - 11.4) * 27.07 / 5 ≈ 154 pixels at
        // width 1080.
        cellWidth = (int) ((designUnit-weekX.get(1))*scale/5);
        // Integer division: 427 / 3 = 142, so text starts 142 / 3 = 47 pixels below its row top.
        cellHeight = viewHeight/3;
    }


    public CourseviewYanxue(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CourseviewYanxue(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Stretches to exactly w by h with independent x and y factors; null input gives null
        // output.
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
        canvas.drawBitmap(background, 0,0,textPaint);
       //高亮今日课程
        int week = TimeUtils.getWeek();
        // Only 1 to 5 from TimeUtils.getWeek have a column, so other values draw no highlight.
        if (week>0 && week<6){
            Float  startx = weekX.get(week);
            Float  starty = periodY.get(1);
            // The band covers two thirds of the view below row 1's top, in integer math: 427 * 2 /
            // 3 = 284 pixels at width 1080.
            canvas.drawRect(startx*scale,starty*scale,startx*scale + cellWidth,starty*scale+viewHeight*2/3,highlightPaint);
        }
        //盖住空白课程的暗格子
        canvas.drawBitmap(coverBitmap, 0,0,textPaint);

        float textSHeight = textPaint.getFontMetrics().bottom;
        // The cover is drawn before this loop, so course text stays on top of both the cover and
        // the highlight.
        for (Course value : courses) {
            String cname = value.getCourse().getCourseName();

            // Any exception in this block, such as a getX or getY missing from the tables, skips
            // just this course; the save/restore pair sits inside, so a throw after save leaves
            // one unmatched save on the canvas.
            try {
                //文字换行
                TextPaint textPaint = new TextPaint();
                textPaint.setARGB(255, 112, 112, 112);
                //设置文字大小
                textPaint.setTextSize(textSize);
                //抗锯齿
                textPaint.setAntiAlias(true);

                // Wraps the name to cellWidth and centres each line; unlike the larger grid, no
                // manual line break or class name is added.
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
                // Moves the origin to the cell's top-left corner in pixels, then a third of
                // cellHeight lower.
                canvas.translate(weekX.get(value.getX())* scale,periodY.get(value.getY())* scale+cellHeight/3);

                //将文字绘制入画布
                staticLayout.draw(canvas);

                //恢复画布状态
                canvas.restore();
            } catch (Exception e) {
                // The failure is only logged with the stack trace; the loop continues with the
                // next course.
                Log.e("TAG", "onDraw: ", e);
            }

        }
    }


    /**
     * Stores the list reference as given; onDraw reads it on the next draw, which this method does
     * not request.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
