/*
 * Payment result where every field, including the amount, is a nullable String.
 */
package com.xh.module.base.entity

data class ResultPay(
    /**订单号*/
    val orderNo: String?,
    /**订单金额*/
    val orderAmt: String?,
    /**订单状态 */
    val bizStatus: String?,
    /**支付状态*/
    val orderState: String?
)
