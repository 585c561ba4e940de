/*
 * Holds one reading keyed by wristbandNo, with temperature and times kept as non-null strings.
 */
package com.xh.module.base.entity

data class TemItem(
    val createTime: String,
    val id: String,
    val receiveTime: String,
    val state: Int,
    val temperature: String,
    val wristbandNo: String
)
