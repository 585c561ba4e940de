/*
 * Binds each IntegralRecordBean to an item_integral row, showing a payment-method label, the
 * commodity name, the date string and the points spent.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.IntegralRecordBean
import com.xh.module_me.R

class IntegralRecordAdapter(
    data: MutableList<IntegralRecordBean>, layoutResId: Int = R.layout.item_integral
) : BaseQuickAdapter<IntegralRecordBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: IntegralRecordBean) {
        // payType 1 maps to 扫码, 2 to 刷卡, and any other value, null included, to 其他.
        val type =
            if (item.payType == 1) "扫码"
            else if (item.payType == 2) "刷卡"
            else "其他"

        holder.setText(R.id.tv_type, type)
        holder.setText(R.id.titleTv, item.commodityName.toString())
        holder.setText(R.id.timeTv, item.createDate)
        // Unlike IntegralAdapter, every record here is shown with a minus sign.
        holder.setText(R.id.scoreTv, "-" + item.integral)
    }
}
