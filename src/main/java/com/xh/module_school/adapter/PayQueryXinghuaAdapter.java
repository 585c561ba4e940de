/*
 * Binds one XingHuaPay record per row of the shared query layout: a fixed rounded icon, a colored
 * status label from getStatus(), a title and the order date. A one-shot pre-draw listener sets the
 * title's bottom constraint once the real line count is known. The date is the create-time text
 * cut at its first space.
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
import com.xh.module.base.entity.XingHuaPay;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PayQueryXinghuaAdapter extends BaseQuickAdapter<XingHuaPay, BaseViewHolder> {

    public Context mContext;
    /**
     * Radius 30 corners and a 300 by 300 pixel size for the row icon, built once.
     */
    public RequestOptions options;

    public PayQueryXinghuaAdapter(Context context, @Nullable List<XingHuaPay> data) {
        super(R.layout.adapter_pay_query_parents, data);
        mContext = context;
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(30)).
                        override(300, 300);
    }


    @Override
    public void convert(BaseViewHolder helper, XingHuaPay result) {
        ImageView img = helper.getView(R.id.img);
        TextView stateTv = helper.getView(R.id.stateTv);
        Glide.with(mContext).load(R.mipmap.chongzhijiaofei).apply(options).into(img);

        // Codes: 0 unpaid, 1 fully paid, 2 partly paid, 3 in progress, 4 expired.
        int paymentStatus = result.getStatus();

        switch (paymentStatus) {
            case 0:
                //未支付
                stateTv.setText("未支付");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_red63));
                break;
            case 1:
                //已支付
                stateTv.setText("全部支付");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.column_qing));
                break;
            // Partial payment shares the red color of the unpaid case.
            case 2:
                //部分支付
                stateTv.setText("部分支付");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_red63));
                break;
            case 3:
                //支付中
                stateTv.setText("支付中");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
                break;
            case 4:
                //已过期
                stateTv.setText("已过期");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_huif8c6));
        }

        TextView titleTv = helper.getView(R.id.titleTv);
        ConstraintLayout parentLayout = helper.getView(R.id.cl_parent);
        if (result.getPayItem() != null) {
            titleTv.setText(result.getPayItem().getTitle());
        } else {
            // Placeholder title used when getPayItem() is null.
            titleTv.setText("暂无标题");
        }

        // The listener is needed because getLineCount() is only set after layout; it removes
        // itself so it runs once per bind.
        titleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取title行数
                int lineCount = titleTv.getLineCount();
                if (lineCount == 1) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(parentLayout);
                    // One line: the title's bottom is anchored to the icon's bottom; any other
                    // line count clears the anchor.
                    constraintSet.connect(R.id.titleTv, ConstraintSet.BOTTOM, R.id.img, ConstraintSet.BOTTOM);
                    constraintSet.applyTo(parentLayout);
                } else {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(parentLayout);
                    constraintSet.clear(R.id.titleTv, ConstraintSet.BOTTOM);
                    constraintSet.applyTo(parentLayout);
                }
                // Returning false drops this frame so the row is redrawn with the updated
                // constraints.
                return false;
            }
        });

        //只显示创建时间的日期部分
        String dateStr = "订单日期：" + result.getCreateTime().split(" ")[0];
        // Only the text before the first space is shown; a create time with no space is shown in
        // full.
        helper.setText(R.id.dateTv, dateStr);

    }
}
