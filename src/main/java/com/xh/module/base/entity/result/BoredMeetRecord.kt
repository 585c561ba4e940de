/*
 * Data class in which date, state and time can be changed, while cancelId stays fixed.
 */
package com.xh.module.base.entity.result

data class BoredMeetRecord(
    val cancelId: Long?,
    var date: String?,
    var state: Int?,
    var time: String?
)
