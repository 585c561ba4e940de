/*
 * Holds one row of a bill detail, which Gson reads from the title, type and value keys.
 */
package com.xh.module.base.entity.pay

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Item(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("value")
    val value: String = ""
):Parcelable
