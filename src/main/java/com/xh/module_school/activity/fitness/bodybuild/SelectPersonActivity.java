/*
 * Lists the people returned by SchoolApiClient.getFitnessPersionList and lets the user tick
 * several; a separate row opens AddPersonInfoActivity to add someone. onCreate binds the views,
 * attaches the adapter to the data list and shows a loading dialog. onStart then requests the
 * list, so it reloads each time the screen becomes visible again, such as after returning from
 * adding a person. When the activity is destroyed, the ticked entries are posted as a List on the
 * default EventBus.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.FitnessPersion2;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.fitness.bodybuild.adapter.SelectPersonAdapter;

import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPersonActivity extends BackActivity {

    @BindView(R2.id.ll_add_person)
    public LinearLayout llAddPerson;
    @BindView(R2.id.rv_person)
    public RecyclerView recyclerView;
    /**
     * The adapter is given this list. Reloads clear and refill it in place and then notify the
     * adapter, so the list the adapter was given stays the one being shown.
     */
    public List<FitnessPersion2> data = new ArrayList<>();
    public SelectPersonAdapter adapter;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        ButterKnife.bind(this);
        initView();
        initRecyclerView();
        // The dialog is shown only here, so only the first load displays it, while both response
        // handlers dismiss it on every load.
        showLoadingDialog("加载中...");
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

        public void initView(){
            llAddPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SelectPersonActivity.this,AddPersonInfoActivity.class));
                }
            });
        }

    private void initRecyclerView() {
        //设置布局管理，
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //建立适配器
        adapter = new SelectPersonAdapter(R.layout.item_fitness_select_person, data,0);
        recyclerView.setAdapter(adapter);

    }

    public void initData(){
        SchoolApiClient.getInstance().getFitnessPersionList(new ResponseCallback<SimpleResponse<List<FitnessPersion2>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<FitnessPersion2>> listSimpleResponse) {
                dismissDialog();
                if (listSimpleResponse.getCode() == 1) {
                    // Only code 1 replaces the list. Other codes leave the current entries shown.
                    // A person ticked before the reload stays ticked.
                    for (FitnessPersion2 person : listSimpleResponse.getData()) {
                        for (FitnessPersion2 shown : data) {
                            // A new entry is marked only when a ticked old entry has the same
                            // non-null identity card, and a null select flag counts as unticked.
                            // For example, an old ticked entry with card X marks the new entry
                            // with card X.
                            if (shown.isSelect() != null && shown.isSelect() && shown.getIdentityCard() != null
                                    && shown.getIdentityCard().equals(person.getIdentityCard())) {
                                person.setSelect(true);
                            }
                        }
                    }
                    data.clear();
                    data.addAll(listSimpleResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed first on both paths; on failure the list keeps its
                // previous entries.
                dismissDialog();
                Log.e(TAG, "onError: 请求接口失败", e);
                showInfoDialogAndDismiss("请求接口失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        // 发送已选中的人员
        List<FitnessPersion2> selected = new ArrayList<>();
        // The list is posted even when nothing is ticked, so a subscriber then receives an empty
        // list. It is sent before super.onDestroy runs.
        for (FitnessPersion2 person : data) {
            if (person.isSelect() != null && person.isSelect()) {
                selected.add(person);
            }
        }
        EventBus.getDefault().post(selected);
        super.onDestroy();
    }
}
