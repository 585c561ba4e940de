/*
 * Receives the payment SDK's result callback and only writes its error code to the log.
 */
package com.xh.module_school.activity.pay_new.order

import android.util.Log

import com.fenrevex.sdk.wxapi.IPayResultCallback

class PayResultLogger : IPayResultCallback {
    override fun onResponse(errCode: Int) {
        Log.i("12345", errCode.toString() + "----")
    }
}
