/*
 * Holds a nullable creation time, icon list, id, name and integer status.
 */
package com.xh.module.base.entity

data class UIView(
    val createTime: String?,
    val icons: List<Icon>?,
    val id: String?,
    val name: String?,
    val status: Int?
)
