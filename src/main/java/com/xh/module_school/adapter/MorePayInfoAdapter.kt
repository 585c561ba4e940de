/*
 * Binds payment items into list rows and tracks which rows the user has ticked. Each row shows a
 * title, an amount and a status label. The ticked positions live in mCheckStates, keyed by adapter
 * position. A check change updates that map and then posts the string EVENT_ORDER_NUM_UPDATE on
 * the default EventBus. Binding reads the map back to restore each box.
 */
package com.xh.module_school.adapter

import android.content.Context
import android.util.SparseBooleanArray

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.lguipeng.library.animcheckbox.AnimCheckBox
import com.xh.module.base.entity.PayItemSuperIorItem
import com.xh.module_school.R

import org.greenrobot.eventbus.EventBus

class MorePayInfoAdapter(
    data: MutableList<PayItemSuperIorItem>?,
    layoutResId: Int = R.layout.adapter_more_pay_list_info
) :
    BaseQuickAdapter<PayItemSuperIorItem, BaseViewHolder>(layoutResId, data) {


    lateinit var mContext: Context

    fun setContext(mContext: Context) {
        this.mContext = mContext
    }

    /*各位置的选中状态*/

     var mCheckStates = SparseBooleanArray()
     var selectAll = true /* whether select all, default is true*/

    override fun convert(
        helper: BaseViewHolder,
        item: PayItemSuperIorItem
    ) {

        helper.setText(R.id.titleTv, item.title)
        helper.setText(R.id.amountTv, item.amount.toString())


        // Any payStatus other than 0, 1 or 2 falls through to the in-progress label. For example,
        // 3 or -1 both show it.
        helper.setText(
            R.id.amountTv2, when {
                item.payStatus == 0 -> "未支付"
                item.payStatus == 1 -> "支付成功"
                item.payStatus == 2 -> "支付失败"
                else -> "支付中"
            }
        )


        val checkBox = helper.getView<AnimCheckBox>(R.id.my_animCB)
        // The tag holds the row's position, so the listener reads the position of the item bound
        // now and not a captured value.
        checkBox.tag = getItemPosition(item)
        checkBox.setOnCheckedChangeListener { animCheckBox, b ->

                val position = animCheckBox.tag as Int
                if (b) {
                    mCheckStates.put(position, true)
                } else {
                    // An unchecked position is deleted rather than stored as false, so the array
                    // holds only checked positions and its size is the ticked count.
                    mCheckStates.delete(position)
                }
                EventBus.getDefault().post("EVENT_ORDER_NUM_UPDATE")
        }
        // Restoring from the array is needed because recycled views keep their old check state.
        // Positions never checked default to false.
        checkBox.isChecked = mCheckStates.get(getItemPosition(item), false)

    }
}
