/*
 * Payment SDK result callback passed at init; it ignores the returned code.
 */
package com.xh.module_school.activity.pay

import com.fenrevex.sdk.wxapi.IPayResultCallback

object PayInitCallback : IPayResultCallback {
    /**
     * 支付结果回调
     */
    override fun onResponse(errCode: Int) {
    }
}
