/*
 * Handles the user-info response: when the code is 1 and certificateState is 2, it uses ARouter to
 * open the password-update page with type 0. Other responses are ignored, and errors are only
 * logged.
 */
package com.xh.module_school.activity.index

import android.util.Log

import com.xh.module.base.entity.UserInfo
import com.xh.module.base.retrofit.response.SimpleResponse

import com.alibaba.android.arouter.launcher.ARouter
import com.xh.module.base.callback.ResponseCallback

class UserInfoCallback : ResponseCallback<SimpleResponse<UserInfo>>() {
    override fun onSuccess(response: SimpleResponse<UserInfo>) {
        when {
            response.code == 1 -> when {
                response.data.certificateState == 2 -> ARouter.getInstance().build("/me/activity/update/pwd").withInt("type", 0).navigation()
            }
        }
    }

    override fun onError(throwable: Throwable) {
        Log.e("PAY", "订单异常:$throwable")
    }
}
