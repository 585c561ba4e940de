/*
 * Holds a class's registration details, mapped from JSON keys and Parcelable for passing in an
 * Intent or Bundle.
 */
package com.xh.library.common.bean.me.grade

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a missing key reads as an empty string or zero.
 */
@Parcelize
data class ParentRegistrationInfoBean(
    @SerializedName("classId")
    val classId: String = "",
    @SerializedName("className")
    val className: String = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("gradeName")
    val gradeName: String = "",
    @SerializedName("schoolName")
    val schoolName: String = "",
    @SerializedName("studentNum")
    val studentNum: Int = 0
) : Parcelable
