/*
 * Immutable data class of three non-null counts and an optional date.
 */
package com.xh.module.base.entity.result

data class BoredMeetSummary(
    val cancelNum: Int,
    val date: String?,
    val destineNum: Int,
    val orderMealNum: Int
)
