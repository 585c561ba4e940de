package com.xh.module.base.entity

/**
 * 补餐日历
 */
data class MealCalendarLog(
    val label: String?,
    val orangeDate: String?,
    val dayOfWeek: Int?,
    val selected: Boolean,
    val itemType: Int?,
    val time: String?,  //提前日期
    val state: Int?,    //补餐状态
)
