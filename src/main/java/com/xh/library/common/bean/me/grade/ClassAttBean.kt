/*
 * Carries two attendance counts that Gson reads from JSON and passes between Android components as
 * a Parcelable. They are written and read as two ints in a fixed order.
 */
package com.xh.library.common.bean.me.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassAttBean(
    @SerializedName("absentAttNum") val absentAttNum: Int = 0,
    @SerializedName("shouldAttNum") val  shouldAttNum: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(absentAttNum)
        parcel.writeInt(shouldAttNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassAttBean> {
        override fun createFromParcel(parcel: Parcel): ClassAttBean {
            // Reads absentAttNum first and then shouldAttNum, matching the order in writeToParcel.
            return ClassAttBean(
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<ClassAttBean?> {
            return arrayOfNulls(size)
        }
    }

}
