/*
 * Immutable record with all fields nullable, which can be handed between Android components inside
 * a Parcel.
 */
package com.xh.module.base.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the constructor properties, so the
 * element type of commentList must itself be one Parcelize supports.
 */
@Parcelize
data class EvaluationPlusList(
    val classId: Long?,
    val commentList: List<PlusListComment>?,
    val content: String?,
    val createTime: String?,
    val feedback: String?,
    val handleImg: String?,
    val handleMet: String?,
    val id: Long?,
    val imgUrl: String?,
    val isAnony: Int?,
    val schoolId: Long?,
    val schoolName: String?,
    val state: Int?,
    val status: Int?,
    val supplierId: Long?,
    val supplierName: String?,
    val title: String?,
    val type: Int?,
    val userId: Long?,
    val userName: String?
):Parcelable
