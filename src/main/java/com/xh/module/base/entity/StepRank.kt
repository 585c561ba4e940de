/*
 * Holds one ranking row of rank number, real name and steps, all nullable.
 */
package com.xh.module.base.entity

data class StepRank(
    val rankNo: Int?,
    val realName:String?,
    val steps: Int?
)
