/*
 * Binds homework summaries to rows. When every student has submitted, the row shows the course
 * name and the full content. When some have not, it shows a title cut to five characters and the
 * number of students missing.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.HomeClassMasterWorkResult;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 校讯通 首页 适配器
 */
public class HomeClassMasterWorkAdapter extends BaseQuickAdapter<HomeClassMasterWorkResult, BaseViewHolder> {
    public Context mContext;

    public HomeClassMasterWorkAdapter(Context context, @Nullable List<HomeClassMasterWorkResult> data) {
        super(R.layout.adapter_school_main, data);
        this.mContext = context;
    }

    /**
     * Copies src and fills positions src.length() through len-1 with ch, so ch is appended on the
     * right: padRight("ab", 5, '.') gives "ab...". A src of len or more comes back unchanged.
     */
    public static String padRight(String src, int len, char ch) {
        // src must not be null; a diff of zero or less means no padding is needed.
        int diff = len - src.length();
        if (diff <= 0) {
            return src;
        }
        char[] charr = new char[len];
        System.arraycopy(src.toCharArray(), 0, charr, 0, src.length());
        for (int i = src.length(); i < len; i++) {
            charr[i] = ch;
        }
        return new String(charr);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, HomeClassMasterWorkResult item) {
        // With nothing left unsubmitted, the state text is cleared, and the course-name prefix is
        // dropped when the name is null or empty.
        if(item.getUnSubmitNumber()==0) {//全交了
            helper.setText(R.id.stateTv, "");
            if(StringUtils.isNullOrEmpty(item.getCourseName())){
                helper.setText(R.id.titleTv, item.getContent());
            }else {
                helper.setText(R.id.titleTv, item.getCourseName() + " · " + item.getContent());
            }
        }else{//有未交的
            // The content is padded with dots to at least five characters, cut to its first five,
            // and "..." is added: "Read" becomes "Read." and then "Read....", while "Read chapter"
            // becomes "Read ...". This branch adds the course name without checking whether it is
            // empty.
            helper.setText(R.id.titleTv, item.getCourseName() + " · " + padRight(item.getContent(),5,'.').substring(0,5)+"...");
            // An unsubmitted count of 3, for example, shows 未交3人 (3 not submitted).
            helper.setText(R.id.stateTv, "未交" + item.getUnSubmitNumber() + "人");
        }


    }
}
