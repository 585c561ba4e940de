/*
 * Binds one payment order per row: title, pay time, a negative amount and a refund tip with a
 * matching status icon. The title's bottom constraint is chosen only after layout, in a one-shot
 * pre-draw listener that reads the real line count and rewrites the row's ConstraintLayout. All
 * binding runs in one try block, so a failure partway only logs and leaves the row partly filled.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.pay.OrderInfo;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayNewRecordAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public Context mContext;

    public PayNewRecordAdapter(Context context, @Nullable List<OrderInfo> data) {
        super(R.layout.adapter_pay_new_payment_record, data);
        mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderInfo result) {
        // An exception here, including one from a null refund status reaching equals, is logged
        // under tag Log, and the rest of this row's binding is skipped.
        try {
            TextView titleTv = helper.getView(R.id.tv_title);
            ConstraintLayout parentLayout = helper.getView(R.id.cl_parent);
            if (result.getPayItem() != null) {
                titleTv.setText(result.getPayItem().getTitle());
            } else {
                titleTv.setText("");
            }
            // Line count is only known after layout, so the check waits for the pre-draw pass; a
            // listener is added on every bind and removes itself on its first run.
            titleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    titleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                    //获取title行数
                    int lineCount = titleTv.getLineCount();
                    if (lineCount == 1) {
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(parentLayout);
                        // A one-line title is anchored to end at the status icon's bottom edge.
                        constraintSet.connect(R.id.tv_title, ConstraintSet.BOTTOM, R.id.iv_status, ConstraintSet.BOTTOM);
                        constraintSet.applyTo(parentLayout);
                    } else {
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(parentLayout);
                        // Any other count, including 0 for an empty title, drops the bottom anchor
                        // so the title's height follows its text.
                        constraintSet.clear(R.id.tv_title, ConstraintSet.BOTTOM);
                        constraintSet.applyTo(parentLayout);
                    }
                    // Returning false cancels this frame so the row is drawn again with the new
                    // constraints.
                    return false;
                }
            });

            helper.setText(R.id.tv_pay_time, TimeUtils.getTimeString(result.getPayTime(), "yyyy-MM-dd HH:mm:ss"));

            // Amount is shown as an outflow: 25.5 becomes -25.5.
            helper.setText(R.id.tv_amount, "-" + result.getAmount());

            ImageView ivStatus = helper.getView(R.id.iv_status);

            // Refund status "1" is a full refund and "2" a partial refund that shows its amount;
            // anything else hides the tip and shows the plain pay icon.
            if (result.getRefundStatus().equals("1")) {
                helper.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tip, "已全额退款");
                ivStatus.setImageResource(R.mipmap.record_refund1);

            } else if (result.getRefundStatus().equals("2")) {
                helper.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tip, "已退款(￥" + result.getRefundAmount() + ")");
                ivStatus.setImageResource(R.mipmap.record_refund2);

            } else {
                helper.getView(R.id.tv_tip).setVisibility(View.GONE);
                helper.setText(R.id.tv_tip, "");
                ivStatus.setImageResource(R.mipmap.record_pay);

            }


        } catch (Exception e) {
            Log.e("Log", e.toString());
        }
    }
}
