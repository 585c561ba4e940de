/*
 * Wraps a nullable list of OrderList entries with a nullable total.
 */
package com.xh.module.base.entity

data class DiningOrderResponse(
        var list: MutableList<OrderList>?,
        var total: Int?
)
