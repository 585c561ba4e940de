/*
 * Payment SDK result callback assigned before the cashier opens; it takes no action.
 */
package com.xh.module_school.activity.pay

import com.fenrevex.sdk.wxapi.IPayResultCallback

object PayResultCallback : IPayResultCallback {
    override fun onResponse(errCode: Int) {
    }
}
