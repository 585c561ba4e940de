/*
 * Plain data class; equals, copy and toString derive from all constructor properties.
 */
package com.xh.module.base.entity.result

/**
 * Only id, orderId, duration and deadline reject null; the four var fields stay mutable.
 */
data class BoredMeetMain(
    val creatTime: String?,
    val employeeId: String?,
    val endTime: String?,
    val footUrl: String?,
    val id: Long,
    val orderId: Long,
    val name: String?,
    val price: String?,
    var startTime: String?,
    var orderStartTime: String?,
    var orderEndTime: String?,
    val state: Int?,
    var isScheduled: Int?,
    val duration: Int,
    val isOrderMeal: Int?,
    val deadline: String,
    val supplierId: String?,
    val type: String?,
    val typeName: Any?
)
