package com.xh.module.base.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A reply under a meal evaluation: who wrote it (name, head image), the text and when; type tells
 * the kind of replier (1 a user, 3 the bureau or the caterer).
 */
@Parcelize
data class repliesEvaluation(
    var userName: String?,
    var headImg: String?,
    var info: String?,
    var time: String?,
    var type: Int
) : Parcelable
