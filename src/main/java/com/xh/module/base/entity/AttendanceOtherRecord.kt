/*
 * Holds three nullable attendance counts taken from a record.
 */
package com.xh.module.base.entity

data class AttendanceOtherRecord(
    val intoSum: Int?,
    val leaveSum: Int?,
    val notIntoSum: Int?
)
