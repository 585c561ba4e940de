/*
 * Points balance record that @Parcelize makes Parcelable, so it can be passed between Android
 * components.
 */
package com.xh.module.base.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Each field defaults to an empty string, and the balance is kept as a String rather than a
 * number.
 */
@Parcelize
data class IntegralBean(
    @SerializedName("customersId")
    val customersId: String = "",

    @SerializedName("pointsBalance")
    val pointsBalance: String = "",

    @SerializedName("pointsTypeName")
    val pointsTypeName: String = "",

    @SerializedName("pointstypeNo")
    val pointstypeNo: String = ""
) : Parcelable
