/*
 * Holds wallet status values as integers from JSON, and each defaults to zero when its key is
 * absent.
 */
package com.xh.library.common.bean.me.money

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignWalletBean(
    @SerializedName("bindCard")
    val bindCard: Int = 0,
    @SerializedName("sign")
    val sign: Int = 0,
    @SerializedName("updateReal")
    val updateReal: Int = 0
) : Parcelable
