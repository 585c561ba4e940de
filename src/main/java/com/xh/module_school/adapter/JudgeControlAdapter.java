/*
 * Binds a list of Integer values to rows of R.layout.judgecontrol_item and logs each bound value
 * under the "TAG" log tag. For each row it attaches a click listener to the img view.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JudgeControlAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Context mContext;
    /**
     * The same List object is handed to the base adapter, so changes made through either reference
     * are seen by both.
     */
    public List<Integer> datalist;
    public int currentscore;
    public JudgeControlAdapter(Context context, List<Integer> starnumtList) {
        super(R.layout.judgecontrol_item, starnumtList);
        mContext =context;
        datalist=starnumtList;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final Integer starnum) {
        ImageView img = (ImageView) baseViewHolder.findView(R.id.img);
        Log.d("TAG", "convert: starnum========" + starnum);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
