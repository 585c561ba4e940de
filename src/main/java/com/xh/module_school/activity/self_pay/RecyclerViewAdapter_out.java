/*
 * Shows a list of classes, and each row can expand into a nested RecyclerView of that class's
 * students, loaded from ApiClient.getClassStudents. The open flag on each ClasResult is the shared
 * state: binding reads it to set visibility and the arrow icon, and a row click flips it. Each
 * bind builds a fresh RecyclerViewAdapter_Inner over an empty list and passes mPayType through to
 * it. When the class is open, that list is filled with the first page of up to 100 students and
 * the inner adapter is notified. Request errors are ignored, so the nested list stays empty.
 */
package com.xh.module_school.activity.self_pay;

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

import com.xh.module.base.entity.result.ClasResult;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter_out extends RecyclerView.Adapter<RecyclerViewAdapter_out.ItemViewHolder> {

    /**
     * Replaced by the constructor argument, so the caller's list is the one rendered and the one
     * whose open flags get updated.
     */
    private List<ClasResult> mDatas = new ArrayList<>();
    private Context mContext;
    public RecyclerView recyclerView;
    private RecyclerViewAdapter_Inner mRecyclerViewAdapterInner;
    private ItemViewHolder holder;
    /**
     * Passed to every inner adapter; 0 selects the default student detail screen.
     */
    private int mPayType=0;

    public RecyclerViewAdapter_out(Activity context, List<ClasResult> clas) {
        this.mContext = context;
        this.mDatas = clas;
    }

    public RecyclerViewAdapter_out(Activity context, List<ClasResult> clas,int payType) {
        this.mContext = context;
        this.mDatas = clas;
        this.mPayType = payType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        if (mDatas == null)
            return;
        holder.classname.setText(mDatas.get(position).getClasName());
        // The count label is cleared on each bind and is not filled anywhere in this adapter.
        holder.classCount.setText("");
        holder.mRecyclerView.setHasFixedSize(true);
        // The nested list starts hidden and gets a new layout manager and adapter on every bind,
        // so a recycled holder never shows the previous class's students.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<StudentBean> students = new ArrayList<>();
        // The inner list starts empty. The request callbacks below fill this same list, reaching
        // it through getStudents.
        RecyclerViewAdapter_Inner innerAdapter = new RecyclerViewAdapter_Inner(mContext,students,mPayType);
        holder.mRecyclerView.setAdapter(innerAdapter);
        if(mDatas.get(position).isOpen()){
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            final List<StudentBean> finalStudents = innerAdapter.getStudents();
            // The inner adapter was created just above with an empty list, so this check is true
            // on every bind. An open class therefore requests its students each time it is bound.
            if(finalStudents.size()==0){
                // Requests page 1 with a page size of 100 for this class's id. Only response code
                // 1 is treated as success.
                ApiClient.getInstance().getClassStudents(1, 100, mDatas.get(position).getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>(){

                    @Override
                    public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                        if(response.getCode()==1){
                            List<StudentBean> results = response.getData();
                            // Clears the list before adding, so it holds exactly the returned
                            // students.
                            finalStudents.clear();
                            finalStudents.addAll(results);
                            innerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
            // sanjiao_dao marks an expanded row and sanjiao a collapsed one.
            holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao_dao);
        }else{
            holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);
        }
        // Captures position and the innerAdapter created in this bind, so the toggle acts on the
        // class as it was when the row was bound.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening shows the nested list, loads students if none are loaded yet, and stores
                // open=true on the ClasResult so later binds restore the expanded state.
                if(!mDatas.get(position).isOpen()){
                    holder.mRecyclerView.setVisibility(View.VISIBLE);
                    final List<StudentBean> finalStudents = innerAdapter.getStudents();
                    if(finalStudents.size()==0){
                        ApiClient.getInstance().getClassStudents(1, 100, mDatas.get(position).getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>(){

                            @Override
                            public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                                if(response.getCode()==1){
                                    List<StudentBean> results = response.getData();
                                    finalStudents.clear();
                                    finalStudents.addAll(results);
                                    innerAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }
                        });
                    }
                    holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao_dao);
                    mDatas.get(position).setOpen(true);
                }
                 else if (holder.mRecyclerView.getVisibility()==View.VISIBLE) {
                         holder.mRecyclerView.setVisibility(View.GONE);
                    mDatas.get(position).setOpen(false);
                    holder.left_sanjiao.setBackgroundResource(R.drawable.sanjiao);
                }
            }
        });
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the parent RecyclerView applies its own layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_judgeout_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Holds the class name, count and arrow labels, the clickable header layout and the nested
     * student RecyclerView.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView left_sanjiao;
        public ConstraintLayout itemLl;
        public TextView classCount;
        public TextView classname;
        public RecyclerView mRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            left_sanjiao = (TextView)itemView.findViewById(R.id.left_sanjiao);
            classCount = (TextView)itemView.findViewById(R.id.classCount);
            classname = (TextView)itemView.findViewById(R.id.classname);
            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.recyclerview_inner);
            itemLl = (ConstraintLayout)itemView.findViewById(R.id.itemLl);

        }
    }

}
