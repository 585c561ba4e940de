/*
 * A data record with every field nullable, so readers must null-check each value.
 */
package com.xh.module.base.entity

data class CardMakeupEntity(
    val coverUrl: String?,
    val id: Long?,
    val introduce: String?,
    val inventory: Int?,
    val name: String?,
    val price: Double?,
    val state: Int?
)
