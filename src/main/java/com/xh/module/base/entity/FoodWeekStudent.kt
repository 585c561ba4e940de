/*
 * Holds one dated food entry with image URL, name, state, creator and supplier ids; every field is
 * nullable.
 */
package com.xh.module.base.entity

data class FoodWeekStudent(
    val createTime: String?,
    val creator: Long?,
    val foodDate: String?,
    val foodUrl: String?,
    val id: Long?,
    val name: String?,
    val state: Int?,
    val supplierId: Long?
)
