package com.xh.module.base.entity

import android.widget.CheckBox

/**
 * 取消用餐日志的属性
 */
data class ReservationMealCancelLog (
        val id: String?,
        val operationIime: String?,
        val parentId: String?,
        val recordId: String?,
        val recordTime: String?,
        val mealTime: String?,
        val schoolId: String?,
        val studentId: String?,
        val type: Int?,
        val state: Int?,
        val logId: Long,
        @Transient override var checkBox: CheckBox?
) : SelectBoxItem
