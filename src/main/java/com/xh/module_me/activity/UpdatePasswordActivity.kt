/*
 * Changes or sets the password for DataRepository.userInfo.uid. The type extra, which defaults to
 * 1, is read in onCreate before initView and initClick run; type 0 hides newPwd and relabels the
 * button. On click, the new password must be at least 6 characters long and must match its
 * confirmation. Only then is changePassword called with the old password, the new password and
 * type. Code 1 closes the screen with the server message; other codes and errors show a failure
 * dialog.
 */
package com.xh.module_me.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R

import kotlinx.android.synthetic.main.activity_update_pwd.*

/**
 * 说明: 密码修改和设置界面
 */
@Route(path = "/me/activity/update/pwd")
class UpdatePasswordActivity : BackActivity() {
    private var type = 1
    private fun initClick() {
        bt_comment.setOnClickListener {
            // Only the length is checked: "12345" is rejected, while "abc123" passes.
            if (edt_pwd.text.toString().length < 6) {
                showInfoDialogAndDismiss("请输入6位数字密码")
                edt_pwd.requestFocus()
            } else if (edt_pwd.text.toString() != edt_pwd_confirm.text.toString()) {
                showInfoDialogAndDismiss("两次密码输入不同")
                edt_pwd_confirm.requestFocus()
            } else {
                SchoolApiClient.getInstance().changePassword(DataRepository.userInfo.uid, edt_oldPwd.text.toString(), edt_pwd.text.toString(),
                        type, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(response: SimpleResponse<*>) {
                        // Any other code shows response.message, and the screen stays open.
                        if (response.code == 1) {
                            showSuccessDialogAndFinish(response.message)
                        } else showFailDialogAndDismiss(response.message)

                    }

                    // Errors are logged and a failure dialog is shown.
                    override fun onError(throwable: Throwable) {
                        Log.e("PAY", "订单异常:$throwable")
                        showFailDialogAndDismiss("密码修改失败，请稍后重试")
                    }

                })
            }
        }
    }

    private fun initView() {
        if (type == 0) {
            newPwd.visibility = View.GONE
            bt_comment.text = "完成"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pwd)
        // Must be read before initView, which chooses the layout from it.
        type = intent.getIntExtra("type", 1)
        initView()
        initClick()
    }
}
