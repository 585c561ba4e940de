/*
 * Binds one payment card per FoodYanZhou, showing a fixed rounded icon, a payment-state label, the
 * title and the order date. After layout, the card's constraints are adjusted depending on whether
 * the title fits on one line. The card's original ConstraintSet is cached on the card view itself,
 * so every bind can start again from the original constraints.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.FoodYanZhou;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RestaurantYanZhouAdapter extends BaseQuickAdapter<FoodYanZhou, BaseViewHolder> {

    public Context mContext;
    /**
     * These options are built once in the constructor and shared by all rows. RoundedCorners(30)
     * rounds the image with a corner radius of 30, and override(300, 300) fixes the decoded size.
     */
    public RequestOptions options;

    public RestaurantYanZhouAdapter(Context mContext, @Nullable List<FoodYanZhou> data) {
        super(R.layout.adapter_pay_query_parents, data);
        this.mContext = mContext;
        options =
                RequestOptions
                        .bitmapTransform(new RoundedCorners(30))
                        .override(300, 300);

    }

    @Override
    public void convert(BaseViewHolder helper, FoodYanZhou item) {
        ImageView img = (ImageView) helper.getView(R.id.img);
        TextView stateTv = helper.getView(R.id.stateTv);
        // Every row loads the same local resource, not item data.
        Glide.with(mContext).load(R.mipmap.chongzhijiaofei).apply(options).into(img);
        int state = item.getPayStatus();
        // States 0–4 each set a label and a color resource. Any other value leaves the text and
        // color unchanged.
        switch (state){
            case 0://未支付
                stateTv.setText("未支付");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_red63));
                break;
            case 1://已支付
                stateTv.setText("已支付");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.column_qing));
                break;
            case 2://支付失败
                stateTv.setText("支付失败");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_red63));
                break;
            case 3://支付中
                stateTv.setText("支付中");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
                break;
            case 4:
                stateTv.setText("已过期");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_color_huif8c6));
                break;
        }
        TextView titleTv = helper.getView(R.id.titleTv);
        ConstraintLayout cardLayout = helper.getView(R.id.cl_parent);
        titleTv.setText(item.getTitle());
        // The tag is keyed by R.id.cl_parent. The first bind clones the card before any change, so
        // the cached set always holds the layout's original constraints.
        ConstraintSet layoutSet = (ConstraintSet) cardLayout.getTag(R.id.cl_parent);
        if (layoutSet == null) {
            layoutSet = new ConstraintSet();
            layoutSet.clone(cardLayout);
            cardLayout.setTag(R.id.cl_parent, layoutSet);
        }
        // This final alias lets the anonymous pre-draw listener use the cached set.
        final ConstraintSet originalSet = layoutSet;
        // getLineCount() is only valid after layout, so it is read in a pre-draw listener. That
        // listener removes itself at once and runs once for each bind.
        titleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                //注意，要先移除OnPreDrawListener，否则会一直回调
                titleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                //textview的行数
                int lineCount = titleTv.getLineCount();
                //如果行数只有一行，修改约束条件
                if (lineCount == 1) {
                    // The original is cloned into a new set, so the one-line change never modifies
                    // the cached constraints.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(originalSet);
                    // With a single line, the title's bottom is anchored to the image's bottom.
                    constraintSet.connect(R.id.titleTv, ConstraintSet.BOTTOM, R.id.img, ConstraintSet.BOTTOM);
                    constraintSet.applyTo(cardLayout);

                } else {
                    // With several lines, the original constraints are reapplied. This undoes a
                    // one-line adjustment that a recycled card may still carry.
                    originalSet.applyTo(cardLayout);
                }
                // Returning false cancels this draw pass, so the frame is drawn again with the new
                // constraints.
                return false;
            }
        });
        // The order date is prefixed with the label "订单日期：".
        helper.setText(R.id.dateTv, "订单日期：" + item.getCreateTime());
    }
}
