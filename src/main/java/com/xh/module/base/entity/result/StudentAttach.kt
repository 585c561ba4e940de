/*
 * Links a student, by id and name, to a uid; all nullable.
 */
package com.xh.module.base.entity.result

data class StudentAttach(
    val id: Long?,
    val studentId: Long?,
    val studentName: String?,
    val uid: Long?
)
