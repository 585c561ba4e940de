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

import f.l.d.a.d.e_2;
import f.l.d.a.e.r;
import f.l.d.a.e.s;
import f.l.d.a.g.j_2;
import f.l.d.a.n.a_2;
import f.l.d.a.n.g_2;

import java.util.ArrayList;
import java.util.List;

public class SchoolMonitorActivity extends BaseActivity {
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

    public SchoolMonitorAdapter teacherRecord;

    public List<String> teachRecordList;
    private void setChart(){
        // Slices show percentages of the total, not the raw random values.
        chart.setUsePercentValues(true);
        chart.getDescription().g(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(tfLight);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(getColor(R.color.white));

        chart.setTransparentCircleColor(getColor(R.color.white));
        // Alpha runs 0–255, so 110 is a little under half opaque.
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        // This is 3 points larger than the 58% hole, which leaves a thin translucent ring around
        // it.
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.animateY(1400);

        e_2 l = chart.getLegend();
        l.j0(e_2.g_2.BOTTOM);
        l.e0(e_2.d_2.CENTER);
        l.g0(e_2.e_3.HORIZONTAL);
        l.T(false);

        l.l0(7f);
        l.m0(0f);
        l.l(0f);

        // entry label styling
        chart.setEntryLabelColor(getColor(R.color.white));
        chart.setEntryLabelTextSize(10f);
    }
    /**
     * The position in this array decides which label entry i gets, so reordering it relabels the
     * slices.
     */
    public final String[] parties = new String[]{
            "学生入校","数据汇总", "体温异常", "外来访客" , "教师入校"
    };  // 饼图分类名称
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // Each slice gets random*range + range/5, so slices are never zero. With range 29 that
            // is 5.8 plus up to 29, giving values in [5.8, 34.8).
            entries.add(new PieEntry((float) ((Math.random() * range) + range / 5),
                    parties[i % parties.length]));
        }

        s dataSet = new s(entries, "");

        dataSet.A(false);
        dataSet.M1(1f);
        dataSet.U0(new g_2(0f, 40f));
        dataSet.L1(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : a_2.g)
            colors.add(c);

        for (int c : a_2.d)
            colors.add(c);

        for (int c : a_2.h)
            colors.add(c);

        for (int c : a_2.c)
            colors.add(c);

        for (int c : a_2.e)
            colors.add(c);

        colors.add(a_2.d());

        dataSet.u1(colors);
        dataSet.P1(80f);
        dataSet.O1(0.4f);
        dataSet.Q1(0.3f);
        dataSet.u1(colors);
        dataSet.U1(s.a_2.OUTSIDE_SLICE);
        dataSet.T1(s.a_2.OUTSIDE_SLICE);
        dataSet.N1(Color.BLACK);
        dataSet.H(8f);

        r data = new r(dataSet);
        data.L(new j_2());
        data.O(11f);
        data.M(getColor(R.color.Black));
        data.P(tfLight);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    @Override
    public void initData() {
        // Chart styling is applied before data is set, so the first draw already uses these
        // settings.
        setChart();
        setData(5,29);

        video.Q("","");
        video.b0();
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

    @Override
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
        teacherRecord = new SchoolMonitorAdapter(teachRecordList);
        // initData reads the views and starts the video, so it must run only after every
        // findViewById above.
        initData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById returns null for every view.
        setContentView(R.layout.activity_school_monitor);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.I();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // A true result consumes the back press, and the activity stays open.
        if (Jzvd.d()) return;
        super.onBackPressed();
    }
}
