/*
 * Shows a school monitoring screen with a video player, a pie chart of randomly generated sample
 * values, a card of fixed student details and a teacher-record list. onCreate inflates the layout
 * and calls initView, which binds every view and the list adapter and then calls initData.
 * initData styles the chart with setChart before filling it through setData, so the styling is in
 * place when the data is drawn. The video player is shared with the activity lifecycle: onPause
 * releases all players, and onBackPressed lets the player consume the back key first.
 */
package com.xh.module_school.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.github.mikephil.charting.data.PieEntry;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.view.MyJzvd;
import com.xh.module_school.R;
import com.xh.module_school.adapter.SchoolMonitorAdapter;
import com.xh.module_school.view.MyPieChart;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class SchoolMonitorActivity extends BaseActivity {
    /**
     * Typeface for the chart centre text and value labels; it is never assigned here, so the chart
     * uses whatever it does with a null typeface.
     */
    public Typeface tfLight;
    private static final int PERMISSION_STORAGE = 0;
    //返回
    public ImageView ivBack;
    //视频
    public MyJzvd video;
    //封面
    public ImageView ivImg;
    //名字
    public TextView tvName;
    //体温
    public TextView tvTw;
    //班级
    public TextView tvClass;
    //入校时间
    public TextView tvRx;
    //chart
    public MyPieChart chart;
    //教师打卡记录容器
    public LinearLayout llTeacherRecord;
    public RecyclerView rvteacher;
    public LinearLayout llFkRecord;
    public RecyclerView rvFkRecord;

    /**
     * Adapter for the teacher list, built on teachRecordList, which starts empty.
     */
    public SchoolMonitorAdapter teacherRecord;

    public List<String> teachRecordList;
    /**
     * Styles the chart only and sets no data, so it must run before setData so that its animation
     * and formatting apply to the drawn slices.
     */
    private void setChart(){
        // With percent values on, each slice shows its share of the total rather than its raw
        // value, which suits the PercentFormatter set in setData.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(tfLight);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(getColor(R.color.white));

        chart.setTransparentCircleColor(getColor(R.color.white));
        // Alpha is on a 0 to 255 scale, so 110 leaves the ring around the hole partly see-through.
        chart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius, which leaves a translucent band between
        // 58% and 61% around the white hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.animateY(1400);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Drawing the legend outside keeps it below the pie instead of over the slices.
        legend.setDrawInside(false);

        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        // entry label styling
        chart.setEntryLabelColor(getColor(R.color.white));
        chart.setEntryLabelTextSize(10f);
    }
    /**
     * Slice names, picked in turn by slice index modulo 5.
     */
    public final String[] sliceLabels = new String[]{
            "学生入校","数据汇总", "体温异常", "外来访客" , "教师入校"
    };  // 饼图分类名称
    /**
     * Builds count slices, each with a random size between range/5 and range/5 + range. With count
     * 5 and range 29, each value falls between 5.8 and 34.8 and each label is used once. A count
     * above 5 wraps the labels, so slice 5 is labelled again as slice 0.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) ((Math.random() * range) + range / 5),
                    sliceLabels[i % sliceLabels.length]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(1f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // The five template palettes and holo blue are joined into one list, and the data set
        // cycles through it by slice index.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setColors(colors);
        // Placing both labels and values outside the slices makes the chart draw value lines,
        // shaped by the part-one offset and lengths set above.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setValueTextSize(8f);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(getColor(R.color.Black));
        data.setValueTypeface(tfLight);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Fills the bound views, so it needs initView to have run first. Its chart values change on
     * every call, while the student fields are fixed text.
     */
    public void initData() {
        setChart();
        setData(5,29);

        video.setUp("","");
        video.startVideo();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvName.setText("姓名：          张小明");
        tvTw.setText("体温：          36.9");
        tvClass.setText("班级：          三年级6班");
        tvRx.setText("入校：          2021-08-31 9:00");
    }

    public void initView() {
        ivBack = findViewById(R.id.back);
        video = findViewById(R.id.jz_video);
        ivImg = findViewById(R.id.iv_img);

        tvName = findViewById(R.id.tv_name);
        tvTw = findViewById(R.id.tv_tw);
        tvClass = findViewById(R.id.tv_class);
        tvRx = findViewById(R.id.tv_rx);

        chart = findViewById(R.id.chart);

        llTeacherRecord = findViewById(R.id.ll_teach_record);
        rvteacher = findViewById(R.id.rv_teacher);

        llFkRecord = findViewById(R.id.ll_fk_record);
        rvFkRecord = findViewById(R.id.rv_fk_record);

        teachRecordList = new ArrayList<>();
        // The adapter is handed the same list object that the activity keeps in teachRecordList.
        teacherRecord = new SchoolMonitorAdapter(teachRecordList);
        rvteacher.setAdapter(teacherRecord);
        initData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks up
        // views in it.
        setContentView(R.layout.activity_school_monitor);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players when the screen leaves the foreground stops playback that would
        // otherwise go on in the background.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, such as by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
}
