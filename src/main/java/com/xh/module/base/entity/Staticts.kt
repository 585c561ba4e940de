/*
 * Pairs a non-null name with an Int count; equality compares both.
 */
package com.xh.module.base.entity

data class Staticts(
    val count:Int,
    val name:String
)
