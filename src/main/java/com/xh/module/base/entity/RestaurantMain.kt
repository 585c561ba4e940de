/*
 * Mutable meal-type entry; state defaults to false unless a caller passes true.
 */
package com.xh.module.base.entity

class RestaurantMain(
    var id: Long?,
    var typeName: String?,
    var num: String?,
    var state: Boolean = false,
    var diningType: Int?
)
