/*
 * Groups an amount, ids, status and paid and unpaid counts with the PayItem they refer to, so
 * everything travels as one Parcelable.
 */
package com.xh.module.base.entity.result

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.android.parcel.Parcelize

/**
 * The nested payItem is parcelled through its own Parcelable code, and every field may be null.
 */
@Parcelize
data class PayQueryInfo(
        val amount: BigDecimal?,
        val buyerUid: Long?,
        val clasId: Long?,
        val createTime: Long?,
        val id: Long?,
        val itemId: Long?,
        val payItem: PayItem?,
        val payStatus: Int?,
        val schoolId: Long?,
        val serialId: Long?,
        val studentId: Long?,
        val payNum: Long?,
        val unPayNum: Long?
) : Parcelable
