/*
 * Binds a list of StudentBean objects into rows that show each student's name and a circle-cropped
 * head image, and passes row taps to an optional listener. The adapter sets itself as the click
 * listener of every inflated row. onBindViewHolder stores the row's position in the view tag, and
 * onClick reads that tag back to report which row was tapped. The list is held by reference, so
 * callers who change it through getStudents must then call notifyDataSetChanged themselves.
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

public class ClassRecyclerViewAdapter_Inner extends RecyclerView.Adapter<ClassRecyclerViewAdapter_Inner.MyViewHolder> implements View.OnClickListener {

    /**
     * Holds the caller's list itself, not a copy. getItemCount calls size on it, so it must not be
     * null; an empty list gives no rows.
     */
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
    public ClassRecyclerViewAdapter_Inner(Context context, List<StudentBean> student) {
        this.students = student;
        this.context = context;

    }

    /**
     * 获取条目数量
     * @return 条目个数
     */
    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Returns the same list the adapter renders, so items added to it appear after the next notify
     * call.
     */
    public List<StudentBean> getStudents() {
        return students;
    }

    /**
     * 重写点击事件回调方法
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is registered. The cast unboxes the Integer position
        // stored as the tag during binding, so a tap on the row bound at index 3 reports 3.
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_judgeinner_item, null);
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
        // onClick reads this tag back. It is rewritten on every bind, so a recycled row reports
        // its current position and not the one it first showed. The head image load below uses a
        // placeholder drawable until the image arrives.
        holder.itemView.setTag(position);
        //设置学生头像
        Glide.with(context)
                .load(students.get(position).getHeadimage())
                .placeholder(R.drawable.common_empty)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.student_headimg);
    }

    /**
     * Looks up the child views once per holder, so each bind only sets values and does not search
     * the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //1、定义内部类继承ViewHolder
        //2、定义ViewHolder内部组件
        //3、在ViewHolder的构造方法中完成组件的查找

        // 定义自定义的ViewHolder继承系统的ViewHolder类
        public TextView student_name;
        public ImageView student_headimg;
        public LinearLayout itemLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            student_headimg = (ImageView) itemView.findViewById(R.id.student_headimg);
            itemLl = (LinearLayout) itemView.findViewById(R.id.itemLl);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * Opens the student detail screen and passes the student at the given index as a Serializable
     * extra under the key "student". The index must lie within the list.
     */
    private void goToInfo(int position) {

        Intent intent = new Intent(context, ClassStudentInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("student", students.get(position));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
