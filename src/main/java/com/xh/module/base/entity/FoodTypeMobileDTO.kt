/*
 * Holds one dining type's food list, count, state, BigDecimal payment amount, order date and order
 * number; every field is nullable.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class FoodTypeMobileDTO(
    val diningType: Int?,
    val foodList: List<DiningRoomFoodDTO>?,
    val num: Int?,
    val state: Int?,
    val paymentAmount: BigDecimal?,
    val typeName: String?,
    val orderDate: Long?,
    val orderNumber: Long?,
)
