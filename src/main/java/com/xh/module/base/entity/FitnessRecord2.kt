/*
 * Plain mutable data for one school's record, whose start and end times may be null.
 */
package com.xh.module.base.entity

data class FitnessRecord2(
    var startTime: String?,
    var endTime: String?,
    var schoolName: String,
    var state: Int
)
