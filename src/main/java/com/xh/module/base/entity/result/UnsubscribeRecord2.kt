package com.xh.module.base.entity.result

/**
 * @Description: 退订记录、退餐记录
 */

data class UnsubscribeRecord2(
    val creatTime: String?,
    val endTime: String?,
    val id: Long?,
    val mealTime: String?,
    val orderId: String?,
    val schoolId: String?,
    val startTime: String?,
    val state: Int?,
    val studentId: String?,
    val supplierId: String?,
    val type: Int?,
    val uid: String?
)
