/*
 * Holds a titled payment period with its time range and its payable items.
 */
package com.xh.module.base.entity

data class PayItemSuperIor(
    val content: String,
    val createTime: String,
    val endTime: String,
    val list: List<PayItemSuperIorItem>,
    val startTime: String,
    val title: String
)
