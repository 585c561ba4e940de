/*
 * Binds each PlusListComment into a row that shows the user name, the comment content and the
 * creation time as plain text.
 */
package com.xh.module_school.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.PlusListComment
import com.xh.module_school.R

import de.hdodenhof.circleimageview.CircleImageView

class RestaurantEvaluationPlusInfo(
        data: MutableList<PlusListComment>?,
        layoutResId: Int = R.layout.adapter_restaurant_evaluation_plus_info_item
) :
        BaseQuickAdapter<PlusListComment, BaseViewHolder>(layoutResId, data) {


    /**
     * This is lateinit, so reading it before setContext has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    fun setContext(mContext: Context) {
        this.mContext = mContext
    }


    override fun convert(helper: BaseViewHolder

                         , item: PlusListComment
    ) {

        val imageview = helper.getView<CircleImageView>(R.id.photoIv)


        helper.setText(R.id.userNameTv, item.userName)
        helper.setText(R.id.contentTv, item.content)
        helper.setText(R.id.time, item.createTime)

    }


}
