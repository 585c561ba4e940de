/*
 * Holds one order record: ids and the order date are Long, the payment is BigDecimal, and only
 * state is non-null.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class OrderList(
    val id: Long?,
    val orderDate: Long?,
    val orderNumber: Long?,
    val paymentAmount: BigDecimal?,
    val state: Int,
    val studentId: Long?,
    val supplierId: Long?,
    val uid: Long?
)
