/*
 * Item for a sectioned list: isHeader, which JSectionEntity requires, marks header rows, while the
 * other fields describe one teacher's attendance entry.
 */
package com.xh.module.base.entity.result

import com.chad.library.adapter.base.entity.JSectionEntity

data class TeacherAttendancesResult(
    val attendanceTime: String?,
    val gender: Int?,
    val headimage: String?,
    val mobile: String?,
    val realName: String?,
    val type: Int?,
    override val isHeader: Boolean
) : JSectionEntity()
