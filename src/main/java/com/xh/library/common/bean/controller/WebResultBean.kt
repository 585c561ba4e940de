/*
 * Carries a list of path strings and a status flag, filled from JSON through Gson, and flattens
 * them into a Parcel as a string list followed by an int.
 */
package com.xh.library.common.bean.controller

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WebResultBean(
    @SerializedName("path")var path:List<String> = emptyList(),
    @SerializedName("status")var status:Boolean = false
):Parcelable{
    /**
     * Reads the list, then the flag, in the order writeToParcel wrote them; any non-zero int reads
     * back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(path)
        // Parcel has no Boolean write here, so the flag is stored as the int 1 or 0.
        parcel.writeInt(if (status)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebResultBean> {
        override fun createFromParcel(parcel: Parcel): WebResultBean {
            return WebResultBean(parcel)
        }

        override fun newArray(size: Int): Array<WebResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
