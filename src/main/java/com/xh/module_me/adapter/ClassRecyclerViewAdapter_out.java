/*
 * Shows a list of classes. Each row holds a class title, a student count and a nested RecyclerView
 * of that class's students, driven by a fresh ClassRecyclerViewAdapter_Inner1. On bind the row
 * starts expanded with a down arrow and requests the class's students from SchoolApiClient; a
 * successful response fills the nested adapter's list in place and updates the count. Tapping the
 * row header switches the nested list between VISIBLE and GONE, swaps the arrow, and asks for the
 * students again if the list is still empty when it expands.
 */
package com.xh.module_me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.R;

import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassRecyclerViewAdapter_out extends RecyclerView.Adapter<ClassRecyclerViewAdapter_out.ItemViewHolder>{
    private Context mContext;
    private List<Clas> mDatas = new ArrayList<>();
    private ClassRecyclerViewAdapter_Inner mRecyclerViewAdapterInner;
    private ItemViewHolder holder;
    public RecyclerView recyclerView;

    /**
     * Keeps the given list by reference. getItemCount calls size on it, so it must not be null.
     */
    public ClassRecyclerViewAdapter_out(Activity context, List<Clas> data) {
        mContext = context;
        mDatas = data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_judgeout_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        //size()是数据的条目数
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        if (mDatas == null) {
            return;
        }

        //设置班级名称数据
        holder.classname.setText(mDatas.get(position).getGradeName() + mDatas.get(position).getName());

        //为内部的RecyclerView设置布局
        holder.mRecyclerView.setHasFixedSize(true);
        // A new layout manager and nested adapter are installed on every bind, so a recycled row
        // never keeps the previous class's students. The title above joins grade and class names
        // with no separator, so "Grade 3" and "Class 2" give "Grade 3Class 2".
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //为内部的RecyclerView设置数据...
        List<StudentBean> studentList = new ArrayList<>();
        // The nested adapter wraps studentList directly, so getStudents later returns this same
        // list, and filling it fills the adapter.
        ClassRecyclerViewAdapter_Inner1 mRecyclerViewAdapterInner = new ClassRecyclerViewAdapter_Inner1(mContext, studentList);
        holder.mRecyclerView.setAdapter(mRecyclerViewAdapterInner);

        holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);     //箭头向右
        //设置item的事件
        holder.itemLl.setOnClickListener((view) -> {
            // The current visibility decides the direction: GONE expands the list and VISIBLE
            // collapses it.
            if (holder.mRecyclerView.getVisibility() == View.GONE) {
                holder.mRecyclerView.setVisibility(View.VISIBLE);

                //获取班级学生列表，并展示
                List<StudentBean> students = mRecyclerViewAdapterInner.getStudents();
                // Fetches only while the list is still empty, so collapsing and expanding again
                // after a successful load reuses the loaded students.
                if (students.size() == 0) {
                    SchoolApiClient.getInstance().getClassStudents(mDatas.get(position).getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                            // Only code 1 counts as success; other codes and onError leave the
                            // list and the count unchanged.
                            if (response.getCode() == 1) {
                                List<StudentBean> data = response.getData();
                                // Clearing before adding keeps the list free of duplicates when
                                // the bind-time request and a click request both succeed.
                                students.clear();
                                students.addAll(data);
                                // A rebind installs a new nested adapter on this holder. This
                                // check therefore stops a late response from writing this class's
                                // count onto a row now showing another class; for 35 students it
                                // writes "35人".
                                if (holder.mRecyclerView.getAdapter() == mRecyclerViewAdapterInner) {
                                    holder.classCount.setText(studentList.size() + "人");
                                }
                                // The nested list was changed in place, so the nested adapter must
                                // be told before it shows the new rows.
                                mRecyclerViewAdapterInner.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            //错误返回
                        }
                    });
                }

                holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao_dao);     //箭头向下

            } else if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                holder.mRecyclerView.setVisibility(View.GONE);

                //设置为向右的箭头
                holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);
            }
        });

        // studentList was created empty just above, so this request is sent on every bind.
        List<StudentBean> students = mRecyclerViewAdapterInner.getStudents();
        if (students.size() == 0) {
            SchoolApiClient.getInstance().getClassStudents(mDatas.get(position).getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                    // Same handling as the click request: only code 1 replaces the list contents,
                    // and the count is written only if the holder still shows this nested adapter.
                    if (response.getCode() == 1) {
                        List<StudentBean> data = response.getData();
                        students.clear();
                        students.addAll(data);
                        if (holder.mRecyclerView.getAdapter() == mRecyclerViewAdapterInner) {
                            holder.classCount.setText(studentList.size() + "人");
                        }
                        mRecyclerViewAdapterInner.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }

        // Rows start expanded, matching the down arrow set next, so the first tap on the header
        // collapses the list.
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao_dao);     //箭头向下
    }


    /**
     * Holds the header views and the nested RecyclerView. The header row with id itemLl must be a
     * ConstraintLayout, because it is cast to one here.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView left_sanjiao;
        public TextView classname;
        public TextView classCount;
        public RecyclerView mRecyclerView;
        public ConstraintLayout itemLl;
        public ItemViewHolder(View itemView) {
            super(itemView);
            left_sanjiao = (TextView) itemView.findViewById(R.id.left_sanjiao);
            classname = (TextView) itemView.findViewById(R.id.classname);
            classCount = (TextView) itemView.findViewById(R.id.classCount);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_inner);
            itemLl = (ConstraintLayout) itemView.findViewById(R.id.itemLl);

        }
    }

}
