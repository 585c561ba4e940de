/*
 * Binds one CardRecordEntity to an adapter_card_record_item row: most fields are copied as they
 * are, amount gets a currency suffix, and orderNo and state are turned into display labels.
 */
package com.xh.module_school.activity.card

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.CardRecordEntity
import com.xh.module_school.R

class RecordCardAdapter(
    data: MutableList<CardRecordEntity>?,
    layoutResId: Int = R.layout.adapter_card_record_item
) :
    BaseQuickAdapter<CardRecordEntity, BaseViewHolder>(
        layoutResId, data
    ) {

    /**
     * lateinit, so reading it before setContext is called throws.
     */
    lateinit var mContext: Context

    fun setContext(context: Context) {
        this.mContext = context
    }

    override fun convert(
        holder: BaseViewHolder,
        item: CardRecordEntity
    ) {
        holder.setText(R.id.goodsName, item.goodsName)
        holder.setText(R.id.amount, item.amount.toString() + "元")
        holder.setText(R.id.createTime, item.createTime)
        holder.setText(R.id.address, item.address)
        // A null orderNo shows a no-logistics placeholder instead of the text null.
        holder.setText(R.id.orderNo, if(item.orderNo==null) "暂无物流信息" else item.orderNo.toString())
        // "0" and "1" each get their own label; any other value, null included, falls through to
        // the third label.
        holder.setText(R.id.state, if(item.state=="0") "未发货" else if(item.state=="1") "已发货" else "已收货")
    }
}
