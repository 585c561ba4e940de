/*
 * An all-nullable data record in which id and state are strings while orderNo is a Long.
 */
package com.xh.module.base.entity

data class CardRecordEntity(
    val address: String?,
    val amount: Double?,
    val createTime: String?,
    val goodsName: String?,
    val id: String?,
    val orderNo: Long?,
    val payStatus: Int?,
    val state: String?
)
