/*
 * Binds each school information item to a list row: a dot for unread items, the title, the content
 * rendered as rich text, and the creation time in a Chinese month-day form. Layout and items come
 * from the constructor, and convert fills one row per item.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zzhoujay.richtext.RichText;


import java.util.List;

/**
 *
 * 功    能：学校资讯（列表）
 * 这是学校资讯的列表适配器
 *
 */
public class SchoolInfomationAdapter2 extends BaseQuickAdapter<SchoolInformation, BaseViewHolder> {

    public Context mContext;

    public SchoolInfomationAdapter2(Context context, @Nullable List<SchoolInformation> data) {
        super(R.layout.adapter_school_infomation1, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, SchoolInformation information) {
        View dotsTv=helper.findView(R.id.dotsTv);
        TextView textView= (TextView) helper.findView(R.id.schoolinf_brief);
        // Visibility is set on both branches, so a recycled row never keeps the dot of an earlier
        // item. A read item hides the dot but keeps its space.
        dotsTv.setVisibility(information.getIsRead()? View.INVISIBLE:View.VISIBLE);

        helper.setText(R.id.schoolinf_title,information.getTitle());
        // renders the rich-text content into the brief view
        RichText.from(information.getContent()).into(textView);
        long time =information.getCreateTime();
        String timew= TimeUtils.getTimeString(time, "MM/dd");
        // Example: "03/15" becomes "03月15". With a time of "08:30", the row then shows "03月15日
        // 08:30".
        timew=timew.replace("/","月");
        String times= TimeUtils.getTimeString(time, "HH:mm");
        helper.setText(R.id.schoolinf_time,timew+"日"+"  "+times);


    }
}
