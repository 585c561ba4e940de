/*
 * Binds one PayQueryResult per row of the shared query layout, showing the status as an icon image
 * rather than a text label. It sets the title from the result directly, adjusts the title's bottom
 * constraint after layout in a one-shot pre-draw listener, and writes the creation date as
 * yyyy-MM-dd.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.PayQueryResult;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PayQueryTeacherAdapter extends BaseQuickAdapter<PayQueryResult, BaseViewHolder> {

    public Context mContext;
    /**
     * Rounded corners of radius 30 and a 300 by 300 pixel size, applied to whichever status icon
     * is loaded.
     */
    public RequestOptions options;

    public PayQueryTeacherAdapter(Context context, @Nullable List<PayQueryResult> data) {
        super(R.layout.adapter_pay_query_parents, data);
        mContext = context;
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(30)).
                        override(300, 300);
    }


    @Override
    public void convert(BaseViewHolder helper, PayQueryResult result) {
        ImageView img = helper.getView(R.id.img);

        // Status picks the icon: 0 gives the chongzhijiaofei icon, 1 pay_finish, 2 pay_failure and
        // 3 paying; this adapter never sets the layout's stateTv label.
        int paymentStatus = result.getPayStatus();

        switch (paymentStatus) {
            case 0:
                //未支付
                Glide.with(mContext).load(R.mipmap.chongzhijiaofei).apply(options).into(img);
                break;

            case 1:
                //已支付
                Glide.with(mContext).load(R.drawable.pay_finish).apply(options).into(img);
                break;
            case 2:
                //支付失败
                Glide.with(mContext).load(R.drawable.pay_failure).apply(options).into(img);
                break;
            case 3:
                //支付中
                Glide.with(mContext).load(R.drawable.paying).apply(options).into(img);
                break;
        }

        TextView titleTv = helper.getView(R.id.titleTv);
        ConstraintLayout parentLayout = helper.getView(R.id.cl_parent);
        titleTv.setText(result.getTitle());

        // Line count exists only after layout; the listener detaches on its first call, so each
        // bind adjusts the title once.
        titleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取title行数
                int lineCount = titleTv.getLineCount();
                if (lineCount == 1) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(parentLayout);
                    // A single-line title ends at the icon's bottom edge; any other line count
                    // clears that constraint.
                    constraintSet.connect(R.id.titleTv, ConstraintSet.BOTTOM, R.id.img, ConstraintSet.BOTTOM);
                    constraintSet.applyTo(parentLayout);
                } else {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(parentLayout);
                    constraintSet.clear(R.id.titleTv, ConstraintSet.BOTTOM);
                    constraintSet.applyTo(parentLayout);
                }
                // False cancels this draw pass so the new constraints are used on the redraw.
                return false;
            }
        });
        // Order date comes from TimeUtils with the day-only pattern yyyy-MM-dd.
        helper.setText(R.id.dateTv, "订单日期：" + TimeUtils.getTimeString(result.getCreateTime(), "yyyy-MM-dd"));

    }
}
