package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DelayTeamStudent;
import com.xh.module_school.R;

import f.c.a.b_2;
import f.c.a.j_2;
import f.c.a.p.r.d.n_2;
import f.c.a.t.h_2;

import java.util.List;

import q.g.a.d_2;

/**
 * Each row shows one team student in the homeworkview_item layout: the student name as text, plus
 * an image bound from getImgUrl().
 */
public class DelayStudyStudentTeamInfoAdapter extends BaseQuickAdapter<DelayTeamStudent,BaseViewHolder> {
    public Context mContext;
    public DelayStudyStudentTeamInfoAdapter(Context context, List<DelayTeamStudent> schoolWorkStatuses){
        super(R.layout.homeworkview_item, schoolWorkStatuses);
        mContext = context;
    }
    @Override
    public void convert(@d_2 BaseViewHolder baseViewHolder, final DelayTeamStudent result) {
        // img is looked up once per bind and is given the current student's URL on every bind, so
        // a recycled row is requested again for whoever it now shows.
        ImageView img = baseViewHolder.findView(R.id.img);
        baseViewHolder.setText(R.id.studentname, result.getStudentName());
        ((j_2) b_2.D(mContext)
                .q(result.getImgUrl())
                .x(R.drawable.common_empty))
                .a(h_2.S0(new n_2()))
                .i1(img);
    }
}
