/*
 * Holds an item's amount, text, ids, state and type as nullable fields, and is Parcelable so it
 * can travel in a Bundle.
 */
package com.xh.module.base.entity.result

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayItem(
    val amount: BigDecimal?,
    val clasId: Long?,
    val content: String?,
    val createTime: Long?,
    val createUid: Long?,
    val id: Long?,
    val schoolId: Long?,
    val state: Int?,
    val title: String?,
    val type: Int?
):Parcelable
