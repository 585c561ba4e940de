/*
 * Describes one class with its grade name and student count. Gson maps it from JSON, and it
 * travels between Android components as a Parcelable whose write and read methods keep the same
 * field order.
 */
package com.xh.library.common.bean.me.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GradeBean(
    @SerializedName("classId") val classId: String = "",
    @SerializedName("className") val className: String = "",
    @SerializedName("gradeName") val gradeName: String = "",
    @SerializedName("studentNum") val studentNum: Int = 0) : Parcelable {

    /**
     * Writes three strings and then one int. createFromParcel reads them in this exact sequence,
     * so a new field must take the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classId)
        parcel.writeString(className)
        parcel.writeString(gradeName)
        parcel.writeInt(studentNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GradeBean> {
        override fun createFromParcel(parcel: Parcel): GradeBean {
            return GradeBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<GradeBean?> {
            return arrayOfNulls(size)
        }
    }

}
