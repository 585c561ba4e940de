package com.xh.module.base.entity

import com.github.lguipeng.library.animcheckbox.AnimCheckBox

/**
 * 注册授权
 */
data class RegisterAuth(
    val id: Long?,
    val relationship: String?,
    val studentName: String?,
    val studentSex: String?,
    val username: String?,
    val userphone: String?,
    val typeName: String?,
    val type: Int,
    /**
     * 点击选择框
     */
    @Transient
    var checkBox: AnimCheckBox?,
    /** 是否选中 */
    var isSelect: Boolean
)
