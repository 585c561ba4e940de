/*
 * Pairs a list of TemItem readings with an average held as Double and a maximum held as String.
 */
package com.xh.module.base.entity

data class TemperatureAnalysis(
    val avgTemperature: Double,
    val list: List<TemItem>,
    val maxTemperature: String
)
