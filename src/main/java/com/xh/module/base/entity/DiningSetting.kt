/*
 * Plain value holder in which every field may be null, so callers must check each one before use.
 */
package com.xh.module.base.entity

data class DiningSetting(
    val deadline: String?,
    val isTimeOut: Int?,
    val orderTime: Int?,
    val remindTime: String?
)
