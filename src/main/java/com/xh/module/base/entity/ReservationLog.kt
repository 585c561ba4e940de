package com.xh.module.base.entity

/**
 * 预定日志的属性
 */
data class ReservationLog(
        var createTime: String?,
        val endTime: String,
        val id: Long,
        val parentId: Long,
        val startTime: String,
        val studentId: Long,
        var type: Int
)
