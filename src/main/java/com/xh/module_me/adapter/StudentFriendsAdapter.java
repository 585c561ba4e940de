/*
 * Fills the adapter_student_friends layout for each StudentQueryByParentIdRequest with the related
 * user's real name, mobile number and relationship name. BaseQuickAdapter creates and recycles the
 * holders and calls convert for each item.
 */
package com.xh.module_me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module_me.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class StudentFriendsAdapter extends BaseQuickAdapter<StudentQueryByParentIdRequest, BaseViewHolder> {
    public RequestOptions options;
    public Context mContext;

    public StudentFriendsAdapter(Context context,@Nullable List<StudentQueryByParentIdRequest> list){
        super(R.layout.adapter_student_friends, list);
        mContext = context;
        // Builds Glide options with 30-pixel rounded corners and a 300 by 300 target size.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300,300);
    }


    @Override
    public void convert( BaseViewHolder holder, StudentQueryByParentIdRequest item) {

        // Name and phone are set only when user base data exists; otherwise a recycled holder
        // keeps the text from the item it last showed.
        if(item.getUserBase() != null){
            holder.setText(R.id.nameTv,item.getUserBase().getRealName());
            holder.setText(R.id.phoneTv,item.getUserBase().getMobile());

        }

        if(item.getRelationship() != null){
            // The relationship name is set with setText on the view with id typeImg, so that view
            // must be a TextView.
            holder.setText(R.id.typeImg,item.getRelationship().getName());
        }
    }
}
