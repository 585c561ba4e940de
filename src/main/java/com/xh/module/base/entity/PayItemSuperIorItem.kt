/*
 * Holds one payable entry: an exact BigDecimal amount, a student id and an optional status.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class PayItemSuperIorItem(
    val amount: BigDecimal,
    val content: String,
    val id: String,
    val payStatus: Int?,
    val studentId: String,
    val title: String
)
