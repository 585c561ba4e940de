/*
 * Binds each ClassStudentPayRecord to a row with its title, student name, formatted creation time,
 * amount and a fee label chosen by its type code.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.ClassStudentPayRecord
import com.xh.module.base.utils.TimeUtils
import com.xh.module_me.R

class ClassStudentPayRecordAdapter(layoutResId: Int, data: MutableList<ClassStudentPayRecord>?) :
    BaseQuickAdapter<ClassStudentPayRecord, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ClassStudentPayRecord) {
        holder.setText(R.id.titleTv, item.title)
        holder.setText(R.id.studentNameTv, item.studentName)
        // The !! makes binding throw a NullPointerException for any record whose createTime is
        // null.
        holder.setText(R.id.timeTv, TimeUtils.getTimeString(item.createTime!!, "yyyy-MM-dd HH:mm:ss"))
        holder.setText(R.id.amountTv, item.amount?.toString())
        // Type 1 shows 学费; every other value shows 餐费.
        holder.setText(R.id.typeTv, if (item.type == 1) "学费" else "餐费")
    }
}
