/*
 * A nullable payment record using BigDecimal for exact amounts, where type defaults to 1 when
 * omitted.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class ClassStudentPay(
    val amount: BigDecimal?,
    val content: String?,
    val orderId: Long?,
    val studentId: Long?,
    val title: String?,
    val type: Int = 1
)
