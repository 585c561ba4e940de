/*
 * Holds one payment record for a student (amounts, class, school, status and its pay item), with
 * every field nullable so that partial data still builds an instance.
 */
package com.xh.module.base.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The plugin generates the parcel code from the constructor properties, so adding or reordering a
 * property changes what is written and read.
 */
@Parcelize
data class XingHuaPay(
    val amount: String?,
    val buyerUid: String?,
    val clasId: String?,
    val clasName: String?,
    val createTime: String?,
    val id: String?,
    val identityCard: String?,
    val mobile: String?,
    val number: String?,
    val payItem: PayItem?,
    val payItemId: String?,
    val schoolId: String?,
    val status: Int?,
    val studentId: String?,
    val studentName: String?,
    val type: Int?,
    val userName: String?,
    val wamount: String?,
    val yamount: String?
) : Parcelable
