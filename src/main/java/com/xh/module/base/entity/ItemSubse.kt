/*
 * Carries one item's amount, creation time, ids and title as nullable strings, parcelable between
 * Android components.
 */
package com.xh.module.base.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ItemSubse(
    val amount: String?,
    val createTime: String?,
    val id: String?,
    val payItemId: String?,
    val title: String?
) : Parcelable
