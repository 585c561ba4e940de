/*
 * Data class whose isOpen defaults to false and can be changed later.
 */
package com.xh.module.base.entity.result

data class ClasResult(
    val clasName: String?,
    val id: Long?,
    val schoolId: Long?,
    var isOpen: Boolean = false
)
