/*
 * Carries one evaluation, with a Double rating, text fields, up to three URLs and an optional
 * reply list, as a Parcelable for Android passing.
 */
package com.xh.module.base.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class StudentEvaluation(
        var userName: String?,
        var headImg: String?,
        var evaluation: Double,
        var info: String?,
        var hint: String?,
        var replies: String?,
        var time: String?,
        var url1: String?,
        var url2: String?,
        var url3: String?,
        var repliesList: MutableList<repliesEvaluation>? = mutableListOf()
) : Parcelable{

    /**
     * Returns 0 to say the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
