package com.xh.module.base.entity

import android.widget.CheckBox

/**
 * 取消预定日志2的属性
 */
data class ReservationCancelLog2 (
        val id: String?,
        val operationIime: String?,
        val parentId: String?,
        val recordId: String?,
        val recordTime: String?,
        val schoolId: String?,
        val studentId: String?,
        val type: Int?,
        @Transient  override var checkBox: CheckBox?      //checkbox复选框值
) : SelectBoxItem
