/*
 * Data record of string times, Long ids and Int codes; only createTime is mutable and nullable.
 */
package com.xh.module.base.entity

data class BookMealLeaveLog(
    var createTime: String?,
    val endTime: String,
    val id: Long,
    val parentId: Long,
    val startTime: String,
    val mealTime: String,
    val studentId: Long,
    val uid: Long,
    val type: Int,
    val state: Int,
    val logId: Long
)
