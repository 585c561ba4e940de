/*
 * Holds a food item's title image, its own id and a subsidy id.
 */
package com.xh.module.base.entity

data class OneFood(
    val titleImg: String,
    val id: String,
    val subsidyId: String
)
