/*
 * Binds each pay record to its row views, formatting the creation time and mapping the numeric
 * type to a fee label.
 */
package com.xh.module_school.activity.self_pay

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.ClassStudentPayRecord
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R

class RecordAdapter : BaseQuickAdapter<ClassStudentPayRecord, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<ClassStudentPayRecord>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: ClassStudentPayRecord) {
        helper.setText(R.id.titleTv, item.title)
        helper.setText(R.id.studentNameTv, item.studentName)
        // createTime must be non-null here; it is converted to a Long before formatting.
        helper.setText(R.id.timeTv, TimeUtils.getTimeString(item.createTime!!.toLong(), "yyyy-MM-dd HH:mm:ss"))
        helper.setText(R.id.amountTv, item.amount?.toString())
        // Type 1 shows the tuition label and any other value, for example 2, shows the meal label.
        helper.setText(R.id.typeTv, if (item.type == 1) "学费" else "餐费")
    }
}
