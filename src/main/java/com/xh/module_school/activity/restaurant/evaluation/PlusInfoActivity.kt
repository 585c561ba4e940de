/*
 * Shows one evaluation entry that arrives in the intent under "info". Its title goes in the
 * toolbar, and its text is shown below. Its comma-separated images fill a three-column grid, and
 * tapping one opens a full-screen preview. Its comments fill a list that has an empty-state view.
 * onCreate runs initView, initDate and initClick in that order; initView must run first because
 * initDate notifies the lateinit image adapter it creates. A tap opens a comment bar and brings up
 * the keyboard; the bar closes when the keyboard hides or the send button is pressed.
 */
package com.xh.module_school.activity.restaurant.evaluation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.tamsiree.rxkit.RxKeyboardTool
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.NoAddGridImageAdapter
import com.xh.module.base.entity.EvaluationPlusList
import com.xh.module.base.entity.PlusListComment
import com.xh.module.base.utils.PathUtils
import com.xh.module.base.view.TextEditTextView
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantEvaluationPlusInfo

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.common.PictureConfig

import kotlinx.android.synthetic.main.activity_restaurant_evaluation_plus_info.*

class PlusInfoActivity :BackActivity() {

    // Image entries built from info.imgUrl. The same list goes to the grid adapter and to the
    // preview, so a grid position indexes it directly.
    var list: MutableList<LocalMedia> = ArrayList()
    // Comments of the entry, backing commentAdapter.
    var data = mutableListOf<PlusListComment>()
    private var info : EvaluationPlusList? = null
    var commentAdapter : RestaurantEvaluationPlusInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_evaluation_plus_info)
        // May be null when the extra is absent. Later reads go through ?. or a null check, so a
        // missing entry leaves the title, text, images and comments empty.
        info = intent.getParcelableExtra<EvaluationPlusList>("info")
        title = info?.title
        initView()
        initDate()
        initClick()
    }

    private fun initClick() {
        // Opens the comment bar, focuses its input and forces the soft keyboard up. The hide
        // listener closes the bar again when the keyboard is dismissed.
        begincomment.setOnClickListener {
            commentlayout.visibility = View.VISIBLE
            val ett_comment = commentlayout.findViewById(R.id.comment_edit) as TextEditTextView
            val bt_comment_commit = commentlayout.findViewById(R.id.btn_comment_commit) as Button
            // The input is made focusable and given focus before showSoftInput is called, so the
            // keyboard has a focused view to attach to.
            ett_comment.isFocusable = true
            ett_comment.isFocusableInTouchMode = true
            ett_comment.requestFocus()
            ett_comment.setOnKeyBoardHideListener(object : TextEditTextView.OnKeyBoardHideListener{
                override fun onKeyBoardHide(hideType: Int, keyEvent: KeyEvent?) {
                    commentlayout.visibility = View.GONE
                }
            })
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(ett_comment, InputMethodManager.SHOW_FORCED)
        }
        // The bar and keyboard are hidden first, so they close whether or not text was entered.
        // Empty input only shows the failure dialog; non-empty input is cleared afterwards.
        btn_comment_commit.setOnClickListener {
            commentlayout.visibility = View.GONE
            RxKeyboardTool.hideSoftInput(comment_edit)
            if (!TextUtils.isEmpty(comment_edit.text.toString())) {
                var commitUser = ""
                if (DataRepository.role.id.toInt() != 4) {
                    if (DataRepository.role.id.toInt() != 0) {
                        commitUser = DataRepository.userInfo.realName
                    }
                }
                comment_edit.setText("")
            }else{
                showFailDialogAndDismiss("请输入内容")
            }
        }
    }

    private fun initDate() {
        //显示信息
        contentTv.text = info?.content
        // isNullOrEmpty on the safe-call chain is true when info is null, so the !! below only
        // runs on a non-empty string.
        if (!info?.imgUrl.isNullOrEmpty()){
            // Each comma-separated part becomes one LocalMedia; for example "a.jpg,b.jpg" gives
            // two grid cells. Each part passes through PathUtils.composePath before being stored
            // as the path.
            info?.imgUrl!!.split(",").forEach {
                val localMedia : LocalMedia  = LocalMedia()
                localMedia.path = PathUtils.composePath(it)

                list.add(
                    localMedia)
            }
        }
        // Relies on initView having assigned adapter. Calling initDate first would throw for the
        // uninitialized lateinit.
        adapter.notifyDataSetChanged()
        if (info?.commentList != null){
            data.addAll(info?.commentList!!)
        }
    }

    lateinit var adapter : NoAddGridImageAdapter
    private fun initView() {
        // Three images per row.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = NoAddGridImageAdapter(this)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            // position is the tapped cell, which matches its index in list. The preview therefore
            // opens on that image, with download disabled.
            override fun onItemClick(v: View?, position: Int) {
                //预览图片
                PictureSelector.create(this@PlusInfoActivity)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(PictureConfig.getInstance())
                    .openExternalPreview(position, list)
            }

        })
        adapter.setList(list)
        recyclerView.adapter = adapter


        commentRv.layoutManager = LinearLayoutManager(this)
        commentAdapter = RestaurantEvaluationPlusInfo(data)
        commentAdapter?.setContext(this)
        commentRv.adapter = commentAdapter
        // Inflated with no parent, so its layout params are set by hand to fill the comment list
        // when there are no comments.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val empty = emptyView.findViewById<TextView>(R.id.tv_empty)
        empty.text = "暂无评价信息"
        commentAdapter?.setEmptyView(emptyView)
    }
}
