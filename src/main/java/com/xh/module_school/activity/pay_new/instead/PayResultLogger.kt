/*
 * Payment result callback for the bank SDK that only logs the result code.
 */
package com.xh.module_school.activity.pay_new.instead

import android.util.Log

import com.fenrevex.sdk.wxapi.IPayResultCallback

object PayResultLogger : IPayResultCallback {

    override fun onResponse(resultCode: Int) {
        Log.i("12345", "$resultCode----")
    }
}
