package com.xh.module.base.entity

/**
 * 预定信息的属性
 */
data class ReservationInfo(
        val cancelTime: String,
        val deadline: String,
        val endTime: String,
        val startTime: String,
        val type: Int
)
