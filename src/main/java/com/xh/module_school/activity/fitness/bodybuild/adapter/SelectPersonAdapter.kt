/*
 * Binds each FitnessPersion2 row of a person list that works in one of two modes chosen by type.
 * With type 0 the remove button is hidden and a checkbox stores the selection on the item through
 * SelectStateListener. With any other type, null included, the checkbox is hidden and the remove
 * button deletes the row. An eye toggle shows or hides the ID number through IdCardToggleListener.
 */
package com.xh.module_school.activity.fitness.bodybuild.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.FitnessPersion2
import com.xh.module.base.utils.FileUtils
import com.xh.module_school.R

class SelectPersonAdapter(
    layoutResId: Int,
    data: MutableList<FitnessPersion2>,
    type: Int? = 0
) :
    BaseQuickAdapter<FitnessPersion2, BaseViewHolder>(layoutResId, data) {

    lateinit var mContext: Context
    var type: Int? = 0

    init {
        this.type = type
    }

    fun setContext(mContext: Context) {
        this.mContext = mContext
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FitnessPersion2
    ) {
        val postion = getItemPosition(item)
        if (type == 0) {

            holder.getView<ImageView>(R.id.minusThe).visibility = View.INVISIBLE
        } else {

            holder.getView<CheckBox>(R.id.check_box).visibility = View.INVISIBLE
        }
        holder.setText(R.id.name, item.name)

        holder.getView<ImageView>(R.id.minusThe).setOnClickListener {
            data.removeAt(postion)
            notifyDataSetChanged()
        }

        val checkBox = holder.getView<CheckBox>(R.id.check_box)
        checkBox.setOnCheckedChangeListener(SelectStateListener(item))
        // The new listener is attached first, so this assignment only writes the item's own value
        // back to it.
        checkBox.isChecked = item.isSelect == true

        // The eye toggle is reset on bind, so a recycled row starts with the ID number masked.
        val cardChecket = holder.getView<CheckBox>(R.id.check_box_eyes)
        // Detached first, so resetting the box cannot fire the listener left from the row's
        // previous item and write that person's number into this row.
        cardChecket.setOnCheckedChangeListener(null)
        cardChecket.isChecked = false
        holder.setText(
            R.id.identityCard,
            FileUtils.hindIdCard(item.identityCard)
        )

        cardChecket.setOnCheckedChangeListener(
            IdCardToggleListener(
                holder,
                item
            )
        )
    }
}
