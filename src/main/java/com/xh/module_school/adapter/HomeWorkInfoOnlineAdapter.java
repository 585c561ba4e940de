package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import f.c.a.b_2;
import f.c.a.j_2;

import java.util.List;

import q.g.a.d_2;
import q.g.a.e_2;

public class HomeWorkInfoOnlineAdapter
        extends BaseSectionQuickAdapter<SchoolWorkStatus, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public HomeWorkInfoOnlineAdapter(int sectionHeadResId, int layoutResId, @e_2 List<SchoolWorkStatus> data) {
        super(sectionHeadResId, layoutResId, data);

    }

    /**
     * mContext is assigned only by setmContext and is passed to each row's image request, so set
     * it before rows are bound. Head image paths go through PathUtils.composePath first.
     */
    @Override
    public void convert(@d_2 BaseViewHolder baseViewHolder, SchoolWorkStatus studentBean) {
        baseViewHolder.setText(R.id.text, studentBean.getStudent().getName());
        ImageView img = baseViewHolder.getView(R.id.img);
        ((j_2) b_2.D(mContext)
                .q(PathUtils.composePath(studentBean.getStudent().getHeadimage()))
                .x(R.drawable.common_empty))
                .i1(img);
    }

    @Override
    public void convertHeader(@d_2 BaseViewHolder baseViewHolder, @d_2 SchoolWorkStatus studentBean) {
        // Header rows use studentId as their title text.
        baseViewHolder.setText(R.id.tv_status_title, studentBean.getStudentId());

    }
}
