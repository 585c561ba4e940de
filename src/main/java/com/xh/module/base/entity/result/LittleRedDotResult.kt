/*
 * Holds four optional integer counts; any of them may be null.
 */
package com.xh.module.base.entity.result

data class  LittleRedDotResult(
    val advise: Int?,
    val pay: Int?,
    val leaveNum: Int?,//请假数量
    val schoolwork: Int?
    )
