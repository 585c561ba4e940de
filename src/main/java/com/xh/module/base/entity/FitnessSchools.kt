package com.xh.module.base.entity

// 学校分类返回的实体
data class FitnessSchools(
    val id: Long,
    val name: String
)
