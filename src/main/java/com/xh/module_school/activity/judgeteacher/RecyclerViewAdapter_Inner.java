/*
 * Lists the students of one class, each with a name and a circle-cropped avatar loaded by Glide.
 * Tapping a row's itemLl opens JudgeTeacherControlActivity with the StudentBean serialized under
 * "student". The adapter also listens on each row root and forwards those clicks to an optional
 * OnItemClickListener2, using the view's tag as the position. The student list is shared through
 * getStudents, and the outer adapter fills it in place and then calls notifyDataSetChanged.
 */
package com.xh.module_school.activity.judgeteacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.result.StudentBean;
import com.xh.module_school.R;
import com.xh.module_school.activity.JudgeTeacherControlActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapter_Inner extends RecyclerView.Adapter<RecyclerViewAdapter_Inner.MyViewHolder> implements View.OnClickListener {
    private OnItemClickListener2 mOnItemClickListener = null;
    public Context context;

    public List<StudentBean> students;
    public RecyclerViewAdapter_Inner(Context context, List<StudentBean> students) {

        this.students = students;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public List<StudentBean> getStudents(){
        // Returns the live list rather than a copy, and the outer adapter relies on that to fill
        // it in place.
        return students;
    }

    @Override
    public void onClick(View v) {

        if(mOnItemClickListener!=null){
            // The listener is called only when one has been set, with the position read from the
            // clicked view's tag.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.student_name.setText(students.get(position).getName());
        // The placeholder shows while the image loads, and CircleCrop makes the avatar round.
        Glide.with(context)
                .load(students.get(position).getHeadimage())
                .placeholder(R.drawable.common_empty)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.student_headimg);

        //设置监听器
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the opened screen gets the
                // student shown when this row was last bound.
                Intent intent = new Intent(context, JudgeTeacherControlActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable compiles here only because StudentBean is Serializable.
                bundle.putSerializable("student", students.get(position));
                intent.putExtras(bundle);

                // The outer adapter passes an Activity as context, so starting the screen needs no
                // new-task flag.
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so its own layout params
        // apply, and the adapter itself listens for clicks on the whole row view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_judgeinner_item, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }


    /**
     * Caches the name, avatar and row container views, so binds don't repeat findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView student_name;
        public ImageView student_headimg;
        public LinearLayout itemLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            student_name = itemView.findViewById(R.id.student_name);
            student_headimg = itemView.findViewById(R.id.student_headimg);
            itemLl = itemView.findViewById(R.id.itemLl);
        }
    }
}
