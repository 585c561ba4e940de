/*
 * Renders each StudentBean as a row with name, circle-cropped head image, face-capture status and
 * signing status. Each status is shown gray when it equals its completed text and red otherwise.
 * The adapter is the click listener of every row, the bound position is kept in the row's view
 * tag, and onClick passes that position to the optional OnItemClickListener2.
 * ClassRecyclerViewAdapter_out creates one of these per class row with an empty list, fills the
 * list returned by getStudents from a server response, and then calls notifyDataSetChanged.
 */
package com.xh.module_me.adapter;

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
import com.xh.module_me.R;
import com.xh.module_me.activity.ClassStudentInfoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ClassRecyclerViewAdapter_Inner1 extends RecyclerView.Adapter<ClassRecyclerViewAdapter_Inner1.MyViewHolder> implements View.OnClickListener {

    public List<StudentBean> students;
    public Context context;

    /**
     * 创建事件回调监听对象
     * 实现RecyclerView条目的点击事件回调
     */
    private OnItemClickListener2 mOnItemClickListener = null;

    /**
     * 定义构造方法接收数据
     * @param context 上下文
     * @param student 数据源
     */
    public ClassRecyclerViewAdapter_Inner1(Context context, List<StudentBean> student) {
        // Keeps the caller's list by reference, which is what lets the outer adapter fill it in
        // place after construction.
        this.students = student;
        this.context = context;

    }

    /**
     * 获取条目数量
     * @return 条目个数
     */
    @Override
    public int getItemCount() {
        // Calls size on the list, so the constructor must receive a non-null list; an empty list
        // yields no rows.
        return students.size();
    }

    public List<StudentBean> getStudents() {
        return students;
    }

    /**
     * 重写点击事件回调方法
     */
    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer position stored as the tag during binding. Without a
        // registered listener the tap does nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 暴露接口，创建set方法，传递监听对象
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * 创建一个ViewHolder对象。这个对象其实就是一个View对象，即获取自定义item控件的根视图。
     *
     * @param viewGroup Item控件的父类视图。
     * @param viewType item控件的类型。
     * @return 返回一个自定义的ViewHolder对象。
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 获取通过Layout填充之后的各个Item控件的父布局。
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_judgeinner_item1, viewGroup, false);
        // 设置控件的点击事件
        view.setOnClickListener(this);
        // 生成一个自定义对象ViewHolder并返回，这里需要把我们上面生成的View布局传进去。
        return new MyViewHolder(view);
    }

    /**
     * 对Item控件绑定数据时调用
     *
     * @param  holder 自定义的ViewHolder对象。
     * @param position 所要绑定的Layout数据的下标。
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        //设置学生姓名
        holder.student_name.setText(students.get(position).getName());
        // Refreshed on every bind so a recycled row reports its current position when tapped.
        holder.itemView.setTag(position);
        //设置学生头像
        Glide.with(context)
                .load(students.get(position).getHeadimage())
                .placeholder(R.drawable.common_empty)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.student_headimg);

        //设置人脸采集状态
        if (students.get(position).getFaceStatusName().equals("已录入")) {
            // equals is called on the status name, so getFaceStatusName must not return null. Only
            // the exact text "已录入" gives gray; any other value is shown in red.
            holder.tvFaceStatus.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.tvFaceStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The status name is shown as it is, so the text and its colour always come from the same
        // value.
        holder.tvFaceStatus.setText(students.get(position).getFaceStatusName());

        //设置签约信息
        if (students.get(position).getSignStateName().equals("已签约")) {
            // Same rule for signing: only the exact text "已签约" gives gray and anything else gives
            // red, and getSignStateName must not return null.
            holder.tvCardStatus.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.tvCardStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.tvCardStatus.setText(students.get(position).getSignStateName());
    }

    /**
     * Finds each child view once when the holder is created, so binding only assigns values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //1、定义内部类继承ViewHolder
        //2、定义ViewHolder内部组件
        //3、在ViewHolder的构造方法中完成组件的查找

        // 定义自定义的ViewHolder继承系统的ViewHolder类
        public TextView student_name;
        public ImageView student_headimg;
        public LinearLayout itemLl;
        public TextView tvFaceStatus;
        public TextView tvCardStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            student_headimg = (ImageView) itemView.findViewById(R.id.student_headimg);
            itemLl = (LinearLayout) itemView.findViewById(R.id.itemLl);
            // The two status views must exist in recyclerview_judgeinner_item1, because
            // onBindViewHolder sets their text and colour on every row.
            tvFaceStatus = (TextView) itemView.findViewById(R.id.tv_face_status);
            tvCardStatus = (TextView) itemView.findViewById(R.id.tv_card_status);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * Opens the student detail screen with the student at the given index stored as a Serializable
     * extra under "student".
     */
    private void goToInfo(int position) {

        Intent intent = new Intent(context, ClassStudentInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("student", students.get(position));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
