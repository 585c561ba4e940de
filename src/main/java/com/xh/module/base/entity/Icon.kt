/*
 * Immutable icon record holding its image URL, type, status, creation time and an optional remark
 * and jump URL.
 */
package com.xh.module.base.entity

data class Icon(
    val classNum: Int,
    val createTime: String,
    val id: String,
    val imgUrl: String,
    val name: String,
    val status: Int,
    val typeId: String,
    val typeName: String,
    val remark: String?,
    val jumpUrl: String?
)
