/*
 * Holds five nullable strings, including a creation time, school id and student id.
 */
package com.xh.module.base.entity

data class XingHua(
    val createTime: String?,
    val id: String?,
    val number: String?,
    val schoolId: String?,
    val studentId: String?
)
