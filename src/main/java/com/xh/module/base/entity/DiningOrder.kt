/*
 * Carries one ordered item: food and supplier ids plus a quantity.
 */
package com.xh.module.base.entity

data class DiningOrder(
        val foodId: Long?,
        val number: Int,
        val supplierId: Long?
)
