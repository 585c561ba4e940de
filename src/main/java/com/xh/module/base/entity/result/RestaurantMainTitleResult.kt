/*
 * Mutable holder of a nullable time and a state flag defaulting to false; not a data class, so
 * equality compares references.
 */
package com.xh.module.base.entity.result

class RestaurantMainTitleResult(time: Long?, state: Boolean = false) {
    var time: Long? = time
    var state: Boolean = state
}
