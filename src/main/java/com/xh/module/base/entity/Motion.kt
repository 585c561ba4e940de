/*
 * Holds one wristband activity record; every value, numbers included, is kept as text.
 */
package com.xh.module.base.entity

data class Motion(
    val calories: String,
    val createTime: String,
    val distances: String,
    val steps: String,
    val wristbandNo: String
)
