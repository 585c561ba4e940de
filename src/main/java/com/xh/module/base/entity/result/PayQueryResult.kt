/*
 * Carries one record with its class, creator, title, content, creation data, type, paid and unpaid
 * counts and a BigDecimal amount; every field is nullable, so absent values stay null.
 */
package com.xh.module.base.entity.result

import android.os.Parcelable
import com.xh.module.base.entity.Clas
import com.xh.module.base.entity.UserBase
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class PayQueryResult(
    val clas: Clas?,
    val clasId: Long?,
    val content: String?,
    val createTime: Long?,
    val createUid: Long?,
    val createUser: UserBase?,
    val id: Long?,
    val schoolId: String?,
    val title: String?,
    val type: Int?,
    val isPay: Int?,
    val isPaySum: Int?,
    val payStatus: Int?,
    val noPaySum: Int?,
    val noPay: Int?,
    val amount: BigDecimal?
):Parcelable
