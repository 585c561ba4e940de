/*
 * Holds one attendance location record. Only startTime and endTime are non-null, and every other
 * field may be null.
 */
package com.xh.module.base.entity

data class AttendanceLocus(
    val beaconAddr: String?,
    val curLocationDesci: String?,
    val currentBeacon: Int?,
    val endTime: Long,
    val gateway: String?,
    val id: String?,
    val period: Int?,
    val position: String?,
    val startTime: Long,
    val wristbandNo: String?,
    val xvalue: Int?,
    val yvalue: Int?
)
