/*
 * A Kotlin data class parcelled by hand. writeToParcel writes name and identityCard, then isSelect
 * as a presence flag followed by its value, and CREATOR reads them back in that order.
 */
package com.xh.module.base.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A person that a fitness booking can take along: name, ID card number and whether the person is
 * ticked in the list.
 */
data class FitnessPersion2(
    var name: String?,
    var identityCard: String?,
    var isSelect: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessPersion2> = object : Parcelable.Creator<FitnessPersion2> {
            override fun createFromParcel(parcel: Parcel): FitnessPersion2 {
                return FitnessPersion2(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<FitnessPersion2?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(identityCard)
        if (isSelect != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelect!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
