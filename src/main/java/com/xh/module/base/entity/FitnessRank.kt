/*
 * Holds a list of StepRank entries together with one UserRak value.
 */
package com.xh.module.base.entity

data class FitnessRank(
    val stepRank: List<StepRank>,
    val userRak: UserRak
)
