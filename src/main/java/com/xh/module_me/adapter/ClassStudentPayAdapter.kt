/*
 * Binds each ClassStudentPay to a row of the given layout, filling its title, content and amount
 * and turning its type code into a fee label.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.ClassStudentPay
import com.xh.module_me.R

class ClassStudentPayAdapter(layoutResId: Int, data: MutableList<ClassStudentPay>?) :
    BaseQuickAdapter<ClassStudentPay, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ClassStudentPay) {
        holder.setText(R.id.titleTv, item.title)
        holder.setText(R.id.contentTv, item.content)
        holder.setText(R.id.amountTv, item.amount?.toString())
        // Only type 1 shows 学费; any other value, null included, shows 餐费.
        holder.setText(R.id.typeTv, if (item.type == 1) "学费" else "餐费")
    }
}
