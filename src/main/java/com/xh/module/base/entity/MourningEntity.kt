package com.xh.module.base.entity

/**
 * 哀悼选项
 */
 data class MourningEntity(
    val code: String?,
    val id: String?,
    val name: String?,
    val status: Int?
)
