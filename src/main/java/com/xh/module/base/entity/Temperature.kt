/*
 * Holds one per-student temperature record; every field is nullable, and createTime is a Long.
 */
package com.xh.module.base.entity

data class Temperature(
    val createTime: Long?,
    val id: Long?,
    val studentId: Long?,
    val temperature: Double?,
    val state: Int?,
    val stage : String?
)
