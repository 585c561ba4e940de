/*
 * Binds each RegisterAuth to a row with the child's name and type, the parent's relationship and
 * name, the phone number, and a selection checkbox.
 */
package com.xh.module_me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.lguipeng.library.animcheckbox.AnimCheckBox
import com.xh.module.base.entity.RegisterAuth
import com.xh.module_me.R

class RegisterAuthAdapter(
    layoutResId: Int,
    data: MutableList<RegisterAuth>?
) : BaseQuickAdapter<RegisterAuth, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: RegisterAuth) {
        holder.setText(R.id.tv_child_name, item.studentName)
        holder.setText(R.id.tv_child_type, item.typeName)
        holder.setText(R.id.tv_parent_name, "${item.relationship}:${item.username}")
        holder.setText(R.id.tv_user_phone, "手机号码:" + item.userphone)
        // isChecked is reset from isSelect on every bind, so a reused row does not keep the
        // previous item's state; the item keeps the checkbox of the row it was last bound to.
        item.checkBox = holder.getView<AnimCheckBox>(R.id.my_animCB).apply { isChecked = item.isSelect }
    }

}
