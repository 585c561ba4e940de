/*
 * Lists one student's judge records and lets the teacher add a new one with a score and a reason.
 * initLayout injects the route arguments. initView binds the views and wires up the score buttons,
 * refresh and load-more, the record list and swipe-to-delete. onStart loads the first page.
 * dataList backs the adapter and is shared with the swipe and delete classes, which remove rows
 * from it. hasMore checks page and pageSize against the list size to switch load-more on or off.
 */
package com.xh.module_school.fragment.school;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.JudgeTeacherRecordAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.event.EventType;
import com.xh.module.base.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/school/judge/rate")
public class JudgeControlFragment extends BaseFragment {
    /**
     * This route argument is filled by injection and names the student whose records are loaded
     * and judged.
     */
    @Autowired(name = "studentID")
    public Long studentID = 0L;
    @Autowired(name = "currentScore")
    public int currentScore = 0;

    /**
     * Load methods fill this list and DeleteResponseCallback shrinks it. It is only cleared and
     * refilled, never reassigned, so the adapter built in initRecyclerView keeps seeing it.
     */
    public List<TeacherJudgeRecord> dataList = new ArrayList<>();
    /**
     * Holds the last page loaded. loadMoreInfos asks for page + 1, and a first-page reload resets
     * it to 1.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * The score for a new record, shown in prepareScore. It starts at 1, and the buttons step it
     * by one within -5 to 5.
     */
    public int prepare_score = 1;
    public JudgeTeacherRecordAdapter teacheradapter;

    public JudgeControlFragment() {
    }

    @BindView(R2.id.raterecyclerview)
    public RecyclerView raterecyclerview;
    @BindView(R2.id.rate_reason)
    public EditText rateReason;
    @BindView(R2.id.rate_commit)
    public Button rateCommit;

    @BindView(R2.id.teacherJudgeRecordRecyclerview)
    public RecyclerView teacherJudgeRecordRecyclerview;
    @BindView(R2.id.refreshLayoutjudge)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.jian1)
    public Button jian1;
    @BindView(R2.id.jia1)
    public Button jia1;

    @BindView(R2.id.prepare_score)
    public TextView prepareScore;

    @Override
    public int initLayout() {
        // Fills studentID and currentScore from the fragment's arguments before the layout id is
        // returned.
        ARouter.getInstance().inject(this);
        return R.layout.fragmentjudgecontrollayout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        inintvies();
        initRefresh();
        initRecyclerView();
        // 左滑删除评价记录
        initTouch();

    }

    /**
     * Shows the starting score. Both buttons get the same kind of listener, which tells them apart
     * by view id.
     */
    private void inintvies() {
        prepareScore.setText(String.valueOf(prepare_score));
        jian1.setOnClickListener(new ScoreClickListener());
        jia1.setOnClickListener(new ScoreClickListener());
    }

    /**
     * Each press reads the shown text and adds or subtracts one. With 4 shown, a plus press gives
     * 5, and a further plus press only shows the maximum toast.
     */
    public class ScoreClickListener implements View.OnClickListener {
        private ScoreClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.jia1) {
                if (prepare_score < 5) {
                    prepare_score = Integer.parseInt(prepareScore.getText().toString()) + 1;
                    prepareScore.setText(String.valueOf(prepare_score));
                } else {
                    Toast.makeText(getActivity(), "最大值为5", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.jian1) {
                if (prepare_score > -5) {
                    prepare_score = Integer.parseInt(prepareScore.getText().toString()) - 1;
                    prepareScore.setText(String.valueOf(prepare_score));
                } else {
                    Toast.makeText(getActivity(), "最小值为-5", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


    private void initRecyclerView() {
        teacherJudgeRecordRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        teacheradapter = new JudgeTeacherRecordAdapter(getContext(), dataList);
        teacherJudgeRecordRecyclerview.setAdapter(teacheradapter);

        // A score of 0 or an empty reason is refused with a toast. Otherwise the record is sent
        // with the current user's uid as its author.
        rateCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = rateReason.getText().toString();
                int score = Integer.parseInt(prepareScore.getText().toString());
                if (score == 0) {
                    Toast.makeText(getActivity(), "分值不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(reason)) {
                    ApiClient.getInstance().addStudentJudge(studentID, DataRepository.userInfo.getUid(), score, reason, new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                            // A reply code other than 1 is only logged, and the reason text is
                            // left in place.
                            if (response.getCode() != 1) {
                                Log.e("TAG", "控制学生行为失败:" + response.toString());
                                return;
                            }
                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new MessageEvent(EventType.ADD_JUDGE, score));
                            // Reloading page 1 replaces the list, so the new record appears and
                            // paging starts over.
                            loadJudge4TeacherRecordInfos();
                            rateReason.setText("");
                            RxKeyboardTool.hideSoftInput(rateReason);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e("TAG", "控制学生行为异常:" + throwable.toString());
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "请输入理由", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pulling down reloads the first page, and pulling up appends the next page.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.e("TAG", "加载更多");
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadJudge4TeacherRecordInfos();
            }
        });
    }

    private void initTouch() {
        // The callback holds this fragment, which gives the dialog actions access to dataList,
        // teacheradapter and the dialog helpers.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(this));

        itemTouchHelper.attachToRecyclerView(teacherJudgeRecordRecyclerview);
    }


    /**
     * Reloads page 1 into dataList. The list is cleared even when the code is not 1, leaving it
     * empty. page is reset to 1, and hasMore decides whether load-more stays on. finishRefresh
     * sits in a try block, so a failure there is only logged.
     */
    private void loadJudge4TeacherRecordInfos() {
        ApiClient.getInstance().getTeacherJudgeRecords(studentID, 1, pageSize, new ResponseCallback<SimpleResponse<List<TeacherJudgeRecord>>>() {

            @Override
            public void onSuccess(SimpleResponse<List<TeacherJudgeRecord>> response) {
                dataList.clear();
                if (response.getCode() == 1) {
                    Log.e("TAG", "老师评价过的学生行为:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                }

                teacheradapter.notifyDataSetChanged();
                page = 1;
                hasMore();
                try {
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: ", e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "老师评价过的学生行为:" + throwable.toString());
                try {
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: ", e);
                }
            }
        });
    }


    private void loadMoreInfos() {
        // page advances only when the reply code is 1, so a failed call asks for the same page
        // again next time. Any other code, or an error, ends load-more with no more data.
        ApiClient.getInstance().getTeacherJudgeRecords(studentID, page + 1, pageSize, new ResponseCallback<SimpleResponse<List<TeacherJudgeRecord>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<TeacherJudgeRecord>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取更多老师评价过的学生行为:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    teacheradapter.notifyDataSetChanged();
                    page = page + 1;
                    hasMore();
                    refreshLayout.finishLoadMore();
                } else {
                    Log.e("TAG", "获取更多老师评价过的学生行为失败:" + response.toString());
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取更多老师评价过的学生行为异常:" + throwable.toString());
                refreshLayout.finishLoadMoreWithNoMoreData();

            }
        });


    }

    /**
     * Load-more stays on only while every loaded page came back full. For example, page 2 with 20
     * records keeps it on, but 17 records turns it off.
     */
    private void hasMore() {
        if (dataList.size() >= (page * pageSize)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first page is reloaded each time the fragment starts.
        loadJudge4TeacherRecordInfos();

    }
}
