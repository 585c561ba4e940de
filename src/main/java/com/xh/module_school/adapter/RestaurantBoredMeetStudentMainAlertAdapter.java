/*
 * Renders each UnsubscribeRecord2 as one row of the item_bored_meet_student_main_alert layout. The
 * row shows only the meal time after the fixed "退餐时间:" prefix. The constructor stores the context
 * and builds rounded-corner Glide request options in public fields; convert loads no image itself.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.UnsubscribeRecord2;
import com.xh.module_school.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RestaurantBoredMeetStudentMainAlertAdapter extends BaseQuickAdapter<UnsubscribeRecord2, BaseViewHolder> {
    public Context mContext;
    public RequestOptions options;
    public RestaurantBoredMeetStudentMainAlertAdapter(Context context, @Nullable List<UnsubscribeRecord2> data) {
        super(R.layout.item_bored_meet_student_main_alert, data);
        this.mContext = context;
        // The options request corners of radius 30 and a 300 by 300 target size.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300, 300);
    }


    @Override
    public void convert(BaseViewHolder helper, UnsubscribeRecord2 item) {
        TextView titleTv = helper.findView(R.id.title);
        // String concatenation turns a null meal time into the text "null" after the prefix.
        titleTv.setText( "退餐时间:"+item.getMealTime());

    }

}
