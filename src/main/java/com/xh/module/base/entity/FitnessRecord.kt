package com.xh.module.base.entity

// 体测记录
data class FitnessRecord(
    var appointmentTime: Long,
    var appointmentType: Int,
    var currentRank: Int,
    var id: Long,
    var schoolName: String,
    var status: Int,
    var title: String,
    var logo: String,
    var typeName: String,
)
