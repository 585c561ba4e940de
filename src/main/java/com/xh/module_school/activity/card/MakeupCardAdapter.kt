/*
 * Binds each CardMakeupEntity to a list row, showing its name, introduction, a formatted price and
 * stock line, and a cover image loaded by Glide into the img view. Glide needs the Context set
 * through setContext, so that call must come before any row is bound.
 */
package com.xh.module_school.activity.card

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.CardMakeupEntity
import com.xh.module_school.R
import com.bumptech.glide.Glide

class MakeupCardAdapter(
    data: MutableList<CardMakeupEntity>?,
    layoutResId: Int = R.layout.adapter_card_makeup_item
) :
    BaseQuickAdapter<CardMakeupEntity, BaseViewHolder>(layoutResId, data) {
        /**
         * Must be set through setContext before the first convert. Otherwise reading this lateinit
         * field throws.
         */
        lateinit var mContext: Context

        fun setContext(mContext: Context){
            this.mContext = mContext
        }

    override fun convert(holder: BaseViewHolder,item:CardMakeupEntity) {
        holder.run {
            setText(R.id.titleTv,item.name)
            setText(R.id.introduce,item.introduce)
            // A price of 5 is shown as "价格:5元/张", and stock is formatted the same way with the 库存
            // label.
            setText(R.id.price,"价格:${item.price}元/张")
            setText(R.id.inventory,"库存:${item.inventory}张")
            // Shows the common_empty drawable while the cover URL is loading.
            Glide.with(mContext)
                .load(item.coverUrl)
                .placeholder(R.drawable.common_empty)
                .into(getView<View>(R.id.img) as AppCompatImageView)
        }
    }
}
