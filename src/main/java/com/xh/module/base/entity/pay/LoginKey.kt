/*
 * Pairs a token with a user string read by Gson; being Parcelable, it fits in a Bundle.
 */
package com.xh.module.base.entity.pay

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginKey(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("user")
    val user: String = ""
):Parcelable
