/*
 * Binds each repliesEvaluation into a row with a Glide-loaded avatar, the user name, the reply
 * text and the time. The row uses mContext, which must be set first.
 */
package com.xh.module_school.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.repliesEvaluation
import com.xh.module_school.R

import de.hdodenhof.circleimageview.CircleImageView

class StudentEvaluationInfoAdapter(layoutResId: Int, data: MutableList<repliesEvaluation>?) :
        BaseQuickAdapter<repliesEvaluation, BaseViewHolder>(layoutResId,data) {



    lateinit var mContext: Context

    fun setContext(mContext: Context) {
        this.mContext = mContext
    }

    override fun convert(helper: BaseViewHolder, item: repliesEvaluation) {

        // Shows common_empty while the head image loads.
        Glide.with(mContext).load(item.headImg).placeholder(R.drawable.common_empty).into(helper.getView<CircleImageView>(R.id.photoIv))

        helper.setText(R.id.textView77,item.userName)
        helper.setText(R.id.textView79,item.info)
        helper.setText(R.id.time,item.time)
    }
}
