/*
 * Mutable holder for a count, a type code and a message.
 */
package com.xh.module.base.entity

data class DeductionCount(
    var num: Int = 0,
    var type: Int = 0,
    var msg: String = ""
)
