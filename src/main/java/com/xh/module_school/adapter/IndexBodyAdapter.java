package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Index;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class IndexBodyAdapter extends BaseQuickAdapter<Index, BaseViewHolder> {
    public Context mContext;

    public IndexBodyAdapter(Context context, @Nullable List<Index> data){
        super(R.layout.adapter_index_body,data);
        this.mContext=context;

    }


    @Override
    public void convert(BaseViewHolder helper, Index item) {
        RecyclerView recyclerView= helper.findView(R.id.bodyRv);
        // Selected sections get the #F6E8E3 background.
        if(item.getSelect()){
            recyclerView.setBackgroundColor(Color.parseColor("#F6E8E3"));
        }

        // Each bind gives the holder a three-column grid of its section's list and title, so a
        // recycled holder doesn't keep an earlier section's items (after a search, for one).
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            IndexItemAdapter indexItemAdapter=new IndexItemAdapter(mContext,item.getList());
            indexItemAdapter.setTitle(item.getTitle());
            recyclerView.setAdapter(indexItemAdapter);

    }
}
