/*
 * Holds one dated food entry with text fields and a BigDecimal price; every field has a default,
 * and price defaults to zero.
 */
package com.xh.module.base.entity

import java.math.BigDecimal

data class LongFoodWeekNewInfo(
    val content: String = "",
    val date: String = "",
    val mealPrep: String = "",
    val note: String = "",
    val price: BigDecimal = BigDecimal(0),
    val snacks: String = "",
    val thisDate: String = "",
    val week: String = ""
)
