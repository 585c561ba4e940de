/*
 * Lays out mailbox replies as a two-sided conversation. BaseMultiItemQuickAdapter picks the layout
 * from each MailboxReply's item type: 0 maps to adapter_speak_content_left and 1 to
 * adapter_speak_content_right. Both layouts are bound the same way, with the content and a "MM月dd日
 * HH:mm" time, so both must contain contentTv and timeTv.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;
import com.xh.module_school.entity.MailboxReply;

import java.util.List;

public class MailboxReplyAdapter extends BaseMultiItemQuickAdapter<MailboxReply, BaseViewHolder> {
   public Context mContext;

    public MailboxReplyAdapter(List<MailboxReply> data) {
        super(data);
        addItemType(0, R.layout.adapter_speak_content_left);
        addItemType(1, R.layout.adapter_speak_content_right);
    }

    /**
     * The constructor takes no Context; this setter is the only place mContext is assigned.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convert(final BaseViewHolder helper, final MailboxReply item) {
        helper.setText(R.id.contentTv,item.getContent());
        helper.setText(R.id.timeTv,TimeUtils.getTimeString(item.getCreateTime(),"MM月dd日 HH:mm"));

    }
}
