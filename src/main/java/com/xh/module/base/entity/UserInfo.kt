/*
 * Carries seven non-null user fields, compared by value as a data class.
 */
package com.xh.module.base.entity

data class UserInfo(
    val certificate: String,
    val certificateState: Int,
    val integral: Int,
    val xiheIntegral: Int,
    val state: Int,
    val uid: String,
    val userName: String
)
