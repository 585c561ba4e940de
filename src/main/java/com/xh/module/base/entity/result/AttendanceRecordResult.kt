/*
 * Holds one attendance record: student and parent details plus an integer leave value, all
 * nullable.
 */
package com.xh.module.base.entity.result

data class AttendanceRecordResult(
    val isLeave: Int?,
    val parentMobile: String?,
    val parentName: String?,
    val studentName: String?

)
