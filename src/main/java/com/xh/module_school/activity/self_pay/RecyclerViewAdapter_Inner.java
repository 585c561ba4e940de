/*
 * Lists the students of one class as rows showing a name and a circular head image. Tapping a row
 * opens a student detail screen, passing the tapped StudentBean as the serializable extra
 * "student". The adapter keeps the list it was given and returns that same list from getStudents,
 * so a caller can fill it and then call notifyDataSetChanged. mPayType, set only by the
 * three-argument constructor, decides which of two InfoActivity classes the tap starts. The root
 * view of each row also forwards clicks to an optional OnItemClickListener2.
 */
package com.xh.module_school.activity.self_pay;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapter_Inner extends RecyclerView.Adapter<RecyclerViewAdapter_Inner.MyViewHolder> implements View.OnClickListener {

    /**
     * Stored by reference. Code that changes this list must notify the adapter itself.
     */
    public List<StudentBean> students;
    public Context context;
    /**
     * 0 opens the self_pay InfoActivity and any other value opens the pay_new.instead
     * InfoActivity. It stays 0 when the two-argument constructor is used.
     */
    private int mPayType=0;

    public RecyclerViewAdapter_Inner(Context context, List<StudentBean> students) {
        this.students = students;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Returns the live backing list, the same object the rows are drawn from, so adding to it
     * changes what is shown after a notify call.
     */
    public List<StudentBean> getStudents(){
        return students;
    }
    //自定义接口，用于回调按钮点击事件到Activity
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener2 mOnItemClickListener = null;

    /**
     * Registered on every row root in onCreateViewHolder. It forwards to the listener only when
     * one is set, reading the position from the view's tag as an Integer.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null)
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        mOnItemClickListener = listener;
    }

    /**
     * position is captured by the click listener below, so a tap reads students.get(position) as
     * it stood when this row was bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 绑定数据
        holder.student_name.setText(students.get(position).getName());
        // Shows common_empty while the image loads and crops the result into a circle.
        Glide.with(context)
                .load(students.get(position).getHeadimage())
                .placeholder(R.drawable.common_empty)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.student_headimg);

        // Set on the inner itemLl layout, so taps there start an activity. This is separate from
        // the root-view listener registered in onCreateViewHolder.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPayType==0){
                    Intent intent = new Intent(context, InfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("student",students.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    // Both branches put the student under the same key "student"; only the target
                    // activity class differs.
                    Intent intent = new Intent(context, com.xh.module_school.activity.pay_new.instead.InfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("student",students.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


            }
        });
    }

    // @NonNull 表示方法、参数或字段不可能为空
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params and the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_judgeinner_item, parent, false);
        // 将创建的View注册点击事件
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the three row views once per holder, so binding only sets data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView student_name;
        public ImageView student_headimg;
        public LinearLayout itemLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            student_name = (TextView)itemView.findViewById(R.id.student_name);
            student_headimg = (ImageView) itemView.findViewById(R.id.student_headimg);
            itemLl = (LinearLayout) itemView.findViewById(R.id.itemLl);
        }
    }

    /**
     * Used by RecyclerViewAdapter_out to pass its pay type through to each class's student list.
     */
    public RecyclerViewAdapter_Inner(Context context, List<StudentBean> students,int payType) {
        this.students = students;
        this.context = context;
        this.mPayType = payType;
    }
}
