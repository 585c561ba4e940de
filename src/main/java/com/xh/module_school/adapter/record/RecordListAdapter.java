/*
 * Renders payment records as rows with the title, pay time, a negated amount, the payee name, and
 * a refund tip and status icon chosen by refundStatus. The context field is filled only through
 * setmContext, never by the constructor.
 */
package com.xh.module_school.adapter.record;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.pay.Record;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    public Context mContext;

    public RecordListAdapter(@Nullable List<Record> data) {
        super(R.layout.adapter_record_list, data);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Record record) {
        holder.setText(R.id.tv_title,record.getTitle());
        holder.setText(R.id.tv_pay_time,record.getPayTime());
        // A minus sign is prefixed to show the amount as a charge, so 12.50 becomes "-12.50".
        holder.setText(R.id.tv_amount,"-"+record.getAmount());
        ImageView iv_status = holder.getView(R.id.iv_status);
        holder.setText(R.id.tv_collect_1,record.getEnterpriseName());
        // equals is called on refundStatus itself, so the status must not be null. "1" means a
        // full refund, and "2" means a partial one, whose tip shows refundAmount.
        if (record.getRefundStatus().equals("1")){
            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tip,"已全额退款");
            iv_status.setImageResource(R.mipmap.record_refund1);
        }else if (record.getRefundStatus().equals("2")){
            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tip,"已退款(￥"+record.getRefundAmount()+")");
            iv_status.setImageResource(R.mipmap.record_refund2);
        }else {
            // For any other status the tip is hidden and cleared, so a recycled row does not keep
            // an earlier refund text.
            holder.getView(R.id.tv_tip).setVisibility(View.GONE);
            holder.setText(R.id.tv_tip,"");
            iv_status.setImageResource(R.mipmap.record_pay);
        }
    }
}
