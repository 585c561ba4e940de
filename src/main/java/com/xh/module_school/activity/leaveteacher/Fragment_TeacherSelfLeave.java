/*
 * Shows the signed-in user's own leave records in a paged list with pull-to-refresh, load-more,
 * tap-to-open details and swipe-left delete. initView binds the views, hides the chart, class and
 * date rows, and then wires the refresh layout, the adapter and the swipe helper. onStart reloads
 * page one every time the fragment starts. The adapter is built on the same dataList object that
 * SwipeDeleteCallback and the delete listeners reach through the public fields, so the list is
 * only cleared, added to or removed from in place. page counts how many pages dataList holds and
 * drives both load-more requests and hasMore.
 */
package com.xh.module_school.activity.leaveteacher;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Student;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.adapter.LeaveCountAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/leave/teacherself")
public class Fragment_TeacherSelfLeave extends BaseFragment {
    @BindView(R.id.chartlayout)
    public LinearLayout chartlayout;
    @BindView(R.id.classTv)
    public TextView classTv;
    @BindView(R.id.search_edit)
    public TextView search_edit;
    @BindView(R.id.dateImg)
    public ImageView dateImg;
    @BindView(R.id.dateLayout)
    public LinearLayout dateLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public LeaveCountAdapter adapter;
    /**
     * Counts the pages currently held in dataList. loadData sets it to 1 after a successful reply,
     * and loadMoreDatas adds one only when the server answers with code 1.
     */
    public int page = 1;
    /**
     * Sets the number of rows asked for per request. hasMore compares dataList's size with page *
     * pageSize.
     */
    public int pageSize = 6;
    public List<LeaveQueryStudent> dataList = new ArrayList<>();
    /**
     * Supplies the picker's starting year, month and day only when search_edit is empty.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Holds the current day as yyyy-MM-dd. onDateClick splits search_edit on '-' into exactly
     * these three parts, so any value written there must keep this form.
     */
    public String date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));

    @Override
    public int initLayout() {
        // Fills in ARouter-injected fields before the layout id is returned.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckleave;
    }

    @Override
    public void initView(View view) {
        // Binding must run first because the visibility calls and init methods below use the bound
        // fields.
        ButterKnife.bind(this, view);
        chartlayout.setVisibility(View.GONE);
        classTv.setVisibility(View.GONE);
        dateLayout.setVisibility(View.GONE);
        search_edit.setText(date);
        initRefresh();
        initRecyclerView();
        initTouch();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, reloading page one, so paging restarts from the
        // first page each time.
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts enabled. hasMore turns it off once a reply returns fewer rows than a
        // full page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.e("TAG", "加载更多");
                loadMoreDatas();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.e("TAG", "刷新");
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeaveCountAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // These values are sent to the details screen. Both stay null when the row has no
                // student and the role id is not 3.
                String headimage = null;
                String name = null;
                Student studentBean = dataList.get(position).getStudent();
                if (studentBean != null) {
                    headimage = dataList.get(position).getStudent().getHeadimage();
                    name = dataList.get(position).getStudent().getName();
                } else {
                    if (DataRepository.role.getId().intValue() == 3) {
                        // For role 3, DataRepository.studentList must not be empty, or get(0) throws.
                        headimage = DataRepository.studentList.get(0).getHeadimage();
                        name = DataRepository.studentList.get(0).getName();
                    }
                }

                //跳转到请假详情
                ARouter.getInstance().build("/school/teacher_leave/info")
                        .withLong("ID", dataList.get(position).getId())
                        .withString("Url", headimage)
                        .withString("Name", name)
                        .navigation();
            }
        });
        // Inflated with no parent, so the layout params are set here so that it fills the list
        // area. The adapter shows it while dataList is empty.
        View empty_view = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        empty_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) empty_view.findViewById(R.id.tv_empty)).setText("暂无请假信息");
        adapter.setEmptyView(empty_view);
    }

    private void hasMore() {
        // A short total means the last request returned less than a full page. For example, with
        // page 2 and pageSize 6, 12 rows keep load-more on and 9 rows turn it off. A last page of
        // exactly 6 rows leaves it on until a later request comes back short.
        if (dataList.size() < page * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @OnClick({R.id.search_edit, R.id.dateImg})
    public void onDateClick() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // search_edit is expected to read yyyy-MM-dd. The month is made zero-based for
        // DatePickerDialog, so March becomes 2. Text in any other form makes the split index or
        // parseInt throw.
        if (!StringUtils.isNullOrEmpty(search_edit.getText().toString())) {
            year = Integer.parseInt(search_edit.getText().toString().split("-")[0]);
            month = Integer.parseInt(search_edit.getText().toString().split("-")[1]) - 1;
            day = Integer.parseInt(search_edit.getText().toString().split("-")[2]);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int DateYear, int DateMonth, int DateDay) {
                // The picker's month is zero-based, so one is added. %02d pads the month and day
                // so the text keeps the yyyy-MM-dd form that onDateClick splits.
                date = String.format("%04d-%02d-%02d", DateYear, DateMonth + 1, DateDay);
                search_edit.setText(date);
                // Picking a date reloads from page one.
                loadData();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void loadData() {
        // Always asks for page 1 and replaces the contents of dataList. A reply with a code other
        // than 1 leaves the list empty and shows the empty view. On error, the old rows and page
        // stay as they were and only the refresh animation stops.
        SchoolApiClient.getInstance().queryLeaveList(DataRepository.userInfo.getUid(),
                1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                        dataList.clear();
                        if (response.getCode() == 1) { //加载成功
                            dataList.addAll(response.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // page is reset only on a reply, so a failed refresh keeps the earlier
                        // page count.
                        page = 1;
                        hasMore();
                        Log.d(TAG, "请假信息 onSuccess: " + gson.toJson(dataList));
                        // Ends the refresh animation after a 500 ms delay.
                        refreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Student 请假信息异常:" + e.toString());
                        refreshLayout.finishRefresh(500);
                    }
                });
    }

    private void loadMoreDatas() {
        // Requests the page after the last one loaded and appends its rows, so dataList holds
        // pages 1 through page in order.
        SchoolApiClient.getInstance().queryLeaveList(DataRepository.userInfo.getUid(),
                page + 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                        if (response.getCode() == 1) { //加载成功
                            for (LeaveQueryStudent leaveQueryStudent : response.getData()) {
                                dataList.add(leaveQueryStudent);
                            }
                            // Advances only when the code is 1. hasMore then
                            // expects page * pageSize rows.
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                        // With a code other than 1, neither page nor the list size changes, so
                        // load-more keeps the state it had before.
                        hasMore();
                        Log.d(TAG, "请假信息 onSuccess: " + gson.toJson(dataList));
                        refreshLayout.finishLoadMore(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Student 请假信息异常:" + e.toString());
                        refreshLayout.finishLoadMore(500);
                    }
                });
    }

    /**
     * SwipeDeleteCallback receives this fragment so that it and the dialog and delete callbacks
     * can reach dataList, adapter, mHandler and the dialog helpers.
     */
    private void initTouch(){
        //往左滑删除
        ItemTouchHelper helper = new ItemTouchHelper(new SwipeDeleteCallback(this));
        helper.attachToRecyclerView(recyclerView);
    }
}
