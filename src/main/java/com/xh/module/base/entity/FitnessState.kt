package com.xh.module.base.entity

// 体测截止信息
data class FitnessState (
    val endTime: String?,
    val enterId: Long?,
    val enterNum: Int?,
    val schoolName: String?,
    val startTime: String?,
    val typeName: String?,
    val state:Int
)
