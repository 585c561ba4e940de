/*
 * Shows a pull-to-refresh list of leave records in a RecyclerView, loaded from SchoolApiClient in
 * one of two ways chosen by the role id: a class query for one date, or a paged query for each
 * student in DataRepository.studentList. onStart, onResume and the date picker all call
 * loadNewInfos, which picks the query. Load-more asks for the next page for every student and
 * appends the rows. dataList is shared with LeaveCountAdapter, so each change to it is followed by
 * a notify call, and page with pageSize decide through hasMore whether load-more stays enabled.
 * For role id 3 the date field is hidden and a left swipe offers to delete a record on the server.
 */
package com.xh.module_school.activity.leave;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.LeaveCountAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 老师统计
 * <p>
 * 学生查询自己的请假信息
 */
@Route(path = "/school/leave/count")
public class LeaveCountActivity extends BackActivity {
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.dateTv)
    public TextView dateTv;

    public String TAG = "LeaveCountActivity";
    /**
     * Only seeds the date picker's first year, month and day; it is never updated, so the picker
     * always opens on the date the activity was created.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * The same list instance is handed to LeaveCountAdapter in initRecyclerView and only changed
     * in place (clear, add, remove), so the adapter sees changes only after a notify call.
     */
    public List<LeaveQueryStudent> dataList;
    public LeaveCountAdapter adapter;

    /**
     * 1-based number of the last page loaded per student; reset to 1 by showFirstPage and advanced
     * by loadMoreInfos after a successful response.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * Keeps load-more on only while the list holds at least a full page for every page loaded: at
     * page 2 with pageSize 10, 20 rows enable it and 19 disable it.
     */
    private void hasMore() {
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_refresh_list);
        // Binding must follow setContentView, and initRefresh and initRecyclerView use the bound
        // views, so this order is required; dataList also exists before onStart triggers the first
        // load.
        ButterKnife.bind(this);
        initRefresh();
        initRecyclerView();

        // 老师定位到今天时间
        if (DataRepository.role.getId() == 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curDate = RxTimeTool.getCurTimeString(sdf);
            dateTv.setText(curDate);
        }
        if (DataRepository.role.getId() == 3) {
            dateTv.setVisibility(View.GONE);
            initTouch();
        }
    }

    private void initTouch() {
        // UP and DOWN drag flags are declared, but onMove returns false, so only the left swipe
        // has any effect.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Captured when the swipe happens and reused later, after the confirmation and the
                // server response.
                final int position = viewHolder.getAdapterPosition();
                new QMUIDialog.MessageDialogBuilder(LeaveCountActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要删除这项吗？")
                        .setSkinManager(QMUISkinManager.defaultInstance(LeaveCountActivity.this))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Cancelling redraws the whole list so the swiped-away row moves
                                // back into view.
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                try {
                                    // The row is removed locally only when the server answers with
                                    // code 1; any other code or an error leaves dataList
                                    // unchanged.
                                    SchoolApiClient.getInstance().deleteLeave(dataList.get(position).getId(), new ResponseCallback<SimpleResponse>() {
                                        @Override
                                        public void onSuccess(SimpleResponse response) {
                                            dismissDialog();
                                            if (response.getCode() == 1) {
                                                // Skips the removal when the holder had no adapter
                                                // position or the list has shrunk below that index
                                                // by the time the response arrives.
                                                if (position != RecyclerView.NO_POSITION && dataList.size() > position) {
                                                    dataList.remove(position); // 删除数据源,移除集合中当前下标的数据
                                                    adapter.notifyItemRemoved(position);//刷新被删除的地方
                                                    // Rebinds the rows from the removed index onward so
                                                    // their bound positions match the shortened list.
                                                    adapter.notifyItemRangeChanged(position, dataList.size()); //刷新被删除数据，以及其后面的数据
                                                }
                                                showSuccessDialog("删除成功");
                                                // The success dialog closes by itself after 1200 ms.
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissDialog();
                                                    }
                                                }, 1200);
                                            } else {
                                                showFailDialogAndDismiss(response.getMessage());
                                                // The row stays in dataList, and a full redraw
                                                // brings the swiped row back.
                                                adapter.notifyDataSetChanged();

                                            }
                                            Log.d(TAG, "删除结果:" + gson.toJson(response));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            dismissDialog();
                                            showFailDialogAndDismiss("删除失败");
                                            adapter.notifyDataSetChanged();
                                            Log.e(TAG, "删除异常:" + e.toString());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The confirmation closes right after the request is sent, without
                                // waiting for the response.
                                dialog.dismiss();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                // Runs as soon as the dialog is shown, so the swiped row is redrawn before the
                // user picks an action.
                adapter.notifyDataSetChanged();

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);


    }

    private void initData() {

    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaveCountAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String url;
                String name;
                String parentsName;
                // A row with an embedded student shows that student's image and name, with the
                // row's own name passed as ParentsName; otherwise the first cached student and the
                // logged-in user's name are used, which needs studentList to be non-empty.
                if (dataList.get(position).getStudent() != null) {
                    url = dataList.get(position).getStudent().getHeadimage();
                    name = dataList.get(position).getStudent().getName();
                    parentsName = dataList.get(position).getName();
                } else {
                    url = DataRepository.studentList.get(0).getHeadimage();
                    name = DataRepository.studentList.get(0).getName();
                    parentsName = DataRepository.userInfo.getUserName();
                }
                ARouter.getInstance().build("/school/leave/info")
                        .withLong("ID", dataList.get(position).getId())
                        .withString("Url", url)
                        .withString("Name", name)
                        .withString("ParentsName", parentsName)
                        .navigation();
            }
        });
        //创建空视图,如果列表无数据,则显示该数据
        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        // Lets the empty view fill the list area while dataList has no rows.
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvEmpty = emptyLayout.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无学生请假信息");
        adapter.setEmptyView(emptyLayout);
    }


    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off; hasMore turns it on once enough rows have arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadNewInfos();
            }
        });
    }


    private void loadMoreInfos() {
        // Computed once before the loop, so every student's request asks for the same page: from
        // page 1, each student is asked for page 2.
        final int nextPage = page + 1;
        for (StudentQueryByParentIdRequest.StudentBean student : DataRepository.studentList) {
            SchoolApiClient.getInstance().queryStudentLeaves(student.getId(), nextPage, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {

                @Override
                public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                    Log.e(TAG, gson.toJson(response));
                    // Rows are appended in the order the responses arrive, tagged with that
                    // student's name and head image; the notify call and hasMore also run for
                    // responses with other codes.
                    if (response.getCode() == 1) {
                        for (LeaveQueryStudent info : response.getData()) {
                            info.setName(student.getName());
                            info.setUrl(student.getHeadimage());
                            dataList.add(info);
                        }
                        // The page counter moves to the requested page, once per load-more gesture.
                        page = nextPage;
                    }
                    adapter.notifyDataSetChanged();
                    hasMore();
                    //此处逻辑 加载完成之后，调用finishLoadMore()
                    refreshLayout.finishLoadMore(500);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "More 请假信息异常:" + e.toString());
                    // On error, page is not advanced, so the next load-more asks for the same page
                    // again.
                    refreshLayout.finishLoadMore(500);
                }
            });
        }

    }

    private void loadNewInfos() {
        // Role id 3 loads each student's own records; every other role loads the class list for
        // the date in dateTv.
        if (DataRepository.role.getId() == 3) {
            loadStudentInfos();
        } else {
            loadTeacherInfos();
        }
    }

    private void loadTeacherInfos() {
        // Sends the text of dateTv as the date and the role's cla_id parsed as a long;
        // Long.parseLong throws NumberFormatException if cla_id is not numeric.
        SchoolApiClient.getInstance().queryClassLeaves(dateTv.getText().toString(), Long.parseLong(DataRepository.role.getCla_id()),
                new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {

                    @Override
                    public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                        // The list is cleared before the code is checked, so a response with
                        // another code leaves an empty list and the empty view. On error the old
                        // rows stay, and page and load-more are not touched on this path.
                        dataList.clear();
                        if (response.getCode() == 1) {
                            for (LeaveQueryStudent info : response.getData()) {
                                // Each row must carry an embedded student, since its image and
                                // name are copied from it.
                                info.setUrl(info.getStudent().getHeadimage());
                                info.setName(info.getStudent().getName());
                                dataList.add(info);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Log.d(TAG, "请假信息 onSuccess: " + gson.toJson(dataList));
                        //此处逻辑 刷新完成之后，调用finishRefresh()
                        refreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Teacher 请假信息异常:" + e.toString());
                        refreshLayout.finishRefresh(500);
                    }
                });
    }

    /** Replaces the list with the first page gathered from every student. */
    private void showFirstPage(List<LeaveQueryStudent> rows) {
        // Replaces the list's contents in place rather than swapping the instance, because the
        // adapter holds this list.
        dataList.clear();
        dataList.addAll(rows);
        adapter.notifyDataSetChanged();
        page = 1;
        hasMore();
    }

    private void loadStudentInfos() {
        List<StudentQueryByParentIdRequest.StudentBean> students = DataRepository.studentList;
        // A null or empty student cache skips loading and only finishes the refresh indicator.
        if (students == null || students.isEmpty()) {
            refreshLayout.finishRefresh(500);
            return;
        }
        final List<LeaveQueryStudent> collected = new ArrayList<>();
        // A one-element array gives the anonymous callbacks a counter they can all decrement: with
        // two students, the first response takes it from 2 to 1 and returns, and the second takes
        // it to 0 and shows the rows.
        final int[] pending = {students.size()};
        for (StudentQueryByParentIdRequest.StudentBean student : students) {
            SchoolApiClient.getInstance().queryStudentLeaves(student.getId(), 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {

                @Override
                public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                    // Rows from every student are gathered, and the list is replaced once the
                    // last response has arrived.
                    if (response.getCode() == 1) {
                        for (LeaveQueryStudent info : response.getData()) {
                            info.setName(student.getName());
                            info.setUrl(student.getHeadimage());
                            collected.add(info);
                        }
                    }
                    // Responses with other codes still count down, so a bad answer from one
                    // student does not stall the others.
                    if (--pending[0] > 0) return;
                    showFirstPage(collected);
                    Log.d(TAG, "请假信息 onSuccess: " + gson.toJson(dataList));
                    //此处逻辑 刷新完成之后，调用finishRefresh()
                    refreshLayout.finishRefresh(500);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "Student 请假信息异常:" + e.toString());
                    // Errors count down too. If the last response is an error, the rows collected
                    // so far are shown, but if nothing was collected the previous list stays; each
                    // error also ends the refresh indicator, even while other requests are
                    // pending.
                    if (--pending[0] == 0 && !collected.isEmpty()) {
                        showFirstPage(collected);
                    }
                    refreshLayout.finishRefresh(500);
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Combined with onStart, a fresh start issues two loads, and returning from the detail or
        // ask screens reloads the list.
        loadNewInfos();
    }

    @OnClick(R2.id.dateTv)
    public void onDateClick() {
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so it is incremented; the zero-padded yyyy-MM-dd text
                // matches the format used in onCreate and is what loadTeacherInfos sends.
                String date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                dateTv.setText(date);
                loadNewInfos();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu with the ask-for-leave entry is inflated only for role id 3.
        if (DataRepository.role.getId() == 3)
            getMenuInflater().inflate(R.menu.menu_leave_count, menu);
        // 调用父类的方法
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The level item opens the leave request screen; the superclass still handles every item
        // afterward.
        if (item.getItemId() == R.id.level) {
            ARouter.getInstance().build("/school/leave/ask").navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadNewInfos();
    }
}
