/*
 * Binds each ClassStudentPay to its row views, turning a nullable amount into text and the numeric
 * fee type into one of two Chinese labels.
 */
package com.xh.module_school.activity.self_pay

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.ClassStudentPay
import com.xh.module_school.R

class ClassStudentPayAdapter(layoutResId: Int, datas: MutableList<ClassStudentPay>?) : BaseQuickAdapter<ClassStudentPay, BaseViewHolder>(layoutResId, datas) {

    override fun convert(helper: BaseViewHolder, item: ClassStudentPay) {

        helper.setText(R.id.titleTv, item.title)
        helper.setText(R.id.contentTv, item.content)
        // A null amount sets null text rather than the string "null".
        helper.setText(R.id.amountTv, if (item.amount != null) item.amount.toString() else null)
        // Type 1 shows the tuition label; any other value, including null, shows the meal-fee
        // label.
        helper.setText(R.id.typeTv, if (item.type == 1) "学费" else "餐费")
    }
}
