/*
 * Expandable list of classes. Each row shows the grade and class name, a triangle indicator, and a
 * nested student list that starts hidden. Tapping the header toggles the nested list. On an expand
 * where the list is empty, it requests the class's students from ApiClient, and on code 1 it
 * refills the inner adapter's list and refreshes it. Every bind creates a fresh inner adapter with
 * an empty list, so rebinding a row collapses it and the next expand fetches again.
 */
package com.xh.module_school.activity.judgeteacher;

import android.annotation.SuppressLint;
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
import com.xh.module_school.R;

import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter_out extends RecyclerView.Adapter<RecyclerViewAdapter_out.ItemViewHolder> {

    private Context mContext;

    public RecyclerView recyclerView;
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    private List<Clas> mDatas = new ArrayList<>();

    private ItemViewHolder holder;

    private RecyclerViewAdapter_Inner mRecyclerViewAdapterInner;

    public RecyclerViewAdapter_out(Activity mContext, List<Clas> clas) {
        this.mContext = mContext;
        this.mDatas = clas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (mDatas==null){
            return;
        }
        if (mDatas.get(position) == null) {
            return;
        }

            // The grade name and class name are joined with no separator.
            holder.classname.setText(mDatas.get(position).getGradeName()+mDatas.get(position).getName());
            holder.mRecyclerView.setHasFixedSize(true);
            // Recycled holders keep their old visibility and indicator, so every bind resets the
            // row to collapsed.
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);
            // 设置RecyclerView管理器
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            List<StudentBean> students = new ArrayList<>();
            // Declared final so the click and network callbacks below can reach it.
            final RecyclerViewAdapter_Inner recyclerViewAdapter_inner = new RecyclerViewAdapter_Inner(mContext, students);
            holder.mRecyclerView.setAdapter(recyclerViewAdapter_inner);

            holder.itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.mRecyclerView.getVisibility() == View.GONE) {
                        holder.mRecyclerView.setVisibility(View.VISIBLE);

                        List<StudentBean> studentBeans = recyclerViewAdapter_inner.getStudents();

                        // A fetch happens only while the list is empty, so a class whose fetch
                        // failed or returned nothing is requested again on the next expand.
                        if(studentBeans.size()==0){
                            // Called with the literal arguments 1 and 100 and this row's class id.
                            ApiClient.getInstance().getStudentList(1, 100, mDatas.get(position).getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
                                @Override
                                public void onSuccess(SimpleResponse<List<StudentBean>> listSimpleResponse) {
                                    // Only code 1 fills the list, and any other code leaves it
                                    // empty.
                                    if (listSimpleResponse.getCode()==1){
                                        List<StudentBean> data = listSimpleResponse.getData();
                                        // Clearing and refilling the same list object the inner
                                        // adapter holds is what lets notifyDataSetChanged show the
                                        // new rows; assigning a new list here would not.
                                        studentBeans.clear();
                                        studentBeans.addAll(data);
                                        recyclerViewAdapter_inner.notifyDataSetChanged();
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }

                        //按钮背景改变
                        holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao_dao);

                    } else if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {

                        // Collapsing keeps the loaded students, so expanding again shows them
                        // without a new request.
                        holder.mRecyclerView.setVisibility(View.GONE);

                        holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);

                    }


                }
            });


    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, so the RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_judgeout_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Caches the indicator, name label, nested list and clickable header views of one class row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView left_sanjiao,classname;
        public RecyclerView mRecyclerView;
        public ConstraintLayout itemLl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            left_sanjiao = itemView.findViewById(R.id.left_sanjiao);
            classname = itemView.findViewById(R.id.classname);
            mRecyclerView = itemView.findViewById(R.id.recyclerview_inner);
            itemLl = itemView.findViewById(R.id.itemLl);
        }
    }
}
