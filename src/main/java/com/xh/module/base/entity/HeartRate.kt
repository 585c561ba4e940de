/*
 * Wristband heart-rate summary with average, maximum, minimum and a Staticts list; no field
 * accepts null.
 */
package com.xh.module.base.entity

data class HeartRate(
    val heartRateAvg: Int,
    val heartRateMax: Int,
    val heartRateMin: Int,
    val statictsList: List<Staticts>,
    val wristbandNo: String
)
