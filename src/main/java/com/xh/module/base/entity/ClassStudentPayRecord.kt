/*
 * An all-nullable record that keeps createTime as a Long rather than a string, with a BigDecimal
 * amount.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class ClassStudentPayRecord(
    val createTime: Long?,
    val studentName: String?,
    val title: String?,
    val amount: BigDecimal?,
    val type: Int?
)
