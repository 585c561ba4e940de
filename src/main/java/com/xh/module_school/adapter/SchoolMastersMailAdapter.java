/*
 * Fills each row of a principal's mailbox list from a SchoolmasterMailbox: sender, title, content,
 * avatar and a short timestamp. Glide loads the avatar with the context passed to the constructor.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;
import java.util.List;

/**
 * 功    能：校长信箱（列表）
 */
public class SchoolMastersMailAdapter extends BaseQuickAdapter<SchoolmasterMailbox, BaseViewHolder> {

    public Context mContext;

    public SchoolMastersMailAdapter(Context context, @Nullable List<SchoolmasterMailbox> data) {
        super(R.layout.adapter_school_master_mails, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, SchoolmasterMailbox information) {


        // An anonymous value of exactly 1 replaces the sender with a fixed label. Any other value
        // shows the creator's uid as text.
        if (information.getAnonymous() == 1) {
            helper.setText(R.id.tv_user, "匿名用户");
        } else {
            helper.setText(R.id.tv_user, information.getCreateUid() + "");
        }

        helper.setText(R.id.tv_title, information.getTitle());
        helper.setText(R.id.tv_content, information.getContent());

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // With no userBase, no image request is made, so this call leaves the avatar view as it
        // is.
        if (information.getUserBase() != null) {
            Glide.with(mContext).load(PathUtils.composePath(information.getUserBase().getFace()))
                    .placeholder(R.drawable.ic_default_user)
                    .into(iv_icon);
        }

        // createTime is scaled by 1000 because Date takes milliseconds. For example, 1700000000
        // becomes 1700000000000 before it is formatted as MM-dd HH:mm.
        long time = information.getCreateTime() * 1000L;
        helper.setText(R.id.tv_time,TimeUtils.showTime(new Date(time),"MM-dd HH:mm"));
    }
}
