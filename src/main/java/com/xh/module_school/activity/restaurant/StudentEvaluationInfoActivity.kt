/*
 * Shows one evaluation passed in the intent, lists its replies, and lets the user post a reply.
 * initData reads the evaluation and its position `pos` from the intent and fills the header views.
 * onStart and each accepted reply call loadNewInfos, which copies the replies of
 * DataRepository.evalutionList[pos] into `data`, the list the adapter shares. Replies are added to
 * the shared entry, not to the parceled copy, so the list screen sees them too. `pos` must be a
 * valid index into the shared list, or the indexing throws.
 */
package com.xh.module_school.activity.restaurant

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tamsiree.rxkit.RxKeyboardTool
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.StudentEvaluation
import com.xh.module.base.entity.repliesEvaluation
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.view.TextEditTextView
import com.xh.module_school.R
import com.xh.module_school.adapter.StudentEvaluationInfoAdapter
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_restaurant_student_evaluation_info.*

class StudentEvaluationInfoActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_student_evaluation_info)
        initData()
        initRefresh()
        initView()
        initClick()
    }

    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }

    // The parceled copy, used only to fill the header; replies are read from the shared list
    // instead.
    var evaluationInfo : StudentEvaluation? = null
    // Defaults to 0 when the intent carries no "pos" extra.
    var pos : Int = 0
    var adapter: StudentEvaluationInfoAdapter? = null
    var page = 1
    var pageSize = 10
    var data: MutableList<repliesEvaluation> = ArrayList()
    private fun initClick() {
        begincomment.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // Opens the input panel, gives focus to its edit field and forces the keyboard up.
                commentlayout.setVisibility(View.VISIBLE)
                val comment_edit = commentlayout.findViewById<View>(R.id.comment_edit) as TextEditTextView
                val btn_comment_commit = commentlayout.findViewById<View>(R.id.btn_comment_commit) as Button
                comment_edit.setFocusable(true)
                comment_edit.setFocusableInTouchMode(true)
                comment_edit.requestFocus()
                // Registers a handler that hides the panel when the field reports the keyboard
                // closing, so dismissing the keyboard also closes the panel.
                comment_edit.setOnKeyBoardHideListener(object :
                    TextEditTextView.OnKeyBoardHideListener {
                    override fun onKeyBoardHide(keyCode: Int, event: KeyEvent?) {
                        commentlayout.visibility = View.GONE
                    }
                })
                val inputManager =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // Called after requestFocus so the forced keyboard targets the comment field.
                inputManager.showSoftInput(comment_edit, InputMethodManager.SHOW_FORCED)
            }
        })
        btn_comment_commit.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                // The panel and keyboard are closed before the text is checked, so on empty input
                // the fail dialog shows with the panel already gone.
                commentlayout.setVisibility(View.GONE)
                RxKeyboardTool.hideSoftInput(comment_edit)
                val commentContent: String = comment_edit.getText().toString()
                var username :String
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces is accepted.
                if (!TextUtils.isEmpty(commentContent)){
                    // Role id 4 and role id 0 each post under a fixed display name; any other role
                    // posts under the user's realName.
                    if (DataRepository.role.id.toInt() == 4)
                    { username="阳光实验学校"; }
                    else if (DataRepository.role.id.toInt() == 0)
                    { username="教育局";}
                    else
                    { username = DataRepository.userInfo.realName}
                    // Creates the reply list when it is null; otherwise the ?.add below would skip
                    // the reply.
                    if (DataRepository.evalutionList[pos].repliesList == null){
                        DataRepository.evalutionList[pos].repliesList = ArrayList<repliesEvaluation>()
                    }
                    // Stamped with the current time in yyyy-MM-dd HH:mm:ss format and the user's
                    // face image.
                    DataRepository.evalutionList[pos].repliesList?.add(repliesEvaluation(username,DataRepository.userInfo.face,commentContent, RxTimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"),1))
                    // Reloads first so the new reply shows, then clears the field for the next
                    // entry.
                    loadNewInfos()
                    comment_edit.setText("")
                }else {
                    // Empty input stores nothing and only shows the prompt.
                    showFailDialogAndDismiss("请输入内容")
                }
            }
        })
    }

    private fun initData() {
        // Null when the extra is missing; the header fields below then get null through ?.
        evaluationInfo = intent.getParcelableExtra("EvaluationInfo")
        pos = intent.getIntExtra("pos",0)
        // Glide shows the common_empty drawable until headImg loads.
        Glide.with(this).load(evaluationInfo?.headImg).placeholder(R.drawable.common_empty).into(photoIv)
        textView77.text = evaluationInfo?.userName
        textView78.text = evaluationInfo?.time
        textView79.text = evaluationInfo?.info
        textView79.text = evaluationInfo?.info
        textView80.text = evaluationInfo?.hint ?: null
    }

    private fun initRefresh() {

    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Shares `data` with the adapter, so loadNewInfos only has to refill it and notify.
        adapter = StudentEvaluationInfoAdapter(R.layout.item_restaurant_student_evaluation_info, data)
        adapter?.setContext(this@StudentEvaluationInfoActivity)
        recyclerView.adapter = adapter
        val view: View = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView: TextView = view.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无评价信息"
        //设置adapter中数据为空时的界面
        adapter?.setEmptyView(view)
    }

    private fun loadMoreInfos() {
        page++
    }

    private fun loadNewInfos() {
        data.clear()
        // When the entry has no reply list, `data` stays empty and the adapter's empty view is
        // shown.
        DataRepository.evalutionList[pos].repliesList?.let { data.addAll(it) }
        dismissDialog()
        // Needed after the in-place refill; without it the list keeps showing the old rows.
        adapter?.notifyDataSetChanged()
    }
}
