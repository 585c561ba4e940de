/*
 * Holds an order with a BigDecimal amount, title, content, string start and end times and payment
 * status; every field is nullable.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class FoodYanZhou(
    val amount: BigDecimal?,
    val content: String?,
    val createTime: String?,
    val endTime: String?,
    val orderId: Long?,
    val payStatus: Int?,
    val startTime: String?,
    val title: String?
)
