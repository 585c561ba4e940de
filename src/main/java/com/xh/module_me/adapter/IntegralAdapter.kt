/*
 * Binds each Integral entry to an item_integral row, showing its title, dotted-date creation time
 * and a signed value.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.Integral
import com.xh.module.base.utils.TimeUtils
import com.xh.module_me.R

class IntegralAdapter(
    data: MutableList<Integral>, layoutResId: Int = R.layout.item_integral
) : BaseQuickAdapter<Integral, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Integral) {
        holder.setText(R.id.titleTv, item.title)
        // createTime is forced non-null with !!, so a null time throws while the row binds.
        holder.setText(R.id.timeTv, TimeUtils.getTimeString(item.createTime!!, "yyyy.MM.dd HH:mm:ss"))
        // state 1 gives a plus sign and any other state a minus; value 20 shows "+20" for state 1
        // and "-20" for state 2.
        holder.setText(R.id.scoreTv, (if (item.state == 1) "+" else "-") + item.value)
    }
}
