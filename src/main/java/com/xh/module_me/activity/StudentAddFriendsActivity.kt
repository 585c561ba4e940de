/*
 * A form that adds a relative or friend contact for the signed-in user's first student. On
 * creation it starts fetching the relationship types and shows a loading dialog. On success the
 * first type becomes the default label, and a picker lets the user pick another, which is stored
 * as selectIndex. The add button checks the name and phone, then sends selectIndex + 1 as the
 * relationship status along with the student id, name, user id and phone. A successful add shows a
 * dialog and finishes the screen.
 */
package com.xh.module_me.activity

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxRegTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.Relationship
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.FriendService
import com.qmuiteam.qmui.skin.QMUISkinManager

class StudentAddFriendsActivity : BackActivity() {
    /**
     * A zero-based position in the relationship list. It is used both as the picker's checked item
     * and, plus one, as the status sent to addFriend.
     */
    var selectIndex: Int = 0  //选择的亲友类型

    /**
     * Filled from the server on a successful load; only its first entry is read, for the default
     * label.
     */
    var data: MutableList<Relationship> = ArrayList()

    private fun initView() {
        FriendService.getInstance()
                .queryRelationships(object : ResponseCallback<SimpleResponse<MutableList<Relationship>>>() {
                    override fun onSuccess(response: SimpleResponse<MutableList<Relationship>>) {
                        // Closes the loading dialog opened in onCreate; the error path does the
                        // same.
                        dismissDialog()
                        Log.e(TAG, gson.toJson(response))
                        if (response.code == 1) {
                            data.clear()
                            data.addAll(response.data)

                            // Shows the first relationship, matching the initial selectIndex of 0.
                            // This expects a successful response to hold at least one
                            // relationship.
                            findViewById<TextView>(R.id.friendTypeNameTv).setText(data[0].name)

                            // The picker is wired up only after a successful load, so the type
                            // field does nothing before that or after an error.
                            findViewById<TextView>(R.id.friendTypeTv).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    // Names are rebuilt from response.data in order on each click,
                                    // so dialog index i refers to the i-th relationship; i++
                                    // always appends at the end.
                                    val names = arrayListOf<String>()
                                    var i = 0
                                    for (relationship in response.data) {
                                        names.add(i++, relationship.name)
                                    }
                                    QMUIDialog.CheckableDialogBuilder(this@StudentAddFriendsActivity)
                                            .setTitle("请选择性别")
                                            .setCheckedIndex(selectIndex)
                                            .setSkinManager(QMUISkinManager.defaultInstance(this@StudentAddFriendsActivity))
                                            .addItems(names.toTypedArray(), object : DialogInterface.OnClickListener {
                                                // Selecting item i closes the dialog, shows names[i]
                                                // and stores i, so the next opening checks the same
                                                // item.
                                                override fun onClick(di: DialogInterface, i: Int) {
                                                    di.dismiss()
                                                    findViewById<TextView>(R.id.friendTypeNameTv).setText(names[i])
                                                    selectIndex = i
                                                }
                                            })
                                            .create(R.style.QMUI_Dialog)
                                            .show()

                                }
                            })

                        }

                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                    }
                })

        findViewById<TextView>(R.id.phoneTv).setOnClickListener(object : View.OnClickListener {
            // Only shows a notice; no request is sent from here.
            override fun onClick(view: View) {
                showInfoDialogAndDismiss("验证码发送成功")
            }

        })

        findViewById<Button>(R.id.addFriendsBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checks run in order (empty name, empty phone, phone format), and the first
                // failure shows a dialog and returns before any request is made.
                if (StringUtils.isNullOrEmpty(findViewById<EditText>(R.id.friendNameTv).getText().toString())) {
                    showFailDialogAndDismiss("姓名不能为空!")
                    return
                }
                if (StringUtils.isNullOrEmpty(findViewById<EditText>(R.id.phoneNumTv).getText().toString())) {
                    showFailDialogAndDismiss("手机号不能为空!")
                    return
                }

                if (!RxRegTool.isMobileSimple(findViewById<EditText>(R.id.phoneNumTv).getText().toString())) {
                    showInfoDialogAndDismiss("请检查手机号")
                    return
                }

                // Takes the student id from the first entry of DataRepository.studentList. The
                // status is one more than the picked index; for example, picking the third type
                // (selectIndex 2) sends "3".
                FriendService.getInstance().addFriend(
                        DataRepository.studentList[0].id.toString() + "",//学生ID
                        (selectIndex + 1).toString() + "",//状态
                        findViewById<EditText>(R.id.friendNameTv).getText().toString(),//姓名
                        DataRepository.userInfo.uid.toString() + "",//用户ID
                        findViewById<EditText>(R.id.phoneNumTv).getText().toString(),//联系电话
                        object : ResponseCallback<SimpleResponse<*>>() {
                            override fun onSuccess(response: SimpleResponse<*>) {
                                // Code 1 shows a success dialog and finishes the screen; any other
                                // code shows the server's message and keeps the form open.
                                if (response.code == 1) {
                                    showSuccessDialogAndFinish("添加成功")
                                } else {
                                    showFailDialogAndDismiss(response.message)
                                    Log.e(TAG, "添加亲友出错:" + gson.toJson(response))
                                }
                            }

                            // Request errors are only logged; no dialog is shown.
                            override fun onError(e: Throwable) {
                                Log.e(TAG, "添加亲友异常:$e")
                            }
                        }
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_add_friends)
        initView()
        // The loading dialog is shown after the relationship query has been started in initView;
        // dismissDialog in that query's callback is what closes it.
        showLoadingDialog("加载中...")
    }
}
