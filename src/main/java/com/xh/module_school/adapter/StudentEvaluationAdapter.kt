/*
 * Binds each StudentEvaluation into a row. The row shows an avatar, the user name, a star bar,
 * time, info and hint texts, a reply count and up to three photos. Images load through Glide using
 * mContext, so setContext must run before the first bind. Photos fill in order: a later URL is
 * only shown when every earlier one is present.
 */
package com.xh.module_school.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.StudentEvaluation
import com.xh.module.base.qiniu.StringUtils
import com.xh.module_school.R
import com.xingliuhua.xlhratingbar.XLHRatingBar

import de.hdodenhof.circleimageview.CircleImageView

class StudentEvaluationAdapter(layoutResId: Int, data: MutableList<StudentEvaluation>?) :
        BaseQuickAdapter<StudentEvaluation, BaseViewHolder>(layoutResId, data) {


    /**
     * Passed to every Glide call in convert, so it must be set before binding or the lateinit read
     * throws.
     */
    lateinit var mContext: Context

    fun setContext(mContext: Context) {
        this.mContext = mContext
    }

    override fun convert(helper: BaseViewHolder, item: StudentEvaluation) {

        Glide.with(mContext).load(item.headImg).placeholder(R.drawable.common_empty).into(helper.getView<CircleImageView>(R.id.photoIv))


        helper.setText(R.id.textView77, item.userName)


        // The star count is the evaluation converted with toInt.
        helper.getView<XLHRatingBar>(R.id.ratingBar).numStars = item.evaluation.toInt()



        /**评价时间  */
        helper.setText(R.id.textView78, item.time)
        helper.setText(R.id.textView79, item.info)
        helper.setText(R.id.textView80, item.hint)


        // A null reply list shows "0回复". A list of 3 replies shows "3回复".
        if (item.repliesList != null) {
            helper.setText(R.id.replaysTv, item.repliesList?.size.toString() + "回复")

        } else {
            helper.setText(R.id.replaysTv, "0回复")
        }


        val imageView1 = helper.getView<ImageView>(R.id.url1)
        val imageView2 = helper.getView<ImageView>(R.id.url2)
        val imageView3 = helper.getView<ImageView>(R.id.url3)
        // The checks are nested, so a gap stops the chain. For example, an empty url1 with a set
        // url2 hides all three views. Every branch sets all three visibilities, which clears state
        // left by a recycled row. INVISIBLE keeps each view's space in the layout.
        if (!StringUtils.isNullOrEmpty(item.url1)) {
            imageView1.visibility = View.VISIBLE

                Glide.with(mContext).load(item.url1).placeholder(R.drawable.testfood1).into(imageView1)

            if (!StringUtils.isNullOrEmpty(item.url2)) {
                imageView2.visibility = View.VISIBLE
                Glide.with(mContext).load(item.url2).placeholder(R.drawable.testfood1).into(imageView2)

                if (!StringUtils.isNullOrEmpty(item.url3)) {
                    imageView3.visibility = View.VISIBLE
                    Glide.with(mContext).load(item.url3).placeholder(R.drawable.testfood1).into(imageView3)

                } else {
                    imageView3.visibility = View.INVISIBLE
                }
            } else {
                imageView2.visibility = View.INVISIBLE
                imageView3.visibility = View.INVISIBLE
            }


        } else {
            imageView1.visibility = View.INVISIBLE
            imageView2.visibility = View.INVISIBLE
            imageView3.visibility = View.INVISIBLE
        }

    }
}
