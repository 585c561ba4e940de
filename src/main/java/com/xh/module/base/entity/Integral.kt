/*
 * Immutable points record in which every field is nullable, so an absent value is stored as null.
 */
package com.xh.module.base.entity

data class Integral(
        val createTime: Long?,
        val id: Long?,
        val note: String?,
        val state: Int?,
        val studentId: Long?,
        val title: String?,
        val type: Int?,
        val value: Int?,
        val uid: Long?
)
