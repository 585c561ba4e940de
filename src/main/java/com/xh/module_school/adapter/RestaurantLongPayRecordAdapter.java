/*
 * Shows each ReservationLog as a collapsible section, with its createTime as the title and a
 * nested list of payment rows. The nested list loads its records from BoredMeetApi.getPayRecords,
 * using the item's start and end times. The load happens the first time the section opens, or
 * right away when the item has type 2. The click handler and the initial load both share the list
 * and nested adapter created during that bind.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.LongPayRecord;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 消费记录
 */
public class RestaurantLongPayRecordAdapter extends BaseQuickAdapter<ReservationLog,BaseViewHolder> {

    public Context mContext;

    public RestaurantLongPayRecordAdapter(Context mContext, @Nullable List<ReservationLog> data) {
        super(R.layout.adapter_restaurant_long_pay_record_body, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final ReservationLog item) {
        RecyclerView bodyRv = helper.findView(R.id.bodyRv);
        ImageView img = helper.findView(R.id.img);

        // A new list and nested adapter are created on every bind. Rebinding a recycled holder
        // therefore drops any loaded records, and the next opening fetches them again.
        List<LongPayRecord> list = new ArrayList<LongPayRecord>();
        bodyRv.setLayoutManager(new LinearLayoutManager(mContext));
        RestaurantLongPayRecord2Adapter adapter = new RestaurantLongPayRecord2Adapter(mContext, list);
        bodyRv.setAdapter(adapter);
        TextView titleView = helper.findView(R.id.titleTv);
        titleView.setText(item.getCreateTime());
        // Each bind replaces the listener, so it always acts on this binding's views, list and
        // adapter.
        titleView.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                // The nested list's visibility is the expanded state. The arrow icon is swapped to
                // match it.
                if (bodyRv.getVisibility() == View.GONE) {
                    bodyRv.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ic_sanjiao_xia);
                    // The fetch runs only while the list is empty. A failed request, or one with a
                    // nonzero code, leaves the list empty, so the next expand asks again.
                    if (list.size() == 0) {
                        BoredMeetApi.getInstance().getPayRecords(0L, item.getStartTime(),item.getEndTime(),new ResponseCallback<SimpleResponse<List<LongPayRecord>>>() {
                            @Override
                            public void onSuccess(SimpleResponse<List<LongPayRecord>> listSimpleResponse) {
                                // Clearing before adding stops rows from doubling when two
                                // requests overlap. This can happen with the type-2 load plus a
                                // quick collapse and reopen, because both requests see an empty
                                // list.
                                list.clear();
                                // Rows are added, and the adapter notified, only when the response
                                // code is 0.
                                if (listSimpleResponse.getCode() == 0) {
                                    list.addAll(listSimpleResponse.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                } else {
                    bodyRv.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.sanjiao);
                }
            }
        });
        // Type 2 opens the section at bind time, and every other type starts collapsed. Both
        // branches set visibility and the icon, because holders are reused.
        if (item.getType() == 2) {
            bodyRv.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.ic_sanjiao_xia);
            if (list.size() == 0){
                // This is the same lazy request as in the click handler, so an initially expanded
                // section fills without a tap.
                BoredMeetApi.getInstance().getPayRecords(0L, item.getStartTime(),item.getEndTime(),new ResponseCallback<SimpleResponse<List<LongPayRecord>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<LongPayRecord>> listSimpleResponse) {
                        list.clear();
                        if (listSimpleResponse.getCode() == 0){
                            list.addAll(listSimpleResponse.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }

        } else {
            bodyRv.setVisibility(View.GONE);
            img.setImageResource(R.drawable.sanjiao);
        }
    }



}
