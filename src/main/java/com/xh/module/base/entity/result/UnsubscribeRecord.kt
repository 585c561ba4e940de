package com.xh.module.base.entity.result

/**
 * @Description: 退订记录
 */
data class UnsubscribeRecord(
    val total: Int?,
    var list: MutableList<UnsubscribeRecord2>
)
