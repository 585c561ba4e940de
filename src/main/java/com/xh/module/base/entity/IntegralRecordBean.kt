/*
 * Holds one integral record read by Gson, with each property bound to the JSON key of the same
 * name, and passable between Android components as a Parcelable.
 */
package com.xh.module.base.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * class.
 */
@Parcelize
data class IntegralRecordBean(
    @SerializedName("cardNum")
    val cardNum: String = "",
    @SerializedName("commodityName")
    val commodityName: String = "",
    @SerializedName("createDate")
    val createDate: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("integral")
    val integral: Int = 0,
    @SerializedName("money")
    val money: String = "",
    @SerializedName("payStatus")
    val payStatus: Int = 0,
    @SerializedName("payType")
    val payType: Int = 0,
    @SerializedName("userId")
    val userId: String = ""
) : Parcelable
