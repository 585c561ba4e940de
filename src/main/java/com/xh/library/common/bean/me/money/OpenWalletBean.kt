/*
 * Carries the three string values returned when opening a wallet, parsed from JSON and Parcelable.
 */
package com.xh.library.common.bean.me.money

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenWalletBean(
    @SerializedName("appChaId")
    val appChaId: String = "",
    @SerializedName("serialId")
    val serialId: String = "",
    @SerializedName("tokenUrl")
    val tokenUrl: String = ""
) : Parcelable
