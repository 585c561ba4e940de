/*
 * Pairs a required integer rank number with an optional name and step count.
 */
package com.xh.module.base.entity

data class UserRak(
    val rankNo: Int,
    val realName: String?,
    val steps: Int?
)
