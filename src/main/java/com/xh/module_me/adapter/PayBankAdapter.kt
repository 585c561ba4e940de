/*
 * Lists the user's bank cards, showing only the last four characters of each number, and reports
 * taps on each row's remove button as child clicks.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.BankCard
import com.xh.module_me.R

class PayBankAdapter(
    data: MutableList<BankCard>, layoutResId: Int = R.layout.item_me_bank
) : BaseQuickAdapter<BankCard, BaseViewHolder>(layoutResId, data) {

    init {
        // Registering the id lets a child-click listener set on this adapter receive taps on the
        // remove view.
        addChildClickViewIds(R.id.tv_remove_card)
    }

    /**
     * A bankCard shorter than four characters gives a negative start index, and substring throws.
     */
    override fun convert(holder: BaseViewHolder, item: BankCard) {
        // 仅显示卡号后四位
        holder.setText(R.id.tv_card, item.bankCard.substring(item.bankCard.length - 4))
    }
}
