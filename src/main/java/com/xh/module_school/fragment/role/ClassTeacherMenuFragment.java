/*
 * Builds the class-teacher home screen: a three-column menu whose items and target screens come
 * from the server, plus a single-tab pager that shows today's attendance for the teacher's class
 * as text and a pie chart. initView binds the views, starts the menu request, builds the pager
 * page and then takes the chart views from that page, so these steps must run in that order.
 * imageTextList and newUi are filled together, so one click position indexes both. Attendance
 * loads at start-up when both the class id and DataRepository.school are known, and reloads on
 * each School event while a class id is set. onStart refreshes the leave badge on the second menu
 * item.
 */
package com.xh.module_school.fragment.role;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.adapter.MenuGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.adapter.ViewpagerAdapter;
import com.xh.module.base.entity.HomeworkYesterday;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.result.AttendanceMainResult;
import com.xh.module.base.entity.result.LittleRedDotResult;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.BookRecordActivity;
import com.xh.module_school.activity.CourseTableActivity;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.TeacherHomeWorkActivity;
import com.xh.module_school.activity.attendance_teacher.MainActivity;
import com.xh.module_school.activity.delayStudy.ListMasterActivity;
import com.xh.module_school.activity.index.ErrorClassActivity;
import com.xh.module_school.activity.judgeteacher.ActivityTeacherJudge;
import com.xh.module_school.activity.leaveteacher.ActivityTeacherLeaveMain;
import com.xh.module_school.activity.pay.CommWebViewActivity;
import com.xh.module_school.activity.pay.PayQueryMasterActivity;
import com.xh.module_school.activity.pay.PayWebViewActivity;
import com.xh.module_school.activity.pay.instead.ClassTeacherActivity;
import com.xh.module_school.activity.pay.record.RecordListActivity;
import com.xh.module_school.activity.payorcode.ScanPayActivity;
import com.xh.module_school.activity.restaurant.BoredMeetClassTeacherMainActivity;
import com.xh.module_school.activity.restaurant.LongOnlyCancelOrderFoodActivity;
import com.xh.module_school.activity.restaurant.LongPayRecordActivity;
import com.xh.module_school.adapter.ImageText1Adapter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班主任菜单
 */
@Route(path = "/school/clasmaster/menu")
public class ClassTeacherMenuFragment extends BaseFragment {

    /**
     * Bound but set to GONE in initGridView; it shares imageTextList with the RecyclerView, but
     * only the RecyclerView is shown and refreshed.
     */
    @BindView(R2.id.menuGv)
    public GridView menuGv;
    /**
     * Adapter of the hidden GridView; the RecyclerView's adapter is a separate local created in
     * initGridView.
     */
    public MenuGridAdapter adapter;
    /**
     * Menu entries in server order, shared by both adapters; it stays empty until getUiViews
     * answers, and it is never cleared.
     */
    public final List<ImageText> imageTextList = new ArrayList<>();
    /**
     * Visible three-column menu; its adapter is refreshed after the menu loads and after the leave
     * badge changes.
     */
    @BindView(R2.id.rv_data)
    public RecyclerView rvData;

    @BindView(R2.id.vp_school_main)
    public ViewPager vp;

    @BindView(R2.id.tl_content)
    public CommonTabLayout contentLayout;
    /**
     * Pager pages; index 0 is the attendance chart page that initPieChartData reads its views
     * from.
     */
    private List<View> views;
    private ColumnChartData mColumnChartData;
    /**
     * Maps a server icon's classNum, used as a 0-based index, to the screen it opens. For example,
     * classNum 0 and 8 both open TeacherHomeWorkActivity, 16 opens ScanPayActivity, and 19 opens
     * CommWebViewActivity. Entries repeat, so the order of this list, not its contents, defines
     * the mapping.
     */
    private List<Class<? extends BaseActivity>> activityByClassNum = Arrays.asList(TeacherHomeWorkActivity.class,
            BoredMeetClassTeacherMainActivity.class, MainActivity.class,//考勤（与直接教师端不同）
            CourseTableActivity.class,
            ActivityTeacherLeaveMain.class,
            ListMasterActivity.class,
            SchoolInfoMainActivity.class,//校园资讯
            ActivityTeacherJudge.class,// 教师评价
            TeacherHomeWorkActivity.class, // 查看课堂表现
            PayQueryMasterActivity.class, // 缴费查询
            ClassTeacherActivity.class,// 代缴订单
            com.xh.module_school.activity.pay_new.instead.ClassTeacherActivity.class,// 班主任代缴
            RecordListActivity.class, // 缴费记录
            LongPayRecordActivity.class, // 订餐缴费记录
            BookRecordActivity.class, // 购买物品记录
            PayWebViewActivity.class,//个人缴费
            ScanPayActivity.class, // 扫码缴费
            RecordListActivity.class, //缴费记录
            LongOnlyCancelOrderFoodActivity.class, //取消订单
            CommWebViewActivity.class, //教师点餐
            ErrorClassActivity.class, //未开发菜单界面
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            CommWebViewActivity.class,
            ErrorClassActivity.class,
            ErrorClassActivity.class
    );

    /**
     * Target screens in the same order as imageTextList, one per server icon, looked up through
     * activityByClassNum.
     */
    private List<Class<? extends BaseActivity>> newUi = new ArrayList<>();
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_role_menu;
    }

    @Override
    public void initView(View rootView) {
        // Must run first so that every @BindView field is set before the init methods below use
        // it.
        ButterKnife.bind(this, rootView);
        initGridView();
        initContentLayout();
        // Must follow initContentLayout, which creates the views list whose first page this method
        // reads.
        initPieChartData();
    }


    /**
     * Runs on the main thread because getData's callback writes to views. Without a class id,
     * getData would fail when it parses the id, so the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchoolInfo(School school) {
        if (DataRepository.userInfo.getCla_id() != null)
            getData();
    }

    //主界面小红点数据获取与显示
    @Override
    public void onStart() {
        super.onStart();
        // Sends a new request on every start so that the badge follows read state. The second menu
        // entry is assumed to be the leave item.
        SchoolApiClient.getInstance().getLittleRedDot(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<LittleRedDotResult>>() {
            @Override
            public void onSuccess(SimpleResponse<LittleRedDotResult> t) {
                // A code of 1 means success here, as in the other callbacks of this class; any
                // other code shows the server's message.
                if (t.getCode() == 1) {
                    // 菜单可能尚未加载或不足两项
                    if (imageTextList.size() > 1) {
                        imageTextList.get(1).setRed_num(t.getData().getLeaveNum()); //请假未读消息
                        rvData.getAdapter().notifyDataSetChanged();
                    }
                } else
                    showFailDialogAndDismiss(t.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Teacher 家长 小红点信息异常:" + e.toString());
            }
        });
    }

    private void initGridView() {
        // Only the RecyclerView grid is shown; the GridView and its adapter are still set up
        // below.
        rvData.setVisibility(View.VISIBLE);
        menuGv.setVisibility(View.GONE);
        adapter = new MenuGridAdapter(getContext(), imageTextList);
        menuGv.setAdapter(adapter);
        // This local shadows the adapter field, so the field keeps the GridView's adapter and the
        // listener below goes on the RecyclerView's.
        ImageText1Adapter adapter = new ImageText1Adapter(getContext(), imageTextList);
        rvData.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ImageText imageText = imageTextList.get(position);
                // A scan-pay entry is matched by its target class, not by its text, and it must
                // have camera permission before its screen opens.
                if (ScanPayActivity.class.getName().equals(newUi.get(position).getName())) {
                    RxPermissions requester = new RxPermissions(getActivity());
                    // The permission result comes back later; position is captured, so it still
                    // indexes newUi at that time.
                    requester.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            Log.e(TAG, "授权" + aBoolean);
                            if (aBoolean) {
                                startActivity(new Intent(getContext(), newUi.get(position)));
                            } else {
                                showInfoDialogAndDismiss("请打开摄像权限");
                            }
                        }
                    });
                } else if (imageText.getText().equals("物品领用") || imageText.getText().equals("考勤汇总")) {
                    String url = "";
                    // The jump URL needs at least two '=' here: "a=b=c" yields "c". With fewer '=',
                    // url stays empty and only the query string below is passed.
                    if (imageText.getJumpUrl().split("=").length > 2) {
                        url = imageText.getJumpUrl().split("=")[2];
                        System.out.println("url:" + imageText.getJumpUrl().split("=")[0] + "-----" + imageText.getJumpUrl().split("=")[1] + "------" + imageText.getJumpUrl().split("=")[2]);
                    }
                    Intent intent = new Intent(getContext(), CommWebViewActivity.class);
                    intent.putExtra("url", url + "?type=h5v2&apiUid=" + DataRepository.userInfo.getUid() + "&schoolId=" + DataRepository.userInfo.getSchool_id());
                    startActivity(intent);
                } else if (imageText.getText().equals("教师点餐")) {
                    String url = "";
                    if (imageText.getJumpUrl().contains("=")) {
                        url = imageText.getJumpUrl().split("=")[1];
                    }
                    Intent intent = new Intent(getContext(), CommWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // Every other item opens the screen mapped from its classNum. A jump URL is
                    // passed as the "url" extra only when it contains "http".
                    Intent intent = new Intent(getContext(), newUi.get(position));
                    if (!imageText.getJumpUrl().isEmpty() && imageText.getJumpUrl().contains("http"))//链接访问
                        intent.putExtra("url", imageText.getJumpUrl());
                    getActivity().startActivity(intent);

                }
            }
        });
        // This listener is on the hidden GridView and does nothing with the item it reads.
        menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageText t = imageTextList.get(position);

            }
        });
        // Requests the menu for the current school; the 5 is passed through as given. Items appear
        // only after this answer arrives.
        SchoolApiClient.getInstance().getUiViews(DataRepository.userInfo.getSchool_id(), 5, new ResponseCallback<SimpleResponse<List<UIView>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<UIView>> t) {
                if (t.getCode() == 1) {
                    // Only the first UIView is read, so a successful answer must contain at least
                    // one.
                    UIView uiView = t.getData().get(0);
                    for (Icon icon : uiView.getIcons()) {
                        imageTextList.add(new ImageText(icon.getName(), icon.getImgUrl(), icon.getJumpUrl()));
                        // Kept in step with the imageTextList add above so that a click's position
                        // indexes both lists.
                        newUi.add(activityByClassNum.get(icon.getClassNum()));
                    }
                    // The shown grid is the RecyclerView's; the hidden GridView's adapter is not told.
                    rvData.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取ui界面报错:" + e.toString());

            }
        });
    }


    public TextView columnTitleTv, breadTitleTv, temperatureTv, unTemperatureTv, temperatureErrorTv;

    public ColumnChartView columnChart;
    public PieChartView pieChart;

    /**
     * Builds one tab and one page. The pager listeners are attached before setTabData, so tab and
     * page stay in sync from the first selection.
     */
    private void initContentLayout() {
        String[] mTitles = {"今日考勤"};
        for (int i = 0; i < mTitles.length; i++) {
            mContentTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        views = new ArrayList<>();
        // Inflated with no parent; the ViewpagerAdapter attaches the page to the pager.
        views.add(inflater.inflate(R.layout.fragment_school_main_chart, null));
        vp.setAdapter(new ViewpagerAdapter(views));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    /**
     * Links the tab strip and the pager both ways: choosing a tab moves the page, and swiping
     * selects the matching tab.
     */
    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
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
     * Reads the chart page's text views and pie chart into fields that getData writes to later.
     */
    private void initPieChartData() {
        views.get(0).findViewById(R.id.bgLi).setBackgroundResource(R.drawable.bg_white_solid_2);
        breadTitleTv = views.get(0).findViewById(R.id.breadTitleTv);
        temperatureTv = views.get(0).findViewById(R.id.temperatureTv);
        unTemperatureTv = views.get(0).findViewById(R.id.unTemperatureTv);
        temperatureErrorTv = views.get(0).findViewById(R.id.temperatureErrorTv);
        pieChart = views.get(0).findViewById(R.id.pieChart);
        // Loads now only when both the class id and the school are known; otherwise the
        // onSchoolInfo event triggers the load.
        if (DataRepository.userInfo.getCla_id() != null) {
            Log.d(TAG, "initPieChartData: DataRepository.school" + DataRepository.school);
            if (DataRepository.school != null)
                getData();
        }
    }

    /**
     * Asks for today's attendance summary of the teacher's class and shows it in the three text
     * views and the pie.
     */
    private void getData() {
        //考勤汇总
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is sent as yyyy-MM-dd, for example "2020-03-05" style, from the device clock.
        String dateTime = RxTimeTool.getCurTimeString(sdf);
        // The class id must be a numeric string; Long.parseLong throws on anything else.
        SchoolApiClient.getInstance().getAttendanceMain(Long.parseLong(DataRepository.userInfo.getCla_id()), dateTime, "", new ResponseCallback<SimpleResponse<AttendanceMainResult>>() {
            @Override
            public void onSuccess(SimpleResponse<AttendanceMainResult> t) {
                if (t.getCode() == 1) {
                    AttendanceMainResult attendanceMainResult = t.getData();
                    Log.e(TAG, "获取班主任考勤列表:" + gson.toJson(t.getData()));
                    if (t.getCode() == 1) {
                        //更新首页考勤统计
                        int Num = Integer.parseInt(attendanceMainResult.getSick()) + Integer.parseInt(attendanceMainResult.getAbsence());
                        // Worked example: arrive "30", sick "2", absence "1", unarrive "3" gives
                        // "已出勤:30人", "已请假:3人", "3", and pie slices 3, 3, 30.
                        temperatureTv.setText("已出勤:" + attendanceMainResult.getArrive() + "人");//result.getArrive()已到人数
                        unTemperatureTv.setText("已请假:" + Num + "人");//result.getSick(病假)+result.getAbsence(事假) 请假人数
                        temperatureErrorTv.setText(attendanceMainResult.getUnarrive());//attendanceMainResult.getUnarrive() 未到人数
                        //饼图设置
                        List<SliceValue> sliceValues = new ArrayList<>();
                        //未到，事假、病假，已到
                        sliceValues.add(new SliceValue(Integer.parseInt(attendanceMainResult.getUnarrive()), Color.parseColor("#ffe64e41")));//未到
                        // The slices are added in the order absent, on leave, present, each with a
                        // fixed color.
                        sliceValues.add(new SliceValue(Num, Color.parseColor("#FFC2C2C2")));
                        sliceValues.add(new SliceValue(Integer.parseInt(attendanceMainResult.getArrive()), Color.parseColor("#ff21c4b3")));
                        PieChartData pieChartData = new PieChartData(sliceValues);
                        pieChartData.setHasLabels(true); // 显示表【上的】文字描述
                        pieChartData.setHasLabelsOutside(true);//文字是否显示在外面
                        pieChartData.setHasCenterCircle(true); //是否设置中心点 （如果为false，则占满饼状图）

                        pieChartData.setHasLabelsOnlyForSelected(false);
                        pieChart.setPieChartData(pieChartData);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取作业列表:" + e.toString());
            }
        });
    }


    /**
     * Builds a column chart with one column per subject; each column has a finished and an
     * unfinished sub-column, and the x axis is labelled with subject names. The finished and
     * unfinished lists must be at least as long as the subject list, and each value must parse as
     * a float.
     */
    private void setColumnDatasByParams(HomeworkYesterday homeworkYesterday) {
        List<Column> chartColumns = new ArrayList<Column>();
        Column chartColumn;
        List<SubcolumnValue> values;
        List<AxisValue> xValues  =  new ArrayList<AxisValue>();
        for(int i = 0 ; i < homeworkYesterday.getSubjects().size(); ++i){   //设置柱形
            values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(Float.parseFloat(homeworkYesterday.getFinishNumber().get(i)), Color.parseColor("#ff21c4b3")));
            values.add(new SubcolumnValue(Float.parseFloat(homeworkYesterday.getUnfinishedNumber().get(i)), Color.parseColor("#ffe64e41")));

            chartColumn = new Column(values);
            chartColumn.setHasLabels(true);//是否显示标签
            chartColumns.add(chartColumn);
            // The axis value i matches column i, so each subject name sits under its own column.
            xValues.add(new AxisValue(i).setLabel(homeworkYesterday.getSubjects().get(i)));
        }
        mColumnChartData = new ColumnChartData(chartColumns);// 把创建的多个Column传递过去

        for (int i = 0; i < 5; i++) {
        }

        //设置X轴
        Axis axisX = new Axis(new Axis(xValues).setHasLines(true)); //是否具有分割线

        //设置Y轴，默认在左侧
        Axis axisY = new Axis().setHasLines(true);

        mColumnChartData.setAxisXBottom(axisX.setTextColor(Color.BLACK));   //坐标轴名称颜色
        mColumnChartData.setAxisYLeft(axisY.setTextColor(Color.BLACK));   //坐标轴名称颜色

        // Zoom is off so that touch gestures do not rescale the chart.
        columnChart.setZoomEnabled(false);//禁止手势
        columnChart.setColumnChartData(mColumnChartData);
    }

}
