/*
 * Holds one fitness test type as immutable data, nesting FitnessSchools id and name pairs in
 * fitnessTypes.
 */
package com.xh.module.base.entity

data class FitnessType(
    val actualNumber: Int,
    val address: String,
    val content: String,
    val endTime: String,
    val fitnessTypes: List<FitnessSchools>,
    val id: Long,
    val logo: String,
    val maxnumber: Int,
    val openType: Int,
    val startTime: String,
    val title: String,
    val updateTime: Long,
    val updateUid: Long
)
