/*
 * Pairs a face image URL with its id, parsed from JSON and Parcelable for passing between screens.
 */
package com.xh.library.common.bean.me.money

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceInfoBean(
    @SerializedName("faceUrl")
    val faceUrl: String = "",
    @SerializedName("id")
    val id: String = ""
) : Parcelable
