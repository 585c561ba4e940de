/*
 * Lists the school's staff with name, position and mobile number, in a layout whose date area is
 * hidden. initView binds the views and attaches an AdapterContactStaff built on dataList. Every
 * onStart calls loadDatas, which fetches page 1 with up to 1000 rows for the school of the user's
 * first role and refills that same list.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.SchoolStaff;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/schoolmasterContactStaff")
public class Fragment_MasterContactStaff extends BaseFragment {
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.search_edit)
    public TextView searchEdit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.dateLayout)
    public LinearLayout dateLayout;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public AdapterContactStaff adapter;
    /**
     * Given to the adapter when it is built, so loadDatas refills this list in place and notifies
     * the adapter instead of creating a new one.
     */
    public List<SchoolStaff> dataList = new ArrayList<>();
    public String date;
    public Long classid;

    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @Override
    public int initLayout() {
        ARouter.getInstance().inject(this);
        return R.layout.fragment_schoolmaster_contacteacher;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        //隐藏显示日期的地方
        dateLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterContactStaff(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads, so returning to this tab replaces the list with a fresh copy.
        loadDatas();

    }


    /**
     * 加载教师列表
     */
    private void loadDatas() {
        //获取教师列表
        SchoolApiClient.getInstance().getSchoolStaff(DataRepository.userInfo.getRoles().get(0).getSchool_id(),1,1000, new ResponseCallback<SimpleResponse<List<SchoolStaff>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<SchoolStaff>> data) {
                if (data.getCode() == 1) {
                    Log.e("TAG", "获取职工teacher列表:" + gson.toJson(data.getData()));

                    // Clearing before addAll replaces the rows instead of appending them, so
                    // repeated starts do not duplicate staff.
                    dataList.clear();
                    List<SchoolStaff> rows = data.getData();
                    dataList.addAll(rows);
                    adapter.notifyDataSetChanged();
                    // Ends the refresh indicator after 500 ms. When the code is not 1, none of
                    // this runs and the list keeps its earlier rows.
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher请假统计异常:" + e.toString());
                // Also finished on error, so the refresh indicator does not stay active after a
                // failed request.
                refreshLayout.finishRefresh(500);
            }
        });
    }







}
