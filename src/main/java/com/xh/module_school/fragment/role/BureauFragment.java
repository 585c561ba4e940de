/*
 * Builds a school-bureau dashboard screen from a menu grid, three charts and a meal-booking list.
 * initView binds the views, fills the combo chart with random demo values, draws a line chart from
 * fixed per-area figures, and starts the booking load. loadNewInfos fetches today's class booking
 * list, puts a header row in front, sums the counts into the column chart and refreshes the list
 * adapter. Touching a column changes the adapter's type and reloads the list. onStart separately
 * fetches student and teacher attendance totals into the counter fields and caches the grade list
 * in DataRepository.
 */
package com.xh.module_school.fragment.role;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.entity.result.BoredMeetClass;
import com.xh.module.base.entity.result.Grade;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.activity.restaurant.BoredMeetClassBureauMainMangerActivity;
import com.xh.module_school.activity.restaurant.StudentEvaluationActivity;
import com.xh.module_school.adapter.RestaurantBoredMeetBureauAdapter;
import com.xh.module_school.entity.AreaStudentSum;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.adapter.MenuGridAdapter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Registered with ARouter under "/school/bureau", so other modules can open this screen by path
 * without a class reference.
 */
@Route(path = "/school/bureau")
public class BureauFragment extends BaseFragment{
    @BindView(R.id.viewpager)
    public ViewPager vp;
    @BindView(R.id.demo_school_gv)
    public GridView menuGv;
    @BindView(R.id.columnChart)
    public ColumnChartView columnChart;
    private ComboLineColumnChartView chart;
    private LineChartView linechart;
    @BindView(R.id.textView1)
    public TextView textView1;
    private RestaurantBoredMeetBureauAdapter adapter;
    ////考勤
    public int student_intoSum = 5;
    /**
     * The six attendance counters start at 5, 4 and 1 and keep those values until the matching
     * onStart request returns code 1.
     */
    public int student_notIntoSum = 4;
    public int student_leaveSum = 1;
    public int teacher_intoSum = 5;
    public int teacher_notIntoSum = 4;
    public int teacher_leaveSum = 1;

    public PieChartView pieChart;
    public PieChartView pieChart1;
    public TextView yiwancnum1,weiwancnum1,qingjianum1;
    public TextView yiwancnum,weiwancnum,qingjianum;
    public TextView breadTitleTv;
    //--------------------------------------
    @BindView(R.id.commontabLayout)
    public CommonTabLayout contentLayout;
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Only the header row built in loadNewInfos reads this field; the column-touch listener
     * changes the adapter's type, not this one.
     */
    public int type = 1;//1， 已预定 2，已就餐，3，已取消

    /////lienChart
    private ComboLineColumnChartData data;
    /**
     * Only the first numberOfLines rows of randomNumbersTab are drawn, though generateValues fills
     * all maxNumberOfLines rows.
     */
    private int numberOfLines = 2;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 5;
    /**
     * Sized 4 x 5, so numberOfLines must stay at or below maxNumberOfLines, and any point index
     * must stay below numberOfPoints.
     */
    public float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    public float[][] randomNumbersTab2 = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = true;
    private boolean hasLabels = true;
    public List<AxisValue> courser_areas = new ArrayList<>();
    /**
     * Holds four entries and is indexed by line number in generateLineData and both area line
     * charts, so none of them may build more than four lines.
     */
    public int[] colors = new int[] {Color.parseColor("#F6AF62"), Color.parseColor("#BC4646"), Color.parseColor("#3F88F1"), Color.parseColor("#21C4B3")};
    public List<AxisValue> courser_t = new ArrayList<>();
    public int[] colors_t = new int[] {Color.parseColor("#F6AF62"), Color.parseColor("#BC4646"), Color.parseColor("#3F88F1"), Color.parseColor("#21C4B3")};
    public List<BoredMeetClass> dataList = new ArrayList<>();//餐厅预定 列表 数据
    //////columnChartData

    public List<AxisValue> data_s = new ArrayList<>();
    /**
     * Makes five columns of one subcolumn each, with random heights in [5, 55). For every column
     * it also appends an X-axis label "11/i" to the shared data_s field, so it produces labels
     * 11/0 to 11/4 on the first call, and the list keeps growing on each later call.
     */
    private ColumnChartData generateColumnData() {
        int numSubColumns = 1;
        int numColumns = 5;
        // 一个Column对应的数据的集合
        List<Column> columns = new ArrayList<Column>();
        // 每一个Subcolumn所对应的集合，这里是1个
        List<SubcolumnValue> values;

        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();

            for (int j = 0; j < numSubColumns; ++j) {
                // 传入数据数值和颜色
                values.add(new SubcolumnValue((float) Math.random() * 50f + 5,Color
                        .parseColor("#33cdd5")));
                // Each new list holds a single value, so get(0) is the value just added.
                values.get(0).setLabel("11/25");
                data_s.add(new AxisValue(i).setLabel("11/"+i));
            }
            // 建立Column的对象放入集合
            Column column = new Column(values);

            columns.add(column);


        }

        return new ColumnChartData(columns);
    }

    /**
     * Combines the random column data and the random line data into one chart. hasAxes is private
     * and never changed in the shown code, so the first branch always runs and the X axis takes
     * its labels from data_s. That field is filled by generateColumnData inside the constructor
     * call, before axisX.setValues reads it.
     */
    private void generateData() {
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);

            axisX.setValues(data_s);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setComboLineColumnChartData(data);
    }

    /**
     * Builds numberOfLines curves of numberOfPoints points each; point (j, randomNumbersTab[i][j])
     * sits at x = j. The values must have been filled by generateValues first, or every point is
     * 0.
     */
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<Line>();

        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();

            for (int j = 0; j < numberOfPoints; ++j) {
                values.add(new PointValue(j, randomNumbersTab[i][j]));

            }

            Line line = new Line(values);
            line.setColor(colors[i]);
            line.setCubic(isCubic);
            line.setFilled(false);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            lines.add(line);
        }

        return new LineChartData(lines);

    }

    /**
     * Fills every cell of randomNumbersTab with a random value in [5, 55), for example 0.2 gives
     * 0.2 * 50 + 5 = 15. It must run before generateData, which reads this table through
     * generateLineData.
     */
    private void generateValues() {

        for (int i = 0; i < maxNumberOfLines; ++i) {

            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 50f + 5;
            }
        }
    }

    /**
     * Draws three labelled columns: index 0 shows orderMealNum, index 1 shows destineNum and index
     * 2 shows cancelNum. These indexes are the columnIndex values the touch listener in initFood
     * maps to types 1, 2 and 3, so reordering the columns changes which list each bar opens.
     */
    private void initChar(int cancelNum, int destineNum, int orderMealNum) {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList();

        List<SubcolumnValue> values1 = new ArrayList<>();
        List<SubcolumnValue> values2 = new ArrayList<>();
        List<SubcolumnValue> values3 = new ArrayList<>();
        // Turns the int count into the float that SubcolumnValue takes, for example 23 becomes
        // 23.0f.
        values1.add(new SubcolumnValue(Float.parseFloat(""+orderMealNum), Color.parseColor("#FFDDB5")));
        values2.add(new SubcolumnValue(Float.parseFloat(""+destineNum), Color.parseColor("#BBD6FB")));
        values3.add(new SubcolumnValue(Float.parseFloat(""+cancelNum), Color.parseColor("#FFCCE1")));

        Column column1 = new Column(values1);
        Column column2 = new Column(values2);
        Column column3 = new Column(values3);

        column1.setHasLabels(true);
        column2.setHasLabels(true);
        column3.setHasLabels(true);

        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        axisValues.add(new AxisValue(0).setLabel("订餐人数"));
        axisValues.add(new AxisValue(1).setLabel("就餐人数"));
        axisValues.add(new AxisValue(2).setLabel("取订人数"));
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(new Axis(axisValues).setHasLines(true));
        Axis axisY = new Axis().setHasLines(true);
        data.setAxisXBottom(axisX.setTextColor(Color.BLACK));
        data.setAxisYLeft(axisY.setTextColor(Color.BLACK));
        // Zoom is turned off, so a tap on the bar selects a column and triggers the value listener
        // rather than zooming.
        columnChart.setZoomEnabled(false);
        columnChart.setColumnChartData(data);

    }

    /**
     * Attaches the adapter to the shared dataList before the first load. loadNewInfos calls
     * adapter.notifyDataSetChanged, so the adapter must exist before that call.
     */
    private void initFood() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RestaurantBoredMeetBureauAdapter(R.layout.adapter_restaurant_list_head, R.layout.adapter_restaurant_list_body, dataList);
        adapter.setmContext(getContext());
        adapter.setType(1);
        recyclerView.setAdapter(adapter);
        loadNewInfos();
        columnChart.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue subcolumnValue) {//type (预定：1；就餐：2；取消：3)
                adapter.setType(columnIndex + 1);//type (预定：1；就餐：2；取消：3)
                textView1.setText(columnIndex == 0?"已订餐":(columnIndex == 1?"已就餐":"取消订餐"));
                loadNewInfos();
            }
            @Override
            public void onValueDeselected() {
            }
        });

    }

    /**
     * Shows four fixed menu entries in a four-column grid. Clicks are matched on each entry's
     * display text, so renaming an entry here also requires changing the matching case label in
     * the switch below.
     */
    private void initGridView() {
        final List<ImageText> items = new ArrayList<>();
        ImageText demo_image_text_model1 = new ImageText("餐厅", R.drawable.shebei);
        ImageText demo_image_text_model2 = new ImageText("餐厅评价", R.drawable.schoolmanger);
        ImageText demo_image_text_model5 = new ImageText("校园监控", R.drawable.schooljiankong);
        ImageText demo_image_text_model6 = new ImageText("体温监测", R.drawable.temp);

        items.add(demo_image_text_model1);
        items.add(demo_image_text_model2);
        items.add(demo_image_text_model5);
        items.add(demo_image_text_model6);
        MenuGridAdapter gridAdapter = new MenuGridAdapter(getContext(), items);
        menuGv.setAdapter(gridAdapter);
        menuGv.setNumColumns(4);
        {//点击事件
            menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the two restaurant entries open an activity; the monitoring and
                    // temperature entries show a not-yet-open message.
                    switch (items.get(position).getText()) {
                        case "餐厅":

                            startActivity(new Intent(getContext(), BoredMeetClassBureauMainMangerActivity.class));
                            break;
                        case "餐厅评价":
                            startActivity(new Intent(getContext(), StudentEvaluationActivity.class));
                            break;

                        case "校园管理":
                            showInfoDialogAndDismiss("暂未开放");
                            break;
                        case "校园监控":
                            showInfoDialogAndDismiss("暂未开放");
                            break;
                        case "体温监测":
                            showInfoDialogAndDismiss("暂未开放");
                            break;

                    }
                }
            });
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_role_bureau;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        //////////////////////////////////////////////////
        initGridView();
        /////lineChart
        chart = (ComboLineColumnChartView) view.findViewById(R.id.chart);
        chart.setZoomEnabled(false);
        linechart = (LineChartView) view.findViewById(R.id.linechart);
        linechart.setZoomEnabled(false);
        generateValues();// lineChart 数据,
        generateData();// lineChart
        showStudentSUMLineChart();

        initFood();
    }

    //区域学生人数
    private void showStudentSUMLineChart() {
        List<AreaStudentSum> areaStudentSums = new ArrayList<>();
        AreaStudentSum dongAreaSum = new AreaStudentSum("初中",213655, 343353, 231434, 312564);
        AreaStudentSum shaAreaSum = new AreaStudentSum("幼儿园",342234, 535432, 543432, 342445);
        AreaStudentSum heAreaSum = new AreaStudentSum("小学",535543, 534432, 654212, 323234);
        AreaStudentSum hai_areaAreaSum = new AreaStudentSum("高中",434432, 432334, 332432, 432234);
        areaStudentSums.add(dongAreaSum);
        areaStudentSums.add(shaAreaSum);
        areaStudentSums.add(heAreaSum);
        areaStudentSums.add(hai_areaAreaSum);
        courser_areas.add(new AxisValue(0).setLabel("      东港区"));
        courser_areas.add(new AxisValue(1).setLabel("岚山区"));
        courser_areas.add(new AxisValue(2).setLabel("莒县"));
        courser_areas.add(new AxisValue(3).setLabel("五莲县      "));
        List<Line> mLines = new ArrayList<>(); // 存放n条线
        for (int i = 0; i < areaStudentSums.size(); ++i) { // 循环次数是想要展示多少条不同折线的数量
            List<PointValue> mPointValues = new ArrayList<>(); // 存放当前折线y标值
            for (int j = 0; j < 4; ++j) { // 循环次数是x轴要展示点的个数
                if(j == 0){
                    mPointValues.add(new PointValue(j, areaStudentSums.get(i).getKindergarten_sum()));
                }
                if(j == 1){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getPrimary_sum()));
                }
                if(j == 2){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getJunior_sum()));
                }
                if(j == 3){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getHigh_sum()));
                }

            }
            Line line = new Line(mPointValues); // 用有了新数据的mPointValues构造一条新线line
            line.setColor(colors[i]); // 设置线的颜色
            line.setCubic(true); // 设置是曲线还是折线
            line.setHasLabels(true); // 设置点上方是否显示具体数据
            // With labels only for the selected point, a value appears only after the user touches
            // a point.
            line.setHasLabelsOnlyForSelected(true); // 设置只显示选中的点的数据
            line.setHasLines(hasLines); // 设置是否显示线条，设置为false，则为点图
            line.setHasPoints(hasPoints); // 设置是否显示点
            line.setStrokeWidth(1);
            mLines.add(line);
        }
        LineChartData data = new LineChartData();
        data.setLines(mLines); // 把线集合放入data里
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        axisY.setHasSeparationLine(true);
        // 设置xy轴的集合，如果设置null就表示没有轴
        axisX.setValues(courser_areas);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // Shifts the whole chart view 100 pixels to the right through the standard View offset; a
        // negative value would shift it left.
        linechart.offsetLeftAndRight(100);
        linechart.setLineChartData(data);
    }




    @Override
    public void onStart() {
        super.onStart();
        String qureyDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        qureyDate = RxTimeTool.getCurTimeString(formatter);
        SchoolApiClient.getInstance().getStudentAttendance(qureyDate, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> simpleResponse) {
                if (simpleResponse.getCode() == 1) {
                    Log.e("TAG","获取学校学生考勤统计:"+gson.toJson(simpleResponse.getData()));
                    SchoolAttendance schoolAttendance = simpleResponse.getData();
                    student_intoSum = schoolAttendance.getIntoSum();
                    student_notIntoSum = schoolAttendance.getNotIntoSum();
                    student_leaveSum = schoolAttendance.getLeaveSum();

                    // If all three counts come back as zero, each is set to 1, so the counters
                    // never sum to zero. For example 0, 0, 0 becomes 1, 1, 1, while 0, 0, 2 is
                    // kept as it is.
                    if(student_intoSum+student_notIntoSum+student_leaveSum == 0){
                        student_intoSum = 1;
                        student_notIntoSum = 1;
                        student_leaveSum = 1;
                    }

                }
            }
            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG","获取学校学生考勤统计异常:"+throwable.toString());
            }
        });

        SchoolApiClient.getInstance().getTeacherAttendance(qureyDate, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> simpleResponse) {
                if (simpleResponse.getCode() == 1) {
                    Log.e("TAG","获取学校teacher考勤统计:"+gson.toJson(simpleResponse.getData()));
                    SchoolAttendance schoolAttendance = simpleResponse.getData();
                    teacher_intoSum = schoolAttendance.getIntoSum();
                    teacher_notIntoSum = schoolAttendance.getNotIntoSum();
                    teacher_leaveSum = schoolAttendance.getLeaveSum();
                    // Same rule for the teacher counts: an all-zero result becomes 1, 1, 1.
                    if(teacher_intoSum+teacher_notIntoSum+teacher_leaveSum == 0){
                        teacher_intoSum = 1;
                        teacher_notIntoSum = 1;
                        teacher_leaveSum = 1;
                    }
                }
            }
            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG","获取teacher考勤统计异常:"+throwable.toString());
            }
        });


        SchoolApiClient.getInstance().getGradeList(new ResponseCallback<SimpleResponse<List<Grade>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<Grade>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG","获取学校年级班级:"+gson.toJson(response.getData()));
                    // Stores the grade list in a static field of DataRepository, where any code
                    // reading that field sees the latest successful result.
                    DataRepository.grades = response.getData();
                }
            }
            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG","获取学校年级班级异常:"+throwable.toString());
            }
        });

    }

    /**
     * Requests today's class booking list. The list is rebuilt from scratch on every success, and
     * a header row is always placed at index 0, ahead of any data rows. On an error response only
     * the header remains and the chart keeps its previous values. onError leaves dataList and the
     * chart unchanged and only shows a message.
     */
    private void loadNewInfos() {
        BoredMeetApi.getInstance().getBoredMeetClassList(0l, RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), 1, new ResponseCallback<SimpleResponse<List<BoredMeetClass>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<BoredMeetClass>> response) {
                dataList.clear();
                // The header row has every count null, so the summing loop below can tell it apart
                // from data rows. It takes its type from the field, not from the adapter.
                BoredMeetClass boredMeetClass = new BoredMeetClass(null,null,null,null,null,null,null,null,
                        null,null,null,null,null,type,true);
                dataList.add(boredMeetClass);
                if (response.getCode() == 0) {
                    dataList.addAll(response.getData());

                    int cancelNum =0, destineNum = 0, orderMealNum = 0;
                    // Sums the three counts over every data row. A row with a null cancelNum, such
                    // as the header, is skipped; a row with a non-null cancelNum is assumed to
                    // have the other two counts set as well, since intValue is called on them.
                    // Example: two rows with cancel 1 and 2, destine 10 and 20, and orderMeal 8
                    // and 15 give 3, 30 and 23. initChar then draws bars of 23, 30 and 3.
                    for (BoredMeetClass boredMeetClass1: dataList){
                        if(boredMeetClass1.getCancelNum() == null){//header去掉
                            continue;
                        }
                        cancelNum = cancelNum + boredMeetClass1.getCancelNum().intValue();
                        destineNum = destineNum + boredMeetClass1.getDestineNum().intValue();
                        orderMealNum = orderMealNum + boredMeetClass1.getOrderMealNum().intValue();
                    }

                    initChar(cancelNum, destineNum, orderMealNum);
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
                // Runs for both success and error codes, so the list always shows at least the
                // header row after a response.
                adapter.notifyDataSetChanged();//预定
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                showFailDialogAndDismiss("报错");
            }
        });

    }

    /**
     * Builds the same four-curve area chart as showStudentSUMLineChart, from the same fixed
     * figures, and sets it on linechart. It also appends four more labels to the shared
     * courser_areas list each time it runs.
     */
    private void showTempLineChart() {
        List<AreaStudentSum> areaStudentSums = new ArrayList<>();
        AreaStudentSum dongAreaSum = new AreaStudentSum("初中",213655, 343353, 231434, 312564);
        AreaStudentSum shaAreaSum = new AreaStudentSum("幼儿园",342234, 535432, 543432, 342445);
        AreaStudentSum heAreaSum = new AreaStudentSum("小学",535543, 534432, 654212, 323234);
        AreaStudentSum hai_areaAreaSum = new AreaStudentSum("高中",434432, 432334, 332432, 432234);
        areaStudentSums.add(dongAreaSum);
        areaStudentSums.add(shaAreaSum);
        areaStudentSums.add(heAreaSum);
        areaStudentSums.add(hai_areaAreaSum);
        courser_areas.add(new AxisValue(0).setLabel("      东港区"));
        courser_areas.add(new AxisValue(1).setLabel("岚山区"));
        courser_areas.add(new AxisValue(2).setLabel("莒县"));
        courser_areas.add(new AxisValue(3).setLabel("五莲县      "));
        List<Line> mLines = new ArrayList<>();
        for (int i = 0; i < areaStudentSums.size(); ++i) {
            List<PointValue> mPointValues = new ArrayList<>();
            for (int j = 0; j < 4; ++j) {
                if(j == 0){
                    mPointValues.add(new PointValue(j, areaStudentSums.get(i).getKindergarten_sum()));
                }
                if(j == 1){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getPrimary_sum()));
                }
                if(j == 2){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getJunior_sum()));
                }
                if(j == 3){
                    mPointValues.add(new PointValue(j,areaStudentSums.get(i).getHigh_sum()));
                }

            }
            Line line = new Line(mPointValues);
            // Indexing colors by i limits the area list to four entries, the length of colors.
            line.setColor(colors[i]);
            line.setCubic(true);
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            mLines.add(line);
        }
        LineChartData data = new LineChartData();
        data.setLines(mLines);
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        axisY.setHasSeparationLine(true);
        axisX.setValues(courser_areas);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // As in showStudentSUMLineChart, this moves the chart view 100 pixels to the right each
        // time it runs.
        linechart.offsetLeftAndRight(100);
        linechart.setLineChartData(data);
    }

}
