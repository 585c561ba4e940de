/*
 * Builds the school-master dashboard: a two-tab pager for student and teacher attendance, a
 * server-driven icon grid that opens activities, a banner of class entries, a combined
 * column-and-line chart of teacher attendance over five days, and a line chart of per-course
 * counts for a chosen date. initView binds the views and sets up the tabs, the grid and both chart
 * views. Each onStart then sends the network requests again. Their callbacks fill shared fields
 * (dates, intoSum, qingjia, notin, data_s, courser_s, values) and redraw the charts. generateData
 * relies on getTeacherAttendances having filled those fields first.
 */
package com.xh.module_school.fragment.role;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.adapter.MenuGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.adapter.ViewpagerAdapter;
import com.xh.module.base.entity.AttendanceTenDayBrief;
import com.xh.module.base.entity.ClassFengcai;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.entity.SchoolCourserNum;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.result.Grade;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.ClassFengcaiListActivity;
import com.xh.module_school.activity.SchoolNotice.ActivityXiaoWu;
import com.xh.module_school.activity.index.ErrorClassActivity;
import com.xh.module_school.activity.leavemaster.ActivityMasterLeaveMain;
import com.xh.module_school.activity.pay.record.RecordListActivity;
import com.xh.module_school.activity.pay_new.instead.SchoolMasterActivity;
import com.xh.module_school.activity.restaurant.BoredMeetClassSchoolrMainMangerActivity;
import com.xh.module_school.activity.schoolmaster_checkclass.ActivityScholMastChekClass;
import com.xh.module_school.activity.schoolmaster_staff.ActivityScholMastChekStaff;
import com.xh.module_school.activity.self_pay.MainActivity;
import com.xh.module_school.adapter.AllClassFengcaisAdapter;
import com.xh.module_school.adapter.ImageText1Adapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

@Route(path = "/school/schoolmaster/menu")
public class SchoolMasterFragment extends BaseFragment {
    public String date;
    public TextView yiwancnum, weiwancnum, qingjianum, breadTitleTv;
    public TextView yiwancnum1, weiwancnum1, qingjianum1;
    public PieChartView pieChart, pieChart1;
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;
    public int student_intoSum = 5;
    public int student_notIntoSum = 4;
    public int student_leaveSum = 1;
    public int teacher_intoSum = 5;
    public int teacher_notIntoSum = 4;
    public int teacher_leaveSum = 1;
    @BindView(R2.id.searchEdit)
    public EditText searchEdit;
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    private List<View> views;
    /**
     * numberOfLines is how many series generateLineData builds: index 0 is not-arrived and index 1
     * is leave. numberOfPoints bounds its point loop and must stay at or below 5, the size of
     * qingjia and notin.
     */
    private int numberOfLines = 2;
    private int maxNumberOfLines = 3;
    private int numberOfPoints = 5;
    public float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    public float[][] randomNumbersTab2 = new float[maxNumberOfLines][numberOfPoints];

    @BindView(R2.id.rv_data)
    public RecyclerView rvData;
    @BindView(R2.id.banner2)
    public Banner banner2;
    /**
     * This is the same list instance the banner adapter is built with. initinformationListData
     * refills it in place, so the adapter sees new entries after notifyDataSetChanged.
     */
    public List<ClassFengcai> informationList2 = new ArrayList<>();
    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;
    /**
     * dates and intoSum are replaced by getTeacherAttendances and read by generateColumnData,
     * which reads indexes 0 to 4 of each. Both must therefore hold at least five entries.
     */
    public List<String> dates;
    public List<Integer> intoSum;
    private LineChartView linechart;
    /**
     * Read once, when the field is initialised. The date picker therefore always opens on the day
     * the fragment was created, not on the last picked date.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @BindView(R2.id.menuGv)
    public GridView menuGv;

    /**
     * Requests course counts for the school of the user's first role and the given date, then
     * hands the list to showLineChart. The user must have at least one role, or get(0) throws.
     * onStart passes an empty string; onDateClick passes a yyyy-MM-dd date.
     */
    private void getCourserCount(String date) {
        SchoolApiClient.getInstance().getCourserNum(DataRepository.userInfo.getRoles().get(0).getSchool_id(),date, new ResponseCallback<SimpleResponse<List<SchoolCourserNum>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<SchoolCourserNum>> response) {
                // Any code other than 1 is dropped silently, so the line chart keeps whatever it
                // last showed.
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校作业统计:" + gson.toJson(response.getData()));
                    showLineChart(response.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取学校年级班级异常:" + throwable.toString());
            }
        });
    }

    /**
     * Fixed at five slots to match numberOfPoints. getTeacherAttendances overwrites them and
     * generateLineData reads them.
     */
    public int[] qingjia = new int[5];
    public int[] notin = new int[5];

    /**
     * Fetches the teacher attendance summary for the first role's school. It stores the dates and
     * arrival counts, copies the leave and not-arrived counts into the arrays, then redraws the
     * combined chart.
     */
    private void getTeacherAttendances() {
        SchoolApiClient.getInstance().getTeacherAttendance(DataRepository.userInfo.getRoles().get(0).getSchool_id(), new ResponseCallback<SimpleResponse<AttendanceTenDayBrief>>() {
            @Override
            public void onSuccess(SimpleResponse<AttendanceTenDayBrief> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    AttendanceTenDayBrief data = response.getData();
                    dates = data.getDate();
                    intoSum = data.getIntoSum();
                    List<Integer> leaveSum = data.getLeaveSum();
                    List<Integer> notIntoSum = data.getNotIntoSum();
                    // Copies exactly the first five entries. Lists shorter than five throw
                    // IndexOutOfBoundsException; entries past the fifth are ignored.
                    for (int i=0;i<5;i++){
                        qingjia[i] = leaveSum.get(i);
                        notin[i] = notIntoSum.get(i);
                    }
                    // Must come after the copies above, because generateColumnData and
                    // generateLineData read dates, intoSum, notin and qingjia.
                    generateData();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取teacher考勤统计异常:" + throwable.toString());
            }
        });
    }

    /**
     * An icon's classNum is a 1-based index into this list, so classNum 1 opens ActivityXiaoWu and
     * 8 opens RecordListActivity. Numbers 9 to 26 all open ErrorClassActivity. The list holds 26
     * entries, so a classNum of 0 or above 26 throws when initGridView looks it up.
     */
    private List<Class<? extends BackActivity>> ui = Arrays.asList(ActivityXiaoWu.class, ActivityScholMastChekStaff.class,
            BoredMeetClassSchoolrMainMangerActivity.class, ActivityScholMastChekClass.class, MainActivity.class,
            ActivityMasterLeaveMain.class, SchoolMasterActivity.class, RecordListActivity.class,
            ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,
            ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,
            ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,
            ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,ErrorClassActivity.class,
            ErrorClassActivity.class,ErrorClassActivity.class);

    /**
     * Filled in the same order as the grid's menuItems, so a grid position indexes the matching
     * activity class.
     */
    private List<Class<? extends BackActivity>> newUi = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_role_schoolmaster;
    }

    @Override
    public void initView(View rootView) {
        // Binding must come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this, rootView);
        // Uses the same yyyy-MM-dd shape that onDateClick writes, so the field looks the same
        // before and after a pick.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        searchEdit.setText(date);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(TAG, "onEditorAction: " +actionId);
                // The search action only hides the keyboard and is consumed by returning true.
                // Other actions return false, leaving them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(searchEdit);
                    return true;
                }
                return false;
            }
        });
        initContentLayout();
        initGridView();
       // chart and linechart must be assigned here before the attendance and course callbacks
       // started in onStart draw into them.
       chart = (ComboLineColumnChartView) rootView.findViewById(R.id.chart);
        chart.setZoomEnabled(false);
        linechart = (LineChartView) rootView.findViewById(R.id.linechart);
        linechart.setZoomEnabled(false);
    }

    private void initBanner2() {
        // Starts the async fetch that refills informationList2. The adapter built on the next line
        // wraps that same list.
        initinformationListData();
        banner2.setAdapter(new AllClassFengcaisAdapter(informationList2, getContext()));
        banner2.setBannerGalleryEffect(30, 10, 0.8f);
        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                // position indexes informationList2 directly. The clicked entry's class id is
                // passed to the list screen under the "clasid" extra.
                Long clasId = informationList2.get(position).getClasId();
                Intent intent = new Intent(getContext(), ClassFengcaiListActivity.class);
                intent.putExtra("clasid", clasId);
                startActivity(intent);
            }
        });
    }

    private void initPieChartData() {
        breadTitleTv= views.get(0).findViewById(R.id.breadTitleTv);
        yiwancnum = (TextView) views.get(0).findViewById(R.id.yiwancnum);
        weiwancnum = (TextView) views.get(0).findViewById(R.id.weiwancnum);
        qingjianum = (TextView) views.get(0).findViewById(R.id.qingjianum);
        yiwancnum1 = (TextView) views.get(1).findViewById(R.id.yiwancnum);
        weiwancnum1 = (TextView) views.get(1).findViewById(R.id.weiwancnum);
        qingjianum1 = (TextView) views.get(1).findViewById(R.id.qingjianum);
        pieChart = (PieChartView) views.get(0).findViewById(R.id.pieChart);
        pieChart1 = (PieChartView) views.get(1).findViewById(R.id.pieChart);
        yiwancnum.setText(student_intoSum+"");
        weiwancnum.setText(student_notIntoSum+"");
        qingjianum.setText(student_leaveSum+"");
        yiwancnum1.setText(teacher_intoSum+"");
        weiwancnum1.setText(teacher_notIntoSum+"");
        qingjianum1.setText(teacher_leaveSum+"");
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(student_intoSum, Color.parseColor("#ff21c4b3")));
        values.add(new SliceValue(student_notIntoSum, Color.parseColor("#ffe64e41")));
        values.add(new SliceValue(student_leaveSum, Color.parseColor("#FFC2C2C2")));
        PieChartData data = new PieChartData(values);
        data.setHasLabelsOutside(false);
        //设置是否有中心圆
        data.setHasCenterCircle(false);
        data.setHasLabelsOnlyForSelected(false);
        //设置是否有数据标注
        data.setHasLabels(false);
        pieChart.setPieChartData(data);
        pieChart.setChartRotationEnabled(false);

        List<SliceValue> values1 = new ArrayList<>();
        values1.add(new SliceValue(teacher_intoSum, Color.parseColor("#ff21c4b3")));
        values1.add(new SliceValue(teacher_notIntoSum, Color.parseColor("#ffe64e41")));
        values1.add(new SliceValue(teacher_leaveSum, Color.parseColor("#FFC2C2C2")));
        PieChartData data1 = new PieChartData(values1);
        data1.setHasLabelsOutside(false);
        //设置是否有中心圆
        data1.setHasCenterCircle(false);
        data1.setHasLabelsOnlyForSelected(false);
        //设置是否有数据标注
        data1.setHasLabels(false);
        pieChart1.setPieChartData(data1);
        pieChart1.setChartRotationEnabled(false);
    }

    /**
     * Builds one tab entity per title and one inflated page per tab, in the same order, so tab
     * index i matches page i. Pages are inflated without a parent because the ViewpagerAdapter
     * attaches them.
     */
    private void initContentLayout() {
        String[] mContentData = {"学生考勤", "教师考勤"};
        for (int i = 0; i < mContentData.length; i++) {
            mContentTabEntities.add(new TabEntity(mContentData[i], 0, 0));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        views = new ArrayList<>();
        views.add(inflater.inflate(R.layout.fragment_schoolmaster_mainchart_students, null));
        views.add(inflater.inflate(R.layout.fragment_schoolmaster_mainchart_teachers, null));
        vp.setAdapter( new ViewpagerAdapter(views));
        initPager();
        // Tab data is set after initPager has installed the listeners that keep the tab bar and
        // pager in step.
        contentLayout.setTabData(mContentTabEntities);
    }

    /**
     * menuItems is shared by both adapters and filled later by the getUiViews callback. The
     * RecyclerView adapter is notified of new items, and its click positions index menuItems and
     * newUi together.
     */
    private void initGridView() {
        // 创建存放菜单项的数组
        final List<ImageText> menuItems = new ArrayList<>();

        // 创建菜单项的适配器
        MenuGridAdapter mMenuAdapter = new MenuGridAdapter(getContext(), menuItems);
        menuGv.setAdapter(mMenuAdapter);
        menuGv.setNumColumns(5);


        // 创建menuItems的适配器
        ImageText1Adapter adapter = new ImageText1Adapter(getContext(), menuItems);
        rvData.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ImageText item = menuItems.get(position);
                Log.i("123456class", newUi.get(position) + "---");
                // A click before the icon list arrives cannot occur, since the adapter is empty
                // until then. After it arrives, position p opens newUi.get(p).
                startActivity(new Intent(getContext(),newUi.get(position)));
            }
        });
        // Uses the school id held directly on userInfo, not the first role's id used by the
        // attendance and course requests.
        SchoolApiClient.getInstance().getUiViews(DataRepository.userInfo.getSchool_id(), 6, new ResponseCallback<SimpleResponse<List<UIView>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<UIView>> response) {
                if (response.getCode() == 1) {
                    List<UIView> list = response.getData();
                    // Only the first UIView's icons are read. An empty data list would throw here.
                    List<Icon> icons = list.get(0).getIcons();
                    for (Icon icon : icons) {
                        menuItems.add(new ImageText(icon.getName(), icon.getImgUrl()));
                        // newUi is filled in the same loop and order as menuItems, so a position
                        // in the grid click handler maps to the same icon's activity. Both lists
                        // only grow, so a second successful response appends a duplicate set.
                        newUi.add(ui.get(icon.getClassNum()-1));
                    }
                    // Only the RecyclerView adapter is notified; menuGv's adapter receives no
                    // change notification here.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取ui界面报错:" + throwable.toString());
            }

        });
    }

    /**
     * Links the tab bar and the pager both ways. Choosing a tab moves the pager, and swiping the
     * pager highlights the tab. Reselecting a tab does nothing.
     */
    private void initPager() {
        //设置菜单栏点击事件
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //设置ViewPager滑动监听
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests page 1 with a page size of 1000 class entries. Clearing before addAll keeps
     * repeated onStart calls from stacking duplicate entries in the banner.
     */
    private void initinformationListData() {
        //获取资讯列表
        SchoolApiClient.getInstance().getClassFengcaiList(DataRepository.userInfo.getSchool_id(), 1, 1000, new ResponseCallback<SimpleResponse<List<ClassFengcai>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<ClassFengcai>> response) {
                if (response.getCode() == 1) {
                    informationList2.clear();
                    informationList2.addAll(response.getData());
                    banner2.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取论坛列表:" + throwable.toString());
            }
        });
    }

    /**
     * 日历
     */
    @OnClick(R2.id.searchEdit)
    public void onDateClick() {
        DatePickerDialog.OnDateSetListener onDateSetListener = ((view, year, monthOfYear, dayOfMonth) -> {
            // monthOfYear from the dialog is zero-based, so 1 is added. For example, month index 2
            // and day 4 give "-03-04" after the zero-padded year.
            date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            Log.i("TAG", "onDateSet: " + date);
            searchEdit.setText(date);
            // Picking a date both updates the field and reloads the course line chart for that
            // date.
            getCourserCount(date);
        });
        // 日期选择器
        DatePickerDialog dialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Builds the combined chart from the attendance fields. Java evaluates constructor arguments
     * left to right, so generateColumnData refills data_s before axisX.setValues(data_s) reads it.
     */
    private void generateData() {

        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());

        // hasAxes is true, so the chart gets a bottom axis labelled with the five dates and a left
        // axis with grid lines.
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
     * 生成组合图中的折线数据（未到、请假）。
     */
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numberOfPoints; ++j) {
                if (i == 0) {
                    values.add(new PointValue(j, notin[j]));
                }
                if (i == 1) {
                    values.add(new PointValue(j, qingjia[j]));
                }
            }

            Line line = new Line(values);
            line.setColor(colors[i]);
            line.setCubic(isCubic);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);

            lines.add(line);
        }


        return new LineChartData(lines);

    }

    /**
     * Index 0 colours the not-arrived line and index 1 the leave line.
     */
    public int[] colors = {Color.parseColor("#a7e9eb"), Color.parseColor("#ed6336")};

    /**
     * 生成组合图中的柱状数据（已到），并填充横轴标签。
     */
    private ColumnChartData generateColumnData() {

        int numSubcolumns = 1;
        data_s.clear();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;

        for (int i = 0; i < 5; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                SubcolumnValue s = new SubcolumnValue(intoSum.get(i), Color.parseColor("#33cdd5"));
                s.setLabel(dates.get(i));
                values.add(s);
                data_s.add(new AxisValue(i).setLabel(dates.get(i)));
            }

            columns.add(new Column(values));
        }


        return new ColumnChartData(columns);

    }

    /**
     * courser_s and values are reused by every showLineChart call, and data_s by every
     * generateColumnData call. Each method clears its lists before refilling them.
     */
    public List<AxisValue> courser_s = new ArrayList<>();
    public List<AxisValue> data_s = new ArrayList<>();
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    public List<PointValue> values = new ArrayList<>();

    /**
     * Plots one point per course, with the list position as x and the entry's num as y. The x-axis
     * label at that position is the course name. For example, entries (A, 3) and (B, 7) give
     * points (0,3) and (1,7) labelled A and B. An empty list leaves an empty line and no axis
     * labels.
     */
    private void showLineChart(List<SchoolCourserNum> datalist) {
        courser_s.clear();
        values.clear();
        for (int i = 0; i < datalist.size(); i++) {
            values.add(new PointValue(i, Integer.valueOf(datalist.get(i).getNum())));
            courser_s.add(new AxisValue(i).setLabel(datalist.get(i).getName()));
        }
        // Cubic smoothing applies only to this chart; the attendance lines use isCubic, which is
        // false.
        Line line = new Line(values).setColor(Color.parseColor("#9e78d2")).setCubic(true);
        line.setStrokeWidth(1);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        axisX.setValues(courser_s);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        linechart.setLineChartData(data);
    }


    /**
     * Runs every time the fragment starts, so returning to this screen reloads attendance, banner
     * entries, course counts for an empty date, and grades.
     */
    @Override
    public void onStart() {
        super.onStart();
        getTeacherAttendances();
        initBanner2();
        getCourserCount("");
        SchoolApiClient.getInstance().getGradeList(new ResponseCallback<SimpleResponse<List<Grade>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<Grade>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校年级班级:" + gson.toJson(response.getData()));
                    // The grade list is stored in the shared DataRepository.grades; nothing in
                    // this fragment reads it back.
                    DataRepository.grades = response.getData();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取学校年级班级异常:" + throwable.toString());
            }
        });
    }
}
