/*
 * Holds one payment record; time and mealTime are its only nullable fields.
 */
package com.xh.module.base.entity

data class LongPayRecord(
        val amount: String,
        val payState: Int,
        val state: String,
        val time: String?,
        val mealTime: String?
)
