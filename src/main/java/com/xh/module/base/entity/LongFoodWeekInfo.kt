/*
 * Groups a week title, an integer type and three food strings, all required.
 */
package com.xh.module.base.entity

data class LongFoodWeekInfo(
    val titleWeek: String,
    val type: Int,
    val foodInfo: String,
    val addFood: String,
    val backFood: String
)
