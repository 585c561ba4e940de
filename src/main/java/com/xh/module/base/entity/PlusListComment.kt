/*
 * Nullable comment record, parcelable so it can travel between Android components.
 */
package com.xh.module.base.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Generated parceling follows the constructor properties.
 */
@Parcelize
data class PlusListComment(
    val content: String?,
    val createTime: String?,
    val id: Long?,
    val patId: String?,
    val status: Int?,
    val title: String?,
    val type: Int?,
    val userId: Long?,
    val userName: String?,
) : Parcelable
